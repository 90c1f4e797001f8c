/*
 * Response payload holding two string lists, a list of RemainDevice entries and an end flag. Each
 * list field starts as an empty ArrayList, so a fresh instance returns non-null lists until a
 * setter replaces them.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.smarthome.network.application.bo.entity.RemainDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RemainListResponse extends AbstractResponse implements
        Serializable {
    private List<String> allIds  = new ArrayList<>();

    private List<String> allDeviceIds = new ArrayList<>();

    private List<RemainDevice> devices = new ArrayList<>();

    /**
     * Defaults to false and changes only through setEnd.
     */
    private boolean end;

    public List<String> getAllIds() {
        return allIds;
    }

    /**
     * Setters store the caller's list reference directly, so later changes to that list show
     * through the getter, and passing null replaces the empty default with null.
     */
    public void setAllIds(List<String> allIds) {
        this.allIds = allIds;
    }

    public List<RemainDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<RemainDevice> devices) {
        this.devices = devices;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public List<String> getAllDeviceIds() {
        return allDeviceIds;
    }

    public void setAllDeviceIds(List<String> allDeviceIds) {
        this.allDeviceIds = allDeviceIds;
    }
}
