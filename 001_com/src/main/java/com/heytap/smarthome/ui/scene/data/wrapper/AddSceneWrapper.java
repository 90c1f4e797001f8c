/*
 * Wrapper for one row of the add-scene list: itemType picks how the row is shown, data carries
 * that row's payload, and position and name are plain fields set by the caller.
 */
package com.heytap.smarthome.ui.scene.data.wrapper;

public class AddSceneWrapper {
    /**
     * Condition row types use 1 to 6 and action row types 11 to 16, so the ranges never overlap
     * and one int tells both the group and the kind of row.
     */
    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION_TOP_TITLE = 1;
    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION_BOTTOM_ADD_TITLE = 2;
    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION = 3;
    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION_EMPTY = 4;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION_TIMER = 5;
    public static final int ADD_SCENE_LIST_ITEM_TYPE_CONDITION_MANUAL = 6;


    public static final int ADD_SCENE_LIST_ITEM_TYPE_ACTION_TOP_TITLE = 11;
    public static final int ADD_SCENE_LIST_ITEM_TYPE_ACTION_BOTTOM_ADD_TITLE = 12;
    public static final int ADD_SCENE_LIST_ITEM_TYPE_ACTION = 13;
    public static final int ADD_SCENE_LIST_ITEM_TYPE_ACTION_EMPTY = 14;

    public static final int ADD_SCENE_LIST_ITEM_TYPE_ACTION_SWITCH = 15;
    public static final int ADD_SCENE_LIST_ITEM_TYPE_ACTION_INVOKE = 16;

    //item类型
    private int itemType;

    /**
     * Untyped payload; what it holds depends on itemType, and readers must cast it to whatever the
     * code that built the wrapper stored.
     */
    private Object data;

    private int position;

    private String name;

    public Object getData() {
        return data;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
