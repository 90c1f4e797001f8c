package com.heytap.iot.smarthome.server.service.bo.share;

import java.io.Serializable;

/**
 * An invitation this user sent and the other side has not answered yet (as ReceivedInviteMessageVo the other way).
 */
public class SentInviteMessageVo implements Serializable {

    /**
     * Getters only; deserialization fills these, and each is null if the answer omits it.
     */
    private String account;
    private String name;
    private String ssoid;

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getSsoid() {
        return ssoid;
    }
}
