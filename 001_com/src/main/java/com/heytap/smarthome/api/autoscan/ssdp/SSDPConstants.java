/*
 * Holds the SSDP multicast address and port, the text lines used to build a discovery search
 * request, and a set of key prefixes.
 */
package com.heytap.smarthome.api.autoscan.ssdp;

/**
 * ssdp协议常量类
 */
public class SSDPConstants {

    public static final String NEWLINE = "\r\n";
    public static final String ADDRESS = "239.255.255.250";
    public static final int PORT = 1900;
    public static final String SL_M_SEARCH = "M-SEARCH * HTTP/1.1";
    public static final String SL_OK = "HTTP/1.1 200 OK";
    public static final String HOST = "Host:" + ADDRESS + ":" + PORT;
    public static final String MAN = "Man:\"ssdp:discover\"";
    /**
     * Default search target line that SSDPSearchMsg uses when no other is given.
     */
    public static final String ST_IOT = "ST: iot:rootdevice";
    public static final String CONSTANTS_JMGO_PKG = "com.jmgo.iot.quick";
    public static final String CONSTANTS_JMGO = "jmgo";

    /**
     * Label prefixes, each kept with its trailing colon or space.
     */
    public static final String KEY_IOT_IOT = "IOT: ";
    public static final String KEY_IOT_SPLIT = "::";
    public static final String KEY_MANUFACTURE_JMGO = "manufacture:";
    public static final String KEY_CATEGORY_IOT = "type:";
    public static final String KEY_NAME_IOT = "name:";
    public static final String KEY_UUID_IOT = "uuid:";
}
