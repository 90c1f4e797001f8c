/*
 * Page ids for statistics, kept as String constants in an interface so any class can reference
 * them directly. StatisTool.doPageClick sends one as page_id and stores it in StatManger, so it
 * becomes the pre_page_id of the next page click; doStatStayTime and doDiscoveryStat also tag
 * their events with a page id. The values are not declared in numeric order: P_UNKNOWN is 100,
 * P_MAIN, P_ME, P_MAIN_MALL and P_MAIN_SCENE take 300 to 303, and the rest take 1xxx. Each value
 * listed here is distinct, which matters because StatisTool.onResume compares ids with equals to
 * decide whether the page changed.
 */
package com.heytap.smarthome.statis;

/**
 * 页面ID
 */
public interface PageConst {

    /* 未启动前页面 */
    public static final String P_UNKNOWN = "100";

    /* 启动->新发现设备页面 */
    public static final String P_ADD_MAIN = "1001";

    /* 启动->新发现设备配网成功->命名页 */
    public static final String P_CONFIG_FINISH_RENAME = "1003";

    /* 首页->房间管理页 */
    public static final String P_ROOM_MANAGE = "1004";

    /* 房间管理页->房间详情页 */
    public static final String P_ROOM_DETAIL = "1005";

    /* 房间再管理页->移动设备 */
    public static final String P_ROOM_MOVE = "1006";

    /* 房间管理页->新增房间 */
    public static final String P_ROOM_ADD_SELECT = "1007";

    /* 首页->添加设备页-> 手动添加 */
    public static final String P_MANU_SELECT = "1008";

    /* 首页->添加设备页-> 二维码输入 */
    public static final String P_QRCODE_SCAN = "1009";

    /* 首页->添加设备页-> 手动添加/二维码输入 -> 品类页 */
    public static final String P_CATEGORY = "1010";

    /* 品类页 -> 系列页 */
    public static final String P_SERIES = "1011";

    /* 首页->wifi设备页 */
    public static final String P_WIFI_LIST = "1012";

    /* wifi设备页->wifi编辑页 */
    public static final String P_WIFI_MODIFY = "1013";

    /* wifi设备页->wifi信息页 */
    public static final String P_WIFI_DETAIL = "1014";

    /* 介绍视频 */
    public static final String P_VIDEO_NATIVE = "1015";

    /* 我的->设备->支持品类页 */
    public static final String P_SUPPORT_CATEGORY = "1016";

    /* 我的->设备->支持系列页 */
    public static final String P_SUPPORT_SERIES = "1017";

    /* 我的->场景历史 */
    public static final String P_ME_SCENE_HISTORY = "1018";

    /* 我的->商城 */
    public static final String P_ME_MALL = "1019";

    /* 我的->用户政策 */
    public static final String P_ME_POLICY = "1020";

    /* 启动->用户政策 */
    public static final String P_LAUNCH_POLICY = "1021";

    /* 启动->导航页 */
    public static final String P_LAUNCH_NAVIGATION = "1022";

    /* 场景->新增场景页 */
    public static final String P_SCENE_ADD_SCENE= "1023";

    /* 新增场景页->添加条件页 */
    public static final String P_SCENE_ADD_CONDITION = "1024";

    /* 新增场景页->添加任务页 */
    public static final String P_SCENE_ADD_TASK = "1025";

    /* 新增条件页->选择条件设备属性设置 */
    public static final String P_SCENE_CONDITION_PROPERTY_SETTING = "1026";

    /* 新增条件页->属性设置类型为时间类型->自定义选择 */
    public static final String P_SCENE_CONDITION_TIME_CUSTOM_SELECT = "1027";

    /* 新增条件页->属性设置类型为时间类型->时间重复选择 */
    public static final String P_SCENE_CONDITION_TIME_REPEATE_SELECT = "1028";

    /* 新增条件页->属性设置类型为时间类型->时间选择 */
    public static final String P_SCENE_CONDITION_TIME_SELECT = "1029";

    /* 新增任务页->进入设备主设置页 */
    public static final String P_SCENE_DEVICE_MAIN_SETTING = "1030";

    /* 新增任务页->设备主设置页面->进入具体的控制页 */
    public static final String P_SCENE_DEVICE_PROPERTY_DETAIL_SETTING = "1031";

    /* 新增任务页->设备主设置页面->进入具体属性设置页 */
    public static final String P_SCENE_DEVICE_PROPERTY_SETTING = "1032";

    /* 新增场景页->添加任务页->进入任务选择页 */
    public static final String P_SCENE_TASK_SELECT = "1033";

    /* 新增场景页->添加任务页-> switch状态设置 */
    public static final String P_SCENE_TASK_SWITCH = "1034";

    /* 新增场景页->添加任务页-> switch状态 */
    public static final String P_SCENE_TASK_SWITCH_STATUS = "1035";

    /* 自动添加设备 */
    public static final String P_AUTOMATIC_ADD_DEVICE = "1044";
    /* 设备排序 */
    public static final String P_DEVICE_SORT = "1043";

