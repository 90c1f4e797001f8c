/*
 * Carries a home id, a role and an ssoid as three string fields with plain getters and setters. It
 * has only the implicit no-argument constructor, so each field starts null until set.
 */
package com.heytap.smarthome.network.application.bo.request.group;

public class FamilyRoleModifyRequest {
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
