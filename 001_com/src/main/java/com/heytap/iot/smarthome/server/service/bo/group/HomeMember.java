/*
 * Serializable record for one member of a home: avatar, name, role, ssoid, an owner flag, two
 * integer status codes and an update time kept as a string.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

import java.io.Serializable;

public class HomeMember implements Serializable {
    private String avatar;
    /**
     * controlStatus and status are plain ints whose meanings are not defined here; both default to
     * 0 when unset.
     */
    private int controlStatus;
    /**
     * Because the field is named isOwner, the accessors are isOwner and setOwner, and
     * JavaBeans-style introspection derives a property called owner from them.
     */
    private boolean isOwner;
    private String name;
    private String role;
    private String ssoid;
    private int status;
    private String updateTime;

    public String getAvatar() {
        return avatar;
    }

    public int getControlStatus() {
        return controlStatus;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getSsoid() {
        return ssoid;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setControlStatus(int controlStatus) {
        this.controlStatus = controlStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
