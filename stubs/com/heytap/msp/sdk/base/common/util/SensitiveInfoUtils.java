// Stand-in for the MSP base SDK's com.heytap.msp.sdk.base.common.util.SensitiveInfoUtils: masks a value for logs.
package com.heytap.msp.sdk.base.common.util;

public class SensitiveInfoUtils {
    public static String currencyReplace(String value) {
        if (value == null || value.length() <= 4) {
            return "****";
        }
        return value.substring(0, 2) + "****" + value.substring(value.length() - 2);
    }
}
