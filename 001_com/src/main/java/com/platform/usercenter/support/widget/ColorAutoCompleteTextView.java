package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The account name field of the login screens (MultiAutoRecognitionTextView): an auto-complete text field that
 * suggests the accounts signed in before; with an empty field and focus it shows all of them.
 */
public class ColorAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public ColorAutoCompleteTextView(Context context) {
        super(context);
    }

    public ColorAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean enoughToFilter() {
        return getThreshold() <= 0 || super.enoughToFilter();
    }
}
