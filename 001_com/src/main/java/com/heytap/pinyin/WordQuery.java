/*
 * Converts Chinese text to pinyin by looking up each UTF-16 char in a set of tables, one table per
 * code block. lookupEntry checks the overall code range, scans blockRanges to pick a block, and
 * binary-searches that block's table for a row whose first element is the char code. The public
 * methods read either element 1 or element 2 of that row: they convert a whole string, only its
 * first char, or only the first letter. A single shared emptyResult row stands for "no entry". The
 * polyphone methods and getTaiwanChars only pass the work on to other classes.
 */
package com.heytap.pinyin;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 汉字转拼音核心类
 */
public class WordQuery {

    /**
     * These bounds match the edges of blockRanges: 0x3007 is 12295, the first block's start, and
     * 0xf979 is 63865, the last block's end. Any code that passes this check therefore falls in
     * some block.
     */
    static int minChineseCode = 0x3007;
    static int maxChineseCode = 0xf979;

    /**
     * Compared with a one-char substring, so only the ASCII space counts. Other whitespace goes
     * through a normal lookup.
     */
    static String space = " ";
    /**
     * Acts as the "no entry" row, with both pinyin slots null. Callers compare it by identity
     * (==), so it must remain one shared instance, and nothing may write into it.
     */
    static Object[] emptyResult = new Object[] { -1, null, null };

    // 按code从小到大排列
    static int[][] blockRanges = new int[][] {
            { 12295, 20385 },
            { 20386, 20801 },
            { 20802, 21224 },
            { 21225, 21642 },
            { 21643, 22063 },
            { 22064, 22480 },
            { 22481, 22897 },
            { 22898, 23313 },
            { 23314, 23729 },
            { 23730, 24146 },
            { 24147, 24562 },
            { 24563, 24979 },
            { 24980, 25395 },
            { 25396, 25811 },
            { 25812, 26228 },
            { 26229, 26649 },
            { 26650, 27067 },
            { 27068, 27483 },
            { 27484, 27900 },
            { 27901, 28316 },
            { 28317, 28732 },
            { 28733, 29149 },
            { 29150, 29566 },
            { 29567, 29989 },
            { 29990, 30406 },
            { 30407, 30823 },
            { 30824, 31240 },
            { 31241, 31657 },
            { 31658, 32073 },
            { 32074, 32490 },
            { 32491, 32907 },
            { 32908, 33324 },
            { 33325, 33741 },
            { 33742, 34158 },
            { 34159, 34576 },
            { 34577, 34993 },
            { 34994, 35410 },
            { 35411, 35826 },
            { 35827, 36242 },
            { 36243, 36658 },
            { 36659, 37075 },
            { 37076, 37491 },
            { 37492, 37908 },
            { 37909, 38325 },
            { 38326, 38744 },
            { 38745, 39160 },
            { 39161, 39576 },
            { 39577, 39992 },
            { 39993, 40408 },
            { 40409, 40824 },
            { 40825, 63865 }
    };

    /**
     * 获取单个汉字拼音首字母
     *
     * @param ch 汉字
     * @return 拼音首字母，找不到时返回'0'
     */
    public static char getFirstPinyinLetter(char ch) {
        // The first character of element 1 of the row is taken as the initial letter. A null or
        // empty pinyin, which comes from a space, an unmapped char or an exception, falls through
        // to the '0' fallback.
        final String pinyin = getPinyinOfFirstChar(String.valueOf(ch));
        if (!TextUtils.isEmpty(pinyin) && pinyin.length() > 0) {
            return pinyin.charAt(0);
        }
        // '0' is a digit, not a letter, so callers can tell "no pinyin" apart from any real
        // initial.
        return '0';
    }

    // 逐字拼接条目的第3项，遇到没有该项的字符即停止
    public static String toPlainPinyin(String str) {
        // null gives null, while an empty string gives "" because the loop does not run.
        if (str == null) {
            return null;
        }
        StringBuilder rt = new StringBuilder();

        Object[] entry = null;
        int i = 0;
        for ( ; i < str.length(); i++) {
            // Each UTF-16 char is looked up on its own, so each half of a surrogate pair is
            // handled as its own code.
            entry = lookupEntry(str.substring(i, i + 1));
            // Conversion stops at the first char whose element 2 is null. That includes every
            // space and every char outside the dictionary, because emptyResult has null there. For
            // example, if the second char has no entry, only the first char's text is returned.
            if (entry[2] == null) {
                break;
            }
            rt.append(entry[2]);
        }

        return rt.toString();
    }

    // 返回首个字符条目的第3项
    public static String getPlainPinyinOfFirstChar(String str) {
        try {
            // An empty string and a null string both return null before any lookup.
            if (TextUtils.isEmpty(str) || str.length() < 1) {
                return null;
            }

            // Only the first char is looked up, and the rest of the string is ignored.
            str = str.substring(0, 1);
            if (space.equals(str)) {
                return null;
            }
            Object[] r = lookupEntry(str);
            // The identity check works because lookupEntry and binarySearch return the shared
            // emptyResult instance whenever nothing matches.
            if (r == emptyResult) {
                return null;
            }
            // Concatenating with "" turns the stored element into a String without a cast.
            return r[2] + "";
        } catch (Exception e) {
            // Any runtime exception is printed and swallowed, so the caller sees null as it would
            // for a missing entry.
            e.printStackTrace();
        }
        return null;
    }

