package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.internal.widget.InnerCheckBox;

/** NearX check box: the kit's three-state InnerCheckBox. */
public class NearCheckBox extends InnerCheckBox {
    public NearCheckBox(Context context) {
        super(context);
    }

    public NearCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds nothing: every constructor passes straight to InnerCheckBox.
     */
    public NearCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
