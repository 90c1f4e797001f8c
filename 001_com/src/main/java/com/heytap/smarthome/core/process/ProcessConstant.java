/*
 * Holds compile-time constants for multi-process messaging: string keys for message fields, action
 * and command names, keys for plugin parameters, and integer codes for log levels, results,
 * subscription callbacks and plugin download status. The class has no methods or state; every
 * member is a public static final String or int. Because each one is a constant variable, Java
 * inlines its value into any class that reads it. Changing a value therefore reaches dependent
 * code only after that code is recompiled, and any peer still expecting the old literal will no
 * longer match.
 */
package com.heytap.smarthome.core.process;

/**
 * 多进程常量
 */
public class ProcessConstant {
    /**
     * A fully qualified class name kept as a plain string, so the compiler does not check that the
     * class exists. Renaming or moving that class leaves this value stale, and the mismatch can
     * only appear at run time.
     */
    public static final String ReflectBusManagerClass = "com.heytap.smarthome.plugin.hybirdweb.IotReflectBusManager";



    /** 进程通信 命令以及对应key*/
    /**
     * 进程通信 Action
     */
    public static final String REQ_KEY_ACTION           = "action";
    /**
     * 消息类型 -- 消息具体的数据将返回在这个字段里面
     */
    public static final String REQ_KEY_BUNDLE_DATA      = "bundle_data";
    /**
     * 卡片订阅 -- 订阅对象 SubscribeWrapper
     */
    public static final String REQ_KEY_SubscribeWrapper_data = "subscriber_data";//卡片订阅  --- 设备属性改变回调data

    /**
     * Key for a log level. Its values are presumably the LOG_LEVEL_* ints declared further down,
     * which run from 0 to 3.
     */
    public static final String REQ_KEY_LOG_LEVEL = "log_level";

    /**
     * Generic message key, separate from REQ_KEY_LOG_MESSAGE, which is used for log text.
     */
    public static final String REQ_KEY_MESSAGE = "message";


    /**
     * REQ_KEY_LOG_TAG and REQ_KEY_LOG_MESSAGE give each log entry a tag and a body under distinct
     * keys.
     */
    public static final String REQ_KEY_LOG_TAG = "log_tag";

    public static final String REQ_KEY_LOG_MESSAGE = "log_message";
    /**错误消息类型*/
    public static final String IOT_PLUGIN_CMD_ERROR_DATA    = "errData";
    /**
     * The error code, error message and error data keys share a short camelCase style ("errCode"),
     * unlike the snake_case REQ_KEY_* values.
     */
    public static final String IOT_PLUGIN_CMD_ERROR_CODE    = "errCode";
    public static final String IOT_PLUGIN_CMD_ERROR_MESSAGE = "errMsg";

    /**
     * 订阅消息类型
     */
    public static final String REQ_KEY_SubscribeWrapper_deviceId  = "subscriber_deviceId"; //卡片订阅  ---监听  --- 消息对应的deviceId
    /**
     * Each subscription key starts with "subscriber_", which keeps it apart from the other keys in
     * the same map.
     */
    public static final String REQ_KEY_SubscribeWrapper_tag       = "subscriber_tag";     //卡片订阅  ---监听  --- 消息对应的tag
    public static final String REQ_KEY_SubscribeWrapper_topics    = "subscriber_topics";  //卡片订阅  ---监听  --- 订阅消息的topics
    /**
     * Both a plural "subscriber_topics" and a singular "subscriber_topic" key exist; they are
     * different strings and cannot be swapped.
     */
    public static final String REQ_KEY_SubscribeWrapper_topic     = "subscriber_topic";   //卡片订阅  ---监听  --- 订阅消息的topic



    /** 插件命令Bean*/
    public static final String COMMAND_BEAN                      = "cmd_bean";
    /**
     * "success" and "failed" are string status words, separate from the int codes
     * IOT_PLUGIN_CMD_SUCCESS and IOT_PLUGIN_CMD_FAILED below.
     */
    public static final String COMMAND_SUCCESS                   = "success";
    public static final String COMMAND_FAILED                    = "failed";
    /**
     * Starts with "cmd_", as COMMAND_BEAN and PROCESS_BUS_STATE do.
     */
    public static final String COMMAND_IOT_PLUGIN_INSTALL        = "cmd_load_iot_plugin";

    /** 获取PID*/
    public static final String PROCESS_PID = "process_pid";

