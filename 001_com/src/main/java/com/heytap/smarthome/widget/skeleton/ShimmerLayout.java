package com.heytap.smarthome.widget.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Skeleton-screen container: while started, a light band sweeps across its children at the set angle.
 */
public class ShimmerLayout extends FrameLayout {
    private static final int DEFAULT_DURATION = 1500;
    private int mDuration = DEFAULT_DURATION;
    private int mAngle = 20;
    /**
     * ARGB white at alpha 0x4C, which is 76 of 255.
     */
    private int mColor = 0x4CFFFFFF;
    private float mProgress;
    private ValueAnimator mAnimator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * A running sweep restarts so the new duration takes effect; a stopped one uses it at its next
     * start.
     */
    public void setShimmerAnimationDuration(int duration) {
        mDuration = duration;
        restartIfRunning();
    }

    public void setShimmerAngle(int angle) {
        if (angle < -45 || angle > 45) {
            throw new IllegalArgumentException("shimmerAngle value must be between -45 and 45");
        }
        mAngle = angle;
        invalidate();
    }

    /** Takes a color resource id (as the callers pass R.color.*) or a color value. */
    public void setShimmerColor(int color) {
        int resolved = color;
        // App resource ids start with 0x7F, so such a value is tried as a resource first. A colour
        // such as 0x7FFFFFFF fails the lookup and is kept as it is.
        if ((color >>> 24) == 0x7F) {
            try {
                resolved = ContextCompat.getColor(getContext(), color);
            } catch (RuntimeException ignored) {
                // not a resource id: keep the value as a color
            }
        }
        mColor = resolved;
        invalidate();
    }

    public void startShimmerAnimation() {
        // A running animator is kept, so a second start does not stack sweeps.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        // The sweep repeats until stopped, each cycle going from 0 to 1 again.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopShimmerAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Progress goes back to 0 so the next start begins off the left edge.
        mProgress = 0f;
        invalidate();
    }

    public boolean isAnimationStarted() {
        return mAnimator != null && mAnimator.isRunning();
    }

    private void restartIfRunning() {
        if (isAnimationStarted()) {
            stopShimmerAnimation();
            startShimmerAnimation();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn while stopped or before layout gives the view a width.
        if (!isAnimationStarted() || getWidth() == 0) {
            return;
        }
        // The band is a third of the width. Masking with 0x00FFFFFF keeps the colour with its
        // alpha cleared, so the band fades to transparent at both edges.
        float band = getWidth() / 3f;
        LinearGradient gradient = new LinearGradient(0, 0, band, 0,
                new int[]{0x00FFFFFF & mColor, mColor, 0x00FFFFFF & mColor}, null, Shader.TileMode.CLAMP);
        mMatrix.reset();
        mMatrix.setRotate(mAngle);
        // Progress 0 puts the band fully off the left edge and 1 at the right edge. For example, a
        // width of 900 gives a band of 300 moving from -300 to 900.
        mMatrix.postTranslate(-band + (getWidth() + band) * mProgress, 0);
        gradient.setLocalMatrix(mMatrix);
        mPaint.setShader(gradient);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The infinite animator is stopped on detach; otherwise it would keep invalidating a view
        // that is gone.
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }
}
