package com.platform.usercenter.common.lib.utils;

import android.view.View;

/** {@link NoDoubleClickListener} that hands a value fixed at creation to the click. */
public abstract class NoDoubleClickListenerEx<T> extends NoDoubleClickListener {
    /**
     * Passed unchanged to every click; set once in the constructor.
     */
    private final T mValue;

    public NoDoubleClickListenerEx(T value) {
        mValue = value;
    }

    @Override
    public void onNoDoubleClick(View v) {
        onNoDoubleClick(v, mValue);
    }

    public abstract void onNoDoubleClick(View v, T value);
}
