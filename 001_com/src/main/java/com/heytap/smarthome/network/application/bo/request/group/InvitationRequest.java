/*
 * Carries a home id, a role and an ssoid in a Serializable bean with plain accessors. It has no
 * toString override, so it prints in the default Object form.
 */
package com.heytap.smarthome.network.application.bo.request.group;

import java.io.Serializable;

public class InvitationRequest implements Serializable {
    /**
     * This serialVersionUID is fixed. Changing it makes instances serialized under the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = 8816210098990197673L;
    private String homeId;
    private String role;
    private String ssoid;

    public String getHomeId() {
        return this.homeId;
    }

    public String getRole() {
        return this.role;
    }

    public String getSsoid() {
        return this.ssoid;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }
}
