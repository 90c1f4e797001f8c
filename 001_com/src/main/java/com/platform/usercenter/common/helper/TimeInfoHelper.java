package com.platform.usercenter.common.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期: 当天日期串、日期串转毫秒、按生日算周岁
 */
public class TimeInfoHelper {

    /** 今天, yyyyMMdd */
    public static String getFormatDate() {
        // Uses the default time zone; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().getTime());
    }

    /** 日期串按 pattern 解析为毫秒, 解析不了为 0 */
    public static long date2Mills(String date, String pattern) {
        if (date == null || pattern == null) {
            return 0L;
        }
        try {
            // Parsed in the default time zone.
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** now 时 birthDay 出生的人的周岁 */
    public static int getAge(Calendar now, Calendar birthDay) {
        // Subtract a year if this year's birthday is still ahead, e.g. born in March, now February
        // ten years on: 10 - 1 = 9.
        int age = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
