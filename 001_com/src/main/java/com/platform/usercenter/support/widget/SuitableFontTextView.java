package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;

/** A text view whose font size follows the system font scale only up to the kit's suitable size. */
public class SuitableFontTextView extends AppCompatTextView {

    public SuitableFontTextView(Context context) {
        this(context, null);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Rescales once at construction, from the size set by style or attributes and the current
        // fontScale.
        float scale = getResources().getConfiguration().fontScale;
        // The size is set in px, so the system does not scale it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ChangeTextUtil.getSuitableFontSize(getTextSize(), scale, 2));
    }
}