    /** 插件参数KEY*/
    public static final String PARAM_DEVICE_LIST_JSON                   = "deviceListJson";
    /**
     * The parameter keys use camelCase values that match their field names, such as
     * "deviceListStatusJson".
     */
    public static final String PARAM_DEVICE_LIST_STATUS_JSON            = "deviceListStatusJson";
    public static final String PARAM_CARD_Id                            = "cardId";
    public static final String PARAM_DEVICE_ID                          = "deviceId";
    public static final String PARAM_SIID                               = "siid";
    public static final String PARAM_APP_KEY= "appKey";
    public static final String PARAM_APP_ID= "appId";
    public static final String PARAM_APP_VERSION= "appVersion";
    public static final String PARAM_IMEI= "imei";
    public static final String PARAM_PLUGIN= "plugin";
    public static final String PARAM_ENV = "env";
    /**
     * Although it sits among the parameter keys, its "cmd_" prefix matches
     * COMMAND_IOT_PLUGIN_INSTALL.
     */
    public static final String PROCESS_BUS_STATE = "cmd_bus_state";

    /** CMD ACTION*/
    public static final String ACTION_INIT = "init";
    /**
     * Setup actions named in camelCase, like ACTION_INIT.
     */
    public static final String ACTION_SET_TEST_ENV_FEATURE = "setTestEnvFeature";
    public static final String ACTION_SET_LOG_LEVEL = "setLogLevel";
    public static final String ACTION_SET_LOG_ENABLED = "setLogEnabled";
    public static final String ACTION_SET_CARD_CONFIG = "setCardConfig";
   /** 同步处理状态机*/
    public static final String PROCESS_ON_DESTROY = "process_iot_destroy";


    /**  进程内部方法  */
    public static final String ACTION_IOT_DEVICE_subscribe = "subscribe";
    /**
     * The value "unSubscribe" has a capital S, unlike "unsubscribeDeviceProperties"; string
     * matching is case-sensitive, so the exact case matters.
     */
    public static final String ACTION_IOT_DEVICE_unSubscribe = "unSubscribe";

    public static final String ACTION_SET_REMOTE_DEVICE_LIST             = "setRemoteDeviceList";
    public static final String ACTION_CONTROL_CARD                       = "controlCard";
    public static final String ACTION_SUBSCRIBE_CARD_PROPERTIES          = "subscribeCardProperties";
    public static final String ACTION_SET_APP_CONFIGER                   = "setAppConfiger";
    public static final String ACTION_SET_USER_TOKEN                     = "setUserToken";
    public static final String ACTION_SET_HOME_ID                        = "setHomeId";
    public static final String ACTION_QUIT_USER                          = "quitUser";
    public static final String ACTION_SET_ACCOUNT_TEST_ENV               = "setAccountTestEnv";
    /**
     * The value is written exactly as "setVendorIEWebData".
     */
    public static final String ACTION_SET_VendorIEWebData                = "setVendorIEWebData";

    /**
     * Separate action names for the async and sync forms of the final device call; pick the one
     * that matches the dispatch mode.
     */
    public static final String ACTION_IOT_DEVICE_iotDeviceFinallyAsync             = "iotDeviceFinallyAsync";
    public static final String ACTION_IOT_DEVICE_iotDeviceFinallySync              = "iotDeviceFinallySync";
    public static final String ACTION_IOT_DEVICE_isLanOnline                       = "isLanOnline";
    public static final String ACTION_IOT_DEVICE_actionCall                        = "actionCall";
    public static final String ACTION_IOT_DEVICE_actionCallQuery                   = "actionCallQuery";
    public static final String ACTION_IOT_DEVICE_actionCallEnd                     = "actionCallEnd";
    public static final String ACTION_IOT_DEVICE_arrayUpdate                       = "arrayUpdate";
    public static final String ACTION_IOT_DEVICE_firmwareUpgrade                   = "firmwareUpgrade";
    public static final String ACTION_IOT_DEVICE_queryFirmwareNewVersion           = "queryFirmwareNewVersion";
    public static final String ACTION_IOT_DEVICE_queryFirmwareUpgradeProgress      = "queryFirmwareUpgradeProgress";
    public static final String ACTION_IOT_DEVICE_nextStepConfig                    = "nextStepConfig";
    public static final String ACTION_IOT_DEVICE_getDeviceName                     = "getDeviceName";
    /**
     * Each ACTION_IOT_DEVICE_* value is its bare method-style name with no prefix, so every one
     * must differ from the other action strings in this class.
     */
    public static final String ACTION_IOT_DEVICE_getNetConfig                 = "getNetConfig";
    public static final String ACTION_IOT_DEVICE_startConfigDevice                 = "startConfigDevice";
    public static final String ACTION_IOT_DEVICE_stopConfigDevice                  = "stopConfigDevice";
    public static final String ACTION_IOT_DEVICE_downloadCloudStorageImage          = "downloadCloudStorageImage";
    public static final String ACTION_IOT_DEVICE_scanDevice                        = "scanDevice";
    public static final String ACTION_IOT_DEVICE_startScanDevice                   = "startScanDevice";
    public static final String ACTION_IOT_DEVICE_stopScanDevice                    = "stopScanDevice";
    public static final String ACTION_IOT_DEVICE_startScanSubDevice                = "startScanSubDevice";
    public static final String ACTION_IOT_DEVICE_stopScanSubDevice                 = "stopScanSubDevice";
    public static final String ACTION_IOT_DEVICE_queryDeviceProperties             = "queryDeviceProperties";
    public static final String ACTION_IOT_DEVICE_queryBatchDeviceProperties             = "queryBatchDeviceProperties";
    public static final String ACTION_IOT_DEVICE_setDeviceProperties             = "setDeviceProperties";
    public static final String ACTION_IOT_DEVICE_timeAdd             = "timeAdd";
    public static final String ACTION_IOT_DEVICE_timeDelete             = "timeDelete";
    public static final String ACTION_IOT_DEVICE_timeQuery             = "timeQuery";
    public static final String ACTION_IOT_DEVICE_timeUpdate             = "timeUpdate";
    public static final String ACTION_IOT_DEVICE_getHomeInfo             = "getHomeInfo";
    public static final String ACTION_IOT_DEVICE_unbind            = "unbind";
    public static final String ACTION_IOT_DEVICE_getDeviceHomeInfo             = "getDeviceHomeInfo";
    public static final String ACTION_IOT_DEVICE_subscribeDeviceProperties             = "subscribeDeviceProperties";
    public static final String ACTION_IOT_DEVICE_unsubscribeDeviceProperties             = "unsubscribeDeviceProperties";
    public static final String ACTION_IOT_DEVICE_subscribeDeviceEvents             = "subscribeDeviceEvents";
    public static final String ACTION_IOT_DEVICE_unsubscribeDeviceEvents             = "unsubscribeDeviceEvents";
    /**
     * "stopConfigerNetwork" is a different string from "stopConfigDevice".
     */
    public static final String ACTION_IOT_DEVICE_stopConfigerNetwork             = "stopConfigerNetwork";

