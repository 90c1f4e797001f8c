/*
 * Formats and parses dates and answers weekday and today or yesterday questions. Two shared
 * formatters back the fixed patterns: one yields a truncated GMT timestamp in getWeatherTime, the
 * other parses yyyyMMdd strings for isToday and isYesterday. Weekdays use Calendar's numbering, 1
 * for Sunday through 7 for Saturday, so getWeekDay's result can feed getDayStr, which reads names
 * from string resources and needs AppUtil's context to be set.
 */
package com.heytap.smarthome.basic.util;

import com.heytap.smarthome.basic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Built with the default locale at class load; getWeatherTime sets its zone to GMT before
     * every use.
     */
    private static SimpleDateFormat mWeatherDateFormater = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * Parses in the device's default time zone, which is also the zone of the Calendars it is
     * compared against.
     */
    private static SimpleDateFormat mFormaterByDay = new SimpleDateFormat("yyyyMMdd");

    public static String format(String format, Date date) {
        // A new formatter is built on each call, using the default locale for names such as
        // months.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 根据给定的WeekDay返回当前应该显示的日期
     *
     * @param weekDay 1=周日,2=周一,3=周二,4=周三,5=周四,6=周五,7=周六
     */
    public static String getDayStr(int weekDay) {
        String dayStr = null;
        SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.getDefault());
        // Any value outside 1 to 7 leaves dayStr null.
        switch (weekDay) {
            case 1:
                dayStr = AppUtil.getAppContext().getString(R.string.week_sunday);
                break;
            case 2:
                dayStr = AppUtil.getAppContext().getString(R.string.week_monday);
                break;
            case 3:
                dayStr = AppUtil.getAppContext().getString(R.string.week_tuesday);
                break;
            case 4:
                dayStr = AppUtil.getAppContext().getString(R.string.week_wednesday);
                break;
            case 5:
                dayStr = AppUtil.getAppContext().getString(R.string.week_thursday);
                break;
            case 6:
                dayStr = AppUtil.getAppContext().getString(R.string.week_friday);
                break;
            case 7:
                dayStr = AppUtil.getAppContext().getString(R.string.week_saturday);
                break;
            default:
                break;
        }
        return dayStr;
    }

    /**
     * 按给定格式解析时间字符串，返回毫秒时间戳，失败时返回0
     *
     * @param pattern
     * @param timeStr
     */
    public static Long getTimeLong(String pattern, String timeStr) {
        Long time = 0l;
        try {
            // A null or unparseable timeStr, or an invalid pattern, is caught and leaves the
            // result at 0; parsing uses the default time zone.
            time = (new SimpleDateFormat(pattern, Locale.getDefault())).parse(timeStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getWeatherTime() {
        TimeZone tz = TimeZone.getTimeZone("Etc/GMT+0");
        Date now = new Date();
        mWeatherDateFormater.setTimeZone(tz);
        String str = mWeatherDateFormater.format(now);
        // Example: at 12:47 GMT the formatted string ends in 1247 and the cut keeps it ending in
        // 124, so every minute from 40 to 49 gives the same value.
        if (str.length() == 12) {
            // 分钟为两位时只保留十位
            str = str.substring(0, 11);
        }
        return str;
    }

    public static boolean isToday(String day) {
        Calendar cl = Calendar.getInstance();
        cl.setTime(new Date(System.currentTimeMillis()));
        Calendar msb = Calendar.getInstance();
        Date date = null;
        try {
            date = mFormaterByDay.parse(day);

        } catch (ParseException e) {
            return false;
        }
        msb.setTime(date);
        // Matching year and day of year means the same calendar day in the default zone; a parse
        // failure has already returned false.
        int yearOffset = msb.get(Calendar.YEAR) - cl.get(Calendar.YEAR);
        if (yearOffset == 0) {
            int dayOffset = msb.get(Calendar.DAY_OF_YEAR) - cl.get(Calendar
                    .DAY_OF_YEAR);
            return dayOffset == 0;
        }
        return false;
    }

    public static boolean isYesterday(String day) {
        Calendar cl = Calendar.getInstance();
        cl.setTime(new Date(System.currentTimeMillis()));
        // 退回一天，跨年时也能正确比较
        cl.add(Calendar.DAY_OF_YEAR, -1);
        Calendar msb = Calendar.getInstance();
        Date date = null;
        try {
            date = mFormaterByDay.parse(day);

        } catch (ParseException e) {
            return false;
        }
        msb.setTime(date);
        // Example: on day 1 of a year, cl rolls back to the last day of the previous year, so a
        // string for that day matches in both year and day of year.
        int yearOffset = msb.get(Calendar.YEAR) - cl.get(Calendar.YEAR);
        if (yearOffset == 0) {
            int dayOffset = msb.get(Calendar.DAY_OF_YEAR) - cl.get(Calendar
                    .DAY_OF_YEAR);
            return dayOffset == 0;
        }
        return false;
    }
    /**
     * 获取给定日期的星期数
     */
    public static int getWeekDay(Date dte) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dte);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public static String getOptimizedWeekTime(int[] time, String toastString, String everyDay) {
        // Only the array's length is checked, not its values: seven or more entries give everyDay,
        // fewer give toastString, e.g. {2, 3} gives toastString.
        if (time.length >= 7) {
            return everyDay;
        }
        return toastString;
    }
}
