package com.platform.usercenter.account.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击文字 (无下划线, 颜色由调用方的 ForegroundColorSpan 决定)
 */
public class MyClickableSpan extends ClickableSpan {
    private final String content;

    public MyClickableSpan(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Skips super, so neither the link color nor the underline from ClickableSpan is applied.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
