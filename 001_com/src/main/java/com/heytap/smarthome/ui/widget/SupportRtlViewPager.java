package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The view pager of the room-move page and the banners, laid out by the system's layout direction.
 */
public class SupportRtlViewPager extends ViewPager {

    public SupportRtlViewPager(Context context) {
        super(context);
    }

    public SupportRtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
