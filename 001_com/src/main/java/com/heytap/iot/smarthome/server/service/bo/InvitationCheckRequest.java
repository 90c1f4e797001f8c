/*
 * Serializable request that pairs an account string with a home id, both stored without checks.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.io.Serializable;

public class InvitationCheckRequest implements Serializable {

    /**
     * A fixed serial id, so edits that keep the fields compatible still read back older serialized
     * forms.
     */
    private static final long serialVersionUID = -7261741168416348681L;

    private String account;

    private String homeId;

    public String getAccount() {
        return account;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }
}
