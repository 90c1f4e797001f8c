// Stand-in for the NearX UI kit's NearPageIndicator (com.heytap.nearx.uikit.widget.indicator), which the first
// commit lacks: a row of page dots, the current one filled.
package com.heytap.nearx.uikit.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NearPageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDotsCount;
    private int mCurrentPosition;

    public NearPageIndicator(Context context) {
        this(context, null);
    }

    public NearPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDotsCount(int count) {
        mDotsCount = count;
        requestLayout();
        invalidate();
    }

    public int getDotsCount() {
        return mDotsCount;
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        invalidate();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    private float dot() {
        return 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = dot();
        setMeasuredDimension((int) (Math.max(0, mDotsCount * 2 - 1) * d), (int) d);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = dot();
        for (int i = 0; i < mDotsCount; i++) {
            mPaint.setColor(i == mCurrentPosition ? Color.parseColor("#FF2F74FF") : Color.parseColor("#33000000"));
            canvas.drawCircle(i * 2 * d + d / 2, d / 2, d / 2, mPaint);
        }
    }
}
