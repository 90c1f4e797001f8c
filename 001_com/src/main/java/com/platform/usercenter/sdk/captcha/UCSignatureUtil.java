/*
 * Builds signing input from the fields of a request object and computes an HMAC-SHA1 signature.
 * buildParams and getSourceList read declared fields by reflection. They skip null or empty values
 * and the field named as the signature field. plainTxt joins a parameter map as sorted key=value
 * pairs, optionally URL-encoded. signStrOrderByString concatenates "name=value&" pieces sorted
 * case-insensitively. signature turns a key and a text into a Base64 HMAC-SHA1 string. The methods
 * share no state; a caller turns the output of one of the first builders into a signature.
 */
package com.platform.usercenter.sdk.captcha;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UCSignatureUtil {

    /**
     * Only fields declared on the runtime class are read, not inherited ones. A reflection error
     * ends the loop and returns the pairs gathered so far.
     */
    public static HashMap<String, String> buildParams(Object req, String signName) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            Field[] fields = req.getClass().getDeclaredFields();
            for (Field fied : fields) {
                fied.setAccessible(true);
                // Non-string values are turned into text with String.valueOf, so an int 0 becomes
                // "0" and is kept.
                String value = fied.get(req) == null ? null : String.valueOf(fied.get(req));
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                String name = fied.getName();
                if (!TextUtils.isEmpty(signName) && signName.equals(name)) {
                    continue;
                }

                params.put(name, value);

            }


        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        return params;
    }

    /**
     * Like buildParams, but each kept field becomes a "name=value&" piece with a trailing
     * ampersand, so the joined string ends in '&'.
     */
    private static ArrayList<String> getSourceList(Object req, String signKey) {
        ArrayList<String> reqSource = new ArrayList<String>();
        try {
            Field[] fields = req.getClass().getDeclaredFields();
            for (Field fied : fields) {
                fied.setAccessible(true);

                Object value = fied.get(req);
                if (value == null || value == "") {
                    continue;
                }
                String name = fied.getName();
                if (!TextUtils.isEmpty(signKey) && signKey.equals(name)) {
                    continue;
                }
                String source = fied.getName() + "=" + value + "&";
                reqSource.add(source);
            }
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        return reqSource;
    }

    /**
     * The map must be non-empty. For example, {b=2, a="x y"} with UTF-8 gives "a=x+y&b=2", and
     * with a null charset "a=x y&b=2".
     */
    public static String plainTxt(Map<String, String> params, Charset charset) {
        if (params == null || params.size() == 0)
            throw new IllegalArgumentException("\"params\" is empty.");

        String plainTxt = "";

        // 按key排序

        Map<String, String> sortedParams = new TreeMap<String, String>();
        // The TreeMap sorts keys in case-sensitive natural order, so "B" comes before "a".
        sortedParams.putAll(params == null ? new HashMap<String, String>() : params);

        Set<Entry<String, String>> entrySet = sortedParams.entrySet();
        Iterator<Entry<String, String>> it = entrySet.iterator();


        String key, value;
        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            key = entry.getKey();
            value = entry.getValue();


            if (null != charset) {
                try {
                    // If encoding fails, the raw value stays.
                    value = URLEncoder.encode(value, charset.name());
                } catch (UnsupportedEncodingException ex) {
                    // 注意：如果编码失败，不需要给value设置值
                }
            }
            // The ampersand goes only before the second and later pairs.
            plainTxt += (TextUtils.isEmpty(plainTxt) ? "" : "&") + key + "=" + value;
        }
        return plainTxt;
    }

    /**
     * Returns null when no field qualifies. Pieces are sorted case-insensitively on their whole
     * text, so fields b=1 and A=2 give "A=2&b=1&".
     */
    public static String signStrOrderByString(Object req, String signKey) {
        //将Object中的参数放到数组
        ArrayList<String> reqSource = getSourceList(req, signKey);
        if (reqSource == null || reqSource.isEmpty()) {
            return null;
        }

        //将数组排序
        int len = reqSource.size();
        String[] arr = new String[len];
        arr = reqSource.toArray(arr);
        Arrays.sort(arr, String.CASE_INSENSITIVE_ORDER);

        //循环便利生成字符串
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < len; j++) {
            sb.append(arr[j]);
        }
        return sb.toString();
    }

    /**
     * The key and the text are turned into bytes with the platform default charset. Base64.DEFAULT
     * inserts line breaks, which the line separator replacement removes. An unknown algorithm or a
     * bad key returns "".
     */
    public static String signature(String key, String encrypted) {
        try {
            final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1_ALGORITHM);
            mac.init(secretKey);
            byte[] rawHmac = mac.doFinal(encrypted.getBytes());
            String line = System.getProperty("line.separator");

            return Base64.encodeToString(rawHmac, Base64.DEFAULT).replaceAll(line, "");

        } catch (NoSuchAlgorithmException e) {
        } catch (InvalidKeyException e) {
        }
        return "";
    }

}
