package com.heytap.smarthome.api.autoscan.ssdp;

import java.io.Serializable;

/**
 * One device found on the local network (SSDP reply, HeyThings LAN or vendor discovery).
 */
public class SSDPEntity implements Serializable {

    /** Reached directly on the LAN. */
    public static final int DEVICE_ACCESS_TYPE_DIRECT = 1;
    /** Reached through a gateway or the vendor's cloud. */
    public static final int DEVICE_ACCESS_TYPE_INDIRECT = 2;

    private String ip;
    private String uuid;
    private String name;
    private String category;
    private String manufacture;
    /**
     * Left unset, this stays 0, which matches neither DEVICE_ACCESS_TYPE constant.
     */
    private int deviceAccessType;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public int getDeviceAccessType() {
        return deviceAccessType;
    }

    public void setDeviceAccessType(int deviceAccessType) {
        this.deviceAccessType = deviceAccessType;
    }

    @Override
    public String toString() {
        // Lists every field, including ip and uuid, so logged output carries them.
        return "SSDPEntity{ip='" + ip + "', uuid='" + uuid + "', name='" + name + "', category='" + category
                + "', manufacture='" + manufacture + "', deviceAccessType=" + deviceAccessType + '}';
    }
}
