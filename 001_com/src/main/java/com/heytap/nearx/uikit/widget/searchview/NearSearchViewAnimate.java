package com.heytap.nearx.uikit.widget.searchview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The kit's animated search view as the app's layouts name it: the hint bar that turns into a search field with a
 * cancel button ({@link NearSearchViewAnimateKit} does all of it).
 */
public class NearSearchViewAnimate extends NearSearchViewAnimateKit {
    /**
     * These constructors only pass through. All behaviour and attributes come from
     * NearSearchViewAnimateKit.
     */
    public NearSearchViewAnimate(Context context) {
        super(context);
    }

    public NearSearchViewAnimate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSearchViewAnimate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
