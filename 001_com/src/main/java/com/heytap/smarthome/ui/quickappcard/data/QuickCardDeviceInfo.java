/*
 * Adds a room string, an online string, a selection state and a show type to the base quick-card
 * item, each behind a plain getter and setter.
 */
package com.heytap.smarthome.ui.quickappcard.data;

public class QuickCardDeviceInfo extends NormalItemBaseDataQuickCard {

    /**
     * Values intended for mSelectedType; the setter doesn't check them, and a new instance starts
     * at 0, which equals TYPE_UNSELECTED.
     */
    public static final int TYPE_UNKNOWN =-1;
    public static final int TYPE_SELECTED = 1;
    public static final int TYPE_UNSELECTED = 0;

    private int mSelectedType;
    private int showType;

    public String getRoom() {
        return mRoom;
    }

    public void setRoom(String room) {
        mRoom = room;
    }

    public String getOnline() {
        return mOnline;
    }

    public void setOnline(String online) {
        mOnline = online;
    }

    private String mRoom;
    private String mOnline;

    public int getSelectedType() {
        return mSelectedType;
    }

    public void setSelectedType(int selected) {
        mSelectedType = selected;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
