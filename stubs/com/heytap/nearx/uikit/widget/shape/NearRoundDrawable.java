// Stand-in for the NearX UI kit's NearRoundDrawable (com.heytap.nearx.uikit.widget.shape), which the source
// lacks: a filled round rectangle of a radius and colour.
package com.heytap.nearx.uikit.widget.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class NearRoundDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mRadius;

    public void setRadius(float radius) {
        mRadius = radius;
        invalidateSelf();
    }

    public float getRadius() {
        return mRadius;
    }

    public void setFillColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public int getFillColor() {
        return mPaint.getColor();
    }

    @Override
    public void draw(Canvas canvas) {
        NearShapePath.getRoundRectPath(mPath, new RectF(getBounds()), mRadius);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
