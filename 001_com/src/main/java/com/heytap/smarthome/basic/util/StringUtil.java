/*
 * Validates user-entered names and accounts, detects emoji, converts strings to numbers with a 0
 * fallback, and reads or rewrites the query parameters of links. The check methods run the same
 * chain: blank input first, then a character whitelist plus a hyphen test, then isHasEmoji.
 * checkPara reports the first failure as a toast, and the others return it as a localized message,
 * with null meaning the input passed. Link handling is built from getUriValuesMap and generateUrl,
 * which replaceUriParamsValue combines to change one parameter. Every member is static, and the
 * only shared value is the pattern constant.
 */
package com.heytap.smarthome.basic.util;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.smarthome.basic.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String工具类
 */
public class StringUtil {
    /**
     * Whitelist for names: ideographs in the given range, ASCII letters, digits and space. The
     * anchors and the + make it match only a whole, non-empty string of these characters.
     */
    private final static String PERFECT_REGULAR_PATTERN = "^["
            + "\\u4E00-\\u9FA5"
            + "A-Za-z0-9"
            + " ]+$";

    /**
     * Returns false and shows a toast for the first rule that fails. It returns true only when the
     * text is non-blank, passes the whitelist and holds no emoji.
     */
    public static boolean checkPara(Context mContext, String mString) {
        // Whitespace-only text counts as empty, so "   " fails here before the character checks
        // run.
        if (mString == null || TextUtils.isEmpty(mString.trim())) {
            ToastUtil.getInstance().showToast(R.string.input_empty_error);
            return false;
        }
        // For this whitelist a hyphen already makes isSpecialChar return true, so the contains
        // test adds nothing new here.
        if (StringUtil.isSpecialChar(mString) || mString.contains("-")) {
            ToastUtil.getInstance().showToast(R.string.input_invalid);
            return false;
        }
        if (StringUtil.isHasEmoji(mString)) {
            ToastUtil.getInstance().showToast(R.string.input_invalid_emoji);
            return false;
        }
        return true;
    }

    /**
     * Same rules as checkPara, but the message is returned instead of shown, and null means valid.
     * An emoji failure gets the general invalid-input text here, not the emoji-specific one.
     */
    public static String checkPara2(Context mContext, String mString) {
        if (mString == null || TextUtils.isEmpty(mString.trim())) {
            return mContext.getString(R.string.input_empty_error);
        }
        if (StringUtil.isSpecialChar(mString) || mString.contains("-")) {
            return mContext.getString(R.string.input_invalid);
        }
        if (StringUtil.isHasEmoji(mString)) {
            return mContext.getString(R.string.input_invalid);
        }

        return null;
    }

    /**
     * Same as checkPara2, but the strings are resolved through Resources.
     */
    public static String checkStrPara(Context mContext, String mString) {
        if (mString == null || TextUtils.isEmpty(mString.trim())) {
            return mContext.getResources().getString(R.string.input_empty_error);
        }
        if (StringUtil.isSpecialChar(mString) || mString.contains("-")) {
            return mContext.getResources().getString(R.string.input_invalid);
        }
        if (StringUtil.isHasEmoji(mString)) {
            return mContext.getResources().getString(R.string.input_invalid);
        }
        return null;

    }

    //userAccount校验
    public static String checkUserAccountStrPara(Context mContext, String mString) {
        // Accounts are checked against the account whitelist instead. Because of the contains
        // test, letters, digits, '@', '.' and '_' pass, while a hyphen fails even though the
        // pattern admits it.
        if (mString == null || TextUtils.isEmpty(mString.trim())) {
            return mContext.getResources().getString(R.string.input_empty_error);
        }
        if (StringUtil.isSpecialAccountChar(mString) || mString.contains("-")) {
            return mContext.getResources().getString(R.string.input_invalid);
        }
        if (StringUtil.isHasEmoji(mString)) {
            return mContext.getResources().getString(R.string.input_invalid);
        }
        return null;

    }

