package com.heytap.ups.utils;

import com.heytap.ups.model.OplusConstants;

/** Sets the platform names of the maker's own brands. */
public class OplusUtils {
    /**
     * Resets the three own-brand names to the values OplusConstants starts with.
     */
    public static void initOplusConstant() {
        OplusConstants.PLATFORM_OP = "oppo";
        OplusConstants.PLATFORM_ONE = "oneplus";
        OplusConstants.PLATFORM_RE = "realme";
    }
}
