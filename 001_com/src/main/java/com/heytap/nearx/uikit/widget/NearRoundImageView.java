package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/** NearX image view clipped to a rounded rectangle. */
public class NearRoundImageView extends AppCompatImageView {
    private float mRadius;

    public NearRoundImageView(Context context) {
        this(context, null);
    }

    public NearRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default corner 8 dp, e.g. 24 px at density 3.
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Read again on size changes, so the rounding follows the view's bounds.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setBorderRectRadius(int radius) {
        // Pixels, not dp; invalidateOutline makes the new radius take effect.
        mRadius = radius;
        invalidateOutline();
    }

    private boolean mHasBorder;
    private int mType;

    public void setHasBorder(boolean hasBorder) {
        mHasBorder = hasBorder;
        invalidate();
    }

    /** The icon's shape style (as the preference sets it). */
    public void setType(int type) {
        mType = type;
        invalidateOutline();
    }
}
