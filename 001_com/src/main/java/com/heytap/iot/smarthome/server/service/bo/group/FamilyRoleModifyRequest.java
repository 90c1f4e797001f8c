/*
 * Request carrying a home id, a role string and a user ssoid. Unlike several requests in this
 * package, it does not extend the common network request, so it holds only these three fields.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

public class FamilyRoleModifyRequest {
    private String homeId; // 家庭 id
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
