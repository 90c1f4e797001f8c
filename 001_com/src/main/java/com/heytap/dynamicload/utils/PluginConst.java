/*
 * Shared constants for plugin loading: folder and file names, preference and action keys, login
 * states, plugin entry names, request codes, callback result codes and resource types. The three
 * plugin entry names are static but not final, so they can be reassigned at run time and every
 * reader sees the new value.
 */
package com.heytap.dynamicload.utils;

/**
 * 常量类
 */

public class PluginConst {
    /**
     * Folder under the app files directory for plugins; ResourcePathUtil also returns it as the
     * type name for RESOURCE_TYPE_PLUGIN, so getSpMd5Key("2", "foo.apk") yields
     * "direct_plugin_foo_md5".
     */
    public static final String PLUGINS_FILE_NAME = "direct_plugin";
    /**
     * Subfolder inside a single plugin's directory where its so files are unpacked.
     */
    public static final String PLUGINS_SO_FILE_NAME = "direct_plugin_so";
    /**
     * Subfolder inside a single plugin's directory used as the dex output path.
     */
    public static final String PLUGINS_DEX_FILE_NAME = "direct_plugin_dex";
    /**
     * Type name for RESOURCE_TYPE_WEB in preference keys, e.g. "direct_web_foo_version".
     */
    public static final String WEB_FILE_NAME = "direct_web";

    public static final String PLUGIN_SP_KEY = "plugin_sp";
    public static final String ACTIONG_CHECK_AND_LOAD_PLUGINS = "actiong_check_and_load_plugins";
    public static final String ACTIONG_REGIST_TOKEN_CALLBACK = "actiong_regist_token_callback";
    public static final String ACTIONG_IOT_MS_DESTORY = "action_iot_ms_destory";

    public static final String PAGE_TYPE_CONFIG = "page_type_config";
    public static final String NO_LOGINED = "no_login";
    public static final String LOGINED = "login";

    public static String PLUGIN_WEB_PCKAGE = "com.heytap.smarthome.plugin.hybirdweb";
    public static String PLUGIN_HYBIRDWEB_ACT = "HybirdWebActivity";
    public static String PLUGIN_IOT_SERVICE = "IotServicePlugin";

    public static final String PLUGIN_INTENT_VENDOR_DATA_JSON = "plugin_intent_vendor_data_json";

    /**
     * 获取当前用户Token
     */
    public static final int PLUGIN_GET_TOKEN = 1001;

    /**
     * 查询当前是否登录
     */
    public static final int PLUGIN_QUERY_CHECK_LOGIN = 1002;

    /**
     * 查询IOT服务是否授权
     */
    public static final int PLUGIN_QUERY_AUTH = 1003;

    /**
     * IOT服务授权
     */
    public static final int PLUGIN_RELOGIN = 1004;

    /**
     * 获取SSOID
     */
    public static final int PLUGIN_GET_SSOID = 1005;

    /**
     * 上报日志,到用户后台
     */
    public static final int PLUGIN_LOG_RECORD = 2001;

    /**
     * 终端日志拖底
     */
    public static final int PLUGIN_LOG_UPLOAD = 2002;

    /**
     * 远程启动摄像头
     */
    public static final int PLUGIN_CAMERA_START = 3001;

    /**
     * 远程启动
     */
    public static final int HEYPLUGIN_REMOTE_START = 3002;

    /**
     * 订阅
     */
    public static final int PLUGIN_SUBSCRIBE = 4001;

    /**
     * 反订阅
     */
    public static final int PLUGIN_UNSUBSCRIBE = 4002;

    /**
     * 订阅消息上报回调
     */
    public static final int PLUGIN_SUBSCRIBE_CALLBACK_ON_EVENT = 4003;

    /**
     * 链接状态改变回调
     */
    public static final int PLUGIN_SUBSCRIBE_CALLBACK_ON_CONNECT_CHANGED = 4004;

    /**
     * Failure codes are negative and success is positive.
     */
    public static final int CALLBACK_CODE_FAILED = -1;
    public static final int CALLBACK_CODE_SUCCESS = 1;
    public static final int CALLBACK_NO_ENOUGHSPACE = -2;

    /**
     * ResourcePathUtil.findTypeName parses the type string and maps only 1 and 2; any other number
     * gives null.
     */
    public static final int RESOURCE_TYPE_WEB = 1;
    public static final int RESOURCE_TYPE_PLUGIN = 2;

    /**
     * Private so the class cannot be instantiated.
     */
    private PluginConst() {
    }
}
