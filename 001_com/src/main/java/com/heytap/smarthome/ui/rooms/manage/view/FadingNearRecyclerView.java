/*
 * NearRecyclerView variant whose top fading edge has zero strength, so no fade is drawn at the
 * top; the constructors only pass through.
 */
package com.heytap.smarthome.ui.rooms.manage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.NearRecyclerView;

public class FadingNearRecyclerView extends NearRecyclerView {
    public FadingNearRecyclerView(Context context) {
        super(context);
    }

    /**
     * Returning zero turns off the top fade; the other edges keep the inherited strength.
     */
    @Override
    protected float getTopFadingEdgeStrength() {
        return 0;
    }


    public FadingNearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingNearRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
