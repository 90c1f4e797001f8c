// Stand-in for com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextOperateUtil of the NearX UI kit SDK
// (the package is not in the source): the operate button of a NearEditText, a rounded text button drawn at
// the field's end as its end compound drawable (text, colour, size, boldness and background as set); a tap on it
// calls its click listener.
package com.heytap.nearx.uikit.internal.utils.edittext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.heytap.nearx.uikit.widget.NearEditText;

public class NearEditTextOperateUtil {
    private final NearEditText editText;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF buttonRect = new RectF();
    private final float padding;
    private boolean enabled;
    private boolean pressed;
    private String text = "";
    private View.OnClickListener clickListener;

    public NearEditTextOperateUtil(NearEditText editText, AttributeSet attrs, boolean enabled) {
        this.editText = editText;
        this.enabled = enabled;
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, editText.getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                editText.getResources().getDisplayMetrics()));
        backgroundPaint.setColor(0xFF2AD181);
        textPaint.setColor(0xFFFFFFFF);
    }

    public boolean isOperateButtonShown() {
        return enabled && !TextUtils.isEmpty(text);
    }

    public void setOperateButtonEnabled(boolean enabled) {
        this.enabled = enabled;
        update();
    }

    public void setOperateButtonText(String text) {
        this.text = text == null ? "" : text;
        update();
    }

    public void setOperateButtonTextColor(int color) {
        textPaint.setColor(color);
        update();
    }

    public void setOperateButtonTextBold(boolean bold) {
        textPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        update();
    }

    public void setOperateButtonTextSize(int sizeInPx) {
        textPaint.setTextSize(sizeInPx);
        update();
    }

    public void setOperateButtonBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        update();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /** The button as the field's end drawable. */
    private final Drawable button = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            buttonRect.set(getBounds());
            canvas.drawRoundRect(buttonRect, buttonRect.height() / 2, buttonRect.height() / 2, backgroundPaint);
            canvas.drawText(text, buttonRect.centerX(),
                    buttonRect.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    /** Sizes the button to its text and shows it at the end of the field while it is on. */
    private void update() {
        button.setBounds(0, 0, (int) (textPaint.measureText(text) + 2 * padding), (int) (textPaint.getTextSize() + padding));
        Drawable[] d = editText.getCompoundDrawablesRelative();
        editText.setCompoundDrawablesRelative(d[0], d[1], isOperateButtonShown() ? button : null, d[3]);
        editText.invalidate();
    }

    private boolean onButton(float x) {
        int width = button.getBounds().width() + editText.getCompoundDrawablePadding();
        if (editText.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return x < editText.getPaddingLeft() + width;
        }
        return x > editText.getWidth() - editText.getPaddingRight() - width;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean inside = isOperateButtonShown() && onButton(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = inside;
                if (pressed) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    pressed = false;
                    if (inside && clickListener != null) {
                        clickListener.onClick(editText);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            default:
                if (pressed) {
                    return true;
                }
        }
        return editText.superOnTouchEvent(event);
    }
}
