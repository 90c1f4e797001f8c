/*
 * Keeps two property keys and one auth URL as encoded constants and returns their plain forms by
 * passing each through UCCommonXor8Provider.getNormalStrByDecryptXOR8. Nothing is cached, so every
 * getter call decodes its constant again.
 */
package com.platform.oms.heytap;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

public class UCHeyTapProvider {
    private static final String PROPERTY_KEY_EXP_XOR8 = "a{GXXGMpx";
    private static final String PROPERTY_KEY_OSVERSION_XOR8 = "KgdgzG{^mz{agf";
    /**
     * Stays encoded in the source; only getPropertyAuthUrlXor8 yields the usable URL.
     */
    private static final String PROPERTY_AUTH_URL_XOR8 = "`||x{2''ixa&}k&gxxgegjadm&kge'gi}|`'ixa'gi}|`:'egjadm'ixx'~9&9'i}|`gzarm7";

    public static String getPropertyAuthUrlXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(PROPERTY_AUTH_URL_XOR8);
    }

    public static String getPropertyKeyExpXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(PROPERTY_KEY_EXP_XOR8);
    }

    public static String getPropertyKeyOsVersionXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(PROPERTY_KEY_OSVERSION_XOR8);
    }
}
