/*
 * Holds the fields of one unhandled message: home name and id, avatar, ssoid, user name, account
 * and id, all as strings. It extends BaseResponse, is filled through the constructor or the
 * setters, and does not validate any value.
 */
package com.heytap.smarthome.network.application.bo.response.group;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

public class UnHandleMessageResponse extends BaseResponse {
    private String homeName;
    private String homeId;
    private String avatar;
    private String ssoid;
    private String userName;
    private String account;
    private String id;

    /**
     * The fields are assigned one to one in parameter order. Callers must keep that order, since
     * all seven parameters are strings and a swap would still compile.
     */
    public UnHandleMessageResponse(String homeName, String homeId, String avatar, String ssoid, String userName, String account, String id) {
        this.homeName = homeName;
        this.homeId = homeId;
        this.avatar = avatar;
        this.ssoid = ssoid;
        this.userName = userName;
        this.account = account;
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getId() {
        return id;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints homeName, homeId, avatar and id, then the base text. ssoid, userName and account do
     * not appear.
     */
    @Override
    public String toString() {
        return "UnHandleMessageBo{" +
                "homeName='" + homeName + '\'' +
                ", homeId='" + homeId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", id='" + id + '\'' +
                "} " + super.toString();
    }
}
