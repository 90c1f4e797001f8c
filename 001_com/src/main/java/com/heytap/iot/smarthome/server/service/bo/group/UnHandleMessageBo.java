/*
 * Carries one message entry: home name and id, avatar, ssoid, user name, account and id, all as
 * plain strings. The single constructor fills every field, and setters can change them later.
 * UnHandleMessageListResponse collects these entries into a list.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

/**
 * 消息信息
 *
 */
public class UnHandleMessageBo extends AbstractResponse {

    private String homeName;// 家庭名
    private String homeId;
    private String avatar;//图像信息
    private String ssoid;
    private String userName;    //用户名
    private String account;//绑定的id
    private String id;

    /**
     * Takes all seven values in this order: homeName, homeId, avatar, ssoid, userName, account,
     * id. Every parameter is a String, so swapping two arguments still compiles and silently
     * stores values in the wrong fields. There is no no-argument constructor, so instances are
     * created only through this one.
     */
    public UnHandleMessageBo(String homeName, String homeId, String avatar, String ssoid, String userName, String account, String id) {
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
}
