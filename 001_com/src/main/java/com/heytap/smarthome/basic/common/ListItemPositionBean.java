package com.heytap.smarthome.basic.common;

import java.io.Serializable;

/**
 * An item of a card list that knows where it sits in its group (for the rounded group background):
 * {@link #POSITION_NONE}, {@link #POSITION_HEAD}, {@link #POSITION_MIDDLE}, {@link #POSITION_TAIL} or
 * {@link #POSITION_FULL} (alone in its group).
 */
public class ListItemPositionBean implements Serializable {

    /**
     * Plain int codes. Keep the values distinct and unchanged, because serialized beans carry the
     * number.
     */
    public static final int POSITION_NONE = 0;
    public static final int POSITION_HEAD = 1;
    public static final int POSITION_MIDDLE = 2;
    public static final int POSITION_TAIL = 3;
    public static final int POSITION_FULL = 4;

    /**
     * NONE until ListItemPositionUtil marks the item's group.
     */
    private int positionInGroup = POSITION_NONE;

    public int getPositionInGroup() {
        return positionInGroup;
    }

    public void setPositionInGroup(int positionInGroup) {
        this.positionInGroup = positionInGroup;
    }
}
