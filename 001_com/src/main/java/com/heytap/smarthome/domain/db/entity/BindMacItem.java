package com.heytap.smarthome.domain.db.entity;

import java.io.Serializable;

/**
 * The mac of a device bound through a quick app or locally (table_bind_mac).
 */
public class BindMacItem implements Serializable {

    private String pkgName;
    private String mac;
    private String from;
    private int type;

    public BindMacItem() {
    }

    public BindMacItem(String pkgName, String mac, String from, int type) {
        this.pkgName = pkgName;
        this.mac = mac;
        this.from = from;
        this.type = type;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Includes the mac, so logging the item logs it.
        return "BindMacItem{" + "pkgName=" + pkgName + ", " + "mac=" + mac + ", " + "from=" + from + ", " + "type=" + type + "}";
    }
}
