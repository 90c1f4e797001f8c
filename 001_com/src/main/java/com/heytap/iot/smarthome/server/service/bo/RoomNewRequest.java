/*
 * Request that names a home, a room name and a list of instance ids. The list is stored by
 * reference and may be null or empty, exactly as given.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

public class RoomNewRequest {

    private String homeId;

    private String name;

    private List<String> instanceIds;

    public String getHomeId() {
        return homeId;
    }

    public List<String> getInstanceIds() {
        return instanceIds;
    }

    public String getName() {
        return name;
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
