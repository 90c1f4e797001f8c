package com.platform.usercenter.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * 按系统设置格式化日期
 */
public class ColorDateUtils {
    private final Context mContext;

    public ColorDateUtils(Context context) {
        mContext = context;
    }

    /** The date as year, month and day (with the weekday if asked) in the system's format. */
    public String getYMDDate(Date date, boolean withWeekday) {
        String ymd = DateFormat.getDateFormat(mContext).format(date);
        // The weekday always comes before the date, separated by one space, whatever the locale's
        // usual order.
        return withWeekday ? DateFormat.format("EEEE", date) + " " + ymd : ymd;
    }

    public String formatDate(long time) {
        return DateFormat.getDateFormat(mContext).format(new Date(time));
    }
}
