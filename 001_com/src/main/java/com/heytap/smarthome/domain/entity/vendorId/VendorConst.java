/*
 * Holds one vendor identifier string as a mutable public static field.
 */
package com.heytap.smarthome.domain.entity.vendorId;

public class VendorConst {
    public static String V_MIDEA = "www.midea.com";//美的
}
