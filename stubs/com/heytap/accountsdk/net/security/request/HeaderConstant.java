// Stand-in for the account SDK's com.heytap.accountsdk.net.security.request.HeaderConstant (header names and the header check).
package com.heytap.accountsdk.net.security.request;

import android.text.TextUtils;

public class HeaderConstant {
    public static final String HEAD_KEY_ACCEPT = "Accept";
    public static final String FORMAT_UTF_8 = "UTF-8";

    /** A header goes out only with a name and a value of printable ASCII (as okhttp's Headers accepts them). */
    public static boolean checkNameAndValue(String name, String value) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                return false;
            }
        }
        return true;
    }
}
