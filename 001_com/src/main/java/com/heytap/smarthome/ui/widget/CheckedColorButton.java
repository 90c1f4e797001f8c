/*
 * Paints the button's own rounded-rectangle background and animates it when the NearButton
 * animation attribute is on. In that case the constructor reads the colors, radius, brightness and
 * expand size, then drops the stock background. drawableStateChanged starts either a short press
 * animation or a slower release animation. Each animator update stores a brightness factor and an
 * expand offset, then invalidates the view. onDraw fills a rounded path, grown by that offset, in
 * the color brightened by that factor. The two animators are built on first use and reused
 * afterwards, and a flag records which one last started.
 */
package com.heytap.smarthome.ui.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.heytap.nearx.uikit.internal.utils.NearRoundRectUtil;
import com.heytap.smarthome.platform.R;

public class CheckedColorButton extends AppCompatButton {
    private static String TAG = "ColorButton";
    private static final int NORMAL_ANIMATOR_DURATION = 300;
    private static final int PRESS_ANIMATOR_DURATION = 66;
    private static final float TARGET_BRIGHTNESS = 1.09f;
    private static final String HOLDER_EXPAND = "expandHolder";
    private static final String HOLDER_BRIGHTNESS = "brightnessHolder";
    private static final float DEFAULT_RADIUS = 7.0f;
    private static final int TARGET_EXPAND_OFFSET = 8;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mAnimColorEnable;
    private int mDrawableColor;
    private Interpolator mPathInterpolator1;
    private Interpolator mPathInterpolator2;
    /**
     * Factor applied to each RGB channel in getAnimatorColor; it is 1 at rest and rises to
     * mMaxBrightness while pressed.
     */
    private float mCurrentBrightness;
    /**
     * Pixels the fill rectangle grows past each edge of the view, rounded from the animator value.
     */
    private int mExpandOffset;
    private int mDisabledColor;
    private float mRadius;
    /**
     * These press-state targets are set only when the animation flag is on, and their values are
     * copied into the animators when those are first built.
     */
    private int mMaxExpandOffset;
    private float mMaxBrightness;
    /**
     * Set when the press animation starts and cleared when the release animation starts; the
     * guards in animateToPressed and animateToNormal use it to ignore repeated requests for the
     * same state.
     */
    private boolean mHasBrightness;
    private ValueAnimator mPressedAnimator;
    private ValueAnimator mNormalAnimator;
    /**
     * Inset of the fill rectangle from the view edges; startAnimColorMode sets it to 0.
     */
    private int mOffset;
    
    public CheckedColorButton(Context context) {
        this(context, null);
    }
    
