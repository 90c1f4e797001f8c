/*
 * Extends a NearButton with three pulsing dots drawn just right of the label while loading. init
 * builds one paint, one alpha holder and one repeating alpha animator per dot. setLoading(true)
 * starts the animators staggered in time, and onDraw calls drawProgress, which copies each
 * holder's animated alpha into its paint and draws the dot. The shared mShowLoadingPoint flag
 * gates drawing and decides in each animator's end listener whether the animator runs again.
 * updateContent reads the same flag, so it must be called after setLoading to match the padding to
 * the current state.
 */
package com.heytap.smarthome.ui.widget.LoadingButton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;

import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.ui.widget.nearui.NearButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoadingButton extends NearButton {

    private static final String TAG = "LoadingButton";

    /**
     * Stagger in milliseconds between the starts of consecutive dots in startLoading.
     */
    private final int DURATION_TIME = 380;
    private final int POINT_RADIUS = 4;
    /**
     * Used in updateContent as part of the right padding that makes room for the dots.
     */
    private final int POINT_STARING_PADING = 15;
    private final int POINT_INNER_PADING = 15;
    private boolean mShowLoadingPoint = false;
    private Paint[] mPointPaints;
    private ObjectAnimator[] animators;
    private LoadingButtonPointView[] mPointViews;

    public LoadingButton(@NotNull Context context) {
        super(context);
        init();
    }

    public LoadingButton(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingButton(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Fixed width in pixels reserved for the dots. Half of it, 24 by integer division, shifts the
     * dots back left in drawProgress and sizes the padding in updateContent.
     */
    private int getLoadShapeWidth() {
        return 49;
    }

    private float getTextHeight() {
        Rect textRect = new Rect();
        // Below Android Q the bounds are never filled, so the rect stays empty and the height is
        // 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getPaint().getTextBounds(getText(), 0, getText().length(), textRect);
        }
        return textRect.height();
    }

    private float getTextWidth1() {
        return getPaint().measureText(getText().toString());
    }

    /**
     * Width of the painted glyph bounds, unlike the advance width from getTextWidth1. As with
     * getTextHeight, it is 0 below Android Q.
     */
    private float getTextWidth2() {
        Rect textRect = new Rect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getPaint().getTextBounds(getText(), 0, getText().length(), textRect);
        }
        return textRect.width();
    }

    private void init() {
        this.mPointPaints = new Paint[3];
        this.mPointViews = new LoadingButtonPointView[3];
        this.animators = new ObjectAnimator[3];
        for (int i = 0; i < 3; i++) {
            this.mPointPaints[i] = new Paint();
            this.mPointPaints[i].setColor(getContext().getResources().getColor(R.color.half_screen_color_abs_white));
            this.mPointViews[i] = new LoadingButtonPointView();
            this.animators[i] = new ObjectAnimator();
            // The property name "alpha" makes the animator call setAlpha on the dot's holder, with
            // values running from 100 to 400.
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this.mPointViews[i], "alpha", new int[]{100, 400});
            objectAnimator = ObjectAnimator.ofInt(this.mPointViews[i], "alpha", new int[]{100, 400});
            objectAnimator = ObjectAnimator.ofInt(this.mPointViews[i], "alpha", new int[]{100, 400});
            this.animators[i] = objectAnimator;
            objectAnimator.setDuration(380);
            // A half-cycle CycleInterpolator maps progress t to sin(πt), so alpha rises from 100
            // to 400 at mid-pulse and falls back to 100 at the end.
            objectAnimator.setInterpolator(new CycleInterpolator(0.5f));
            // Every run waits 950 ms before the pulse begins, including each restart from the end
            // listener.
            objectAnimator.setStartDelay(950);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restarting only while the flag is set makes the pulse loop until
                    // setLoading(false). A run already in progress still finishes.
                    if (mShowLoadingPoint) {
                        animation.start();
                    }
                }
            });
        }
    }

    private void startLoading() {
        for (int i = 0; i < 3; i++) {
            int index = i;
            // Dot i starts after i × 380 ms, so the three pulses begin at 0, 380 and 760 ms.
            new Handler(Looper.getMainLooper()).postDelayed(() -> animators[index].start(), (long) (i * DURATION_TIME));
        }
    }

    private void stopLoading() {
        for (int i = 0; i < 3; i++) {
            // Zeroing both the holders and the paints leaves no dot visible. drawProgress also
            // returns early once the flag is off.
            mPointViews[i].setAlpha(0);
            mPointPaints[i].setAlpha(0);
        }
    }

    public void drawProgress(Canvas canvas) {
        if (!this.mShowLoadingPoint) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            int tempAlpha = mPointViews[i].getAlpha();
            // The animated alpha goes up to 400, past Paint's 0–255 range, so it is capped and the
            // dot stays fully opaque around mid-pulse.
            if (tempAlpha > 255) {
                tempAlpha = 255;
            }
            this.mPointPaints[i].setAlpha(tempAlpha);
            // Example: width 300 and text width 100 give 150 + 50 + 15 + i×15 − 24, so the dots
            // sit at x 191, 206 and 221. y is the vertical centre plus half the text height minus
            // 6, and the radius is 4.
            canvas.drawCircle((float) (((int) ((((float) (getWidth() / 2)) + (getTextWidth2() / 2.0f)) + ((float) 15) + ((float) (i * 15)))) - getLoadShapeWidth() / 2), ((((float) (getHeight() / 2)) + (getTextHeight() / 2.0f)) - ((float) 6)), 4.0f, mPointPaints[i]);
            // Requesting another frame keeps the dots redrawing with fresh alpha values while
            // loading is on.
            invalidate();
        }
    }

    public boolean getLoadingStatus() {
        return this.mShowLoadingPoint;
    }

    @Override
    protected void onDraw(@NotNull Canvas canvas) {
        super.onDraw(canvas);
        // The dots are drawn after the button's own content, so they appear on top of it.
        drawProgress(canvas);
    }

    public void setLoading(boolean loading) {
        this.mShowLoadingPoint = loading;
        if (this.mShowLoadingPoint) {
            startLoading();
        } else {
            stopLoading();
        }
    }

    public void updateContent() {
        if (mShowLoadingPoint) {
            // A right padding of 24 + 15 = 39 px pushes the centred text left to make room for the
            // dots.
            setPadding(0, 0, getLoadShapeWidth() / 2 + POINT_STARING_PADING, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }
    }

}
