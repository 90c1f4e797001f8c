/*
 * Serializable wrapper around a list of InstanceEntity objects.
 */
package com.heytap.smarthome.ui.rooms.move.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InstanceList implements Serializable {
    private List<InstanceEntity> instanceIds = new ArrayList<>();

    public List<InstanceEntity> getInstanceIds() {
        return this.instanceIds;
    }

    /**
     * Empties the existing list and copies in the given items; a null argument throws after the
     * clear, leaving the list empty.
     */
    public void setInstanceIds(List<InstanceEntity> list) {
        this.instanceIds.clear();
        this.instanceIds.addAll(list);
    }
}
