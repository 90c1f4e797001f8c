/*
 * Applies a text-size level to a TextView. It passes the view's pixel size, the configuration's
 * fontScale and the level to ChangeTextUtil.getSuitableFontSize, then writes the result straight
 * onto the view's Paint and invalidates. The level lives per hook instance in mTextScale: it is
 * read from the textLevel attribute at construction and can be replaced through setTextScale. The
 * setTextSize methods convert units to pixels before scaling. scaleTextSize is a static variant
 * that takes the level from its caller and touches no hook state.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;
import com.platform.usercenter.data.R;

public class SuitableFontHook {

    /**
     * A value of 0 or below means no adjustment; any positive value turns scaling on.
     */
    private int mTextScale = 0;

    /**
     * The size must be in pixels. When the level is not positive, the Paint is left untouched.
     */
    private void scaleAndInvalidate(TextView textView, float size) {
        if (mTextScale > 0) {
            Context context = textView.getContext();
            Configuration configuration = context.getResources().getConfiguration();
            float fontScale = configuration.fontScale;

            size = ChangeTextUtil.getSuitableFontSize(size, fontScale, mTextScale);

            textView.getPaint().setTextSize(size);
            textView.invalidate();
        }
    }

    public static void scaleTextSize(View textView, int size, int scale) {
        if (textView == null || !(textView instanceof TextView)) {
            return;
        }
        TextView textView1 = (TextView) textView;

        Context context = textView.getContext();
        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        float fontScale = configuration.fontScale;

        // The base is the view's current text size, which reflects any size already written to its
        // Paint.
        float scaledSize = ChangeTextUtil.getSuitableFontSize(textView1.getTextSize(), fontScale, scale);

        textView1.getPaint().setTextSize(scaledSize);
        textView1.invalidate();
    }

    public void hookConstruction(TextView textView, Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SuitableFontView, defStyleAttr, 0);
        mTextScale = a.getInteger(R.styleable.SuitableFontView_textLevel, 0);

        // Each branch reassigns the same value, so the integer read is kept as is, including
        // values outside 1 to 5.
        if (mTextScale == 1) {
            mTextScale = 1;
        } else if (mTextScale == 2) {
            mTextScale = 2;
        } else if (mTextScale == 3) {
            mTextScale = 3;
        } else if (mTextScale == 4) {
            mTextScale = 4;
        } else if (mTextScale == 5) {
            mTextScale = 5;
        }
        a.recycle();

        // Applies the level to the size produced by inflation.
        scaleAndInvalidate(textView, textView.getTextSize());
    }

    public void setTextScale(TextView textView, int scale) {
        // There is no range check here. A value of 0 or below makes scaleAndInvalidate do nothing,
        // keeping the current Paint size.
        mTextScale = scale;
        scaleAndInvalidate(textView, textView.getTextSize());
    }

    public void setTextSize(TextView textView, float size) {
        // With no unit given, the size is treated as sp, matching TextView's default.
        setTextSize(textView, TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSize(TextView textView, int unit, float size) {
        if (mTextScale > 0) {
            // For example, 16 sp at a scaledDensity of 2 becomes 32 px before the level is
            // applied.
            scaleAndInvalidate(textView, TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics()));
        } else {
            // At level 0, the only step is converting the unit to pixels.
            textView.getPaint().setTextSize(TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics()));
            textView.invalidate();
        }
    }
}
