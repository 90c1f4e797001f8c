/*
 * Computes the MD5 digest of a string or of a byte array and returns it as lowercase hex.
 */
package okhttp3.httpdns.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具，java.security.MessageDigest 的封装类
 */
public class MD5Tools {

    /**
     * 计算MD5散列值
     *
     * @return md5字符串
     */
    public static String calcMD5(String content) {
        // Uses the platform default charset, so non-ASCII text can hash differently on systems
        // whose default charsets differ.
        byte[] bt = content.getBytes(Charset.defaultCharset());
        return calcMD5(bt);
    }

    /**
     * 计算MD5散列值
     *
     * @return md5字符串
     */
    public static String calcMD5(byte[] bt) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // An empty string, not an exception, signals that MD5 is unavailable.
            return "";
        }
        messageDigest.update(bt);
        byte[] md5bt = messageDigest.digest();
        StringBuilder md5Str = new StringBuilder();
        int temp;
        for (byte byteItem : md5bt) {
            temp = byteItem & 0xFF;
            // Pads values below 16 so that every byte gives two hex digits, for 32 characters in
            // all; for example 0x0A gives "0a".
            if (temp < 16) {
                md5Str.append("0");
            }
            md5Str.append(Integer.toString(temp, 16));
        }
        return md5Str.toString();
    }
}
