package com.heytap.smarthome.scene.data.wrapper;

import java.io.Serializable;

/**
 * One row of a device's action list (a property or method): its code, name, the chosen value and description, and its status (1 = chosen).
 */
public class ActionDeviceWrapper implements Serializable {

    private String code;
    private String name;
    private String value;
    private String des;
    private int status;
    private int sortNumber;
    private boolean single;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }
}
