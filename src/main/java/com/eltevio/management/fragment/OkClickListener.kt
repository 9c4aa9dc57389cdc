package com.eltevio.management.fragment

import android.content.DialogInterface

/**
 * Dialog button that only closes the dialog.
 */
class OkClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
