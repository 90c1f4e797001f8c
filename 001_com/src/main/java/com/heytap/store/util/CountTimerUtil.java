package com.heytap.store.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to a moment and shows the time left as hh:mm:ss in a TextView, each number on its own background.
 */
public class CountTimerUtil extends CountDownTimer {

    public interface StatusUpdateListener {
        void onFinish();
    }

    private final TextView textView;
    private int bgColor = Color.TRANSPARENT;
    private int textColor = Color.BLACK;
    private int textSpace;
    private int textPadding;
    private StatusUpdateListener listener;

    public CountTimerUtil(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSpace(int textSpace) {
        this.textSpace = textSpace;
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        if (textView != null) textView.setPadding(textPadding, 0, textPadding, 0);
    }

    public void setListener(StatusUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView == null) return;
        // Time is cut to whole seconds: 3,725,900 ms shows 01:02:05.
        long seconds = millisUntilFinished / 1000;
        // Hours do not wrap at 24, so 100 hours shows as 100:00:00.
        String[] parts = {
                String.format(Locale.ROOT, "%02d", seconds / 3600),
                String.format(Locale.ROOT, "%02d", seconds / 60 % 60),
                String.format(Locale.ROOT, "%02d", seconds % 60)};
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) text.append(":");
            int start = text.length();
            text.append(parts[i]);
            // Spans cover only the digits, so the colons keep the TextView's own colors.
            text.setSpan(new BackgroundColorSpan(bgColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(textColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Letter spacing is in ems, so the pixel gap is divided by the text size: a 6 px gap at 24
        // px text gives 0.25.
        textView.setLetterSpacing(textSpace > 0 && textView.getTextSize() > 0 ? textSpace / textView.getTextSize() : 0f);
        textView.setText(text);
    }

    @Override
    public void onFinish() {
        // The last tick can come before zero, so the final 00:00:00 is set here before the
        // listener is told.
        if (textView != null) textView.setText("00:00:00");
        if (listener != null) listener.onFinish();
    }
}
