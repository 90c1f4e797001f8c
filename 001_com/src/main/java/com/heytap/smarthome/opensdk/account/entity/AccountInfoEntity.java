package com.heytap.smarthome.opensdk.account.entity;

/**
 * 登录账号信息
 */
public class AccountInfoEntity extends AccountTokenEntity {
    /**
     * String fields start empty rather than null, so readers need no null check unless a setter
     * stored null.
     */
    private String ucName = "";
    private String userName = "";
    private String avatarUrl = "";
    /**
     * Stays 0 when never set.
     */
    private long validTime;
    private String phone = "";
    private String classifyByAge = "";

    public String getUcName() {
        return ucName;
    }

    public void setUcName(String ucName) {
        this.ucName = ucName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getClassifyByAge() {
        return classifyByAge;
    }

    public void setClassifyByAge(String classifyByAge) {
        this.classifyByAge = classifyByAge;
    }
}
