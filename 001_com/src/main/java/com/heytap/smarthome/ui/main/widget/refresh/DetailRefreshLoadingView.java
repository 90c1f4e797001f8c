/*
 * Circular spinner drawn by hand as a stroked arc and driven by three modes. In pull mode,
 * setPullProgress draws a still arc that grows with the pull. startRotate and startFinish switch
 * to timed modes, in which each onDraw recomputes the arc or the rotation from the clock and posts
 * another invalidate. Drawing therefore repeats every frame until the mode returns to pull, or
 * until the finish animation runs out and hides the view. All modes share the arc path, paint,
 * bounds and center, which the constructor builds once.
 */
package com.heytap.smarthome.ui.main.widget.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.heytap.smarthome.R;

public class DetailRefreshLoadingView extends ProgressBar {
    /**
     * Values stored in rotateMode; only MODE_ROTATE and MODE_FINISH make onDraw advance an
     * animation.
     */
    public static final int MODE_PULL = 0;
    public static final int MODE_ROTATE = 1;
    public static final int MODE_FINISH = 2;

    public static final long DURATION = 800;
    private static final long START_ANGLE = 270;
    private static final long FULL_ANGLE = 360;
    private static final int INITIAL_LEFT = 0;
    private static final int INITIAL_TOP = 0;
    private int width = 0;
    private int height = 0;
    private int strokeWidth = 0;
    private float mCenterX;
    private float mCenterY;
    private int color = 0;
    private RectF arcBounds;
    private Path arcPath;
    private Paint paint;
    private long rotateStartTime;
    private long finishStartTime;
    private float rotateAngle = 0;
    private int rotateMode = MODE_PULL;

    public DetailRefreshLoadingView(Context context) {
        this(context, null);
    }

    public DetailRefreshLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailRefreshLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Width, height and stroke must be set before initPaint, which builds the arc bounds and
        // center from them; the view is always square.
        this.width = this.height = context.getResources().getDimensionPixelSize(
                R.dimen.NXcolor_loading_view_default_length);
        this.strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.color_circle_loading_strokewidth);
        this.color = context.getResources().getColor(android.R.color.white);
        initPaint();
    }

    /**
     * Returns x3 limited to the range [x1, x2], assuming x1 is not above x2; for example clamp(0,
     * 1, 1.2) gives 1 and clamp(0, 1, -0.5) gives 0.
     */
    public static float clamp(float x1, float x2, float x3) {
        return Math.max(x1, Math.min(x2, x3));
    }

    private void initPaint() {
        int stroke = this.strokeWidth;
        // The arc is inset by one stroke width on each side so the stroke fits inside the view;
        // with a 40 px side and a 4 px stroke the bounds run from 4 to 36 and the center is at 20,
        // 20.
        int left = INITIAL_LEFT + stroke;
        int right = this.width - stroke;
        int top = INITIAL_TOP + stroke;
        int bottom = this.height - stroke;
        float arcLeft = left;
        float arcTop = top;
        this.arcBounds = new RectF(arcLeft, arcTop, right, bottom);
        this.mCenterX = ((right - left) / 2.0F + arcLeft);
        this.mCenterY = ((bottom - top) / 2.0F + arcTop);
        this.arcPath = new Path();
        this.paint = new Paint();
        EmbossMaskFilter embossMaskFilter = new EmbossMaskFilter(new float[]{this.mCenterX, this.mCenterX, 200},
                0.7F, 5.0F, 2.0F);
        this.paint.setMaskFilter(embossMaskFilter);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setColor(this.color);
    }

    private void updateFinishAnimation() {
        long curTime = System.currentTimeMillis();
        long elapsed = curTime - this.finishStartTime;
        // Once one DURATION (800 ms) has passed, the view hides and returns without posting
        // another invalidate, which ends the frame loop.
        if (elapsed > DURATION) {
            setVisibility(View.GONE);
            return;
        }

        float timeProgress = clamp(0.0F, 1.0F, (float) elapsed / (float) DURATION);

        float progressAngle = timeProgress * 360.0F;
        this.arcPath.reset();
        // Both the start and the length of the arc move with time: at t = 0 it starts at 270
        // degrees with a 324-degree sweep, at t = 0.5 it starts at 90 with 162 + 18 = 180 degrees,
        // and at t = 1 it is back at 270 with a 36-degree sweep.
        this.arcPath.arcTo(this.arcBounds, (progressAngle + 270.0F) % 360.0F, (float) ((1.0F - timeProgress) * 360.0F * 0.9 + progressAngle * 0.1));
        // Rotation keeps using rotateStartTime, so the spin carries on from where rotate mode left
        // it rather than jumping back to zero.
        elapsed = (System.currentTimeMillis() - rotateStartTime) % DURATION;
        this.rotateAngle = (clamp(0.0F, 1.0F, (float) elapsed / ((float) DURATION)) * 360.0F);

        // Posting an invalidate for the next animation frame makes onDraw run again, which calls
        // this method again; that cycle is what moves the animation forward.
        postOnAnimation(new Runnable() {
            public void run() {
                invalidate();
            }
        });
    }

    private void updateRotateAnimation() {
        // The angle repeats every DURATION: 200 ms into a cycle gives 200 / 800 * 360 = 90
        // degrees, and 1000 ms gives the same 90 degrees.
        long l = (System.currentTimeMillis() - this.rotateStartTime) % DURATION;
        this.rotateAngle = (clamp(0.0F, 1.0F, (float) l / (float) DURATION) * 360.0F);
        postOnAnimation(new Runnable() {
            public void run() {
                invalidate();
            }
        });
    }

    public int getRotateMode() {
        return this.rotateMode;
    }

    /**
     * The state update comes before drawing so each frame uses the current time; in pull mode
     * nothing is updated, and the last path and angle are drawn as they stand.
     */
    public void onDraw(Canvas canvas) {
        if (this.rotateMode == MODE_ROTATE) {
            updateRotateAnimation();
        } else if (this.rotateMode == MODE_FINISH) {
            updateFinishAnimation();
        }
        canvas.rotate(this.rotateAngle, this.mCenterX, this.mCenterY);
        canvas.drawPath(this.arcPath, this.paint);
    }

    /**
     * The parent's measure specs are ignored; the view always asks for the fixed size read in the
     * constructor.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(this.width, this.height);
    }

    /**
     * Any call puts the view back in pull mode, which also stops a running rotate or finish loop,
     * because pull mode posts no further frames.
     */
    public void setPullProgress(float progress) {
        setVisibility(View.VISIBLE);
        this.rotateMode = MODE_PULL;
        this.rotateAngle = 0;
        this.arcPath.reset();
        // Canvas angles run clockwise from three o'clock, so 270 is twelve o'clock; the sweep
        // reaches at most 90 percent of a circle, 324 degrees at progress 1, and progress 0.5
        // gives 162 degrees.
        this.arcPath.arcTo(this.arcBounds, START_ANGLE, (float) (360.0F * progress * 0.9));
        invalidate();
    }

    /**
     * Until the first frame the arc left by the previous mode is drawn; updateFinishAnimation then
     * replaces it.
     */
    public void startFinish() {
        this.rotateMode = MODE_FINISH;
        this.finishStartTime = System.currentTimeMillis();
        invalidate();
    }

    public void startRotate() {
        this.rotateMode = MODE_ROTATE;
        this.rotateStartTime = System.currentTimeMillis();
        invalidate();
    }
}
