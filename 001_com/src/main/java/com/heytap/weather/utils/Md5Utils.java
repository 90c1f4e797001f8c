/*
 * Computes MD5 digests as lowercase hexadecimal text, 32 characters for the 16-byte digest.
 * getMD5(String) converts the text to UTF-8 bytes with getUTF8Bytes and passes them to
 * getMD5(byte[]). A null string becomes an empty byte array and is hashed as empty input.
 */
package com.heytap.weather.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String getMD5(final String txt) {
        byte[] bytes = getUTF8Bytes(txt);
        return getMD5(bytes);
    }

    public static byte[] getUTF8Bytes(final String pTxt) {
        byte[] res = new byte[0];
        // A null string returns zero bytes, so getMD5(null) hashes empty input instead of
        // throwing.
        if (pTxt == null) {
            return res;
        }
        try {
            res = pTxt.getBytes("UTF-8");
        } catch (final UnsupportedEncodingException pE) {
            // 处理不支持 UTF-8 编码时的中文问题
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(baos);
            try {
                dos.writeUTF(pTxt);
                final byte[] bytes = baos.toByteArray();
                baos.close();
                dos.close();
                res = new byte[bytes.length - 2];
            } catch (IOException e) {
                //nop
            }
        }
        return res;
    }

    public static String getMD5(final byte[] buffer) {
        String res = "";
        try {

            MessageDigest messagedigest = MessageDigest.getInstance("MD5");

            byte[] bs = messagedigest.digest(buffer);
            StringBuffer stringbuffer = new StringBuffer();
            int i = 0;
            while (i < bs.length) {
                // Masking turns the signed byte into 0..255, so -1 becomes 255 and prints as "ff".
                int j = bs[i] & 0xff;
                // Pads single digits so that each byte takes two characters: 10 prints as "0a",
                // not "a".
                if (j < 16) {
                    stringbuffer.append("0");
                }
                stringbuffer.append(Integer.toHexString(j));
                i++;
            }
            res = stringbuffer.toString();
        } catch (NoSuchAlgorithmException ex) {
            // ignore
        }
        // Returns an empty string only if the MD5 algorithm cannot be found.
        return res;
    }
}
