/*
 * Masks a view's drawing to a rounded rectangle using two offscreen layers. drawMask paints an
 * opaque rounded rectangle into a first layer, then opens a second layer whose paint uses SRC_IN.
 * Whatever the host draws next keeps only the pixels that fall inside the rounded shape once that
 * layer is restored.
 */
package com.heytap.smarthome.ui.wifi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public class RoundViewDelegate {
    private Context context;
    private float radius;
    private final RectF rect = new RectF();
    private final Paint xferPaint = new Paint();
    private final Paint solidPaint = new Paint();
    private View view;

    public RoundViewDelegate(View view, Context context) {
        this.view = view;
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        this.xferPaint.setAntiAlias(true);
        this.xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.solidPaint.setAntiAlias(true);
        // -1 is opaque white; under SRC_IN only the mask's alpha matters.
        this.solidPaint.setColor(-1);
    }

    /**
     * Invalidating the host makes its next draw use the new radius.
     */
    public void setRadius(float f) {
        this.radius = f;
        View view = this.view;
        if (view != null) {
            view.invalidate();
        }
    }

    public void setSize(int width, int height) {
        // Local coordinates starting at the origin, matching the host's own canvas.
        this.rect.set(0.0f, 0.0f, width, height);
    }

    /**
     * Draws the rounded mask layer; content drawn afterwards is clipped to it via SRC_IN.
     */
    public void drawMask(Canvas canvas) {
        canvas.saveLayer(this.rect, this.solidPaint, 31);
        RectF rectF = this.rect;
        float f = this.radius;
        canvas.drawRoundRect(rectF, f, f, this.solidPaint);
        canvas.saveLayer(this.rect, this.xferPaint, 31);
    }
}
