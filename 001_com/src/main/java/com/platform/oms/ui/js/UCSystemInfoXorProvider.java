/*
 * Holds two encoded property-key strings and returns each only after passing it through
 * UCCommonXor8Provider.getNormalStrByDecryptXOR8, so callers receive that method's result rather
 * than the stored constant.
 */
package com.platform.oms.ui.js;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

class UCSystemInfoXorProvider {


    private static final String PROPERTY_KEY_EXP_XOR8 = "a{GXXGMpx";

    private static final String PROPERTY_KEY_OSVERSION_XOR8 = "KgdgzG{^mz{agf";

    public static String getPropertyKeyExpXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(PROPERTY_KEY_EXP_XOR8);
    }

    public static String getPropertyKeyOsVersionXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(PROPERTY_KEY_OSVERSION_XOR8);
    }

}
