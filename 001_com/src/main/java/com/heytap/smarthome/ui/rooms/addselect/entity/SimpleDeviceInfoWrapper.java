/*
 * Pairs one SimpleDeviceInfo with its own selected flag, so a list can track a selection per
 * device without changing the device object; the flag starts false.
 */
package com.heytap.smarthome.ui.rooms.addselect.entity;

import com.heytap.smarthome.network.application.bo.entity.room.SimpleDeviceInfo;

public class SimpleDeviceInfoWrapper {

    private SimpleDeviceInfo result;

    private boolean isSelect;

    public SimpleDeviceInfo getResult() {
        return result;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setResult(SimpleDeviceInfo result) {
        this.result = result;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
