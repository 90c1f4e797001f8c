package com.platform.usercenter.basic.provider;

/**
 * 常量串的 XOR8 混淆: 每个字符与 8 异或, 还原后使用
 */
public class UCCommonXor8Provider {
    /** 用户中心应用包名(XOR8 混淆串) */
    private static final String UC_PACKAGE_NAME_XOR8 = "kge&`mq|ix&}{mzkmf|mz";

    /**
     * XOR with 8 is its own inverse, so this same method encodes and decodes; null returns null.
     */
    public static String getNormalStrByDecryptXOR8(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        char[] chars = encrypted.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ 8);
        }
        return new String(chars);
    }

    /** OnePlus 品牌名(XOR8 混淆串) */
    private static final String BRAND_GREEN_XOR8 = "gfmxd}{";

    /**
     * Decoded on every call; nothing is cached.
     */
    public static String getBrandGreen() {
        return getNormalStrByDecryptXOR8(BRAND_GREEN_XOR8);
    }

    public static String getUCPackageName() {
        return getNormalStrByDecryptXOR8(UC_PACKAGE_NAME_XOR8);
    }
}
