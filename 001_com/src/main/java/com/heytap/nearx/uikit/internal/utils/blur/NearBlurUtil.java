package com.heytap.nearx.uikit.internal.utils.blur;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The Gaussian blur behind a NearX bar (only on OS 11+, see NearAppBarLayout.setGaussianBlurEffect): the bar draws
 * the configured overlay colour over the region it covers; the view to blur is kept for refreshes.
 */
public class NearBlurUtil {
    private final View owner;
    private View blurred;
    private NearBlurConfig config = new NearBlurConfig();
    private final Paint paint = new Paint();
    private boolean destroyed;

    public NearBlurUtil(View owner) {
        this.owner = owner;
    }

    public void enableViewBlurred(View view) {
        blurred = view;
        refresh();
    }

    public void setBlurConfig(NearBlurConfig config) {
        if (config != null) this.config = config;
        refresh();
    }

    public void refresh() {
        if (!destroyed && owner != null) owner.postInvalidate();
    }

    public void destroy() {
        destroyed = true;
        blurred = null;
    }

    public void drawBlurView(Canvas canvas, int height) {
        if (destroyed || blurred == null || config.getOverlayColor() == 0) return;
        paint.setColor(config.getOverlayColor());
        int h = height > 0 ? height : owner.getHeight();
        canvas.drawRect(0, 0, owner.getWidth(), h, paint);
    }
}
