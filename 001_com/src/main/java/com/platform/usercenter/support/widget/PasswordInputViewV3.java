/*
 * Combines a password edit text and a show-password checkbox into one compound view. init inflates
 * the layout and wires the checkbox and focus listeners. It then forces a password input type with
 * masked display, adds end padding when the layout sets none, and applies the XML attributes last.
 * Ticking the checkbox swaps the edit text between masked and plain display. Most public methods
 * pass straight through to the inner edit text, and focus changes are relayed to an optional
 * outside listener.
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

/**
 * 注意：<br/>
 * 密码输入包含一个文本框和一个CheckBox，这是Editext上有一个开关按钮。该类中的获取content方法均为trim后的，如果获取原始数据需要使用{@link #getInputContentNoTrim()}
 */
public class PasswordInputViewV3 extends ConstraintLayout implements
        CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {

    /**
     * 内容输入框
     */
    private NearEditText mInputText;

    /**
     * 控制密码显示类型的勾选框
     */
    private CheckBox mPswCheckBox;

    /**
     * 输入框对外部焦点状态改变监听
     */
    private View.OnFocusChangeListener mInputViewOnFocusChangeListener = null;

    public PasswordInputViewV3(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordInputViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordInputViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Steps run in a fixed order: find the views, register the checkbox listener, set the input
     * type and masking, then adjust padding. Each step needs the views found earlier.
     */
    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.widget_psw_input_view_v3, this);

        mInputText = (NearEditText) Views.findViewById(this, R.id.edit_input_content);

        mPswCheckBox = (CheckBox) Views.findViewById(this, R.id.psw_show_checkbox);
        mPswCheckBox.setOnCheckedChangeListener(this);
        // setChecked only fires onCheckedChanged when the state actually changes, so the masking
        // is set explicitly below rather than relying on this call.
        mPswCheckBox.setChecked(false);

        mInputText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The checkbox was just set to false, so in practice this takes the masked branch and text
        // starts hidden.
        if (mPswCheckBox.isChecked()) {
            mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        mInputText.setOnFocusChangeListener(this);
        // On API 17 and later the end padding is read, which is the right side in left-to-right
        // layouts and the left side in right-to-left layouts; older versions only know right
        // padding.
        int rightSidePadding = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ? mInputText.getPaddingEnd() : mInputText.getPaddingRight();
        // Padding already given by the layout is kept; only a zero value is replaced with 48 dp
        // converted to pixels.
        if (rightSidePadding == 0) {
            final int dp2px = UIUtils.dp2px(context, 48);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mInputText.setPaddingRelative(mInputText.getPaddingStart(), mInputText.getPaddingTop(), dp2px, mInputText.getPaddingBottom());
            } else {
                mInputText.setPadding(mInputText.getPaddingLeft(), mInputText.getPaddingTop(), dp2px, mInputText.getPaddingBottom());
            }
        }


        // Runs after the defaults above, so an XML enable flag or hint overrides them.
        loadAttrs(context, attrs);
    }

    /**
     * Reads the InputView styleable for a top hint and an enabled flag.
     */
    private void loadAttrs(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, so no XML attributes are applied for
        // views built in code.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if (ta != null) {
            String hint = ta.getString(R.styleable.InputView_input_hint);
            // An empty or missing hint leaves the current top hint unchanged, and the enabled flag
            // defaults to true when absent.
            if (!TextUtils.isEmpty(hint)) {
                mInputText.setTopHint(hint);
            }

            boolean enable = ta.getBoolean(R.styleable.InputView_input_enable, true);
            mInputText.setEnabled(enable);

            // Releases the typed array once both values are read; it must not be used after this.
            ta.recycle();
        }
    }

    /**
     * 给密码输入框添加TextChangeListener
     */
    public void addPswTextChangedListener(TextWatcher watcher) {
        // Watchers are added, not replaced, so repeated calls stack up on the same edit text;
        // addTextChangedListener does the same.
        mInputText.addTextChangedListener(watcher);
    }

    /**
     * 给密码输入框添加TextChangeListener
     */
    public void addTextChangedListener(TextWatcher watcher) {
        mInputText.addTextChangedListener(watcher);
    }

    /**
     * 清空内容
     */
    public void clearContent() {
        mInputText.setText("");
    }

    /**
     * 清除焦点
     */
    public void clearInputFocus() {
        mInputText.clearFocus();
    }

    /**
     * 获取输入的内容  已经进行了trim操作
     */
    public String getInputContent() {
        // Leading and trailing whitespace is dropped, for example " ab1 " becomes "ab1"; passwords
        // with edge spaces need getInputContentNoTrim.
        return mInputText.getText().toString().trim();
    }

    /**
     * 获取输入的内容
     */
    public String getInputContentNoTrim() {
        return mInputText.getText().toString();
    }

    /**
     * 获取输入框的焦点状态
     *
     * @return true or false
     */
    public boolean getInputViewFoucsStatus() {
        return mInputText.isFocused();
    }

    /**
     * 获取编辑框输入焦点
     */
    public void inputFocus() {
        mInputText.requestFocus();
    }

    /**
     * Called both by user taps and by setPwdVisibility, swapping between plain and masked display.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mInputText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            mInputText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        // Puts the cursor at the end after the swap, for example at position 8 for an
        // eight-character password.
        setSelection(mInputText.getText().length());
    }

    /**
     * 焦点监听
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the inner edit text is registered with this listener, and the id check keeps other
        // views' events from reaching the outside listener.
        if (v.getId() == R.id.edit_input_content) {
            if (mInputViewOnFocusChangeListener != null) {
                mInputViewOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    /**
     * 输入法监听
     */
    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        mInputText.setOnEditorActionListener(listener);
    }

    public void setImeOptions(int option) {
        mInputText.setImeOptions(option);
    }

    public void setInputEditOnTouchListener(View.OnTouchListener l) {
        mInputText.setOnTouchListener(l);
    }

    /**
     * 设置编辑框提示信息
     */
    public void setInputHint(int resId) {
        mInputText.setHint(resId);
    }

    /**
     * 设置编辑框内容
     */
    public void setInputText(String content) {
        mInputText.setText(content);
    }

    /**
     * 设置输入框enable属性
     */
    public void setInputViewEnable(boolean b) {
        mInputText.setEnabled(b);
    }

    /**
     * 设置输入框焦点监听监听
     */
    public void setInputViewOnFocusChangeListener(View.OnFocusChangeListener listener) {
        this.mInputViewOnFocusChangeListener = listener;
    }

    /**
     * set input max length
     */
    public void setMaxLenght(int maxLenght) {
        // Replaces any existing input filters with a single length filter rather than adding to
        // them.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLenght)};
        mInputText.setFilters(filters);
    }

    /**
     * 设置密码可见属性
     */
    public void setPwdVisibility(boolean visibility) {
        // Routes through onCheckedChanged, which changes the masking and moves the cursor to the
        // end.
        mPswCheckBox.setChecked(visibility);
    }

    /**
     * Forwards the selected state only to the edit text, not to the container or the checkbox.
     */
    @Override
    public void setSelected(boolean selected) {
        mInputText.setSelected(selected);
    }

    public void setSelection(int position) {
        mInputText.setSelection(position);
    }

    /**
     * 设置输入框顶部的TopHint
     *
     * @param topHintId 提示信息
     */
    public void setTopHint(int topHintId) {
        String hintStr = getResources().getString(topHintId);
        mInputText.setTopHint(hintStr);

    }

    /**
     * 设置输入框内容字体样式
     */
    public void setTypeFace(Typeface BoldType) {
        mInputText.setTypeface(BoldType);
    }

    /**
     * 设置编辑框提示信息
     */
    public void setInputHint(String content) {
        mInputText.setHint(content);
    }
}
