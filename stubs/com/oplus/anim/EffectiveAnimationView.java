// Stand-in for com.oplus.anim.EffectiveAnimationView of the OPlus animation SDK (a fork of Lottie's animation
// view that no registry serves). The JSON animations it plays are art the source lacks, so this view
// keeps the asset it is given and whether it plays, and shows no frames (a blank image view).
package com.oplus.anim;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class EffectiveAnimationView extends AppCompatImageView {
    private String mAnimationName;
    private int mAnimationRes;
    private boolean mAnimating;

    public EffectiveAnimationView(Context context) {
        super(context);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimation(String assetName) {
        mAnimationName = assetName;
        mAnimationRes = 0;
    }

    public void setAnimation(int rawRes) {
        mAnimationRes = rawRes;
        mAnimationName = null;
    }

    public String getAnimationName() {
        return mAnimationName;
    }

    public void playAnimation() {
        mAnimating = true;
    }

    public void resumeAnimation() {
        mAnimating = mAnimationName != null || mAnimationRes != 0;
    }

    public void pauseAnimation() {
        mAnimating = false;
    }

    public void cancelAnimation() {
        mAnimating = false;
    }

    public boolean isAnimating() {
        return mAnimating;
    }
}
