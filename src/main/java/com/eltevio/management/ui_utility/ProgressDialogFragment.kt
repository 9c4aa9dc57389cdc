package com.eltevio.management.ui_utility

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.eltevio.management.R

/**
 * Progress dialog showing message, placed in its window by gravity and the offsets x, y (pixels).
 * With withButton the layout carries a cancel button, which sets isAction and closes the dialog;
 * without it the dialog only closes through dismiss(). Back does not close it.
 */
class ProgressDialogFragment(
    private val message: String = "",
    private val gravity: Int = 0,
    private val x: Float = 0.0f,
    private val y: Float = 0.0f,
    private val withButton: Boolean = false
) : DialogFragment() {
    var isAction = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view: View
        if (withButton) {
            view = requireActivity().layoutInflater.inflate(R.layout.progress_dialog_with_button, null)
            view.findViewById<TextView>(R.id.progress_message).text = message
            view.findViewById<View>(R.id.cancel_button).setOnClickListener {
                isAction = true
                dismissAllowingStateLoss()
            }
        } else {
            view = requireActivity().layoutInflater.inflate(R.layout.progress_dialog, null)
            view.findViewById<TextView>(R.id.textView_progress_message).text = message
        }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.let { window ->
            val attributes = window.attributes
            attributes.gravity = gravity
            attributes.x = x.toInt()
            attributes.y = y.toInt()
            window.attributes = attributes
        }
        return dialog
    }
}
