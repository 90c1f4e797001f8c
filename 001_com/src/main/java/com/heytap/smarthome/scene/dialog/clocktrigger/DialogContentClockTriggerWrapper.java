package com.heytap.smarthome.scene.dialog.clocktrigger;

import java.io.Serializable;

/**
 * One row of the alarm-clock trigger dialog: when the condition fires relative to the alarm (type; value in minutes for the picker row), its title and description, and whether it is chosen.
 */
public class DialogContentClockTriggerWrapper implements Serializable {

    private String title;
    private String description;
    private int type;
    private int value;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
