package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** NearX button: an AppCompat button drawn as a rounded fill with an optional stroke. */
public class NearButton extends AppCompatButton {
    private final GradientDrawable mBackground = new GradientDrawable();
    private float mRadius;
    private float mBrightness = 1f;

    public NearButton(Context context) {
        this(context, null);
    }

    public NearButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public NearButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setButtonDrawableColor(int color) {
        mBackground.setColor(color);
        // Both setters install the same drawable, so a fill and a stroke set in either order both
        // show.
        setBackground(mBackground);
    }

    public void setStrokeColor(int color) {
        // Stroke is about one dp wide, rounded to whole pixels and never under 1 px; density 2.75
        // gives 3 px.
        mBackground.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), ColorStateList.valueOf(color));
        setBackground(mBackground);
    }

    public void setDrawableRadius(int radius) {
        setRadius(radius);
    }

    public void setRadius(float radius) {
        // Kept so getRadius can return it; the value is in pixels, as GradientDrawable takes it.
        mRadius = radius;
        mBackground.setCornerRadius(radius);
    }

    public float getRadius() {
        return mRadius;
    }

    public void setBrightness(float brightness) {
        mBrightness = brightness;
    }
}
