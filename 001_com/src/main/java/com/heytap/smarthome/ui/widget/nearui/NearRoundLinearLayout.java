/*
 * Clips a linear layout's children to a rounded rectangle inset by the view's padding. The corner
 * radius comes from the NXRoundFrameLayout styled attribute at construction, or from setRadius
 * later. onSizeChanged keeps the rectangle in step with the view size. dispatchDraw uses the
 * clip-path route: it saves the canvas, clips to a path rebuilt from mRectF and mRadius, draws the
 * children, then restores.
 */
package com.heytap.smarthome.ui.widget.nearui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.smarthome.platform.R;

    public class NearRoundLinearLayout extends NearLinearLayout {

    /**
     * Reused on every draw: genPath resets and refills it instead of allocating a new path.
     */
    private Path mPath = new Path();

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mRadius;

    /**
     * Padding-inset bounds, all zero until onSizeChanged first runs, so the clip is empty before
     * layout.
     */
    private RectF mRectF = new RectF();

    public NearRoundLinearLayout(@NonNull Context context) {
        this(context, null);
    }

    public NearRoundLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearRoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void dispatchDraw27(Canvas canvas) {
        canvas.saveLayer(mRectF, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.drawPath(genPath(), mPaint);
        canvas.restore();
    }

    private void dispatchDraw28(Canvas canvas) {
        canvas.save();
        // The clip has to be in place before super draws the children. The restore afterwards
        // stops it from reaching anything drawn later on this canvas.
        canvas.clipPath(genPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    private Path genPath() {
        mPath.reset();
        // The same radius on both axes gives circular corners; for example, a 180x80 rect with
        // radius 8 has each corner rounded by 8 px.
        mPath.addRoundRect(mRectF, mRadius, mRadius, Path.Direction.CW);
        return mPath;
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.NXRoundFrameLayout);
            // Falls back to 0, meaning square corners, when the attribute is absent; getDimension
            // returns the value already in pixels.
            mRadius = styledAttributes.getDimension(R.styleable.NXRoundFrameLayout_NXrfRadius, 0.0F);
            styledAttributes.recycle();
        }
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        dispatchDraw28(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, w=200, h=100 and 10 px padding on every side give the rect (10,10,190,90).
        mRectF.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    public void setRadius(float f) {
        mRadius = f;
        // postInvalidate allows calls from any thread; the new radius shows on the next draw,
        // because genPath reads mRadius each time.
        postInvalidate();
    }
}
