/*
 * Shared scene constants: Intent extra keys, list alpha values, edit and normal modes, scene
 * statuses, condition and action type codes, action property codes and property value types. Many
 * numbers are chained from one another, so changing a base value shifts every value derived from
 * it.
 */
package com.heytap.smarthome.ui.scene.data;

public class DataConstants {

    /**
     * Boxed Byte values; compare them with equals or after unboxing, not with ==, when one side
     * comes from elsewhere.
     */
    public static final Byte DEFAULT_PRIORITY = 0;
    public static final Byte DEFAULT_STATUS = DEFAULT_PRIORITY;


    //list 中 item 及其他元素的透明度
    public static final float UNENABLE_ALPHA = 0.4f;
    public static final float ENABLE_ALPHA = 1f;

    /**
     * Upper limit on the number of scenes.
     */
    public static final int MAX_SCENES_SIZE = 10000;

    /**
     * Keys for Intent extras passed between the scene screens.
     */
    public static final String KEY_INTENT_DATA_SCENE_ID = "data_scene_id";
    public static final String KEY_INTENT_DATA_SCENE_NAME = "data_scene_name";
    public static final String KEY_INTENT_DATA_SCENE_STATUS = "data_scene_status";
    public static final String KEY_INTENT_DATA_SCENE_DETAILS = "data_scene_details";

    public static final String KEY_INTENT_DATA_SCENE = "data_scene";
    public static final String KEY_INTENT_DATA_SCENE_CONDITION = "data_scene_condition";
    public static final String KEY_INTENT_DATA_SCENE_ACTION = "data_scene_action";
    public static final String KEY_INTENT_DATA_SCENE_ACTION_AVAILABLE_TASK_AMOUNT="data_scene_action_available_task_amount";
    public static final String KEY_INTENT_HAS_MANUL_TASK ="data_has_manul_task" ;
    public static final String KEY_INTENT_TO_BE_REPLACED_SCENE_ACTION ="intent_to_be_replaced_scene_action" ;
    public static final String KEY_INTENT_HAS_MANUL_CONDITION = "data_has_manul_condition";
    public static final String KEY_INTENT_CUSTOM_SELECT_DAYS="custom_select_days";
    public static final String KEY_INTENT_CUSTOM_SELECT_DAYS_STR="custom_select_days_str";

    public static final String KEY_INTENT_TITLE = "data_title";

    public static final String KEY_INTENT_DATA_ADDED_SCENES = "intent_added_scenes";
    public static final String KEY_INTENT_DATA_ADDED_DEVICES = "intent_added_devices";
    public static final String KEY_INTENT_DATA_DEVICE_DETAILS="intent_device_details";
    public static final String KEY_INTENT_DATA_DEVICE_PROPERTIES="intent_device_properties";
    public static final String KEY_INTENT_DATA_DEVICE_PROPERTY="intent_device_property";
    public static final String KEY_INTENT_DATA_DEVICE_PROPERTY_VALUE="intent_device_property_value";
    public static final String KEY_INTENT_DATA_DEVICE_PROPERTY_VALUE_DES="intent_device_property_des";
    public static final String KEY_INTENT_DATA_DEVICE_PROPERTY_AND_DES="intent_device_property_and_des";
    public static final String KEY_INTENT_DATA_DEVICE_PROPERTY_AND_VALUE="intent_device_property_and_value";
    public static final String KEY_CHOOSE_PROPERTY_FROM = "key_choose_property_from";
    public static final String KEY_CHOOSE_PROPERTY_FROM_CONDITION = "key_choose_property_from_condition";
    public static final String KEY_CHOOSE_PROPERTY_FROM_ACTION = "key_choose_property_from_action";
    public static final String KEY_SPECIAL_PROPERTIY_CODE_NONE = "key_special_property_code_none";

    public static final String KEY_INTENT_CONDITION_TIME_REPEAT_TYPE = "condtion_time_repeat_type";

    public static final int MODE_EDIT = 1;
    /**
     * MODE_EDIT + 1, which is 2.
     */
    public static final int MODE_NORMAL = MODE_EDIT + 1;

    /**
     * SCENE_STATUS_ON is 0, via DEFAULT_STATUS and DEFAULT_PRIORITY; the next line makes
     * SCENE_STATUS_OFF 1. Delete and rename use the negative values -1 and -2.
     */
    public static final Byte SCENE_STATUS_ON = DEFAULT_STATUS;
    public static final Byte SCENE_STATUS_OFF = (byte) (SCENE_STATUS_ON + 1);
    public static final Byte SCENE_STATUS_DELETE = -1;
    public static final Byte SCENE_STATUS_RENAME = -2;

    /**
     * Default ordering values, both 10000.
     */
    public static final int DEFAULT_ORDER = 10000;

    public static final int DEFAULT_DISPLAY_ORDER = 10000;

    /**
     * Condition types chain from SCENE_STATUS_OFF, so manual is 1, timer is 2 and device is 3.
     */
    public static final Byte SCENE_CONDITION_TYPE_MANUAL = SCENE_STATUS_OFF;
    public static final Byte SCENE_CONDITION_TYPE_TIMER = (byte) (SCENE_CONDITION_TYPE_MANUAL + 1);
    public static final Byte SCENE_CONDITION_TYPE_DEVICE = (byte) (SCENE_CONDITION_TYPE_TIMER + 1);

    /**
     * Action types reuse the same numbers: run scene is 1, switch scene is 2 and device is 3.
     */
    public static final Byte SCENE_ACTION_TYPE_RUN_SCENE = SCENE_CONDITION_TYPE_MANUAL;
    public static final Byte SCENE_ACTION_TYPE_SWITCH_SCENE = SCENE_CONDITION_TYPE_TIMER;
    public static final Byte SCENE_ACTION_TYPE_DEVICE = SCENE_CONDITION_TYPE_DEVICE;

    /**
     * Action property codes are the strings "0" to "3", not numbers.
     */
    public static final String SCENE_ACTION_PROPERTY_CODE_TYPE_OPEN = "0";
    public static final String SCENE_ACTION_PROPERTY_CODE_TYPE_CLOSE = "1";

    public static final String SCENE_ACTION_PROPERTY_CODE_TYPE_OPEN_TO = "2";
    public static final String SCENE_ACTION_PROPERTY_CODE_TYPE_CUSTOMIZED = "3";

    /**
     * Property value kinds read by property editors: boolean 1, enum 2, number picker 3 and empty
     * 8.
     */
    public static final int PROPERTY_BOOLEAN_TYPE = 1;
    public static final int PROPERTY_ENUM_TYPE = 2;
    public static final int PROPERTY_NUM_PICKER_TYPE = 3;
    public static final int PROPERTY_EMPTY_TYPE = 8;
}
