/*
 * Shared constants for the scene feature: Intent extra keys for passing device, condition, action
 * and scene data, byte codes for scene status and for condition and action types, property-type
 * and mode codes, and alpha values for enabled and disabled views. Many codes are built by
 * aliasing an earlier constant, so changing one value can change several others. For example,
 * SCENE_STATUS_OFF sets SCENE_CONDITION_TYPE_MANUAL, which in turn sets
 * SCENE_ACTION_TYPE_RUN_SCENE.
 */
package com.heytap.smarthome.scene.data;

public class DataConstants {

    /**
     * These are boxed Byte values from autoboxing, which come from the Byte cache that covers
     * every byte value. So == between two such boxes holds for equal numbers, but a Byte made with
     * new Byte would not match that way.
     */
    public static final Byte DEFAULT_PRIORITY = 0;
    public static final Byte DEFAULT_STATUS = DEFAULT_PRIORITY;
    /**
     * The display order, the default order and the scene cap are separate constants that share the
     * value 10000, so each one can change on its own.
     */
    public static final int DEFAULT_DISPLAY_ORDER = 10000;
    public static final int DEFAULT_ORDER = 10000;
    public static final int MAX_SCENES_SIZE = 10000;
    /**
     * The extra keys below are the names under which values are put into and read from an Intent,
     * so the sender and the receiver must use the same constant.
     */
    public static final String KEY_INTENT_DATA_DEVICE_DETAILS = "intent_device_details";
    public static final String KEY_INTENT_DATA_DEVICE_PROPERTIES = "intent_device_properties";
    public static final String KEY_INTENT_DATA_DEVICE_PROPERTY = "intent_device_property";
    public static final String KEY_INTENT_DATA_DEVICE_PROPERTY_AND_VALUE = "intent_device_property_and_value";
    public static final String KEY_INTENT_DATA_DEVICE_PROPERTY_AND_DES = "intent_device_property_and_des";
    public static final String KEY_INTENT_DATA_DEVICE_PROPERTY_VALUE = "intent_device_property_value";
    public static final String KEY_INTENT_DATA_DEVICE_PROPERTY_VALUE_DES = "intent_device_property_des";
    public static final String KEY_INTENT_DATA_SCENE_CONDITION = "data_scene_condition";
    public static final String KEY_INTENT_DATA_SCENE_ACTION = "data_scene_action";
    public static final String KEY_INTENT_DATA_SCENE_CONDITION_AVAILABLE_TASK_AMOUNT = "data_scene_condition_available_task_amount";
    public static final String KEY_INTENT_DATA_SCENE_ACTION_AVAILABLE_TASK_AMOUNT = "data_scene_action_available_task_amount";
    public static final String KEY_INTENT_DATA_SCENE_STATUS = "data_scene_status";
    public static final String KEY_INTENT_DATA_SCENE_DETAILS = "data_scene_details";
    public static final String KEY_INTENT_HAS_MANUL_CONDITION = "data_has_manul_condition";
    public static final String KEY_INTENT_HAS_MANUL_TASK = "data_has_manul_task";
    public static final String KEY_INTENT_CONDITION_TIME_REPEAT_TYPE = "condtion_time_repeat_type";
    public static final String KEY_INTENT_CUSTOM_SELECT_DAYS = "custom_select_days";
    public static final String KEY_INTENT_CUSTOM_SELECT_DAYS_STR = "custom_select_days_str";
    public static final String KEY_INTENT_DATA_SCENE_DEVICES_QUERY = "data_scene_devices_query";
    public static final String KEY_INTENT_DATA_SCENE_CONDITION_MULTI_TYPE = "data_scene_condition_multi_type";
    public static final String KEY_INTENT_DATA_SCENE_ID = "data_scene_id";
    public static final String KEY_INTENT_DATA_SCENE_NAME = "data_scene_name";
    public static final String KEY_INTENT_DATA_ADDED_DEVICES = "intent_added_devices";
    public static final String KEY_INTENT_DATA_ADDED_SCENES = "intent_added_scenes";
    /**
     * ON aliases DEFAULT_STATUS, which aliases DEFAULT_PRIORITY, so a scene left at the default
     * status reads as on (0). OFF is 1 and DELETE is -1.
     */
    public static final Byte SCENE_STATUS_ON = DEFAULT_STATUS;// 场景开
    public static final Byte SCENE_STATUS_OFF = 1;// 场景关
    public static final Byte SCENE_STATUS_DELETE = -1;// 删除

    /**
     * In the condition type codes, MANUAL reuses the OFF status object, so its value is 1. TIMER
     * through LOCATION run from 2 to 5, AUTO is 6 and STATE_CHANGE is 7.
     */
    public static final Byte SCENE_CONDITION_TYPE_MANUAL = SCENE_STATUS_OFF;// 手动
    public static final Byte SCENE_CONDITION_TYPE_TIMER = (byte) 2;// 定时
    public static final Byte SCENE_CONDITION_TYPE_DEVICE = (byte) 3;// 设备
    public static final Byte SCENE_CONDITION_TYPE_CLOCK = (byte) 4;// 每日
    public static final Byte SCENE_CONDITION_TYPE_LOCATION = (byte) 5;// 定位
    public static final Byte SCENE_CONDITION_TYPE_STATE_CHANGE = (byte) 7;// 状态变化

