/*
 * Formats times for display. formatTime gives a relative "N units ago" text from string resources.
 * timestamp2FormatTime gives an absolute year/month/day hour:minute text in the current locale.
 */
package com.platform.usercenter.support;

import android.content.Context;

import com.platform.usercenter.data.R;
import com.platform.usercenter.tools.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * format utils
 *
 */
public class FormatUtils {

    public static String formatTime(long from, Context context) {

        // A timestamp in the future gives a negative duration, which falls through to the "just
        // now" text.
        long duration = System.currentTimeMillis() - from;

        // A year is counted as 360 days and a month as 30, and each boundary is strictly greater.
        // Example: exactly 60 minutes fails the hour test and gives "60" plus the minutes text; 90
        // minutes gives "1" plus the hours text.
        if (duration > 360 * 24 * 60 * 60 * 1000l) {
            return duration / (360 * 24 * 60 * 60 * 1000l) + context.getString(R.string.NXyears_ago);
        } else if (duration > 30 * 24 * 60 * 60 * 1000l) {
            return duration / (30 * 24 * 60 * 60 * 1000l) + context.getString(R.string.NXmonths_ago);
        } else if (duration > 24 * 60 * 60 * 1000l) {
            return duration / (24 * 60 * 60 * 1000l) + context.getString(R.string.NXdays_ago);
        } else if (duration > 60 * 60 * 1000l) {
            return duration / (60 * 60 * 1000l) + context.getString(R.string.NXhours_ago);
        } else if (duration > 60 * 1000l) {
            return duration / (60 * 1000l) + context.getString(R.string.NXminutes_ago);
        } else {
            return context.getString(R.string.NXjust_now);
        }

    }

    public static String timestamp2FormatTime(long timestamp, Context c) {
        Date date = new Date(timestamp);
        // A new formatter is made on each call. Month and day have no leading zero, hours use the
        // 24-hour clock, and the device's default time zone applies.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d HH:mm", UIUtils.getCurrentLocale(c));
        return sdf.format(date);
    }
}
