/*
 * Filters an EditText's text after every change: afterTextChanged strips each character outside
 * the allowed set, and only when something was removed does it write the rest back and move the
 * cursor to the end.
 */
package com.lanterex.hyw.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps only Chinese characters, letters and digits in the watched EditText: anything else typed or
 * pasted is removed at once.
 */
public class LimitInputTextWatcher implements TextWatcher {
    private static final String REGEX = "[^a-zA-Z0-9\u4E00-\u9FA5]";

    private EditText et;

    public LimitInputTextWatcher(EditText et) {
        this.et = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        String cleaned = str.replaceAll(REGEX, "");
        // The equality check ends the loop: on the second call nothing is stripped, so the text is
        // left alone.
        if (!str.equals(cleaned)) {
            // Setting the text calls this watcher again; the cleaned text passes unchanged then.
            et.setText(cleaned);
            // The cursor goes to the end even when the removed character was in the middle. For
            // example, typing '#' between "ab" and "cd" leaves "abcd" with the cursor after 'd'.
            et.setSelection(cleaned.length());
        }
    }
}
