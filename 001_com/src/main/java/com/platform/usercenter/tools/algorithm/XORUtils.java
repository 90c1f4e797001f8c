package com.platform.usercenter.tools.algorithm;

/**
 * 字符串逐字符异或(对称: 再异或一次即还原)
 */
public class XORUtils {

    public static String xorString(String text, int key) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Only the low 16 bits of key act on each char. The same key applied twice restores
            // the text.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public static String encrypt(String text, int key) {
        return xorString(text, key);
    }
}
