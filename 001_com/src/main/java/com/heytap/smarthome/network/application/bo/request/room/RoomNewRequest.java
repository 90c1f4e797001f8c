/*
 * Carries the home, a name and a list of instance ids; fields start null, and setters store the
 * given values, including the caller's list itself.
 */
package com.heytap.smarthome.network.application.bo.request.room;

import java.util.List;

public class RoomNewRequest {
    private String homeId;
    /**
     * Stored without copying, so the caller and this object share one list.
     */
    private List<String> instanceIds;
    private String name;

    public String getHomeId() {
        return this.homeId;
    }

    public List<String> getInstanceIds() {
        return this.instanceIds;
    }

    public String getName() {
        return this.name;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setInstanceIds(List<String> instanceIds) {
        this.instanceIds = instanceIds;
    }

    public void setName(String name) {
        this.name = name;
    }
}
