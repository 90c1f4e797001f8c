package com.heytap.nearx.uikit.internal.utils.blur;

/**
 * How a blurred backdrop looks: the blur radius, the down-sampling factor and the overlay colour.
 */
public class NearBlurConfig {
    public static final int DEFAULT_RADIUS = 10;
    /**
     * drawBlurView draws the view at a quarter of its width and height by default.
     */
    public static final int DEFAULT_DOWN_SCALE_FACTOR = 4;

    private final int mRadius;
    private final int mDownScaleFactor;
    private final int mOverlayColor;

    /**
     * Values are stored as given; drawBlurView treats a down-scale factor below 1 as 1.
     */
    public NearBlurConfig(int radius, int downScaleFactor, int overlayColor) {
        mRadius = radius;
        mDownScaleFactor = downScaleFactor;
        mOverlayColor = overlayColor;
    }

    public int getRadius() {
        return mRadius;
    }

    public int getDownScaleFactor() {
        return mDownScaleFactor;
    }

    public int getOverlayColor() {
        return mOverlayColor;
    }

    public static class Builder {
        private int mRadius = DEFAULT_RADIUS;
        private int mDownScaleFactor = DEFAULT_DOWN_SCALE_FACTOR;
        /**
         * 0 means no overlay, and drawBlurView then skips drawing it.
         */
        private int mOverlayColor = 0;

        public Builder setRadius(int radius) {
            mRadius = radius;
            return this;
        }

        public Builder setDownScaleFactor(int factor) {
            mDownScaleFactor = factor;
            return this;
        }

        public Builder setOverlayColor(int color) {
            mOverlayColor = color;
            return this;
        }

        public NearBlurConfig build() {
            return new NearBlurConfig(mRadius, mDownScaleFactor, mOverlayColor);
        }
    }
}
