package com.heytap.nearx.uikit.internal.utils.blur;

/** How a NearX bar blurs what lies under it: radius, down-scale factor and overlay colour. */
public class NearBlurConfig {
    private int radius = 10;
    private int downScaleFactor = 4;
    private int overlayColor;

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getDownScaleFactor() {
        return downScaleFactor;
    }

    public void setDownScaleFactor(int downScaleFactor) {
        this.downScaleFactor = downScaleFactor;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }
}
