/*
 * Serializable holder for one instance: its id, the id of its parent device and a type code, each
 * read and written through plain accessors.
 */
package com.heytap.smarthome.ui.rooms.move.entity;

import java.io.Serializable;

public class InstanceEntity implements Serializable {
    private String instanceId;
    private String parentDeviceId;
    /**
     * Boxed Byte, so the type stays null until setType is called.
     */
    private Byte type;

    public String getInstanceId() {
        return this.instanceId;
    }

    public String getParentDeviceId() {
        return this.parentDeviceId;
    }

    public Byte getType() {
        return this.type;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setParentDeviceId(String parentDeviceId) {
        this.parentDeviceId = parentDeviceId;
    }

    public void setType(Byte b) {
        this.type = b;
    }
}
