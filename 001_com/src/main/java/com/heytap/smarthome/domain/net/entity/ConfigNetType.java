/*
 * Integer codes naming connection types: Wi-Fi 1, Bluetooth 2 and SSDP 8.
 */
package com.heytap.smarthome.domain.net.entity;

public class ConfigNetType {
    public static int TYPE_WIFI = 1;
    public static int TYPE_BLUETOOTH = 2;
    public static int TYPE_SSDP = 8;
}
