/*
 * Draws an embossed stroked arc in one of three modes. In pull mode, setPullProgress draws a still
 * arc whose sweep grows with progress. In loading mode the arc turns a full circle every 800 ms.
 * In finishing mode the arc shrinks while its start moves around for 800 ms, then the view hides.
 * onDraw advances the current mode, and each update posts the next invalidate, so the animation
 * keeps itself going until pull mode is set again or the finishing pass hides the view.
 */
package com.heytap.smarthome.widget.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.heytap.smarthome.basic.R;

public class ColorRefreshLoadingView extends ProgressBar {

    public static final int MODE_NONE = 0;
    public static final int MODE_LOADING = 1; //刷新中旋转
    public static final int MODE_FINISHING =2;

    public static final long DURATION_MS = 800;
    private static final long START_ANGLE_DEG = 270;
    private static final long FULL_CIRCLE_DEG = 360;
    private static final int ZERO_OFFSET= 0;
    private static final int ZERO_OFFSET_Y = 0;

    private int strokeWidth = 0;
    private int color = 0;

    private float centerX;
    private float centerY;

    private RectF arcBounds;
    private Paint arcPaint;
    private Path arcPath;
    private float rotation = 0;
    private int rotateMode = MODE_NONE;

    private long startTime;
    private long finishTime;

    private int width = 0;
    private int height = 0;

    public ColorRefreshLoadingView(Context context) {
        this(context, null);
    }

    public ColorRefreshLoadingView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public ColorRefreshLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Width and height come from one dimension resource; onMeasure reports this size whatever
        // the parent asks for.
        width = height = context.getResources().getDimensionPixelSize(
                R.dimen.NXcolor_loading_view_default_length);

        strokeWidth = context.getResources().getDimensionPixelSize(
                R.dimen.color_circle_loading_strokewidth);
        color = context.getResources().getColor(R.color.C15);
        initPaint();
    }


    private void initPaint(){
        // The bounds are inset by the stroke width on every side, so the stroke, which is centred
        // on the path, stays inside the view.
        this.arcBounds = new RectF(ZERO_OFFSET + strokeWidth, ZERO_OFFSET_Y + strokeWidth,
                width - strokeWidth, height - strokeWidth);

        // This is the centre of arcBounds, used as the pivot for rotation; e.g. width 60 and
        // stroke 4 give 4 + (56 - 4) / 2 = 30.
        this.centerX = ZERO_OFFSET + strokeWidth + (width - strokeWidth - (ZERO_OFFSET + strokeWidth)) / 2f;
        this.centerY = ZERO_OFFSET_Y + strokeWidth + (height - strokeWidth - (ZERO_OFFSET_Y + strokeWidth)) / 2f;

        this.arcPath = new Path();
        this.arcPaint = new Paint();
        // set up the mask filter (for light source effect)
        float[] direction = new float[] { this.centerX, this.centerX, 200 };
        EmbossMaskFilter filter = new EmbossMaskFilter(direction, 0.7f, 5, 2);
        arcPaint.setMaskFilter(filter);
        // set up other paint style parameters
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(color);
    }

    public void setPullProgress(float progress){
        setVisibility(View.VISIBLE);
        // Pulling cancels any loading or finishing spin and draws the arc unrotated.
        rotateMode = MODE_NONE;

        rotation = 0;
        arcPath.reset();
        // The arc starts at 270° (top) and sweeps up to 90% of a circle, leaving a gap. E.g.
        // progress 0.5 gives 162°, and progress 1 gives 324°.
        arcPath.arcTo(arcBounds,START_ANGLE_DEG, (float) (progress * FULL_CIRCLE_DEG * 0.9));

        invalidate();
    }

    public void startLoading(){
        rotateMode = MODE_LOADING;//刷新中旋转
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public void startFinishing(){
        rotateMode = MODE_FINISHING; //完结切换到透明
        finishTime = System.currentTimeMillis();
        invalidate();
    }

    public int getRotateMode(){
        return rotateMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In MODE_NONE the last path is drawn again with the last rotation, and nothing new is
        // scheduled.
        if(rotateMode == MODE_LOADING){
            updateLoading();
        }else if(rotateMode == MODE_FINISHING){
            updateFinishing();
        }

        // The canvas turns about the arc centre, so the whole arc spins in place.
        canvas.rotate(rotation, centerX, centerY);
        canvas.drawPath(arcPath, arcPaint);

    }

    /**
     * Argument order is (min, max, value).
     */
    public static float clamp(float min, float max, float value) {
        return Math.max(min, Math.min(max, value));
    }

    private void updateLoading(){
        // The modulo makes the angle repeat every 800 ms; e.g. 1000 ms elapsed leaves 200, factor
        // 0.25, rotation 90°.
        long duration = (System.currentTimeMillis() - startTime) % DURATION_MS;

        final float factor = clamp(0, 1, duration / (float)DURATION_MS);
        float angle = factor * FULL_CIRCLE_DEG;

        rotation = angle;

        // only need to update the view
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    private void updateFinishing(){
        long duration = (System.currentTimeMillis() - finishTime);

        // Once 800 ms have passed, the view hides and returns without posting another frame, which
        // ends the loop.
        if(duration > DURATION_MS){
            setVisibility(View.GONE);
            return;
        }

        float factor = duration / (float)DURATION_MS;
        factor = clamp(0, 1, factor);
        float angle = factor * FULL_CIRCLE_DEG;
        arcPath.reset();
        // The start moves by angle while the sweep shrinks from 324° to 36°; e.g. factor 0.5 gives
        // start (270 + 180) % 360 = 90 and sweep 162 + 18 = 180.
        float delta = (float) ((1 - factor) * FULL_CIRCLE_DEG * 0.9 + angle * 0.1);
        arcPath.arcTo(arcBounds, (START_ANGLE_DEG + angle) % FULL_CIRCLE_DEG, delta );
        // Rotation still uses startTime from startLoading, so the spin goes on without a jump
        // while the arc shrinks.
        duration = (System.currentTimeMillis() - startTime) % DURATION_MS;

        factor = clamp(0, 1, duration / (float)DURATION_MS);
        angle = factor * FULL_CIRCLE_DEG;
        rotation = angle;
        // only need to update the view
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }
}
