package com.heytap.smarthome.network.application.bo.response.group;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

/**
 * Who invited the user to a home (checked from the invitation).
 */
public class InvitationCheckResponse extends BaseResponse {

    /**
     * Four plain strings, each null when never set.
     */
    private String ssoid;
    private String name;
    private String account;
    private String avatar;

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, then appends BaseResponse's own toString.
        return "InvitationCheckResponse{" + "ssoid=" + ssoid + ", " + "name=" + name + ", " + "account=" + account + ", " + "avatar=" + avatar + "}" + super.toString();
    }
}
