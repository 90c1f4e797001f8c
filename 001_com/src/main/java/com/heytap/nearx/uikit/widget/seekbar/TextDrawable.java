package com.heytap.nearx.uikit.widget.seekbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/** The seek bars' value label: a drawable that draws one line of text, as large as the text. */
public class TextDrawable extends Drawable {

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence mText = "";

    public TextDrawable() {
        // With center alignment, the x given to drawText is the text's middle, hence exactCenterX
        // in draw.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(CharSequence text) {
        mText = text == null ? "" : text;
        invalidateSelf();
    }

    public CharSequence getText() {
        return mText;
    }

    @Override
    public int getIntrinsicWidth() {
        // Rounded up so the last partial pixel is kept. Empty text gives width 0, while height
        // still comes from the font.
        return (int) Math.ceil(mPaint.measureText(mText, 0, mText.length()));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void draw(Canvas canvas) {
        // Centres the glyph box vertically. With ascent -28 and descent 7 the shift is 10.5, so a
        // centre of 50 gives baseline 60.5.
        float baseline = getBounds().exactCenterY() - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(mText, 0, mText.length(), getBounds().exactCenterX(), baseline, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
