package com.heytap.smarthome.telephone;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.heytap.smarthome.basic.util.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SpannabUtil {

    private static final String TAG = "SpannabUtil";

    public static SpannableString getClickableHtml(String linkString, final UrlClick onClickListener) {
        Spanned html = Html.fromHtml(linkString);
        SpannableString linkify = new SpannableString(html);
        // Searches the whole text, so every anchor in the HTML gets a click handler.
        URLSpan[] value = linkify.getSpans(0, html.length(), URLSpan.class);
        for (URLSpan item: value) {
            setLinkClickable(linkify, item, onClickListener);
        }
        return linkify;
    }

    private static void setLinkClickable(SpannableString linkify, final URLSpan urlSpan, final UrlClick onClickListener) {

        final int start = linkify.getSpanStart(urlSpan);
        final int end = linkify.getSpanEnd(urlSpan);
        int flags = linkify.getSpanFlags(urlSpan);

        // The new span is laid over the same range with the same flags as the link. The original
        // URLSpan stays on the text.
        linkify.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                final String url = urlSpan.getURL();
                LogUtil.d(TAG, "url:" + url);
                // A null listener is allowed: the click is then only logged and tracked.
                if(onClickListener != null) {
                    onClickListener.onUrlClick(url, view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {

                // Compares the exact URL string, so any difference in spelling gets the default
                // blue.
                if(("http://heytapother").equals(urlSpan.getURL())) {
                    ds.setColor(Color.parseColor("#EA3447"));
                } else {
                    ds.setColor(Color.parseColor("#2660f5"));
                }
                ds.setUnderlineText(false);
            }
        }, start, end, flags);
    }

    public interface UrlClick {
        void onUrlClick(String url, View view);
    }
}
