/*
 * Holds the shared decode key and a second group of encoded constants. It offers getters that
 * decode a constant, matchers that compare a caller's value with a decoded constant while ignoring
 * case, and getters for fixed package and brand names. Every decode path here passes its input and
 * xorKey to XORUtils.xorString. UCHeyTapCOLORProvider also goes through decodeXor, so xorKey
 * governs the constants of both classes.
 */
package com.platform.usercenter.heytap;

import com.platform.usercenter.tools.XORUtils;

public class UCHeyTapCommonProvider {
    /**
     * Shared by every decode in this class and in UCHeyTapCOLORProvider, so changing it breaks
     * every stored encoded value unless each one is re-encoded with the new key.
     */
    public static final int xorKey = 8;

    private static final String encodedB = "";
    private static final String encodedC = "";
    private static final String encodedD = "";
    private static final String encodedE = "";
    private static final String encodedF = "";
    private static final String encodedG = "";
    private static final String encodedH = "";
    private static final String encodedI = "";
    private static final String encodedJ = "";
    private static final String encodedK = "";


    public static String getDefaultValue() {
        return XORUtils.xorString(encodedB, xorKey);
    }

    /**
     * Decodes on each call and compares with equalsIgnoreCase, so a null value yields false rather
     * than throwing, and a value in different case still matches.
     */
    public static boolean matchesB(String value) {
        return XORUtils.xorString(encodedB, xorKey).equalsIgnoreCase(value);
    }

    public static boolean matchesC(String value) {
        return XORUtils.xorString(encodedC, xorKey).equalsIgnoreCase(value);
    }

    public static boolean matchesD(String value) {
        return XORUtils.xorString(encodedD, xorKey).equalsIgnoreCase(value);
    }

    public static String getValueE() {
        return XORUtils.xorString(encodedE, xorKey);
    }

    public static String getValueF() {
        return XORUtils.xorString(encodedF, xorKey);
    }

    public static String getValueG() {
        return XORUtils.xorString(encodedG, xorKey);
    }

    public static String getValueH() {
        return decodeXor(encodedH);
    }

    public static String getValueI() {
        return decodeXor(encodedI);
    }

    public static String getValueJ() {
        return decodeXor(encodedJ);
    }

    public static String decodeXor(String encVal) {
        return XORUtils.xorString(encVal, xorKey);
    }

    /**
     * Gives the same result as getDefaultValue, because both decode encodedB.
     */
    public static String getValueB() {
        return XORUtils.xorString(encodedB, xorKey);
    }

    public static String getValueC() {
        return XORUtils.xorString(encodedC, xorKey);
    }

    public static String getValueD() {
        return XORUtils.xorString(encodedD, xorKey);
    }

    public static String getNormalStrByDecryptXOR8(String encrypted) {
        return XORUtils.xorString(encrypted, xorKey);
    }

    /** HeyTap 账号应用包名 */
    public static String getPkgnameUcHeytapXor8() {
        return "com.heytap.usercenter";
    }

    /** 账号服务(HeyTap 移动服务)包名 */
    public static String getServicePackageName() {
        return "com.heytap.htms";
    }

    /**
     * Delegates to getPkgnameUcHeytapXor8, so both return the same plain literal, and no decoding
     * takes place.
     */
    public static String getUCPackageName() {
        return getPkgnameUcHeytapXor8();
    }

    public static String getBrandGreenUppercase() {
        return "HEYTAP";
    }

    public static String getBrandRedUppercase() {
        return "OPPO";
    }

    public static String getBrandOrange() {
        return "oneplus";
    }

    public static String getColorSysName() {
        return "com.oppo.usercenter";
    }
}
