package com.heytap.store.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and count-downs of the store pages (pay deadlines, flash sales, live appointments).
 */
public class TimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** "yyyy-MM-dd HH:mm:ss" (or a number of milliseconds) to epoch milliseconds; 0 when unreadable. */
    public static long getStringToMills(String time) {
        if (TextUtils.isEmpty(time)) return 0;
        try {
            // A plain number is taken as milliseconds before the date pattern is tried.
            return Long.parseLong(time.trim());
        } catch (NumberFormatException ignored) {
        }
        try {
            // Read in the device's time zone. A new formatter is made on each call, since
            // SimpleDateFormat instances must not be shared across threads.
            Date d = new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time.trim());
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long parseTime(String time) {
        return getStringToMills(time);
    }

    private static String two(long v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    /** Milliseconds left as "HH:mm:ss". */
    public static String getTime2(long millis) {
        // Negative time shows as "00:00:00". Example: 3,725,000 ms is 3725 s, shown as "01:02:05";
        // hours are not capped at 24.
        long s = Math.max(0, millis / 1000);
        return two(s / 3600) + ":" + two(s / 60 % 60) + ":" + two(s % 60);
    }

    /** Milliseconds left as "HH:mm:ss" (flash-sale count-down). */
    public static String formatCountDown(long millis) {
        return getTime2(millis);
    }

    private static Calendar day(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Whole days from now to time (0 today, 1 tomorrow...). */
    public static int calculateTimeDistance(Long time, Long now) {
        if (time == null || now == null) return -1;
        // Both times are cut to midnight first, so 23:59 to 00:01 the next day counts as 1. Either
        // value null gives -1.
        return (int) ((day(time).getTimeInMillis() - day(now).getTimeInMillis()) / (24L * 3600 * 1000));
    }

    /** When a live starts: "HH:mm" today, "tomorrow HH:mm", else "MM-dd HH:mm". */
    public static String formatAppointmentDate(Long time, Long now) {
        if (time == null) return "";
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        // A null now gives -1, which falls through to the "MM-dd HH:mm" format.
        int days = now == null ? -1 : calculateTimeDistance(time, now);
        if (days == 0) return hm;
        if (days == 1) return "Tomorrow " + hm;
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
