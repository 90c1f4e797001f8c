package com.heytap.nearx.uikit.internal.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/** The image dialog's header image: rounds the corners it is told to, clipping the picture to them. */
public class AutoImageView extends AppCompatImageView {

    private final float mRadius;
    private boolean mTopLeft;
    private boolean mTopRight;
    private boolean mBottomLeft;
    private boolean mBottomRight;
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public AutoImageView(Context context) {
        this(context, null);
    }

    public AutoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, fixed at construction, for example 36 px at density 3.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    public void setTopLeftRadius(boolean round) {
        // All corners are square until set; each setter redraws.
        mTopLeft = round;
        invalidate();
    }

    public void setTopRightRadius(boolean round) {
        mTopRight = round;
        invalidate();
    }

    public void setBottomLeftRadius(boolean round) {
        mBottomLeft = round;
        invalidate();
    }

    public void setBottomRightRadius(boolean round) {
        mBottomRight = round;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tl = mTopLeft ? mRadius : 0;
        float tr = mTopRight ? mRadius : 0;
        float br = mBottomRight ? mRadius : 0;
        float bl = mBottomLeft ? mRadius : 0;
        mClip.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        // The radii are x,y pairs going clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. That is why br comes before bl.
        mClip.addRoundRect(mRect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        int save = canvas.save();
        // Only what onDraw paints is clipped. The background is drawn before onDraw and keeps
        // square corners.
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        // Restores the canvas so the clip does not reach later drawing.
        canvas.restoreToCount(save);
    }
}
