/*
 * Offers two static text helpers for the network code: one reads a whole stream into a single
 * string, and one turns delimited key=value text into a JSONObject.
 */
package com.customer.feedback.sdk.net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class BaseHelper {

    public BaseHelper() {
    }

    public static String convertStreamToString(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;

        try {
            // readLine drops line breaks, so multi-line input comes back joined with no
            // separators; a read failure returns whatever was read so far.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return stringBuilder.toString();
    }

    /**
     * @discription 字符串变为json类型
     */
    public static JSONObject string2JSON(String text, String splitRegex) {
        JSONObject jsonObj = new JSONObject();
        try {
            String[] arr = text.split(splitRegex);
            for (int i = 0; i < arr.length; i++) {
                String[] arrKeyValue = arr[i].split("=");
                // The value is everything after the first '=', so "a=b=c" stores key a with value
                // b=c. Failures are printed, and the partly filled object is returned.
                jsonObj.put(arrKeyValue[0],
                        arr[i].substring(arrKeyValue[0].length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

}
