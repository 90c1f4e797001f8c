package com.heytap.smarthome.newstatistics.common.device;

/** The control a user clicked on a device card, reported as clickDetail. */
public class DeviceClickDetail {
    /**
     * All five fields are strings, null until set, and are reported together as clickDetail.
     */
    private String siid;
    private String iid;
    private String name;
    private String code;
    private String value;

    public String getSiid() {
        return siid;
    }

    public void setSiid(String siid) {
        this.siid = siid;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
