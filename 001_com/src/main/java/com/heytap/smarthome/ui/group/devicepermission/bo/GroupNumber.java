package com.heytap.smarthome.ui.group.devicepermission.bo;

/** A room's counts in the device permission list: its title row, devices that can be shared, devices not chosen. */
public class GroupNumber {
    /**
     * Where the room's title row sits in the flat list.
     */
    private int groupPosition;
    private int canSharedNumber;
    private int noSelectNumber;

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getCanSharedNumber() {
        return canSharedNumber;
    }

    public void setCanSharedNumber(int canSharedNumber) {
        this.canSharedNumber = canSharedNumber;
    }

    public int getNoSelectNumber() {
        return noSelectNumber;
    }

    public void setNoSelectNumber(int noSelectNumber) {
        this.noSelectNumber = noSelectNumber;
    }

    /**
     * Has no upper bound: nothing here ties it to canSharedNumber.
     */
    public void plusNoSelectNumber() {
        noSelectNumber++;
    }

    /**
     * Stops at zero, so an extra deselect never drives the count negative.
     */
    public void minusNoSelectNumber() {
        if (noSelectNumber > 0) {
            noSelectNumber--;
        }
    }
}
