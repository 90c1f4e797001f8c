/*
 * Lottie animation view that resizes itself whenever the configuration changes: it takes half the
 * new screen width and a quarter of it as height.
 */
package com.smarthome.player.media.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.smarthome.player.utils.UiUtil;

public class GuideAnimView extends LottieAnimationView {
    public GuideAnimView(Context context) {
        super(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This requires the view to already have layout params, since their fields are written
        // directly.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // For example, if dipToPx turns the 360 dp width into 1080, the view becomes 540 wide and
        // 270 high, a fixed 2:1 ratio.
        int width = UiUtil.dipToPx((float) newConfig.screenWidthDp);
        layoutParams.width = width / 2;
        layoutParams.height = width / 4;
        this.setLayoutParams(layoutParams);
    }

    public GuideAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
