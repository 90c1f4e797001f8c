/*
 * CardView that clips its drawing to a rectangle whose four corners each get their own radius,
 * read from XML attributes at construction. The card's built-in radius is set to zero and its
 * background is replaced with a plain ColorDrawable, so only the clip path in onDraw shapes the
 * corners.
 */
package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.heytap.smarthome.platform.R;

public class DiyRadiusCardView extends CardView {
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private float topLeftRadius;
    private float topRightRadius;

    public DiyRadiusCardView(Context context) {
        this(context, null);
    }

    /**
     * Bounds come from getDrawingRect, which includes the current scroll offset, so the clip
     * follows the visible area.
     */
    private RectF getRectF() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        return new RectF(rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = getRectF();
        // Path.addRoundRect takes an x and y radius for top-left, top-right, bottom-right and
        // bottom-left in that order; each corner repeats one value, so every corner is a circular
        // arc.
        float[] fArr = new float[8];
        fArr[1] = this.topLeftRadius;
        fArr[0] = this.topLeftRadius;
        fArr[3] = this.topRightRadius;
        fArr[2] = this.topRightRadius;
        fArr[5] = this.bottomRightRadius;
        fArr[4] = this.bottomRightRadius;
        fArr[7] = this.bottomLeftRadius;
        fArr[6] = this.bottomLeftRadius;
        path.addRoundRect(rectF, fArr, Path.Direction.CW);
        // The clip is set before super.onDraw so the card's own drawing is cut to the rounded
        // path.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }

    public DiyRadiusCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.materialCardViewStyle);
    }

    public DiyRadiusCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setRadius(0.0f);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RadiusCardView);
        // An absent attribute yields 0, which gives a square corner.
        this.topLeftRadius = obtainStyledAttributes.getDimension(R.styleable.RadiusCardView_rcv_topLeftRadiu, 0.0f);
        this.topRightRadius = obtainStyledAttributes.getDimension(R.styleable.RadiusCardView_rcv_topRightRadiu, 0.0f);
        this.bottomRightRadius = obtainStyledAttributes.getDimension(R.styleable.RadiusCardView_rcv_bottomRightRadiu, 0.0f);
        this.bottomLeftRadius = obtainStyledAttributes.getDimension(R.styleable.RadiusCardView_rcv_bottomLeftRadiu, 0.0f);
        // A ColorDrawable made without a color is transparent.
        setBackground(new ColorDrawable());
    }
}
