package com.heytap.smarthome.cpsdk.qrcode.entity;

/**
 * Entity in the qrcode package; its ssid field is package-private.
 */
public class QrEntity {
    // ssid used for this network configuration
    String ssid;

}
