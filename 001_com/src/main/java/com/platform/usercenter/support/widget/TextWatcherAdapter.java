package com.platform.usercenter.support.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty methods: subclasses override what they need
 */
public class TextWatcherAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /** The field holds text (not only blanks). */
    protected boolean hasEditable(Editable s) {
        // Blanks only, or null, count as empty, so "   " gives false.
        return s != null && s.toString().trim().length() > 0;
    }
}
