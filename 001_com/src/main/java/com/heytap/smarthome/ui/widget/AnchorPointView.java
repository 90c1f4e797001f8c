/*
 * Draws a row of equal outlined circles as an anchor indicator and fills the one at the target
 * index. Count, radius, stroke width, gap and both colours come from XML attributes read once in
 * the constructor. init configures the single shared Paint, which onDraw re-colours and re-styles
 * for each circle. onMeasure sizes the view to fit the row exactly, and setTargetIndex asks for a
 * new layout and redraw.
 */
package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.heytap.smarthome.platform.R;

/**
 * @描述: 锚点指示器
 */
public class AnchorPointView extends View {

    private int mCount;
    private int mRadius;
    private int mStokeWidth;
    private int mMargin;
    private int mRrDistance;
    private int mStrokeColor;
    private int mTargetStrokeColor;
    private Paint mPaint;
    private int mTargetIndex;

    public AnchorPointView(Context context) {
        this(context, null);
    }

    public AnchorPointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AnchorPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnchorPointView);
        mCount = ta.getInt(R.styleable.AnchorPointView_count, 0);
        mRadius = ta.getDimensionPixelOffset(R.styleable.AnchorPointView_circleRadius, 0);
        mStokeWidth = ta.getDimensionPixelOffset(R.styleable.AnchorPointView_strokeWidth, 0);
        mRrDistance = ta.getDimensionPixelOffset(R.styleable.AnchorPointView_rrDistance, 0);
        mStrokeColor = ta.getColor(R.styleable.AnchorPointView_strokeColor, Color.BLACK);
        mTargetStrokeColor = ta.getColor(R.styleable.AnchorPointView_targetStrokeColor, Color.BLACK);
        mTargetIndex = ta.getInt(R.styleable.AnchorPointView_targetIndex, 0);
        // Half the stroke width is padded on every side, because a stroked outline extends
        // strokeWidth/2 beyond the radius and would otherwise be clipped at the view edges.
        mMargin = mStokeWidth / 2;

        ta.recycle();
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStokeWidth);
        mPaint.setColor(mStrokeColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mCount; i++) {
            // Colour and style are reset on each pass because the target circle drawn after the
            // loop leaves the paint filled and in the target colour.
            mPaint.setColor(mStrokeColor);
            mPaint.setStyle(Paint.Style.STROKE);
            // Centres step by one diameter plus the gap. With radius 10, gap 8 and stroke 4
            // (margin 2), circle 0 sits at x=12 and circle 1 at x=40, both at y=12.
            canvas.drawCircle((mRrDistance + mRadius * 2) * i + mRadius + mMargin, mRadius + mMargin, mRadius, mPaint);
        }
        if (mTargetIndex < mCount) {
            mPaint.setColor(mTargetStrokeColor);
            mPaint.setStyle(Paint.Style.FILL);
            // The filled radius includes the margin so it reaches the outer edge of the stroked
            // circle beneath it.
            canvas.drawCircle((mRrDistance + mRadius * 2) * mTargetIndex + mRadius + mMargin, mRadius + mMargin, mRadius + mMargin, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no circles, the size from super.onMeasure is kept.
        if (mCount <= 0) {
            return;
        }

        // Width is count diameters plus count-1 gaps plus both margins. With the numbers above and
        // 3 circles, that is 60+16+4=80, and the height is 20+4=24.
        int width = mRadius * 2 * mCount + mRrDistance * (mCount - 1) + mMargin * 2;
        int height = mRadius * 2 + mMargin * 2;
        setMeasuredDimension(width, height);
    }

    public void setCount(int mCount) {
        // Only stores the value; the new count shows after a later measure and draw, such as the
        // one setTargetIndex requests.
        this.mCount = mCount;
    }

    public void setTargetIndex(int targetIndex) {
        this.mTargetIndex = targetIndex;
        requestLayout();
        invalidate();
    }
}
