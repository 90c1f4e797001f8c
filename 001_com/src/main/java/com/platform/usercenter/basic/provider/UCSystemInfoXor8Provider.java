package com.platform.usercenter.basic.provider;

/**
 * 系统信息相关的常量串 (XOR8 混淆, 用时还原)
 */
public class UCSystemInfoXor8Provider {
    /** ColorOS 版本的系统属性名 ro.build.version.opporom */
    private static final String ROM_VERSION_PROPERTY_XOR8 = "zg&j}adl&~mz{agf&gxxgzge";

    /**
     * Decodes the constant again on each call; nothing is cached.
     */
    public static String romVersionPropertySystemName() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ROM_VERSION_PROPERTY_XOR8);
    }
}
