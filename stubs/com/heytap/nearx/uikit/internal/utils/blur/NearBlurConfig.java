// Stand-in for NearX's NearBlurConfig (the kit's blur package is not in the first commit): how strongly and
// with which overlay colour a view behind the app bar is blurred.
package com.heytap.nearx.uikit.internal.utils.blur;

public class NearBlurConfig {
    private final int radius;
    private final int overlayColor;

    public NearBlurConfig(int radius, int overlayColor) {
        this.radius = radius;
        this.overlayColor = overlayColor;
    }

    public int getRadius() {
        return radius;
    }

    public int getOverlayColor() {
        return overlayColor;
    }
}