    /* 设备中心->ssdp待连接设备 */
    public static final String P_SSDP_CONFIG = "1036";

    /* 添加家庭 */
    public static final String P_ADD_HOME = "1045";

    /* 全部家庭 */
    public static final String P_ALL_FAMILY = "1046";

    /* 共享说明 */
    public static final String P_HOME_SHARE_DESCRIPTION = "1047";

    /* 权限设置 */
    public static final String P_DEIVCE_PERMISSION = "1048";

    /* 家庭详情 */
    public static final String P_FAMILY_DETAIL = "1049";

    /* 家庭信息 */
    public static final String P_HOME_DETAIL = "1050";

    /* 家庭管理 */
    public static final String P_HOME_GROUP_MANAGE = "1051";

    /* 家庭邀请确认-> 发送邀请确认 */
    public static final String P_FAMILY_INVITE_CONFIRM = "1052";

    /* 家庭邀请确认-> 发送二次邀请确认 */
    public static final String P_FAMILY_INVITE_CONFIRM_AGAIN = "1053";

    /* 家庭邀请确认-> 家庭邀请完成 */
    public static final String P_FAMILY_INVITE_CONFIRM_DONE = "1054";

    /* 待配网设备 */
    public static final String P_PENDING_DEVICE = "1055";

    /* 全屋玩法 */
    public static final String P_WHOLE_HOME_PLAY = "1056";

    /* 三方容器 */
    public static final String P_THIRD_CONTAINER = "1057";

    /* 未找到设备,自动扫描帮助 */
    public static final String P_AUTOMATIC_SCANNING_HELP = "1058";

    /* 桥接 */
    public static final String P_BRIDGE = "1059";

    /* 升级页 */
    public static final String P_UPGRADE_ACTIVITY = "1060";

    /* 我的->更多 */
    public static final String P_ME_MORE = "1061";

    /* 我的->每日积分 */
    public static final String P_ME_INTEGRAL_EVERY_DAY = "1062";

    /* 我的->积分抵现 */
    public static final String P_ME_INTEGRAL_AS_MONEY = "1063";

    /* 我的->用户体验计划 */
    public static final String P_ME_USER_EXPERIENCE_PLAN = "1064";

    /* 启动->用户体验计划 */
    public static final String P_LAUNCH_USER_EXPERIENCE_PLAN = "1065";

    /* 云对云配置与控制 */
    public static final String P_CLOUD_TO_CLOUD_CONFIG_AND_CONTROL = "1068";

    /* 首次启动，隐私政策 */
    public static final String P_LAUNCH = "1070";
    /* 我的->支持品牌 */
    public static final String P_ME_SUPPORT_BRAND = "1002";

    /**
     * P_MAIN and P_ME open the 300 range. The string "301" is also StatName.CrashCategory.CRASH,
     * but that one is sent as the event category, never as page_id, so the two never meet in one
     * field.
     */
    public static final String P_MAIN = "300";
    /**
     * These ids go to TrackHelper exactly as written, and StatisTool only rejects empty ids, so a
     * mistyped value is reported as a new page rather than caught.
     */
    public static final String P_ME = "301";
    /* 主页 添加场景 */
    public static final String P_MAIN_SCENE = "303";

    /* 半屏设备发现页 */
    public static final String P_HALF_SCREEN_DEVICE_FIND = "1072";

    /**
     * Declared after 1072 but valued 1076, because ids follow their number, not their position.
     * 1077 is the highest id here, and 1037 to 1042 are not taken by any constant in this
     * interface.
     */
    public static final String P_DEVICE_SEARCH = "1076"; //添加设备-设备搜索列表

    public static final String P_ADD_SCAN_DEVICE = "1077"; //添加设备-扫码
    /**
     * 1075 fills the gap between 1074 and 1076, which are declared elsewhere in the list.
     */
    public static final String P_ACCOUNT_AUTHORIZE_MANAGEMENT = "1075"; //授权管理
    /**
     * P_MAIN_MALL takes 302, between P_ME (301) and P_MAIN_SCENE (303), though it is declared far
     * below them.
     */
    public static final String P_MAIN_MALL = "302";
    /* 账号管理 */
    public static final String P_ACCOUNT_SETTING = "1071";
    // 启动权限申请
    public static final String P_LAUNCH_PERMISSION = "1069";
    /**
     * 1066 to 1069 are split among P_CLOUD_WEBVIEW, P_GUIDE, P_CLOUD_TO_CLOUD_CONFIG_AND_CONTROL
     * and P_LAUNCH_PERMISSION, which are declared in scattered places.
     */
    public static final String P_CLOUD_WEBVIEW = "1066";

    // guide
    public static final String P_GUIDE = "1067";

    // 统计设置页面
    public static final String  P_STATISTICS_SETTING_ACTIVITY = "1074";


    // 更多 -- 合法文档
    public static final String P_ME_MORE_LEGAL_DOCUMENTS = "1073";
}
