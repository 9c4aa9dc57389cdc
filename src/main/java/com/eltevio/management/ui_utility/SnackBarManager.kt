package com.eltevio.management.ui_utility

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows the app's short messages at the bottom of MainActivity. */
class SnackBarManager(private val view: View) {
    fun showSnackBar(message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}