    public static final Byte SCENE_CONDITION_TYPE_AUTO = (byte) 6;

    /**
     * RECOMMEND and STATECHANGE are two more names for the state-change code 7, so a check against
     * any of the three matches the same value.
     */
    public static final Byte SCENE_CONDITION_TYPE_RECOMMEND = SCENE_CONDITION_TYPE_STATE_CHANGE;
    public static final Byte SCENE_CONDITION_TYPE_STATECHANGE = SCENE_CONDITION_TYPE_RECOMMEND;

    /**
     * Action type codes reuse the condition codes by value: run scene is 1, switch scene is 2,
     * device is 3, delay is 4, and the default is 0 through SCENE_STATUS_ON. Because action and
     * condition codes overlap, the list a code came from decides what it means.
     */
    public static final Byte SCENE_ACTION_TYPE_RUN_SCENE = SCENE_CONDITION_TYPE_MANUAL;// 执行场景
    public static final Byte SCENE_ACTION_TYPE_SWITCH_SCENE = SCENE_CONDITION_TYPE_TIMER;// 切换场景
    public static final Byte SCENE_ACTION_TYPE_DEVICE = SCENE_CONDITION_TYPE_DEVICE;// 设备
    public static final Byte SCENE_ACTION_TYPE_DELAY = SCENE_CONDITION_TYPE_CLOCK;// 延时
    public static final Byte SCENE_ACTION_TYPE_DEFAULT = SCENE_STATUS_ON;
    public static final String KEY_INTENT_DATA_SCENE_ACTION_LIST = "data_scene_action_list";
    public static final String KEY_INTENT_DATA_SCENE_ACTION_LOCAL_ID = "data_scene_action_local_id";
    public static final String KEY_INTENT_DATA_SCENE_DETAILS_POSITION = "data_scene_details_position";
    public static final String KEY_INTENT_DATA_SCENE_CONDITION_LOCAL_ID = "data_scene_condition_local_id";
    public static final String KEY_INTENT_DATA_SCENE_CONDITION_LIST = "data_scene_condition_list";
    public static final String KEY_INTENT_TITLE = "data_title";
    public static final String KEY_INTENT_TO_BE_REPLACED_SCENE_ACTION = "intent_to_be_replaced_scene_action";

    /**
     * Property code types are the strings "0" to "3" rather than numbers, so compare them with
     * equals, not ==.
     */
    public static final String SCENE_ACTION_PROPERTY_CODE_TYPE_OPEN = "0";
    public static final String SCENE_ACTION_PROPERTY_CODE_TYPE_CLOSE = "1";
    public static final String SCENE_ACTION_PROPERTY_CODE_TYPE_OPEN_TO = "2";
    public static final String SCENE_ACTION_PROPERTY_CODE_TYPE_CUSTOMIZED = "3";
    public static final String KEY_SPECIAL_PROPERTIY_CODE_NONE = "key_special_property_code_none";// 没有
    public static final String KEY_CHOOSE_PROPERTY_FROM = "key_choose_property_from";
    public static final String KEY_CHOOSE_PROPERTY_FROM_CONDITION = "key_choose_property_from_condition";
    public static final String KEY_CHOOSE_PROPERTY_FROM_ACTION = "key_choose_property_from_action";

    /**
     * Edit mode is 1 and normal mode is 2.
     */
    public static final int MODE_EDIT = 1;// 编辑模式
    public static final int MODE_NORMAL = 2;// 普通模式

    /**
     * 类型1：布尔型属性
     */
    public static final int PROPERTY_BOOLEAN_TYPE = 1;

    /**
     * 类型2：枚举型属性
     */
    public static final int PROPERTY_ENUM_TYPE = 2;

    /** 类型3：数值型属性 */
    public static final int PROPERTY_NUM_PICKER_TYPE = 3;

    /**
     * 类型4：特殊项：延时
     */
    public static final int PROPERTY_TIME_DELAY = 4;

    /**
     * 类型5：特殊项：闹铃列表
     */
    public static final int PROPERTY_CLOCK_LIST = 5;
    /**
     * Property type codes run from 1 to 6, then 8 for the blank page; no constant here uses 7.
     */
    public static final int PROPERTY_CLOCK_TRIGGER = 6;
    public static final int PROPERTY_EMPTY_TYPE = 8; // 空白页面

    // 可用与不可用时的透明度
    public static final float ENABLE_ALPHA = 1.0f;
    /**
     * A disabled view draws at 40 percent opacity against 1.0 for an enabled one, on an alpha
     * scale from 0 (transparent) to 1 (opaque).
     */
    public static final float UNENABLE_ALPHA = 0.4f;

}
