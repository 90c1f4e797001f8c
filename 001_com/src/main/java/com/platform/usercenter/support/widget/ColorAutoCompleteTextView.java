package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The account name field of the login screens (MultiAutoRecognitionTextView): an auto-complete text field that
 * suggests the accounts signed in before; with an empty field and focus it shows all of them.
 */
public class ColorAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    // No initializer: setThreshold may run from the super constructor.
    private boolean mZeroThreshold;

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
    public void setThreshold(int threshold) {
        // Threshold 0 or below makes enoughToFilter always true, so focus on an empty field lists
        // every account.
        mZeroThreshold = threshold <= 0;
        super.setThreshold(threshold);
    }

    @Override
    public boolean enoughToFilter() {
        // Otherwise the normal rule applies: at least the threshold's number of characters typed.
        return mZeroThreshold || super.enoughToFilter();
    }
}
