/*
 * Counts down on a verification-code button: each tick disables it and shows the remaining
 * seconds, and when time runs out it restores the label and re-enables the button only if the
 * bound phone field holds exactly 11 digits. bind must be called before start, because both
 * callbacks do nothing while no button is bound. The static isRunning flag is shared by every
 * instance; onFinish clears it, while setting it is left to callers.
 */
package com.heytap.store.category.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.heytap.store.category.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeCountUtil extends CountDownTimer {

    /**
     * 是否正在计时
     */
    public static boolean isRunning = false;

    private final Context context;
    /**
     * 验证码按钮.
     */
    private TextView countdownButton;
    /**
     * 手机号
     */
    private NearEditText phoneInput;

    /**
     * @param millisInFuture    从开始调用start()方法到倒计时结束的时间(ms)
     * @param countDownInterval 间隔时间(ms)
     * @param context           上下文
     */
    public TimeCountUtil(long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.context = context;
    }

    /**
     * @param countdownButton 验证码按钮
     * @param phoneInput      手机号输入框
     */
    public void bind(TextView countdownButton, NearEditText phoneInput) {
        this.countdownButton = countdownButton;
        this.phoneInput = phoneInput;
    }

    @Override
    public void onFinish() {
        if (countdownButton == null) {
            // Returning early here also leaves isRunning unchanged.
            return;
        }
        countdownButton.setText("获取验证码");
        // Both checks are needed: length 11 alone would accept letters. Example: "1380013800a" has
        // length 11 but fails isNumeric, so the button stays disabled.
        if (phoneInput.getText().length() == 11 && isNumeric(phoneInput.getText().toString())) {
            countdownButton.setClickable(true);
            countdownButton.setTextColor(0xffffffff);

            countdownButton.setBackground(context.getResources().getDrawable(R.drawable.shop_theme_btn_bg));
        } else {
            countdownButton.setClickable(false);
            countdownButton.setTextColor(context.getResources().getColor(R.color.shop_unselect));

            countdownButton.setBackground(context.getResources().getDrawable(R.drawable.shop_gray_btn_bg));
        }

        isRunning = false;
    }

    /**
     * 判断字符串是否全部由数字组成
     */
    public static boolean isNumeric(String str) {
        // matches requires the whole string to be digits, so an empty string returns false.
        Pattern pattern = Pattern.compile("[0-9]{1,}");
        Matcher matcher = pattern.matcher(str);

        return matcher.matches();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (countdownButton == null) {
            return;
        }
        countdownButton.setClickable(false);
        // Integer division drops the remainder. Example: 59400 ms left shows "59s后重试".
        countdownButton.setText(millisUntilFinished / 1000 + "s后重试");
        countdownButton.setTextColor(context.getResources().getColor(R.color.shop_unselect));
        countdownButton.setBackgroundColor(0xffffffff);
    }
}
