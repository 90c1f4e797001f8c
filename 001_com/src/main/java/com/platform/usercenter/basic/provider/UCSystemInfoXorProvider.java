package com.platform.usercenter.basic.provider;

/**
 * 设备信息 JSON 里几项的键名 (XOR8 混淆, 用时还原)
 */
public class UCSystemInfoXorProvider {
    /** "romVersion" */
    private static final String KEY_OS_VERSION_XOR8 = "zge^mz{agf";
    /** "isExp" */
    private static final String KEY_EXP_XOR8 = "a{Mpx";

    /**
     * Both getters decode through UCCommonXor8Provider on each call.
     */
    public static String getPropertyKeyOsVersionXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(KEY_OS_VERSION_XOR8);
    }

    public static String getPropertyKeyExpXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(KEY_EXP_XOR8);
    }
}
