package com.eltevio.management.ui_utility

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.eltevio.management.R

/**
 * Password prompt titled with label. The caller polls isAction: OK stores the typed password
 * and sets isAction; Cancel, back or a tap outside set isCancel and isAction.
 */
class CustomPasswordDialogFragment(private val label: String = "") : DialogFragment() {
    var isAction = false
    var isCancel = false
    /** Stays empty unless OK is pressed. */
    var password = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.custom_password_dialog, null)
        view.findViewById<TextView>(R.id.textView_title).text = label
        val editText = view.findViewById<EditText>(R.id.editText_password)

        return AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton(getString(R.string.LABEL_OK)) { _, _ ->
                // The password is stored before isAction, so a poller that sees isAction finds it.
                password = editText.text.toString()
                isAction = true
            }
            .setNegativeButton(getString(R.string.LABEL_CANCEL)) { _, _ ->
                isCancel = true
                isAction = true
            }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        isCancel = true
        isAction = true
    }
}
