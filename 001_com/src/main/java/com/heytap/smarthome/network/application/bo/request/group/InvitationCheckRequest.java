/*
 * Carries an account, a home id and a role as strings in a Serializable bean with plain accessors
 * and no toString override.
 */
package com.heytap.smarthome.network.application.bo.request.group;

import java.io.Serializable;

public class InvitationCheckRequest implements Serializable {
    /**
     * This serialVersionUID is fixed. Changing it makes instances serialized under the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = -7261741168416348681L;
    private String account;
    private String homeId;
    private String role;

    public String getAccount() {
        return this.account;
    }

    public String getHomeId() {
        return this.homeId;
    }

    public String getRole() {
        return this.role;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
