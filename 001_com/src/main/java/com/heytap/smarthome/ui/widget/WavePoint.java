/*
 * Computes the position, radius and alpha of one point in a wave animation from a phase value.
 * setVariableValue stores the phase and recomputes the x and y cached for getX and getY. Radius
 * and alpha are evaluated on every call from the same sine term. The count, centre distance and
 * sign setters change the position only at the next setVariableValue call.
 */
package com.heytap.smarthome.ui.widget;

public class WavePoint {

    private static final float DEFAULT_VALUE_MAX_RADIUS = 10f;

    private float mPointX;
    private float mPointY;

    private float mPointMaxRadius = DEFAULT_VALUE_MAX_RADIUS;

    private float[] cpX;
    private float[] cpY;
    private boolean mIsNegative;
    private int mCount;
    private float mVariableValue;
    private float mCenterDistance;

    private void clacPointOnCubicBezier() {
        // Example: count 0 and phase 0 give x = 0.5 × 50 + mCenterDistance / 2 and y = 50 ×
        // sin(π/2) = 50.
        this.mPointX = (mCount % 3 + (mVariableValue + 0.5f)) * 50f + mCenterDistance / 2;
        this.mPointY = 50 * getSinValue();
    }

    private float getAlpha() {
        return getSinValue();
    }

    private float getSinValue() {
        return (float) Math.sin((mVariableValue + 0.5) * 3.1415926 - ((double) (mCount % 3 * 0.5f)));
    }

    private float getSinValueRadius() {
        // Scales the sine from −1..1 to 0.4..1.0, so the radius never drops below 40% of the
        // maximum.
        return (((float) Math.sin((mVariableValue + 0.5) * 3.1415926 - ((double) (((float) (mCount % 3)) * 0.5f)))) * 0.3f) + 0.7f;
    }

    /**
     * Identity colour matrix except for the alpha scale, which is the raw sine value in −1..1.
     */
    public float[] getColorMartix() {
        return new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, getAlpha(), 0
        };
    }

    public float getRadius() {
        return this.mPointMaxRadius * getSinValueRadius();
    }

    public float getX() {
        if (this.mIsNegative) {
            return -this.mPointX;
        }
        return this.mPointX;
    }

    public float getY() {
        return this.mPointY;
    }

    public void setCenterDistance(float distance) {
        // Stored scaled by 1.3; half of the scaled value offsets x.
        this.mCenterDistance = 1.3f * distance;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void setMaxRadius(float radius) {
        this.mPointMaxRadius = radius;
    }

    public void setNegative(boolean isNegative) {
        this.mIsNegative = isNegative;
    }

    public void setVariableValue(float value) {
        this.mVariableValue = value;
        clacPointOnCubicBezier();
    }
}
