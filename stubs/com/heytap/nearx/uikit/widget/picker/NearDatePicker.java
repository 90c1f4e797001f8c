// Stand-in for the NearX UI kit's NearDatePicker (com.heytap.nearx.uikit.widget.picker), which the source
// lacks: the platform date picker (year, month 0-11, day) with the kit's constructors.
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

public class NearDatePicker extends DatePicker {
    public NearDatePicker(Context context) {
        super(context);
    }

    public NearDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
