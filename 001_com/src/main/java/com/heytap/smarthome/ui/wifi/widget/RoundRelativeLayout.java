/*
 * RelativeLayout whose whole drawing, children included, is masked to a rounded rectangle by a
 * RoundViewDelegate. The constructor passes the delegate the radius, each layout passes it the
 * current size, and draw wraps super.draw between drawMask and restore.
 */
package com.heytap.smarthome.ui.wifi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.heytap.smarthome.mainrouter.R;

public class RoundRelativeLayout extends RelativeLayout {
    private RoundViewDelegate delegate;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    @Override
    public void draw(Canvas canvas) {
        this.delegate.drawMask(canvas);
        super.draw(canvas);
        // Pops the SRC_IN layer that drawMask pushed last, compositing the drawn content through
        // the mask.
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Mask bounds follow the size after every layout; before the first layout the mask
        // rectangle is empty.
        this.delegate.setSize(getWidth(), getHeight());
    }

    public RoundRelativeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (this.delegate == null) {
            this.delegate = new RoundViewDelegate(this, getContext());
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RoundRelativeLayout);
        // Without the corner_radius attribute the radius is 30 pixels.
        this.delegate.setRadius(obtainStyledAttributes.getDimensionPixelSize(R.styleable.RoundRelativeLayout_corner_radius, 30));
        obtainStyledAttributes.recycle();
    }
}
