// Stand-in for com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextUIAndHintUtil of the NearX UI kit SDK
// (the package is not in the source): the look of a NearEditText. It draws the field's line (default,
// focused or error colour, from the delegate's UIAndHintConfig) and, when the top hint is on and the field holds
// text or has focus, the hint as a small label above the text; it keeps the error state and tells its listeners.
package com.heytap.nearx.uikit.internal.utils.edittext;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.heytap.nearx.uikit.widget.NearEditText;

import java.util.ArrayList;
import java.util.List;

public class NearEditTextUIAndHintUtil {
    public static final int MODE_BACKGROUND_NONE = 0;
    public static final int MODE_BACKGROUND_LINE = 1;
    public static final int MODE_BACKGROUND_RECT = 2;

    /** Colours of the field as a theme gives them. */
    public static class UIAndHintConfig {
        public int defaultStrokeColor = 0xFFD8D8D8;
        public int focusedStrokeColor = 0xFF2AD181;
        public int errorColor = 0xFFFF4D4D;
        public int strokeWidth = 1;
        public ColorStateList collapsedHintColor = ColorStateList.valueOf(0x8C000000);
    }

    /** The error state of the field and who listens to it. */
    public class ErrorStateHelper {
        private final List<NearEditText.OnErrorStateChangedListener> listeners = new ArrayList<>();
        private boolean error;

        public void addOnErrorStateChangedListener(NearEditText.OnErrorStateChangedListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeOnErrorStateChangedListener(NearEditText.OnErrorStateChangedListener listener) {
            listeners.remove(listener);
        }

        public boolean isErrorState() {
            return error;
        }

        public void setErrorState(boolean show) {
            if (error == show) {
                return;
            }
            error = show;
            for (NearEditText.OnErrorStateChangedListener l : new ArrayList<>(listeners)) {
                l.onErrorStateChanged(show);
            }
            if (editText != null) {
                editText.invalidate();
            }
        }
    }

    private CharSequence mHint;
    private EditText editText;
    private UIAndHintConfig config = new UIAndHintConfig();
    private final ErrorStateHelper errorStateHelper = new ErrorStateHelper();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect backgroundRect = new Rect();
    private boolean hintEnabled;
    private boolean hintAnimationEnabled = true;
    private int boxBackgroundMode = MODE_BACKGROUND_LINE;
    private int labelMarginTop;
    private boolean laidOut;
    private ColorStateList expandedHintColor;

    public NearEditTextUIAndHintUtil() {
    }

    public NearEditTextUIAndHintUtil(NearEditText editText, AttributeSet attrs, int defStyleAttr, boolean hintEnabled,
                                     UIAndHintConfig config) {
        this.editText = editText;
        if (config != null) {
            this.config = config;
        }
        this.hintEnabled = hintEnabled;
        this.labelMarginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                editText.getResources().getDisplayMetrics());
        hintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                editText.getResources().getDisplayMetrics()));
        if (hintEnabled && !TextUtils.isEmpty(editText.getHint())) {
            mHint = editText.getHint();
        }
    }

    public CharSequence getHint() {
        return mHint;
    }

    public void setHint(CharSequence hint) {
        mHint = hint;
    }

    public ErrorStateHelper getErrorStateHelper() {
        return errorStateHelper;
    }

    public boolean isTopHintEnabled() {
        return hintEnabled;
    }

    /** The label shows above the text while the field holds text or has focus. */
    public boolean isTopHintExpanded() {
        return hintEnabled && !TextUtils.isEmpty(mHint)
                && (editText.hasFocus() || !TextUtils.isEmpty(editText.getText()));
    }

    public boolean isTopHintLaidOut() {
        return laidOut;
    }

    public CharSequence getTopHint() {
        return mHint;
    }

    public void setTopHint(CharSequence text) {
        mHint = text;
        if (editText != null) {
            editText.invalidate();
        }
    }

    public Rect getBackgroundRect() {
        return backgroundRect;
    }

    public int getBoxStrokeColor() {
        if (errorStateHelper.isErrorState()) {
            return config.errorColor;
        }
        return editText != null && editText.isFocused() ? config.focusedStrokeColor : config.defaultStrokeColor;
    }

    public int getLabelMarginTop() {
        return labelMarginTop;
    }

    public boolean isDeleteEnabled() {
        return editText != null && editText.isEnabled() && !TextUtils.isEmpty(editText.getText());
    }

    public void draw(Canvas canvas) {
        if (editText == null || boxBackgroundMode == MODE_BACKGROUND_NONE) {
            return;
        }
        linePaint.setColor(getBoxStrokeColor());
        linePaint.setStrokeWidth(config.strokeWidth);
        linePaint.setStyle(boxBackgroundMode == MODE_BACKGROUND_RECT ? Paint.Style.STROKE : Paint.Style.FILL);
        int sx = editText.getScrollX();
        if (boxBackgroundMode == MODE_BACKGROUND_RECT) {
            canvas.drawRect(backgroundRect.left + sx, backgroundRect.top, backgroundRect.right + sx,
                    backgroundRect.bottom, linePaint);
        } else {
            float y = editText.getHeight() - config.strokeWidth;
            canvas.drawRect(sx, y, sx + editText.getWidth(), editText.getHeight(), linePaint);
        }
    }

    public void onDraw(Canvas canvas) {
        if (!isTopHintExpanded()) {
            return;
        }
        ColorStateList colors = errorStateHelper.isErrorState() ? ColorStateList.valueOf(config.errorColor)
                : config.collapsedHintColor;
        hintPaint.setColor(colors.getColorForState(editText.getDrawableState(), colors.getDefaultColor()));
        canvas.drawText(mHint.toString(), editText.getScrollX() + editText.getPaddingStart(),
                labelMarginTop - hintPaint.ascent(), hintPaint);
    }

    public void onDrawableStateChanged() {
        if (editText != null) {
            editText.invalidate();
        }
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        backgroundRect.set(0, 0, right - left, bottom - top);
        laidOut = true;
    }

    public void setBoxBackgroundMode(int mode) {
        boxBackgroundMode = mode;
    }

    public void setCollapsedHintColor(ColorStateList color) {
        if (color != null) {
            config.collapsedHintColor = color;
        }
    }

    public void setCollapsedTextAppearance(int resId, ColorStateList color) {
        setCollapsedHintColor(color);
    }

    public void setExpandedHintColor(ColorStateList color) {
        expandedHintColor = color;
        if (editText != null && color != null) {
            editText.setHintTextColor(color);
        }
    }

    public void setDefaultStrokeColor(int strokeColor) {
        config.defaultStrokeColor = strokeColor;
    }

    public void setFocusedStrokeColor(int focusedStrokeColor) {
        config.focusedStrokeColor = focusedStrokeColor;
    }

    public void setHintEnabled(boolean enabled) {
        hintEnabled = enabled;
    }

    public void setHintAnimationEnabled(boolean enable) {
        hintAnimationEnabled = enable;
    }

    public void setJumpStateChanged(boolean jumpToOverflow) {
        if (editText != null) {
            editText.invalidate();
        }
    }

    public void updateLabelState(boolean updatePlaceholder, boolean animate) {
        if (editText != null) {
            editText.invalidate();
        }
    }
}
