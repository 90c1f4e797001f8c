/*
 * Holds the account, name and ssoid of one received invite message, with a fixed serial version.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

import java.io.Serializable;

public class ReceivedInviteMessageVo implements Serializable {

    private static final long serialVersionUID = 6256684816193243494L;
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

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    /**
     * Reports only ssoid, so account and name never appear in its string. A null ssoid prints as
     * null.
     */
    @Override
    public String toString() {
        return "ReceivedInviteMessageVo,ssoid=" + ssoid;
    }
}
