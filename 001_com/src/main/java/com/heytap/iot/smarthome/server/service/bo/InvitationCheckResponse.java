package com.heytap.iot.smarthome.server.service.bo;

/**
 * The account a family invitation would go to (POST /family/invite/check/invite).
 */
public class InvitationCheckResponse extends BaseResponse {

    /**
     * No setters: only deserialization fills these, and each stays null when the answer omits it.
     */
    private String ssoid;
    private String name;
    private String account;
    private String avatar;

    public String getSsoid() {
        return ssoid;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }
}
