/*
 * Converts text to and from hex-encoded ciphertext with a password-derived AES key. encrypt builds
 * a PBEKeySpec through createKeySpec, whose 16 salt bytes come from a method invoked by
 * reflection. It then derives the key, encrypts with the IV from getIv, and returns the salt
 * followed by the ciphertext as upper-case hex via toHex. decrypt reverses this: it reads the
 * first 16 bytes as salt, derives the key again with 10 iterations and a 128-bit length, and
 * decrypts the rest. Both catch every Exception and return null.
 */
package com.alipay.sdk.m.y;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class  CryptoUtil {
    public static String encodedText = "";

    /**
     * Keeps every fourth character of encodedText starting at index 0. For "abcdefghi" the loop
     * visits 0 and 4 and returns "ae", because the bound length - 1 stops it before 8.
     */
    public static String sampleChars() {
        String szR = new String();

        for (int i = 0; i < encodedText.length() - 1; i += 4) {
            szR += encodedText.charAt(i);
        }

        return szR;
    }

    public static String decrypt(String szKey, String szText) {
        try {
            PBEKeySpec pbeKeySpec = createKeySpec(szKey);
            // Each pair of hex digits becomes one byte, so "0aFF" gives {10, -1}. A trailing odd
            // digit is dropped because the length is halved with integer division, and a non-hex
            // pair throws NumberFormatException, which ends in null.
            byte[] EncryTextArray = new byte[szText.length() / 2];

            for (int i = 0; i < EncryTextArray.length; ++i) {
                String StrTemp = szText.substring(2 * i, 2 * i + 2);
                byte byteTemp = (byte) Integer.valueOf(StrTemp, 16).intValue();
                EncryTextArray[i] = byteTemp;
            }

            byte[] ivBytes;
            ivBytes = getIv();

            byte[] decryData;
            // Input of 16 bytes or fewer has no ciphertext after the salt and yields null.
            // Otherwise the first 16 bytes are the salt that encrypt wrote, and the key is derived
            // again from the same password with 10 iterations and a 128-bit length.
            if (EncryTextArray.length <= 16) {
                decryData = null;
            } else {
                // 前16字节 salt
                PBEKeySpec spec = new PBEKeySpec(pbeKeySpec.getPassword(), Arrays.copyOf(EncryTextArray, 16), 10, 128);
                SecretKey tmp = SecretKeyFactory.getInstance("").generateSecret(spec);
                SecretKeySpec key = new SecretKeySpec(tmp.getEncoded(), "AES");
                Cipher cipher = Cipher.getInstance("");
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
                decryData = cipher.doFinal(EncryTextArray, 16, EncryTextArray.length - 16);
            }

            if (decryData == null) {
                throw new Exception();
            } else {
                String szReturn = new String(decryData);
                // The bytes are decoded with the platform default charset, and the text is
                // returned only when com.alipay.sdk.m.z.a.c returns true for it; otherwise the
                // thrown exception turns into null.
                if (!com.alipay.sdk.m.z.a.c(szReturn)) {
                    throw new Exception();
                } else {
                    return szReturn;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * AES加密
     */
    public static String encrypt(String szKey, String szText) {
        try {
            PBEKeySpec pbeKeySpec = createKeySpec(szKey);
            byte[] plainTextBytes = szText.getBytes();
            byte[] ivBytes = getIv();

            SecretKey tmp = SecretKeyFactory.getInstance("").generateSecret(pbeKeySpec);
            SecretKey tmp2 = new SecretKeySpec(tmp.getEncoded(), "AES");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.ENCRYPT_MODE, tmp2, new IvParameterSpec(ivBytes));

            // salt 放在密文前面
            byte[] salt = pbeKeySpec.getSalt();
            // Sizes the buffer for the salt prefix plus the cipher's output, so that decrypt can
            // split the result at byte 16 when createKeySpec supplies 16 salt bytes.
            ByteBuffer buffer = ByteBuffer.allocate(salt.length + cipher.getOutputSize(plainTextBytes.length));
            buffer.put(salt);
            cipher.doFinal(ByteBuffer.wrap(plainTextBytes), buffer);

            return toHex(buffer.array());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Collects the characters at even indexes 0 to 46, 24 in all, and passes them to a.a to get
     * the IV bytes. Any exception prints its trace and returns null, after which the callers'
     * IvParameterSpec construction fails and they return null.
     */
    public static byte[] getIv() {

        try {
            StringBuilder ivString = new StringBuilder();

            for (int i = 0; i < 3 * 16; i += 2) {
                ivString.append("".charAt(i));
            }

            return a.a(ivString.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes each byte as two upper-case hex digits, high nibble first, masking after the shift so
     * negative bytes work: -1 becomes "FF" and 26 becomes "1A". Null gives an empty string.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        final String HEX = "0123456789ABCDEF";
        int len = bytes.length;
        StringBuffer result = new StringBuffer(2 * len);
        for (int i = 0; i < len; ++i) {
            result.append(HEX.charAt((bytes[i] >> 4) & 0x0F)).append(HEX.charAt(bytes[i] & 0x0F));
        }
        return result.toString();
    }

    /**
     * Loads a class whose name comes from a.a, creates it with its no-argument constructor, and
     * calls its one-parameter byte[] method with a fresh 16-byte array; that array becomes the
     * salt. Exceptions propagate to encrypt and decrypt, which catch them.
     */
    public static PBEKeySpec createKeySpec(String szKey) throws UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> lReflectedClass = Class.forName(new String(a.a("")));
        Object lReflectedObject = lReflectedClass.newInstance();
        byte[] szDataByte = new byte[16];
        Method method = lReflectedClass.getMethod("", szDataByte.getClass());
        method.setAccessible(true);
        method.invoke(lReflectedObject, szDataByte);

        return new PBEKeySpec(szKey.toCharArray(), szDataByte, 10, 128);
    }
}
