/*
 * Serializable device identity with three int type codes. It has no accessors, so in this code
 * only toString reads its private fields.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.io.Serializable;

public class DeviceIgNoreBo implements Serializable {
    /**
     * These codes are public static but not final, so any code can reassign them at run time.
     */
    public static int TYPE_AP = 0;
    public static int TYPE_BLUE = 1;
    public static int TYPE_SSDP = 2;
    private String mac;
    private String manufactureCode;
    private String ssdpDeviceId;
    private int type;

    public String toString() {
        // The output is labelled DeviceRequestBo{...}, and type is wrapped in quotes even though
        // it is an int, e.g. type='2'.
        return "DeviceRequestBo{type='" + this.type + '\'' + ", manufactureCode='" + this.manufactureCode + '\'' + ", mac='" + this.mac + '\'' + ", ssdpDeviceId='" + this.ssdpDeviceId + '\'' + '}';
    }
}
