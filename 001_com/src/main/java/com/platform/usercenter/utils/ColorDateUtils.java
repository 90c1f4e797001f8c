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

    public String formatDate(long time) {
        return DateFormat.getDateFormat(mContext).format(new Date(time));
    }
}
