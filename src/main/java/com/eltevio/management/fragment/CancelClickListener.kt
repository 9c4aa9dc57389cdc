package com.eltevio.management.fragment

import android.content.DialogInterface

/**
 * Dialog button that only cancels the dialog.
 */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.cancel()
    }
}
