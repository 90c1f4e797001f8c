/*
 * A ScrollView meant to sit inside another scrolling parent. Its height is capped at the
 * home_share_message_max_height dimension, which every constructor reads.
 */
package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.heytap.smarthome.R;

public class InnerScrollView extends ScrollView {
    private static final String TAG = "InnerScrollView";

    private int maxHeight;

    public InnerScrollView(Context context) {
        super(context);
        initMaxHeight(context);
    }
    
    private void initMaxHeight(Context context){
        maxHeight = (int) context.getResources().getDimension(R.dimen.home_share_message_max_height);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent is asked not to intercept each time interception is checked, so drags stay
        // with this view and the outer scroller does not take them.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The offered size is capped but its mode is kept. With a 200 px cap, AT_MOST 500 becomes
        // AT_MOST 200 and EXACTLY 500 becomes EXACTLY 200, while an offer of 150 passes through
        // unchanged.
        if (height >= maxHeight){
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec));
        }else {
            heightSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaxHeight(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMaxHeight(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initMaxHeight(context);
    }
}
