package okhttp3.httpdns.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNonEmpty(String s) {
        // Non-empty means not null and at least one char, spaces included.
        return !isEmpty(s);
    }
}
