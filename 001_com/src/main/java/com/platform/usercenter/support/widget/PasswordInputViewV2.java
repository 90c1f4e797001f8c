/*
 * Wraps a NearEditText and a CheckBox into a password field. Checking the box shows the password
 * as plain text, unchecking masks it again, and the cursor moves to the end after each toggle.
 * Construction inflates the layout, forces a password input type with masked text, reserves 48dp
 * of end padding when the layout gave none, and then applies the optional hint and enabled XML
 * attributes. Focus changes of the inner edit text go to a listener set through
 * setInputViewOnFocusChangeListener. The other methods pass straight through to the edit text.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.data.R;
import com.platform.usercenter.tools.UIUtils;

public class PasswordInputViewV2 extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener,
        View.OnFocusChangeListener {

    //两个必须，输入框，show输入框密码的checkbox
    private NearEditText mInputText;
    private CheckBox mPswCheckBox;

    /**
     * Null until set. Focus events that arrive before then are dropped.
     */
    private OnFocusChangeListener mInputViewOnFocusChangeListener = null;

    public PasswordInputViewV2(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordInputViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordInputViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.widget_psw_input_view_v2, this);
        mInputText = (NearEditText) Views.findViewById(this, R.id.edit_input_content);
        mPswCheckBox = (CheckBox) Views.findViewById(this, R.id.psw_show_checkbox);
        mPswCheckBox.setOnCheckedChangeListener(this);
        // The listener is attached before this call, but setChecked(false) on an unchecked box
        // fires no callback. The explicit transformation below therefore sets the initial masking.
        mPswCheckBox.setChecked(false);
        // Combines the text class with the password variation, so keyboards treat the field as a
        // password entry.
        mInputText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        if (mPswCheckBox.isChecked()) {
            mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mInputText.setOnFocusChangeListener(this);

        // Reads the end padding, using start/end-relative values on API 17 and above.
        int pr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pr = mInputText.getPaddingEnd();
        } else {
            pr = mInputText.getPaddingRight();
        }

        // Only a zero end padding is replaced, so a layout value is kept. For example, 48dp on a
        // density-3 screen becomes 144px of end padding.
        if (pr == 0) {
            int pandding = UIUtils.dp2px(context, 48);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mInputText.setPaddingRelative(mInputText.getPaddingStart(), mInputText.getPaddingTop(), pandding,
                        mInputText.getPaddingBottom());
            } else {
                mInputText.setPadding(mInputText.getPaddingLeft(), mInputText.getPaddingTop(), pandding,
                        mInputText.getPaddingBottom());
            }
        }
        // Runs last, so XML hint and enabled values override the defaults set above.
        loadAttrs(context, attrs);
    }

    private void loadAttrs(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, and nothing is read in that case.
        if (attrs == null) {
            return;
        }
        TypedArray ta = null;
        ta = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if (ta != null) {
            // The hint goes to setTopHint, not setHint. A missing or empty attribute leaves the
            // hint unchanged.
            String hint = ta.getString(R.styleable.InputView_input_hint);
            if (!TextUtils.isEmpty(hint)) {
                mInputText.setTopHint(hint);
            }
            // The field stays enabled unless the attribute sets it false.
            boolean enable = ta.getBoolean(R.styleable.InputView_input_enable, true);
            mInputText.setEnabled(enable);
            // Recycling releases the TypedArray, so it must not be read after this.
            ta.recycle();
        }
    }

    /**
     * Does the same as addTextChangedListener below: both attach the watcher to the same edit
     * text.
     */
    public void addPswTextChangedListener(TextWatcher watcher) {
        mInputText.addTextChangedListener(watcher);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mInputText.addTextChangedListener(watcher);
    }

    public void clearContent() {
        mInputText.setText("");
    }

    public void clearInputFocus() {
        mInputText.clearFocus();
    }

    /**
     * Leading and trailing whitespace is trimmed, so "  abc " returns "abc".
     */
    public String getInputContent() {
        return mInputText.getText().toString().trim();
    }

    public boolean getInputViewFoucsStatus() {
        return mInputText.isFocused();
    }

    public void inputFocus() {
        mInputText.requestFocus();
    }

    public boolean isInputFocus() {
        return mInputText.isFocused();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character after each show or hide toggle.
        setSelection(mInputText.getText().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only events from the inner edit text are forwarded, and only when a listener is set.
        if (v.getId() == R.id.edit_input_content) {
            if (mInputViewOnFocusChangeListener != null) {
                mInputViewOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        mInputText.setOnEditorActionListener(listener);
    }

    public void setImeOptions(int options) {
        mInputText.setImeOptions(options);
    }

    public void setInputEditOnTouchListener(OnTouchListener onTouchListener) {
        mInputText.setOnTouchListener(onTouchListener);
    }

    public void setInputHint(int resid) {
        mInputText.setHint(resid);
    }

    public void setInputText(String text) {
        mInputText.setText(text);
    }

    public void setInputViewEnable(boolean enable) {
        mInputText.setEnabled(enable);
    }

    public void setInputViewOnFocusChangeListener(OnFocusChangeListener listener) {
        mInputViewOnFocusChangeListener = listener;
    }

    /**
     * Replaces every existing filter with a single length limit.
     */
    public void setMaxLenght(int lenght) {
        InputFilter[] filters = {new InputFilter.LengthFilter(lenght)};
        mInputText.setFilters(filters);
    }

    /**
     * Marks only the inner edit text as selected. It does not call super, so the container's own
     * selected state never changes.
     */
    @Override
    public void setSelected(boolean selected) {
        mInputText.setSelected(selected);
    }

    public void setSelection(int index) {
        mInputText.setSelection(index);
    }

    public void setTypeFace(Typeface typeFace) {
        mInputText.setTypeface(typeFace);
    }

    public void setInputHint(String text) {
        mInputText.setHint(text);
    }
}
