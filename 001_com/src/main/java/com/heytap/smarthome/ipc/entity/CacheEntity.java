/*
 * Plain mutable holder that pairs an action and a package name with a JSON payload and a long
 * timestamp; it has no logic, and each field stays null or zero until its setter is called.
 */
package com.heytap.smarthome.ipc.entity;

public class CacheEntity {
    private String action;
    private String json;
    private String pkgName;
    private long timeStamp;

    public String getAction() {
        return this.action;
    }

    public String getJson() {
        return this.json;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
