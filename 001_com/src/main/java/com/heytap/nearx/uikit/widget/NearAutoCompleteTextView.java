package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/** The kit's auto-complete text field (the AppCompat one in the kit's look). */
public class NearAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public NearAutoCompleteTextView(Context context) {
        super(context);
    }

    public NearAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds nothing: each constructor passes straight to the AppCompat one, so the theme's
     * auto-complete style applies unchanged.
     */
    public NearAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
