package com.heytap.store.util;

import java.text.DecimalFormat;

/** The price formats of the store: whole yuan, or two decimals with needless zeros dropped. */
public final class DecimalFormatUtils {
    public static final DecimalFormat format0 = new DecimalFormat("0");
    public static final DecimalFormat format2 = new DecimalFormat("0.00");

    private DecimalFormatUtils() {
    }

    /** "￥12" / "12.5" style price text of a number (null for null). */
    public static String priceFormat(Number price, boolean needRmb) {
        if (price == null) return null;
        double p = price.doubleValue();
        String s;
        // Whole values print without decimals: 12.0 gives "12".
        if (p - Math.floor(p) == 0) {
            s = format0.format(p);
        } else {
            s = format2.format(p);
            // Only one trailing zero is dropped: 12.50 becomes "12.5", and 12.05 stays.
            if (s.endsWith("0")) s = s.substring(0, s.length() - 1);
        }
        return needRmb ? "￥" + s : s;
    }

    public static String priceFormat(String price, boolean needRmb) {
        if (price == null) return null;
        try {
            return priceFormat(Double.valueOf(price), needRmb);
        } catch (NumberFormatException e) {
            // Text that is not a number comes back as it was, without the ￥ sign.
            return price;
        }
    }
}
