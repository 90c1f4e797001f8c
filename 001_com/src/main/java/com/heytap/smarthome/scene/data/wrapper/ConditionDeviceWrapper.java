package com.heytap.smarthome.scene.data.wrapper;

import java.io.Serializable;

/**
 * One row of a condition list (a device property or cloud event, or a timing kind): its code, name, data type, and whether it is picked directly (single) or opens a dialog.
 */
public class ConditionDeviceWrapper implements Serializable {

    private String code;
    private String name;
    private int dataType;
    private boolean single;
    private int selectedType;
    private boolean defaultChecked;
    private boolean conflict;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public boolean isConflict() {
        return conflict;
    }

    public void setConflict(boolean conflict) {
        this.conflict = conflict;
    }
}
