package com.heytap.smarthome.ui.scrollBanner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows the current banner page full size and its neighbours smaller.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // For example, position 0.5 gives 0.85 + 0.15 * 0.5 = 0.925. A page more than one page
        // away stays at 0.85.
        float scale = position < -1 || position > 1 ? MIN_SCALE
                : MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        page.setPivotY(page.getHeight() / 2f);
        // Each neighbour shrinks toward its edge nearest the current page, keeping the two close.
        page.setPivotX(position < 0 ? page.getWidth() : position > 0 ? 0 : page.getWidth() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
