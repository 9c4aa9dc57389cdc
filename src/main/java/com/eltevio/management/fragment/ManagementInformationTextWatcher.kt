package com.eltevio.management.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.eltevio.management.R

/**
 * Watches one field of the server setting screen. Leading zeros are removed through the callback
 * ("010" becomes "10"); a task port change is shown in the sync and data port views (+1, +2, blank
 * while not a number). The update button is clickable while every field is valid (IP blocks 0-255,
 * port 1-65533 so that the data port stays a port) and some field differs from its starting text.
 */
class ManagementInformationTextWatcher(
    private val edit: EditText,
    private val updateButton: Button,
    private val edits: Array<EditText?>,
    private val ctx: Context,
    private val cb: Callback,
    private val initialText: String,
    private val portViews: Array<TextView?>
) : TextWatcher {

    interface Callback {
        fun onNeedRemoveReadingZero(newText: String, editTextNumber: Int)
    }

    private val ipBlockMax = 255
    private val portMin = 1
    private val portMax = 65533

    /**
     * The starting text of every field (all are filled before the watchers are built); this
     * watcher's own field starts with initialText.
     */
    private val initialTexts: List<String?> = edits.map { if (it === edit) initialText else it?.text?.toString() }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        try {
            val editTextNumber = edits.indexOf(edit)
            var text = edit.text.toString()
            if (text.length > 1 && text.startsWith("0")) {
                text = text.trimStart('0').ifEmpty { "0" }
                cb.onNeedRemoveReadingZero(text, editTextNumber)
            }

            if (editTextNumber == ManagementInformationEditView.PORT.ordinal) {
                setPortText(text)
            }

            updateButton.isClickable = isAnyChanged() && isAllValid()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setPortText(portText: String) {
        val port = portText.toIntOrNull()
        val sync = portViews[PortTextView.PORT_SYNC.ordinal]
        val data = portViews[PortTextView.PORT_DATA.ordinal]
        if (port != null) {
            sync?.text = (port + 1).toString()
            data?.text = (port + 2).toString()
        } else {
            sync?.text = ctx.getString(R.string.LABEL_BLANK)
            data?.text = ctx.getString(R.string.LABEL_BLANK)
        }
    }

    private fun isAnyChanged(): Boolean =
        edits.indices.any { edits[it]?.text?.toString() != initialTexts[it] }

    private fun isAllValid(): Boolean {
        for (i in edits.indices) {
            val value = edits[i]?.text?.toString()?.toIntOrNull() ?: return false
            val isValid = if (i == ManagementInformationEditView.PORT.ordinal) {
                value in portMin..portMax
            } else {
                value in 0..ipBlockMax
            }
            if (!isValid) return false
        }
        return true
    }
}
