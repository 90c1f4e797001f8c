// Stand-in for NearX's NearBlurUtil (the kit's blur package is not in the first commit): the app bar's
// frosted-glass background. Without the kit's render-script blur it draws the config's overlay colour over
// the bar's height instead of a blurred copy of the content.
package com.heytap.nearx.uikit.internal.utils.blur;

import android.graphics.Canvas;
import android.view.View;

public class NearBlurUtil {
    private final View owner;
    private View blurredView;
    private NearBlurConfig config;
    private boolean destroyed;

    public NearBlurUtil(View owner) {
        this.owner = owner;
    }

    public void enableViewBlurred(View view) {
        blurredView = view;
        owner.invalidate();
    }

    public void setBlurConfig(NearBlurConfig config) {
        this.config = config;
        owner.invalidate();
    }

    public void refresh() {
        owner.invalidate();
    }

    public void destroy() {
        destroyed = true;
        blurredView = null;
    }

    public void drawBlurView(Canvas canvas, int height) {
        if (destroyed || blurredView == null || config == null || canvas == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(0, 0, owner.getWidth(), height > 0 ? height : owner.getHeight());
        canvas.drawColor(config.getOverlayColor());
        canvas.restore();
    }
}
