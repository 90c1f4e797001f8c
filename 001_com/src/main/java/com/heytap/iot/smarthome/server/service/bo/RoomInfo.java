/*
 * Serializable room record holding home id, room id, name, position, type and an instance count.
 * The numeric fields are boxed Integers, so each reads null when unset rather than 0.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.io.Serializable;

public class RoomInfo implements Serializable {

    private String homeId;

    private String id;

    /**
     * Count of instances exactly as supplied; nothing here computes it from a list.
     */
    private Integer instanceNum;

    private String name;

    /**
     * Position is stored as given; this class does not check it for ranges or duplicates.
     */
    private Integer position;

    private Integer type;

    public String getHomeId() {
        return homeId;
    }

    public String getId() {
        return id;
    }

    public Integer getInstanceNum() {
        return instanceNum;
    }

    public String getName() {
        return name;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getType() {
        return type;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstanceNum(Integer instanceNum) {
        this.instanceNum = instanceNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
