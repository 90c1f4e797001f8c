/*
 * Wraps a Wi-Fi entity with list-row data: an int type that picks which kind of row it is, flags
 * for scanned, system-saved and app-saved, and a password. Instances built with the no-argument
 * constructor keep type -1, which matches none of the five constants, until setType is called.
 * toString reports the type and the three flags but leaves out the entity and the password.
 */
package com.heytap.smarthome.ipc.entity;

import com.heytap.smarthome.api.autoscan.entity.WifiEntity;
import com.heytap.smarthome.basic.common.ListItemPositionBean;

public class WifiEntityWrapper extends ListItemPositionBean {
    /**
     * The five type codes are the distinct values 0 to 4 and are compared against the type field;
     * 4 stands apart from the saved and other pairs below it.
     */
    public static final int TYPE_ALL_TITLE = 4;
    public static final int TYPE_OTHER_ITEM = 3;
    public static final int TYPE_OTHER_TITLE = 2;
    public static final int TYPE_SAVED_ITEM = 1;
    public static final int TYPE_SAVED_TITLE = 0;
    private WifiEntity entity;
    private boolean isAppSaved;
    /**
     * Defaults to true, so a wrapper counts as scanned unless setScanned(false) is called; pwd
     * likewise starts as an empty string rather than null.
     */
    private boolean isScanned = true;
    private boolean isSystemSaved;
    private String pwd = "";
    private int type = -1;

    public WifiEntityWrapper() {
    }

    public WifiEntityWrapper(int type) {
        this.type = type;
    }

    public WifiEntity getEntity() {
        return this.entity;
    }

    public String getPwd() {
        return this.pwd;
    }

    public int getType() {
        return this.type;
    }

    public boolean isAppSaved() {
        return this.isAppSaved;
    }

    public boolean isScanned() {
        return this.isScanned;
    }

    public boolean isSystemSaved() {
        return this.isSystemSaved;
    }

    public void setAppSaved(boolean isAppSaved) {
        this.isAppSaved = isAppSaved;
    }

    public void setEntity(WifiEntity wifiEntity) {
        this.entity = wifiEntity;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setScanned(boolean isScanned) {
        this.isScanned = isScanned;
    }

    public void setSystemSaved(boolean isSystemSaved) {
        this.isSystemSaved = isSystemSaved;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String toString() {
        return "WifiEntityWrapper{type=" + this.type + ", isScanned=" + this.isScanned + ", isSystemSaved=" + this.isSystemSaved + ", isAppSaved=" + this.isAppSaved + '}';
    }
}