    /**
     * Runs brightness from mMaxBrightness back to 1 and the offset back to 0 over 300 ms, but only
     * if the pressed look was the last one requested.
     */
    private void animateToNormal() {
        if(mHasBrightness) {
            // Stops a still-running press animation so both animators do not write the shared
            // fields; this one then begins from its fixed start values rather than the current
            // ones.
            cancelAnimator();
            if(mNormalAnimator == null) {
                PropertyValuesHolder brightness = PropertyValuesHolder.ofFloat(HOLDER_BRIGHTNESS,
                        new float[]{mMaxBrightness, 1f});
                PropertyValuesHolder expand = PropertyValuesHolder.ofFloat(HOLDER_EXPAND,
                        new float[]{mMaxExpandOffset, 0.0f});
                mNormalAnimator = ValueAnimator.ofPropertyValuesHolder(
                        new PropertyValuesHolder[]{brightness, expand});
                mNormalAnimator.setInterpolator(mPathInterpolator2);
                mNormalAnimator.setDuration(NORMAL_ANIMATOR_DURATION);
                mNormalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mCurrentBrightness = (float)animation.getAnimatedValue(HOLDER_BRIGHTNESS);
                        float expand = (float)animation.getAnimatedValue(HOLDER_EXPAND);
                        // Adding 0.5 before the int cast rounds the non-negative offset to the
                        // nearest pixel, so 3.6 becomes 4.
                        mExpandOffset = (int)(expand + 0.5f);
                        invalidate();
                    }
                });
            }
            mNormalAnimator.start();
            mHasBrightness = false;
        }
    }
    
    /**
     * Mirror of animateToNormal: brightness goes from 1 to mMaxBrightness and the offset from 0 to
     * mMaxExpandOffset over 66 ms, skipped if the pressed look is already in effect.
     */
    private void animateToPressed() {
        if(!mHasBrightness) {
            cancelAnimator();
            if(mPressedAnimator == null) {
                PropertyValuesHolder brightness = PropertyValuesHolder.ofFloat(HOLDER_BRIGHTNESS,
                        new float[]{1f, mMaxBrightness});
                PropertyValuesHolder expand = PropertyValuesHolder.ofFloat(HOLDER_EXPAND,
                        new float[]{0.0f, mMaxExpandOffset});
                mPressedAnimator = ValueAnimator.ofPropertyValuesHolder(
                        new PropertyValuesHolder[]{brightness, expand});
                mPressedAnimator.setInterpolator(mPathInterpolator1);
                mPressedAnimator.setDuration(PRESS_ANIMATOR_DURATION);
                mPressedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mCurrentBrightness = (float)animation.getAnimatedValue(HOLDER_BRIGHTNESS);
                        float expand = (float)animation.getAnimatedValue(HOLDER_EXPAND);
                        mExpandOffset = (int)(expand + 0.5f);
                        invalidate();
                    }
                });
            }
            mPressedAnimator.start();
            mHasBrightness = true;
        }
    }
    
    private void cancelAnimator(){
        if(mPressedAnimator != null && mPressedAnimator.isRunning()){
            mPressedAnimator.cancel();
        }
        if(mNormalAnimator != null && mNormalAnimator.isRunning()){
            mNormalAnimator.cancel();
        }
    }
    
    /**
     * A disabled button gets the fixed disabled color. Otherwise each RGB channel is multiplied,
     * truncated and capped at 255 while alpha is kept, so at 1.09 a red of 200 becomes 218 and 240
     * becomes 261, capped to 255.
     */
    private int getAnimatorColor(int color) {
        if(!isEnabled()) {
            return mDisabledColor;
        }
        int r1 = Color.red(color);
        int g1 = Color.green(color);
        int b1 = Color.blue(color);
        int a1 = Color.alpha(color);
        int r2 = (int)(r1*mCurrentBrightness);
        int g2 = (int)(g1*mCurrentBrightness);
        int b2 = (int)(b1*mCurrentBrightness);
        return Color.argb(a1, r2 > 255 ? 255 : r2, g2 > 255 ? 255 : g2, b2 > 255 ? 255 : b2);
    }
    
    private void startAnimColorMode() {
        // Clears the inherited background so only the path painted in onDraw shows behind the
        // text.
        setBackgroundDrawable(null);
        mPathInterpolator1 = new PathInterpolator(0.25f,0.1f,0.1f,1);
        mPathInterpolator2 = new PathInterpolator(0.35f,0.62f,0.2f,1);
        mOffset = 0;
    }
    
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mAnimColorEnable) {
            // Focused, selected or pressed all count as pressed. A disabled view that is none of
            // these starts no animation, yet onDraw still paints it in the disabled color.
            if(isFocused() || isSelected() || isPressed()){
                animateToPressed();
            }else if(isEnabled()){
                animateToNormal();
            }
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (mAnimColorEnable) {
            final Paint pt = mFillPaint;
            int resultColor = getAnimatorColor(mDrawableColor);
            pt.setColor(resultColor);
            // With mOffset at 0, the rectangle is the view bounds grown by mExpandOffset on every
            // side; a 200x80 view with offset 4 gives (-4, -4, 204, 84).
            Rect rect = new Rect(0 - mExpandOffset + mOffset, 0 - mExpandOffset + mOffset, getWidth() - mOffset + mExpandOffset, getHeight() - mOffset + mExpandOffset);
            Path path = NearRoundRectUtil.getInstance().getPath(rect, mRadius);
            canvas.drawPath(path, pt);
        }
        // The fill is drawn before super.onDraw so the text lands on top of it.
        super.onDraw(canvas);
    }
    
    public void setAnimColorEnable(boolean enable) {
        mAnimColorEnable = enable;
    }
    
    public void setDrawableColor(int color) {
        mDrawableColor = color;
        // Refreshing the drawable state reruns drawableStateChanged, and invalidate repaints with
        // the new color.
        refreshDrawableState();
        invalidate();
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
    
    public CheckedColorButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }
    
    public CheckedColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Radius used when animation is off; when it is on, the value is overwritten from
        // nxDrawableRadius.
        mRadius = context.getResources().getDimensionPixelOffset(R.dimen.M16);
        mCurrentBrightness = 1.0f;
        mExpandOffset = 0;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NearButton, defStyleAttr, 0);
        mAnimColorEnable = a.getBoolean(R.styleable.NearButton_nxAnimationEnable, false);
        if (mAnimColorEnable) {
            // Half the attribute size, rounded: the default 8 px gives (int)(4 + 0.5) = 4 px of
            // growth per side.
            mMaxExpandOffset = (int)(a.getDimensionPixelOffset(R.styleable.NearButton_nxExpandOffset, TARGET_EXPAND_OFFSET) / 2.0f + 0.5f);
            mMaxBrightness = a.getFloat(R.styleable.NearButton_nxBrightness, TARGET_BRIGHTNESS);
            mRadius = a.getDimension(R.styleable.NearButton_nxDrawableRadius, DEFAULT_RADIUS);
            mDisabledColor = context.getResources().getColor(R.color.NXcolor_btn_drawable_color_disabled);
            final int mDefaultColor = context.getResources().getColor(R.color.button_custom_background_default_color);
            mDrawableColor = a.getColor(R.styleable.NearButton_nxDrawableDefaultColor, mDefaultColor);
            startAnimColorMode();
        }
        a.recycle();
    }
    
}
