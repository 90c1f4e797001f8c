/*
 * Describes one member of a home: avatar, name, role, ssoid, two status codes, update time and
 * whether the member owns the home. It extends ListItemPositionBean and adds only plain getters
 * and setters, with no checks on values.
 */
package com.heytap.smarthome.network.application.bo.entity.group;

import com.heytap.smarthome.basic.common.ListItemPositionBean;

import java.io.Serializable;

public class HomeMember extends ListItemPositionBean implements Serializable {

    private String avatar;
    /**
     * controlStatus and status are separate int codes, and each reads 0 until its setter is
     * called.
     */
    private int controlStatus;
    private String name;
    private String role;
    private String ssoid;
    private int status;
    private String updateTime;
    /**
     * Read through isOwner() and written through setOwner(), so bean-style introspection sees this
     * as a property named owner.
     */
    private boolean isOwner;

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


    /**
     * Prints update time, owner flag, both status codes and role; name, avatar and ssoid are not
     * shown.
     */
    @Override
    public String toString() {
        return "HomeMember{" +
                ", updateTime='" + updateTime + '\'' +
                ", isOwner=" + isOwner +
                ", status=" + status +
                ", controlStatus=" + controlStatus +
                ", role='" + role + '\'' +
                '}';
    }



}
