package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;

/**
 * The kit's chip: a checkable Material chip (choice chips in the week pickers of the scene conditions).
 */
public class NearChip extends Chip {

    public NearChip(Context context) {
        this(context, null);
    }

    public NearChip(Context context, AttributeSet attrs) {
        // This constructor goes to the Material one rather than through the three-argument one, so
        // each sets checkable itself.
        super(context, attrs);
        setCheckable(true);
    }

    public NearChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCheckable(true);
    }
}
