/*
 * Serializable request that names a home id, a role and an ssoid for an invitation; all three are
 * strings with no checks.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.io.Serializable;

public class InvitationRequest implements Serializable {

    /**
     * Explicit serial id, so compatible changes to this class do not break deserialization of
     * instances that were already written.
     */
    private static final long serialVersionUID = 8816210098990197673L;

    private String homeId;

    private String role;

    private String ssoid;

    public String getHomeId() {
        return homeId;
    }

    public String getRole() {
        return role;
    }

    public String getSsoid() {
        return ssoid;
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
