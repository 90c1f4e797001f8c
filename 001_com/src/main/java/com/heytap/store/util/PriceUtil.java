/*
 * Static helpers that turn prices (double or String) into display text. Some add a ￥ prefix, size
 * spans or trailing-zero trimming, and others round to long. The rounding helpers use BigDecimal
 * with an explicit rounding mode. The String-based long converters catch parse failures and return
 * 0, while priceUtilEitZeroString lets NumberFormatException escape.
 */
package com.heytap.store.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class PriceUtil {

    public static String autoFormatPrice(double price, boolean needRmb, boolean removeNeedlessZero/*是否移除小数点后不必要的0*/) {
        String priceStr;
        // A price with no fractional part goes through format0. Any other price goes through
        // format2 and may lose one trailing zero.
        if (price - Math.floor(price) == 0) { //整数形式
            priceStr = formatByFormat(DecimalFormatUtils.format0, price, needRmb);
        } else {
            priceStr = formatByFormat(DecimalFormatUtils.format2, price, needRmb);
            // removeZeroWhenFormat2 strips at most one character: if format2 gives "12.50", the
            // result is "12.5".
            priceStr = removeNeedlessZero ? removeZeroWhenFormat2(priceStr) : priceStr;
        }
        return priceStr;
    }

    public static String formatByFormat(DecimalFormat format, double price, boolean needRmb) {
        String priceStr = format.format(price);
        // The ￥ sign is prefixed with no space in between.
        priceStr = needRmb ? String.format("￥%s", priceStr) : priceStr;
        return priceStr;
    }

    /**
     * Expects a non-empty string; an empty one throws StringIndexOutOfBoundsException.
     */
    private static String removeZeroWhenFormat2(String priceStr) {
        if (priceStr.charAt(priceStr.length() - 1) == '0') {
            return priceStr.substring(0, priceStr.length() - 1);
        }
        return priceStr;
    }

    /**
     * Sizes are in dip (second AbsoluteSizeSpan argument true): headSize applies to the ￥ sign and
     * tailSize to the digits. Returns null when there is nothing to show.
     */
    public static SpannableStringBuilder getPriceForLiveGood(String price, Double goodPrice, int headSize, int tailSize) {
        SpannableStringBuilder priceForLiveGood = new SpannableStringBuilder("￥");

        priceForLiveGood.setSpan(new AbsoluteSizeSpan(headSize, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // set size

        if (price == null && goodPrice == null) {
            return null; // 由于数据问题，没有原价，现价：return null
        } else if (price != null && price.length() > 0) {
            // Text with no '?' or '？' is shown as is, without ￥. Text containing one is kept and
            // placed after ￥, so "12?" becomes "￥12?".
            if (!isKeywordInPrice(price)) {
                // 不含关键词时直接展示原文，不带￥前缀
                priceForLiveGood.clear();
                priceForLiveGood.append(price);
                priceForLiveGood.setSpan(new AbsoluteSizeSpan(tailSize, true), 0, priceForLiveGood.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);   // set size
                return priceForLiveGood;
            }
        } else {
            // A null or empty text price falls back to the numeric goodPrice, formatted without a
            // currency sign because ￥ is already at index 0.
            price = DecimalFormatUtils.priceFormat(goodPrice, false);
        }

        if (price == null) {
            return null;
        }
        priceForLiveGood.append(price);
        // The span starts at 1 so the ￥ keeps its headSize span.
        priceForLiveGood.setSpan(new AbsoluteSizeSpan(tailSize, true), 1, priceForLiveGood.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);   // set size
        return priceForLiveGood;
    }

    /**
     * 是否包含关键词
     */
    private static boolean isKeywordInPrice(String price) {
        return price.contains("?") || price.contains("？");
    }

    /**
     * 判断一个字符串是否都为数字
     */
    public static boolean isNum(String strNum) {
        // Requires digits with an optional fraction: "12" and "12.5" pass; "-1", ".5", "1." and ""
        // fail.
        Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
        if (pattern.matcher(strNum).matches() == false) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 价格格式化，保留两位小数
     */
    public static String priceUtil(double value) {
        // Always shows two decimals, so 3 becomes "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    /**
     * 价格的格式化
     * 小数位为零则不显示
     */
    public static String priceUtilEitZero(double value) {
        // valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its binary expansion.
        // ROUND_DOWN then truncates: 12.509 becomes 12.50, and the pattern drops trailing zeros,
        // giving "12.5"; 12.0 gives "12".
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);

        DecimalFormat df = new DecimalFormat("###.##");
        return df.format(bigDecimal);
    }

    /**
     * 价格的格式化
     * 小数位为零则不显示
     */
    public static String priceUtilEitZeroString(String value) {
        // A null or non-numeric value throws here; nothing is caught.
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);

        DecimalFormat df = new DecimalFormat("###.##");
        return df.format(bigDecimal);
    }

    /**
     * 四舍五入保留小数点
     */
    public static String roundHalfUp(String value, int round) {
        // Empty input gives "" and non-numeric input is returned unchanged, so only text accepted
        // by isNum reaches BigDecimal.
        if (TextUtils.isEmpty(value))
            return "";
        if (!isNum(value))
            return value;
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(round, BigDecimal.ROUND_HALF_UP);
        // The pattern shows at most two fraction digits, so a round above 2 still gives at most
        // two digits: "2.345" with round 2 gives "2.35".
        DecimalFormat df = new DecimalFormat("###.##");
        return df.format(bigDecimal);
    }

    /**
     * 末尾为0时去掉末尾的一个0
     */
    public static String removeLastZero(String price) {
        // Strips at most one trailing '0': "10" becomes "1" and "1.50" becomes "1.5". An empty
        // string throws.
        String trimmed = price;
        if (trimmed.charAt(trimmed.length() - 1) == '0') {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }

    /**
     * 向上取整获取long值，解析失败返回0
     */
    public static long longValueRoundUp(String param) {
        long paramTemp;
        try {
            BigDecimal db = new BigDecimal(param);
            // ROUND_UP moves away from zero: "2.1" gives 3 and "-2.1" gives -3. longValue keeps
            // only the low 64 bits of a larger value and does not throw.
            paramTemp = db.setScale(0, BigDecimal.ROUND_UP).longValue();
        } catch (Exception e) {
            paramTemp = 0;
        }

        return paramTemp;
    }

    /**
     * 使用double数值向上取整获取long值，失败返回0
     */
    public static long longValueRoundUp(double param) {
        long paramTemp;
        try {
            // new BigDecimal(double) keeps the exact binary value, so 0.1 is slightly above 0.1
            // and rounds up to 1. NaN and infinities throw and give 0.
            BigDecimal db = new BigDecimal(param);
            paramTemp = db.setScale(0, BigDecimal.ROUND_UP).longValue();
        } catch (Exception e) {
            paramTemp = 0;
        }

        return paramTemp;
    }

    /**
     * 向下取整获取long值，解析失败返回0
     */
    public static long longValueRoundDown(String param) {
        long paramTemp;
        try {
            BigDecimal db = new BigDecimal(param);
            // ROUND_DOWN truncates toward zero: "2.9" gives 2 and "-2.9" gives -2.
            paramTemp = db.setScale(0, BigDecimal.ROUND_DOWN).longValue();
        } catch (Exception e) {
            paramTemp = 0;
        }

        return paramTemp;
    }

    /**
     * 使用double数值向下取整获取long值，失败返回0
     */
    public static long longValueRoundDown(double param) {
        long paramTemp;
        try {
            // The exact binary value is truncated toward zero. NaN and infinities fall into the
            // catch and give 0.
            BigDecimal db = new BigDecimal(param);
            paramTemp = db.setScale(0, BigDecimal.ROUND_DOWN).longValue();
        } catch (Exception e) {
            paramTemp = 0;
        }

        return paramTemp;
    }
}
