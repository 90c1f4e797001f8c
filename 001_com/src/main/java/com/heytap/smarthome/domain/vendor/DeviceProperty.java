/*
 * Property keys and their string values for device power, online state and approval, kept as
 * public static strings.
 */
package com.heytap.smarthome.domain.vendor;

public class DeviceProperty {
    public static String P_POWER= "power";
    public static String V_POWER_TRUE= "true";
    public static String V_POWER_FALSE= "false";
    public static String P_ONLINE= "online";
    public static String V_ONLINE_TRUE= "true";
    public static String V_ONLINE_FALSE= "false";
    public static String P_APPROVAL= "approval";
}
