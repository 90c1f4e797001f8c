/*
 * Computes and checks message authentication codes through javax.crypto.Mac, with keys and
 * signatures written in URL-safe Base64 without padding or line breaks. A caller gets an instance
 * for a MAC algorithm, sets the key with init, sets the message with one update call, and then
 * calls sign, signBase64 or verify. Each update replaces the stored data rather than appending to
 * it, and sign recomputes from the current key and data every time.
 */
package com.heytap.smarthome.ipc.util;

import android.util.Base64;

import com.oppo.crypto.MACAlgorithm;
import com.oppo.security.util.SignatureUtils;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 统一签名验证。
 */
public class SignatureIot {

    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
    /**
     * The URL-safe alphabet uses '-' and '_' in place of '+' and '/', and NO_PADDING drops
     * trailing '='. For example, a 32-byte MAC encodes to 43 characters instead of 44.
     */
    private static int FLAG = Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE;
    private static String TAG = "SignatureIot";

    /***************************** Memeber Fields.****************************/
    private Charset charset = DEFAULT_CHARSET;
    private MACAlgorithm algorithm = null;
    private byte[] data = null;
    private byte[] key = null;


    protected SignatureIot(MACAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    /***************************** Static Methods.****************************/
    protected static boolean isEmpty(String text) {
        return (text == null || text.trim().length() == 0);
    }

    protected static boolean isEmpty(Map<?, ?> map) {
        return (map == null || map.isEmpty());
    }

    protected static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    public static SignatureIot getInstance(MACAlgorithm algorithm) {
        return new SignatureIot(algorithm);
    }

    public MACAlgorithm getAlgorithm() {
        return algorithm;
    }

    public Charset getCharset() {
        return charset;
    }

    public void init(byte[] key) {
        if (key == null || key.length == 0) {
            throw new IllegalArgumentException("\"key\" is empyt.");
        }
        this.key = key;
    }

    /**
     * The key text is trimmed and must use the FLAG encoding; input that is not valid Base64 makes
     * Base64.decode throw IllegalArgumentException.
     */
    public void init(String base64Key) {
        String pwd = SignatureIot.normalize(base64Key);
        if (SignatureIot.isEmpty(pwd)) {
            throw new IllegalArgumentException("\"base64Key\" is empyt.");
        }

        byte[] keyBty = Base64.decode(pwd, FLAG);
        this.key = keyBty;
    }

    /**
     * Affects only later update calls that take a String or a Map, since stored data is already
     * kept as bytes; passing null restores UTF-8.
     */
    public void setCharset(Charset charset) {
        this.charset = (charset == null ? DEFAULT_CHARSET : charset);
    }

    /**
     * Creates a fresh Mac on each call, so repeated calls over unchanged key and data return the
     * same bytes. Algorithm-lookup and key errors are wrapped in SignatureException.
     */
    public byte[] sign() throws SignatureException {
        if (this.key == null || this.key.length == 0) {
            throw new SignatureException("\"key\" is empyt.");
        }
        if (this.data == null || this.data.length == 0) {
            throw new SignatureException("\"data\" is empyt.");
        }
        String javaName = algorithm.getJavaName();
        byte[] result = null;
        try {
            Mac mac = null;
            mac = Mac.getInstance(javaName);
            Key key = new SecretKeySpec(this.key, javaName);
            mac.init(key);
            result = mac.doFinal(this.data);
            return result;
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            throw new SignatureException(e);
        }
    }

    public String signBase64() throws SignatureException {
        byte[] sign_byte = this.sign();
        String lineSeparator = System.getProperty("line.separator");
        String b64Text = Base64.encodeToString(sign_byte, FLAG);
        b64Text = b64Text.replaceAll(lineSeparator, "");
        return b64Text;
    }

    public void update(byte[] data) {
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException("\"data\" is empyt.");
        }
        this.data = data;
    }

    public void update(Map<String, String> params) {
        if (SignatureIot.isEmpty(params)) {
            throw new IllegalArgumentException("\"params\" is empty.");
        }
        String plainText = SignatureUtils.plainText(params);
        byte[] plainBytes = plainText.getBytes(charset);
        this.update(plainBytes);
    }

    /**
     * Leading and trailing whitespace is trimmed before encoding, so " abc " and "abc" produce the
     * same MAC.
     */
    public void update(String plainText) {
        String text = SignatureIot.normalize(plainText);
        if (SignatureIot.isEmpty(text)) {
            throw new IllegalArgumentException("\"plainText\" is empyt.");
        }
        byte[] plainBytes = text.getBytes(this.charset);
        this.update(plainBytes);
    }

    public void update4WebService(String appKey, String key, String timestamp, Map<String, String> opaque) {
        byte[] plainBytes = SignatureUtils.webServicePlainText(appKey,key,timestamp,opaque);
        // Throws IllegalArgumentException, through update(byte[]), when the library returns null
        // or empty bytes.
        this.update(plainBytes);
    }

    /**
     * Recomputes the MAC over the stored key and data and compares it byte by byte with the given
     * signature. A length difference gives false, while a missing key or missing data throws
     * SignatureException.
     */
    public boolean verify(byte[] signature) throws SignatureException {
        if (signature == null || signature.length == 0) {
            throw new IllegalArgumentException("\"signature\" is empyt.");
        }
        boolean verifyResult = Arrays.equals(signature, this.sign());
        return verifyResult;
    }

    public boolean verify(String base64Signature) throws SignatureException {
        String sign = SignatureIot.normalize(base64Signature);
        if (SignatureIot.isEmpty(sign)) {
            throw new IllegalArgumentException("\"base64Signature\" is empyt.");
        }
        byte[] signature = Base64.decode(sign, FLAG);
        return this.verify(signature);
    }

}
