/*
 * An ImageView whose picture follows the pressed and selected states, either by tinting one
 * drawable with a per-state color list or by building a StateListDrawable from separate drawables,
 * and which can paint a small red dot at the image's top-right corner. The attribute constructor
 * picks one of these two paths from the styled attributes, and the public tint setters reach the
 * same tinting method at runtime. The dot's paint and radius are only set up by setRedRemind,
 * which is also the only place that turns the dot on.
 */
package com.heytap.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.heytap.store.sdk.R;
import com.heytap.store.util.DisplayUtil;

@SuppressLint("AppCompatCustomView")
public class StateImageView extends ImageView {
    boolean mShowRedPoint = false;
    /**
     * Starts as 5 pixels and is replaced by 3dp converted to pixels on the first setRedRemind
     * call.
     */
    int mRadius = 5;
    Paint mPaint;

    private final Context context;

    public StateImageView(Context context) {
        super(context);
        this.context = context;
    }

    public StateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.heytap_store_widget_TintStyle);

        // A tint_src attribute takes priority over the separate per-state images. Any missing
        // color falls back to 0, a fully transparent tint for that state.
        if(a.hasValue(R.styleable.heytap_store_widget_TintStyle_tint_src)){
            int select , default_color ;
            Drawable drawable = a.getDrawable(R.styleable.heytap_store_widget_TintStyle_tint_src);
            int  press_color = a.getColor(R.styleable.heytap_store_widget_TintStyle_press_color, 0);
            select = a.getColor(R.styleable.heytap_store_widget_TintStyle_select_color,0 );
            default_color = a.getColor(R.styleable.heytap_store_widget_TintStyle_default_color, 0);
            // The colors must be given in the order pressed, selected, default to line up with the
            // state sets that setTintDrawble builds.
            setTintDrawble(drawable,new int[]{press_color,select,default_color});
        }else {

            StateListDrawable stateList = new StateListDrawable();
            //定义图片切换的规则：按下、选中、默认
            int[][] states = null;

            // A StateListDrawable uses the first entry whose states match, so pressed is added
            // before selected and wins when both apply. The fallback branch is used whenever
            // press_src is absent, whether or not select_src is set.
            if(a.hasValue(R.styleable.heytap_store_widget_TintStyle_press_src)
                    &&a.hasValue(R.styleable.heytap_store_widget_TintStyle_select_src)){
                states = new int[3][];
                states[0] = new int[]{android.R.attr.state_pressed};
                states[1] = new int[]{android.R.attr.state_selected};
                // An empty state set matches every state, so it must be added last or it would
                // hide the pressed and selected entries.
                states[2] = new int[]{};
                //为 stateList 添加样式
                stateList.addState(states[0], a.getDrawable(R.styleable.heytap_store_widget_TintStyle_press_src));
                stateList.addState(states[1], a.getDrawable(R.styleable.heytap_store_widget_TintStyle_select_src));
                stateList.addState(states[2], a.getDrawable(R.styleable.heytap_store_widget_TintStyle_default_src));
            }else {
                if(a.hasValue(R.styleable.heytap_store_widget_TintStyle_press_src)){
                    states = new int[2][];
                    states[0] = new int[]{android.R.attr.state_pressed};
                    states[1] = new int[]{};
                    //为 stateList 添加样式
                    stateList.addState(states[0], a.getDrawable(R.styleable.heytap_store_widget_TintStyle_press_src));
                    stateList.addState(states[1], a.getDrawable(R.styleable.heytap_store_widget_TintStyle_default_src));
                }else {
                    states = new int[2][];
                    states[0] = new int[]{android.R.attr.state_selected};
                    states[1] = new int[]{};
                    //为 stateList 添加样式
                    stateList.addState(states[0], a.getDrawable(R.styleable.heytap_store_widget_TintStyle_select_src));
                    stateList.addState(states[1], a.getDrawable(R.styleable.heytap_store_widget_TintStyle_default_src));
                }
            }
            setImageDrawable(stateList);
        }


        a.recycle();
    }

    public boolean isShowRedPoint() {
        return mShowRedPoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot is placed from the drawable's bounds rather than the view's width. For example,
        // with left padding 10, bounds width 48 and radius 9, the center is at x 49 and y
        // paddingTop + 9, so the circle's edge touches the drawable's right edge.
        if (mShowRedPoint && getDrawable().getBounds() != null) {
            int Width = getDrawable().getBounds().width();
            int right = getPaddingLeft() + Width;
            int top = getPaddingTop();
            canvas.drawCircle(right - mRadius, top + mRadius, mRadius, mPaint);
        }
    }

    public void setRedRemind(boolean showRedRemind) {
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            mPaint.setColor(Color.rgb(0xfe, 0x4a, 0x50));
            mRadius = DisplayUtil.dip2px(getContext(), 3f);
        }
        // The view is only invalidated when the value actually changes, so repeated calls with the
        // same value cause no redraw.
        boolean redRemindChanged = mShowRedPoint != showRedRemind;
        mShowRedPoint = showRedRemind;
        if (redRemindChanged) {
            invalidate();
        }
    }


    /**
     * Expects exactly three colors, ordered pressed, selected, default. The array length sizes the
     * state array, but indices 0 to 2 are always filled. The same drawable is used for every
     * state, and only the tint list changes its color.
     */
    public void setTintDrawble(Drawable drawable,int[] mToolbarIconColors) {
        StateListDrawable colorStateList = new StateListDrawable();
        int[][] states = new int[mToolbarIconColors.length][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_selected};
        states[2] = new int[]{};
        colorStateList.addState(states[0], drawable);
        colorStateList.addState(states[1], drawable);
        colorStateList.addState(states[2], drawable);
        ColorStateList iconColorList = new ColorStateList(states, mToolbarIconColors);
        Drawable.ConstantState tempConstantState = colorStateList.getConstantState();
        // The new copy made from the constant state, plus mutate, keeps the tint off other
        // drawables that share the same loaded resource.
        Drawable icon = DrawableCompat.wrap(tempConstantState != null ? tempConstantState.newDrawable() : colorStateList).mutate();
        DrawableCompat.setTintList(icon, iconColorList);
        setImageDrawable(icon);

    }

    public void setTintImageDrawable(int drawableId,int colorPress,int colorSelect,int colorDefault) {
        // The three color arguments are color resource ids, resolved through the stored context.
        int[] mToolbarIconColors = {ContextCompat.getColor(context,colorPress),ContextCompat.getColor(context,colorSelect),ContextCompat.getColor(context, colorDefault)};
        setTintDrawble(ContextCompat.getDrawable(context, drawableId),mToolbarIconColors);

    }

    public void setTintImageDrawable2(int drawableId,int colorPress,int colorSelect,int colorDefault) {
        // Unlike setTintImageDrawable, the three color arguments are already color values and are
        // passed on unchanged.
        int[] mToolbarIconColors = {colorPress,colorSelect,colorDefault};
        setTintDrawble(ContextCompat.getDrawable(context, drawableId),mToolbarIconColors);

    }
}