    /**
     * 检测是否有emoji字符
     *
     * @param source 字符串
     * @return 一旦含有就返回true
     */
    public static boolean containsEmoji(String source) {
        // Scans UTF-16 units and returns true at the first hit. A high surrogate is combined with
        // the following unit into a code point; any other unit is compared with a fixed list of
        // ranges and single values.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (codePoint >= 0xD800 && codePoint <= 0xDBFF) {
                if (source.length() > 1) {
                    // Example: for the pair 0xD83D 0xDE00, (0x3D * 0x400) + 0x200 + 0x10000 =
                    // 0x1F600. That lies inside 0x1D000..0x1F77F, so the method returns true.
                    int uc = ((codePoint - 0xD800) * 0x400)
                            + (source.charAt(i + 1) - 0xDC00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                if (codePoint >= 0x2100 && codePoint <= 0x27ff
                        && codePoint != 0x263b) {
                    return true;
                } else if (codePoint >= 0x2B05 && codePoint <= 0x2b07) {
                    return true;
                } else if (codePoint >= 0x2934 && codePoint <= 0x2935) {
                    return true;
                } else if (codePoint >= 0x3297 && codePoint <= 0x3299) {
                    return true;
                } else if (codePoint == 0xa9 || codePoint == 0xae
                        || codePoint == 0x303d || codePoint == 0x3030
                        || codePoint == 0x2b55 || codePoint == 0x2b1c
                        || codePoint == 0x2b1b || codePoint == 0x2b50
                        || codePoint == 0x231a) {
                    return true;
                }
                // If the last unit has not matched, the scan ends with false because there is no
                // next unit to test.
                if (!((i + 1) < source.length())) {
                    return false;
                }

                // A unit followed by U+20E3 counts as emoji. So "1" followed by U+20E3 returns
                // true even though "1" alone passes.
                char codePointTemp = source.charAt(i + 1);
                //组合用键帽符号
                if (codePointTemp == 0x20e3) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Pure table lookup: true when the code point falls in any listed range. Code points below
     * 0x80, which cover ASCII, and anything outside every range return false.
     */
    public static boolean isEmojiCharacter(int codePoint) {
        return (codePoint >= 0x80 && codePoint <= 0x2af)
                || (codePoint >= 0x300 && codePoint <= 0x3ff)
                || (codePoint >= 0x600 && codePoint <= 0x6ff)
                || (codePoint >= 0xc00 && codePoint <= 0xc7f)
                || (codePoint >= 0x1dc0 && codePoint <= 0x1dff)
                || (codePoint >= 0x1e00 && codePoint <= 0x1eff)
                || (codePoint >= 0x2000 && codePoint <= 0x209f)
                || (codePoint >= 0x20d0 && codePoint <= 0x214f)
                || (codePoint >= 0x2190 && codePoint <= 0x23ff)
                || (codePoint >= 0x2460 && codePoint <= 0x25ff)
                || (codePoint >= 0x2600 && codePoint <= 0x27ef)
                || (codePoint >= 0x2900 && codePoint <= 0x29ff)
                || (codePoint >= 0x2b00 && codePoint <= 0x2bff)
                || (codePoint >= 0x2c60 && codePoint <= 0x2c7f)
                || (codePoint >= 0x2e00 && codePoint <= 0x2e7f)
                || (codePoint >= 0xa490 && codePoint <= 0xa4cf)
                || (codePoint >= 0xe000 && codePoint <= 0xf8ff)//私用区
                || (codePoint >= 0xfe00 && codePoint <= 0xfe0f)
                || (codePoint >= 0xfe30 && codePoint <= 0xfe4f)
                || (codePoint >= 0x1f000 && codePoint <= 0x1f02f)//麻将
                || (codePoint >= 0x1f0a0 && codePoint <= 0x1f0ff)
                || (codePoint >= 0x1f100 && codePoint <= 0x1f64f)
                || (codePoint >= 0x1f680 && codePoint <= 0x1f6ff)//交通
                || (codePoint >= 0x1f910 && codePoint <= 0x1f96b)
                || (codePoint >= 0x1f980 && codePoint <= 0x1f9e0)
                ;
    }

    public static boolean isHasEmoji(String mString) {
        int per = 0;//含有表情的符号的总数量
        int len = mString.length();
        // Character.codePointAt returns the whole code point when i sits on a high surrogate
        // followed by a low one, and the lone low surrogate when i sits on it. So each
        // supplementary character is tested once as itself, and its low half (0xDC00..0xDFFF)
        // falls outside every range.
        for (int i = 0; i < len; i++) {
            if (isEmojiCharacter(Character.codePointAt(mString, i))) {
                //满足表情的符号数量++
                per++;
            }
        }

        // Only whether the count is above zero matters; an empty string returns false.
        return per > 0;
    }

    /**
     * Returns true when the string is not made entirely of whitelisted characters. The empty
     * string also returns true, because the pattern needs at least one character. The pattern is
     * compiled again on each call.
     */
    public static boolean isSpecialChar(String mString) {
        // 只允许中文、字母、数字和空格
        String regex = PERFECT_REGULAR_PATTERN;
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mString);
        if (matcher.find()) {
            return false;
        }
        return true;
    }

    public static boolean isSpecialAccountChar(String mString) {
        // 只允许字母数字@_.-
        String regex = "^[A-Za-z0-9\\u0040\\u002e_-]+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mString);
        if (matcher.find()) {
            return false;
        }
        return true;
    }

    /**
     * 获得字符串对应的整形值,为空时返回整形相应的初始值0
     *
     * @param str 字符串
     * @return 字符对应的整形值，为空时返回0
     */
    public static int getInt(String str) {
        // Integer.parseInt throws NumberFormatException for null, empty, malformed or out-of-range
        // text, so all of these yield 0. For example, "12a" and "2147483648" both return 0.
        int result = 0;
        try {
            result = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获得字符串对应的长整形值,为空时返回整形相应的初始值0
     *
     * @param str 字符串
     * @return 字符对应的长整形值，为空时返回0
     */
    public static long getLong(String str) {
        // Same fallback as getInt, over the long range.
        long result = 0;
        try {
            result = Long.parseLong(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获得字符串对应的浮点值,为空时返回浮点相应的初始值0
     *
     * @param str 字符串
     * @return 字符对应的浮点值，为空时返回0
     */
    public static float getFloat(String str) {
        float result = 0f;
        try {
            // Float.parseFloat throws NullPointerException for null rather than
            // NumberFormatException, which is why both exceptions are caught.
            result = Float.parseFloat(str);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获得字符串对应的双精度浮点值,为空时返回浮点相应的初始值0
     *
     * @param str 字符串
     * @return 字符对应的浮点值，为空时返回0
     */
    public static double getDouble(String str) {
        double result = 0d;
        try {
            // Same as getFloat, for double.
            result = Double.parseDouble(str);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析URI链接得到参数Map
     *
     * @param uri 链接地址
     * @return 返回参数Map
     */
    public static Map<String, String> getUriValuesMap(String uri) {
        // Null or empty input gives a new mutable map, never null. replaceUriParamsValue puts into
        // the result, so it relies on this.
        if (TextUtils.isEmpty(uri)) {
            return new HashMap<String, String>();
        }
        try {
            int selfIndexOf = uri.indexOf("?");
            if (selfIndexOf >= 0) {
                // Everything after the first '?' is treated as the query, including any fragment.
                String param = uri.substring(selfIndexOf + 1, uri.length());
                String[] pairs = param.split("&");
                if (pairs != null && pairs.length > 0) {
                    Map<String, String> map = new HashMap<String, String>();
                    for (String pair : pairs) {
                        // Only pairs that split into exactly two parts are kept. "a=1" stays,
                        // while "a", "a=" (one part) and "a=1=2" (three parts) are dropped. A
                        // later duplicate key overwrites an earlier one, and values are not
                        // URL-decoded. Example: "p?a=1&b&c=3" gives {a=1, c=3}.
                        String[] valuePair = pair.split("=");
                        if (valuePair.length == 2) {
                            map.put(valuePair[0], valuePair[1]);
                        }
                    }
                    if (!map.isEmpty()) {
                        return map;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when there is no '?' or no pair survives, so callers always get a map.
        return new HashMap<String, String>();
    }

    /** Query parameters of a link, as getUriValuesMap reads them. */
    public static Map<String, String> parseUrlParams(String url) {
        return getUriValuesMap(url);
    }

    public static int toInt(String str) {
        return getInt(str);
    }

    /**
     * 生成链接,解析参数
     *
     * @param uri    链接地址
     * @param partam 参数Map
     * @return 返回已解析的链接
     */
    public static String generateUrl(String uri, Map<String, String> partam) {
        // A blank uri returns "" and the map is ignored.
        if (isNullOrEmpty(uri)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(uri);
        int index = 0;
        for (Map.Entry<String, String> entry : partam.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // The first parameter is joined with '?' only when the base has none; every later one,
            // or all of them when the base already has '?', get '&'. Example: "h" with {a=1,b=2}
            // gives "h?a=1&b=2", and "h?x=0" with {a=1} gives "h?x=0&a=1". Order follows the map's
            // iteration order, nothing is encoded, and a null value is appended as "null".
            if (!uri.contains("?") && index == 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }

            sb.append(key);
            sb.append("=");
            sb.append(value);

            index++;
        }
        return sb.toString();
    }

    /**
     * 判断字符串是否为空
     *
     * @param str 字符串
     * @return 为空时返回true ，非空时返回false
     */
    public static boolean isNullOrEmpty(String str) {
        if (null == str) {
            return true;
        } else {
            // Whitespace-only text counts as empty.
            return "".equals(str.trim());
        }
    }

    public static boolean equals(String str1, String str2) {
        // False whenever str1 is null or empty, so two nulls or two empty strings are not equal
        // here. Otherwise String.equals applies, which is false for a null str2.
        return !TextUtils.isEmpty(str1) && str1.equals(str2);
    }

    /**
     * 判断字符串是否非空
     *
     * @param str 字符串
     * @return 非空时返回true ，为空时返回false
     */
    public static boolean isNotNullOrEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    /**
     * 判断字符串是否整数
     *
     * @param str
     * @return
     */
    public static boolean isInteger(String str) {
        // An optional sign, then any number of digits. Because the digit run may be empty, "" and
        // "-" also match. Length is unlimited, so values beyond the int range pass too.
        String regex = "^[-\\+]?[\\d]*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Check whether a string is given valid mobile phone number.
     *
     * @param mobileNum the mobile phone number.
     * @return true if a string is given valid mobile phone number else false.
     */
    public static boolean isValidPhoneNum(String mobileNum) {
        if (TextUtils.isEmpty(mobileNum)) {
            return false;
        }
        // The digit count is taken from the input's own length, so any non-empty all-digit string
        // matches. For example, "123" is tested against ^\d{3}$.
        String reg = "^\\d{" + mobileNum.length() + "}$";
        return Pattern.matches(reg, mobileNum);
    }

    public static boolean isValidEmailAddress(String email) {
        return Pattern.matches("[\\w.-]+@[\\w-]+(\\.[\\w-]+)*\\.[a-z]+", email);
    }

    /**
     * Rebuilds the link with key set to value, either replacing an existing value or adding a new
     * pair. Example: "h?a=1&b=2" with ("a","9") parses to {a=1,b=2}, puts a=9 and regenerates from
     * "h", giving "h?" followed by a=9 and b=2 in map order. Pairs that getUriValuesMap drops,
     * such as "flag" or "x=", are lost in the rewrite.
     */
    public static String replaceUriParamsValue(String uri, String key, String value) {
        if (isNullOrEmpty(uri)) {
            return "";
        }
        try {
            int selfIndexOf = uri.indexOf("?");
            if (selfIndexOf >= 0) {
                String url = uri.substring(0, selfIndexOf);
                Map<String, String> params = getUriValuesMap(uri);
                params.put(key, value);
                return generateUrl(url, params);
            }
            // With no '?', the whole link is the base and the single pair is appended after a new
            // '?'.
            Map<String, String> params = new HashMap<String, String>();
            params.put(key, value);
            return generateUrl(uri, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
