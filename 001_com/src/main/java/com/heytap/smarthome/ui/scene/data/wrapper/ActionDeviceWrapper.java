/*
 * Mutable holder for one action device entry: a name, a code, a sort number, an action type and a
 * single flag, each read and written through its own getter or setter with no checks, and left at
 * Java's null, zero or false until a setter runs.
 */
package com.heytap.smarthome.ui.scene.data.wrapper;

public class ActionDeviceWrapper {
    private String name;
    private String code;
    private int sortNumber;

    private int actionType;

    private boolean isSingle;

    public int getActionType() {
        return actionType;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }
}