    // 返回首个字符的拼音
    public static String getPinyinOfFirstChar(String str) {
        // Works the same way as getPlainPinyinOfFirstChar, but returns element 1 of the row
        // instead of element 2.
        try {
            if (TextUtils.isEmpty(str) || str.length() < 1) {
                return null;
            }

            str = str.substring(0, 1);
            if (space.equals(str)) {
                return null;
            }
            Object[] r = lookupEntry(str);
            if (r == emptyResult) {
                return null;
            }
            return r[1] + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 返回汉字对应的拼音，空格被略过，无拼音的字符保持原样
    public static String toPinyin(String str) {
        // Unlike toPlainPinyin, this method never stops early: it handles the whole input.
        if (str == null) {
            return null;
        }
        StringBuilder t = new StringBuilder();

        for (int i = 0; i < str.length(); i++) {
            String current = str.substring(i, i + 1);
            // Spaces are dropped rather than copied to the output.
            if (!space.equals(current)) {
                Object[] r = lookupEntry(current);
                // A char with no pinyin is kept as it is. For example, "a b" gives "ab": 'a' (97)
                // is below minChineseCode, so it gets emptyResult with a null element 1 and is
                // copied, and the space is skipped.
                if (r[1] != null) {
                    current = String.valueOf(r[1]);
                }
                t.append(current);
            }
        }
        return t.toString();
    }

    private static int codeOf(String s) {
        // Only the first UTF-16 unit is used, and callers always pass one-char strings.
        return s.charAt(0);
    }

    private static Object[] lookupEntry(String s) {
        int code = codeOf(s);
        // Surrogate halves (0xD800–0xDFFF) lie inside this range, so they are looked up in the
        // last block like any other code.
        if (code < minChineseCode || code > maxChineseCode) {
            return emptyResult;
        }

        int blockno = -1;
        // A linear scan is enough because the block ranges are ascending and touch end to end
        // (each start is the previous end plus one). A code inside the outer bounds matches
        // exactly one block. For example, 20400 falls in {20386, 20801} and gives block 1.
        for (int i = 0; i < blockRanges.length; i++) {
            if (code >= blockRanges[i][0] && code <= blockRanges[i][1]) {
                blockno = i;
                break;
            }
        }

        // Each case index must match the row's position in blockRanges. Each table must be sorted
        // by its Integer code in element 0, because binarySearch depends on that order.
        switch (blockno) {
            case 0:
                return binarySearch(code, DictData.DictData0.charPinyinTable);
            case 1:
                return binarySearch(code, DictData.DictData1.pinyinTable);
            case 2:
                return binarySearch(code, DictData.DictData2.charPinyinStrokes);
            case 3:
                return binarySearch(code, DictData.DictData3.pinyinEntries);
            case 4:
                return binarySearch(code, DictData.DictData4.pinyinTable);
            case 5:
                return binarySearch(code, DictData.DictData5.entries);
            case 6:
                return binarySearch(code, DictData.DictData6.charPinyinTable);
            case 7:
                return binarySearch(code, DictData.DictData7.charPinyinTable);
            case 8:
                return binarySearch(code, DictData.DictData8.pinyinEntries);
            case 9:
                return binarySearch(code, DictData.DictData9.entries);
            case 10:
                return binarySearch(code, DictData.DictData10.charPinyinTable);
            case 11:
                return binarySearch(code, DictData.DictData11.pinyinEntries);
            case 12:
                return binarySearch(code, DictData.DictData12.charPinyinTable);
            case 13:
                return binarySearch(code, DictData.DictData13.pinyinEntries);
            case 14:
                return binarySearch(code, DictData.DictData14.charPinyinTable);
            case 15:
                return binarySearch(code, DictData.DictData15.pinyinEntries);
            case 16:
                return binarySearch(code, DictData.DictData16.charPinyinTable);
            case 17:
                return binarySearch(code, DictData.DictData17.charPinyinRows);
            case 18:
                return binarySearch(code, DictData.DictData18.entries);
            case 19:
                return binarySearch(code, DictData.DictData19.pinyinEntries);
            case 20:
                return binarySearch(code, DictData.DictData20.charPinyinTable);
            case 21:
                return binarySearch(code, DictData.DictData21.pinyinTable);
            case 22:
                return binarySearch(code, DictData.DictData22.pinyinTable);
            case 23:
                return binarySearch(code, DictData.DictData23.pinyinEntries);
            case 24:
                return binarySearch(code, DictData.DictData24.pinyinEntries);
            case 25:
                return binarySearch(code, DictData.DictData25.pinyinEntries);
            case 26:
                return binarySearch(code, DictData.DictData26.entries);
            case 27:
                return binarySearch(code, DictData.DictData27.pinyinEntries);
            case 28:
                return binarySearch(code, DictData.DictData28.pinyinEntries);
            case 29:
                return binarySearch(code, DictData.DictData29.entries);
            case 30:
                return binarySearch(code, DictData.DictData30.charPinyinRows);
            case 31:
                return binarySearch(code, DictData.DictData31.pinyinEntries);
            case 32:
                return binarySearch(code, DictData.DictData32.pinyinEntries);
            case 33:
                return binarySearch(code, DictData.DictData33.pinyinEntries);
            case 34:
                return binarySearch(code, DictData.DictData34.pinyinEntries);
            case 35:
                return binarySearch(code, DictData.DictData35.pinyinTable);
            case 36:
                return binarySearch(code, DictData.DictData36.pinyinEntries);
            case 37:
                return binarySearch(code, DictData.DictData37.entries);
            case 38:
                return binarySearch(code, DictData.DictData38.pinyinEntries);
            case 39:
                return binarySearch(code, DictData.DictData39.pinyinEntries);
            case 40:
                return binarySearch(code, DictData.DictData40.pinyinEntries);
            case 41:
                return binarySearch(code, DictData.DictData41.entries);
            case 42:
                return binarySearch(code, (DictData.DictData42.pinyinEntries));
            case 43:
                return binarySearch(code, DictData.DictData43.pinyinRows);
            case 44:
                return binarySearch(code, DictData.DictData44.codePinyinEntries);
            case 45:
                return binarySearch(code, DictData.DictData45.pinyinEntries);
            case 46:
                return binarySearch(code, DictData.DictData46.pinyinEntries);
            case 47:
                return binarySearch(code, DictData.DictData47.pinyinEntries);
            case 48:
                return binarySearch(code, DictData.DictData48.pinyinRows);
            case 49:
                return binarySearch(code, DictData.DictData49.charPinyinEntries);
            case 50:
                return binarySearch(code, DictData.DictData50.charPinyinEntries);
            // Reached only when no block matched, which the outer range check rules out for the
            // current ranges.
            default:
                return emptyResult;
        }
    }

    /**
     * get the Taiwan character table for the specified country
     * @param country country code
     * @return the Taiwan chars if country is TW, otherwise null
     */
    public static char[] getTaiwanChars(final String country) {
        // Locale.TAIWAN.getCountry() gives "TW". Both sides are uppercased, so "tw" and "Tw" also
        // match.
        final String country_tw = Locale.TAIWAN.getCountry();
        // country must be non-null, because toUpperCase is called on it directly and a null throws
        // NullPointerException.
        if (TextUtils.equals(country.toUpperCase(), country_tw.toUpperCase())) {
            return ColorOSExtenedBucket.taiwanChars;
        }
        return null;
    }
    /**
     * 获得指定字符的多音分解
     * @param hanzi 汉字
     * @return 各种发音，发音使用大写字母表示，
     *         若该汉字不是多音字，则返回null
     */
    public static String[] getPolyphones(final char hanzi) {
        // Passes the call straight to PolyphoneData, so the result is the shared row or null.
        return PolyphoneData.getPolyphones(hanzi);
    }
    /**
     * 获得指定多音字的序号
     * @param hanzi 汉字
     * @return polyphoneChars中的序号，若该汉字不是多音字，则返回-1
     */
    public static int indexOf(final char hanzi) {
        // Returns -1 for a char that is not a polyphone. That value can be passed back to
        // getPolyphonesAt safely.
        return PolyphoneData.indexOf(hanzi);
    }
    /**
     * 获得指定字符索引处的多音分解
     * @param index 多音字索引
     * @return 各种发音，发音使用大写字母表示；
     *         若该索引不是多音字，则返回null
     */
    public static String[] getPolyphonesAt(int index) {
        // Returns null for a negative index or an index past the readings array.
        return PolyphoneData.getPolyphonesAt(index);
    }

    private static Object[] binarySearch(final int char_code, final Object[][] table) {
        // Inclusive binary search over rows ordered by the Integer in element 0. An empty table
        // gives emptyResult straight away.
        int start = 0;
        int end = table.length - 1;
        while (start <= end) {
            // The shift halves the non-negative sum, so it gives the same result as division by
            // two.
            int middle = (start + end) >> 1;
            Object[] item = table[middle];
            // Element 0 must be an Integer, or this cast throws ClassCastException. The public
            // callers of the first-char lookups catch that exception.
            int code = (Integer) item[0];
            // A match returns the table's own row. Callers then read element 1 or element 2 from
            // it.
            if (char_code == code) {
                return item;
            }
            // Codes lower than the middle row's code continue in the left half, and higher codes
            // continue in the right half.
            if (char_code < code) {
                end = middle - 1;
            } else {
                start = middle + 1;
            }
        }
        // The shared sentinel is returned so that callers' identity checks recognise the miss.
        return emptyResult;
    }

}
