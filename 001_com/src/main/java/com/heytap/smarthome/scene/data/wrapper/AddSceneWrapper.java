/*
 * Describes one row of the add-scene list: a display name, an untyped payload, a position and an
 * item type taken from the constants below. Condition rows use codes 1 to 8 and action rows use
 * codes 11 to 17, so the two groups never share a code. One int field therefore tells both which
 * section a row belongs to and what kind of row it is.
 */
package com.heytap.smarthome.scene.data.wrapper;

public class AddSceneWrapper {


    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION_TOP_TITLE = 0x01;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION_BOTTOM_ADD_TITLE = 0x02;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION_DEVICE = 0x03;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION_EMPTY = 0x04;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION_TIMER = 0x05;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION_MANUAL = 0x06;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION_LOCATION = 0x07;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION_STATE_CHANGE = 0x08;

    /**
     * Action codes start at 11, leaving a gap after the last condition code, 8.
     */
    public static final int ADD_SCENE_LIST_ITEM_TYPE_ACTION_TOP_TITLE = 11;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_ACTION_BOTTOM_ADD_TITLE = 12;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_ACTION_DEVICE = 13;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_ACTION_EMPTY = 14;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_ACTION_SWITCH = 15;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_ACTION_INVOKE = 16;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_ACTION_DELAY = 17;

    private String name;

    /**
     * Holds whatever the row carries; nothing in this class ties the payload's runtime class to
     * itemType.
     */
    private Object data;

    private int position;

    private int itemType;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
