// Stand-in for com.heytap.nearx.uikit.internal.widget.slideselect.AnimationListenerAdapter of the NearX UI kit SDK:
// an Animation.AnimationListener whose callbacks do nothing unless overridden.
package com.heytap.nearx.uikit.internal.widget.slideselect;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
