/*
 * Sets the OK button's enabled state again after every edit of the URL field; the two other
 * callbacks do nothing.
 */
package com.eltevio.management.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText

/**
 * Keeps the OK button disabled while the URL field is empty.
 */
class UrlTextWatcher(private val edit: EditText, private val okButton: Button) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Reads the EditText rather than s, so even a lone space enables OK.
        okButton.isEnabled = edit.text.toString() != ""
    }
}
