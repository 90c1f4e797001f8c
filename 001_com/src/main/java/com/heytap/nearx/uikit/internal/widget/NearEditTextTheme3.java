/*
 * Delegate for one NearEditText theme: initAttributes saves the edit text and context and reads
 * the styled attributes, and updateCursorDrawable later sets the cursor drawable on that saved
 * edit text. initAttributes has to run before the cursor update, which otherwise has no edit text
 * to change. The state, enable, alpha and clear-icon methods are empty in this theme.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;

public class NearEditTextTheme3 implements NearEditTextDelegate {

    private Context context;
    private EditText editText;

    @Override
    public void initAttributes(NearEditText editText, AttributeSet attrs, int defStyleAttr) {
        this.editText = editText;
        context = editText.getContext();
        // defStyleAttr lets theme-supplied defaults fill attributes the layout omits.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NearEditText, defStyleAttr, 0);
        if (a.hasValue(R.styleable.NearEditText_nxHintColor)) {
            // Because hint defaults off and top hint defaults on, the branch requires the layout
            // to set both.
            boolean hintEnabled = a.getBoolean(R.styleable.NearEditText_nxHintEnabled, false);
            boolean topHintEnabled = a.getBoolean(R.styleable.NearEditText_nxEnableTopHint, true);
            if (hintEnabled && !topHintEnabled) { //hintEnabled  + topHintDisable
                editText.setHintTextColor(a.getColorStateList(R.styleable.NearEditText_nxHintColor));
                // The util's hint text moves into the platform hint and the top hint is cleared so
                // one hint remains.
                editText.setHint(editText.getUiAndHintUtil().getHint());
                editText.setTopHint("");
            }
        }
    }

    @Override
    public void updateCursorDrawable() {
        // API 28 and older lack a public cursor-drawable setter, so TextView's private field is
        // set by reflection.
        if (Build.VERSION.SDK_INT <= 28) {
            // Older platforms have no public setter for the cursor drawable
            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                int drawableId = R.drawable.nx_cursor_default;
                // Failures are swallowed, leaving the platform cursor.
                f.set(editText, drawableId);
            } catch (Exception ignored) {
            }
        } else {
            editText.setTextCursorDrawable(R.drawable.nx_cursor_default);
        }
    }

    @Override
    public void setHintAlpha(int alpha) {

    }

    @Override
    public void setClearIconVisible(boolean visible) {

    }

    @Override
    public void resetState() {

    }

    @Override
    public void releaseState() {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public int getFocusedColor(@NotNull Context context) {
        // Resolves through the argument context, so it needs no prior initAttributes call.
        return context.getResources().getColor(R.color.nx_edit_text_color_focused);
    }
}
