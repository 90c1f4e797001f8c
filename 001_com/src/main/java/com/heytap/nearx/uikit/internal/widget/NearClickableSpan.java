package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link span of the NearX texts: draws in the link color without underline and hands clicks to its listener.
 */
public class NearClickableSpan extends ClickableSpan {

    public interface SpannableStrClickListener {
        void onClick();
    }

    private SpannableStrClickListener mListener;
    private ColorStateList mTextColor;

    public NearClickableSpan(Context context) {
    }

    public void setStatusBarClickListener(SpannableStrClickListener listener) {
        mListener = listener;
    }

    public void setClickTextColor(ColorStateList color) {
        mTextColor = color;
    }

    @Override
    public void onClick(View widget) {
        // With no listener a click does nothing.
        if (mListener != null) {
            mListener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the link colour and turns the underline on; both are then overridden below.
        super.updateDrawState(ds);
        if (mTextColor != null) {
            // Only the default colour is used, so a pressed or other state does not change the
            // link colour.
            ds.setColor(mTextColor.getDefaultColor());
        }
        ds.setUnderlineText(false);
    }
}
