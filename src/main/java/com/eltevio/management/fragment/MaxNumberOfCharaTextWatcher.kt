package com.eltevio.management.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText

/**
 * Limits the field to max characters: typed or pasted text beyond the limit is cut off, so the
 * field never holds a value the OK button could not accept and the button's state is left to
 * the URL field's watcher.
 */
class MaxNumberOfCharaTextWatcher(
    private val edit: EditText,
    @Suppress("UNUSED_PARAMETER") okButton: Button,
    private val max: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.length > max) {
            // Editing s re-enters this watcher once, with the text now within the limit.
            s.delete(max, s.length)
            edit.setSelection(s.length)
        }
    }
}