    /**
     * All GET_HOST_* values start with "host_", so they cannot collide with the unprefixed device
     * actions. For example, "host_unSubscribe" differs from "unSubscribe".
     */
    public static final String GET_HOST_subscribe_s                      = "host_subscribe_s";
    public static final String GET_HOST_unSubscribe                      = "host_unSubscribe";
    public static final String GET_HOST_addSubscribeTopic                = "host_addSubscribeTopic";
    public static final String GET_HOST_subscribe_list                   = "host_subscribe_list";
    public static final String GET_HOST_lcSendMessage                    = "host_lcSendMessage";
    public static final String GET_HOST_UserToken                        = "host_getUserToken";
    public static final String GET_HOST_onLanNetworkPropertiesReported   = "host_onLanNetworkPropertiesReported";
    public static final String GET_HOST_getUserSsoid                     = "host_getUserSsoid";
    /**
     * The four RecordLogUtil keys differ only in their suffix: info, upload, warn and error.
     */
    public static final String GET_HOST_RecordLogUtil_info               = "host_RecordLogUtil_info";
    public static final String GET_HOST_RecordLogUtil_upload             = "host_RecordLogUtil_upload";
    public static final String GET_HOST_RecordLogUtil_warn               = "host_RecordLogUtil_warn";
    public static final String GET_HOST_RecordLogUtil_error              = "host_RecordLogUtil_error";


    /**
     * The log levels rise from 0 (debug) to 3 (error), so a numeric comparison orders them by
     * severity.
     */
    public static final int LOG_LEVEL_DEBUG = 0;
    public static final int LOG_LEVEL_INFO = 1;
    public static final int LOG_LEVEL_WARN = 2;
    public static final int LOG_LEVEL_ERROR = 3;

    /**
     * Success is 0, and the two failure codes are negative: -1 for a failure and -2 for an
     * exception.
     */
    public static final int IOT_PLUGIN_CMD_FAILED       = -1;
    public static final int IOT_PLUGIN_CMD_Exception     = -2;
    public static final int IOT_PLUGIN_CMD_SUCCESS      = 0;
    /**
     * 0x02 equals 2, the same number as LOG_LEVEL_WARN. The two belong to separate code spaces and
     * must not be compared with each other.
     */
    public static final int IOT_PLUGIN_CMD_SHOW_PROGRESS= 0x02;




    /**
     * Plugin调用Host的订阅事件回调
     */
    public static final int    PLUGIN_SUBSCRIBE_CALLBACK_ON_EVENT                        = 4003;
    /**
     * 4003 and 4004 are neighbouring codes for the event callback and the connection-change
     * callback.
     */
    public static final int    PLUGIN_SUBSCRIBE_CALLBACK_ON_CONNECT_CHANGED                 = 4004;



    /** plugin安装常量*/
    public static final int IOT_PLUGIN_DOWNLOAD_FAILED       = -1;
    /**
     * Download success is 1, not 0 as IOT_PLUGIN_CMD_SUCCESS is, while download failure is -1, the
     * same as IOT_PLUGIN_CMD_FAILED.
     */
    public static final int IOT_PLUGIN_DOWNLOAD_SUCCESS      = 1;


}
