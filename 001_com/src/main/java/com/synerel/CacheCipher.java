package com.synerel;

import com.heytap.usercenter.accountsdk.helper.Base64Helper;
import com.platform.usercenter.tools.algorithm.XORUtils;

/**
 * The VIP SDK's cache of the product and the member's page addresses, and the cipher of the member data it keeps in
 * the account preferences (xor with the key, then Base64).
 */
public class CacheCipher {
    /**
     * Static and shared by the whole process; appId stays null until it is set.
     */
    public static String appId;
    public static UrlConfig urlConfig = new UrlConfig();

    public static String encrypt(String text, int key) {
        return Base64Helper.base64Encode(XORUtils.encrypt(text, key));
    }

    public static String decrypt(String text, int key) {
        // Xor with the same key undoes itself, so decrypt reverses Base64 and then reuses encrypt.
        return XORUtils.encrypt(Base64Helper.base64Decode(text), key);
    }

    /** The member's portal and pay pages, as the last VIP info named them. */
    public static class UrlConfig {
        public String portalUrl;
        public String payUrl;
    }
}
