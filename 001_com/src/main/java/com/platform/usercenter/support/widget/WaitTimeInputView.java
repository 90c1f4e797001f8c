package com.platform.usercenter.support.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 验证码输入框: 输入框 + "重新发送" 按钮, 发送后按钮倒计时 (StartTimer) 期间不可点
 */
public class WaitTimeInputView extends LinearLayout {

    public interface InputChangeListener {
        void onTextChanged(Editable s);
    }

    private final EditText mEditText;
    private final Button mWaitTimeButton;
    private CountDownTimer mTimer;
    private InputChangeListener mInputChangeListener;
    /**
     * The state the button should have once no countdown runs; onFinish applies it.
     */
    private boolean mButtonEnabled = true;

    public WaitTimeInputView(Context context) {
        this(context, null);
    }

    public WaitTimeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitTimeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mWaitTimeButton = new Button(context);
        mWaitTimeButton.setText(context.getString(android.R.string.ok));
        addView(mWaitTimeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mInputChangeListener != null) {
                    mInputChangeListener.onTextChanged(s);
                }
            }
        });
    }

    public void setInputTextChangeListener(InputChangeListener listener) {
        mInputChangeListener = listener;
    }

    public void setWaitTimeBtnClickListener(OnClickListener listener) {
        mWaitTimeButton.setOnClickListener(listener);
    }

    public void setWaitTimeButtonEnabled(boolean enabled) {
        mButtonEnabled = enabled;
        // During a countdown the button stays disabled; the new state takes effect when the
        // countdown ends.
        if (mTimer == null) {
            mWaitTimeButton.setEnabled(enabled);
        }
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public void setInputHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public String getInputEditText() {
        // Never null; an empty field gives "".
        return mEditText.getText() == null ? "" : mEditText.getText().toString();
    }

    public void setInputEditText(String text) {
        mEditText.setText(text);
        // Moves the cursor to the end; null text sets no selection.
        if (text != null) {
            mEditText.setSelection(text.length());
        }
    }

    public void requestInputEditFocus() {
        mEditText.requestFocus();
    }

    /** 按钮倒计时 seconds 秒, 结束后恢复可点 */
    public void StartTimer(int seconds) {
        // Cancels a running countdown, so only one timer drives the button.
        if (mTimer != null) {
            mTimer.cancel();
        }
        final CharSequence label = mWaitTimeButton.getText();
        mWaitTimeButton.setEnabled(false);
        // seconds * 1000L is computed in long, so a large count of seconds cannot overflow int.
        mTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 4,300 ms left shows "5s", so StartTimer(60) counts "60s" down to
                // "1s".
                mWaitTimeButton.setText(String.valueOf((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                mTimer = null;
                mWaitTimeButton.setText(label);
                mWaitTimeButton.setEnabled(mButtonEnabled);
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops ticks on a detached button. onFinish does not run, so the label and
        // enabled state stay as they were.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
