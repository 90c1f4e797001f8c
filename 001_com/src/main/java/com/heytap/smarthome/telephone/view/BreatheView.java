/*
 * Draws a filled circle and pulses its own alpha up and down while animating. startAnim clears the
 * end flag and starts a loop that re-posts itself every 10 ms, stepping alpha by mDot. stop sets
 * the flag, so the next pending step does nothing and the loop ends. changeColor switches the
 * paint between two fixed colours.
 */
package com.heytap.smarthome.telephone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 呼吸效果View
 */

public class BreatheView extends View {
    private boolean isEnd = false;
    private float mAlpha = 0;
    /**
     * Direction of the pulse: 0 raises alpha, 1 lowers it.
     */
    private int mIndexFlat = 0;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private float mDot = 0.03f;

    public BreatheView(Context context) {
        this(context, null);
    }

    public BreatheView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreatheView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.GREEN);
    }

    /**
     * From 0, about 34 steps of 0.03 reach 1, roughly 340 ms each way. Alpha can pass slightly
     * beyond 1 or below 0 before the direction flips.
     */
    private void setViewAlpha() {
        if (!isEnd) {
            if (mIndexFlat == 0) {
                mAlpha += mDot;
                if (mAlpha >= 1f) {
                    mIndexFlat = 1;
                }
            } else if (mIndexFlat == 1) {
                mAlpha -= mDot;
                if (mAlpha <= 0.0f) {
                    mIndexFlat = 0;
                }
            }
            setAlpha(mAlpha);
            postDelayed(() -> setViewAlpha(), 10);
        }
    }

    public void changeColor(boolean isClickRing){
        if (mPaint != null){
           // No redraw is requested here, so the new colour shows at the next draw.
           mPaint.setColor(Color.parseColor(isClickRing ? "#39BF56" : "#2660F5"));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centred circle with radius half the smaller side, using integer division of the measured
        // size.
        canvas.drawCircle(mWidth / 2, mHeight / 2, Math.min(mWidth, mHeight) / 2, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    public synchronized void startAnim() {
        // The flag must be cleared first, or setViewAlpha would return at once.
        isEnd = false;
        setViewAlpha();
    }

    public void stop() {
        isEnd = true;
    }


}
