/*
 * Event ids for statistics, grouped in nested classes by how they are sent. CATEGORY is the app
 * key passed first to every performEvent call. ModuleCategory, CrashCategory and AppCategory
 * values are category tags that StatisTool picks itself. ActiveClickCategory and
 * ActiveClickMeCategory ids are click names for doClick, which sends them as click_id inside a 402
 * app-click event. PassiveClickCategory ids such as DISCOVERY_SCAN_DEVICE are given directly as
 * the category tag through doPassiveClick. The group an id belongs to decides which field it lands
 * in.
 */
package com.heytap.smarthome.statis;

public class StatName {


    /**
     * Category tags that StatisTool picks for its own events; each one is the second argument of
     * performEvent.
     */
    public static class ModuleCategory {


        /**
         * Sent by doStatStayTime, and so also by recordPageStay.
         */
        public final static String MODULE_STAY_TIME = "405"; // 停留时间

        /**
         * Sent by doClick with no data, only while StatManger's launch flag is false. doClick then
         * sets the flag, so the event goes out once until something calls setStatLaunch(false).
         */
        public final static String MODULE_VALID_LAUNCH_CLICK = "404"; //有效启动点击

        /**
         * Sent by every doClick call, carrying the click name under click_id.
         */
        public final static String MODULE_APP_CLICK = "402"; // 页面功能点击

        public final static String MODULE_QUICK_CLICK = "403"; // 快应用功能点击

        /**
         * Sent by doPageClick, either directly or through onResume when the page differs from the
         * previous one.
         */
        public final static String PAGE_CLICK = "401"; // 页面点击

    }

    /**
     * Tag for doCrash, whose data holds the crash text with its newlines turned into '#'.
     */
    public static class CrashCategory {

        /**
         * Shares the string "301" with PageConst.P_ME, but it travels as the category tag, not as
         * page_id.
         */
        public final static String CRASH = "301"; // crash

    }

    /**
     * Tag for doLaunch, which statJumpSource also reaches.
     */
    public static class AppCategory {
        public final static String LAUNCH = "201"; // 启动相关

    }


    /**
     * 我的页面点击事件
     */
    public static class ActiveClickMeCategory {
        /**
         * ActiveClickMeCategory ids run from 4001 to 4010 without gaps, in declaration order. As
         * click names they would be wrapped in a 402 event by doClick and would never be sent as
         * the tag.
         */
        public static final String CLICK_FEEDBACK = "4001";
        public static final String CLICK_SUPPORT = "4002";
        public static final String CLICK_POLICY = "4003";
        public static final String CLICK_MALL = "4004";
        public static final String CLICK_SCENCE_HIST = "4005";
        public static final String CLICK_FAMILY_MANAGER = "4006";
        public static final String CLICK_HEADER_ICON = "4007";
        public static final String CLICK_ACCOUNT_NAME = "4008";
        public static final String CLICK_VERSION_UPGRADE = "4009";
        public static final String CLICK_POLICY_USER = "4010";
    }


    /**
     * 配网类型统计
     */
    public static class ConfigDeviceCategory {

        /**
         * 配网成功
         */
        public static final String START_CONFIG_DEVICE_SUCCESS = "7001";

        /**
         * 配网失败
         */
        public static final String START_CONFIG_DEVICE_FAIL = "7002";


        /**
         * 配网超时
         */
        public static final String START_CONFIG_DEVICE_TIMEOUT = "7003";

        /**
         * 配网成功后切换wifi成功
         */
        public static final String START_CONFIG_CHANGE_WIFI_SUCCESS = "7004";

        /**
         * 配网wifi失败
         */
        public static final String START_CONFIG_DEVICE_WIFI_FAIL = "7005";

        /**
         * 配网开始上报
         */
        public static final String START_CONFIG_DEVICE_ACTION = "7000";



    }


    /**
     * 主动型事件
     */
    public static class ActiveClickCategory {

        /**
         * 启动配网跳转快应用
         */
        public static final String CLICK_CONFIG_JUMP_QUICK = "2016";
        /**
         * 修改家庭成员
         */
        public static final String FAMILY_MODIFY = "2019";
        /**
         * 移除家庭成员
         */
        public static final String FAMILY_REMOVE = "2020";

        /**
         * 场景详情
         */
        public static final String SCENE_DETAIL = "2021";
        /**
         * 首页点击房间
         */
        public static final String CLICK_MAIN_ROOM = "2022";
        /**
         * 开始解绑
         */
        public static final String CLICK_UNBIND_START = "2015";

        /**
         * ActiveClickCategory ids are declared out of order, yet each number from 2001 to 2067
         * appears exactly once, so 2068 is the next free one. A reused number would make two
         * different clicks report as one.
         */
        public static final String CLICK_SCAN_ITEM = "2014";
        public static final String CLICK_SERIES = "2013";
        /**
         * 点击新建房间
         */
        public static final String ROOM_CLICK_NEW = "2012";
        /**
         * From 2015 down to 2001 the ids are declared in descending order, broken only by doc
         * comments.
         */
        public static final String ROOM_CLICK_MANAGE = "2011";
        public static final String RENAME_MAIN_DEVICE_FAIL = "2010";
        public static final String RENAME_MAIN_DEVICE_SUCCESS = "2009";
        public static final String RENAME_DEVICE_FAIL = "2008";
        public static final String CLICK_UNBIND_FAIL = "2007";
        public static final String CLICK_UNBIND_SUCCESS = "2006";
        public static final String CLICK_SCAN_RESULT_SUCCESS = "2005";
        public static final String CLICK_MANU_ADD_DEVICE = "2004";
        public static final String CLICK_QRCODE = "2003";
        public static final String RENAME_DEVICE_SUCCESS = "2002";
        public static final String CLICK_DEVICE = "2001";

        /**
         * 设备排序选择
         */
        public static final String DEVICE_SORT_SELECT = "2026";
        /**
         * 2025 sits after 2026. 2017 and 2018 below fill the gap left between 2016 and 2019 at the
         * top of the class.
         */
        public static final String SCENE_CLICK_ADD_SCENE = "2025";

        public static final String FAMILY_REQUEST_ACCEPT = "2017";
        /**
         * ADDMAIN_CLICK_SCAN below is sent by doAddMain with remark 1 or 0 for the red-point
         * count. MAIN_CLICK_ADDMAIN is sent by onAddDeviceClick with no extra data.
         */
        public static final String FAMILY_REQUEST_RESUSE = "2018";

        /**
         * 点击添加设备
         */
        public static final String ADDMAIN_CLICK_SCAN = "2024";

        /**
         * 首页点击添加设备
         */
        public static final String MAIN_CLICK_ADDMAIN = "2023";

        /**
         * 首页点击头部
         */
        public static final String MAIN_CLICK_HEAD = "2027";

        /**
         * 首页点击标题
         */
        public static final String MAIN_CLICK_TITLE = "2028";

        /**
         * 首页点击TAB
         */
        public static final String MAIN_CLICK_TAB = "2029";

        /**
         * 发现设备弹窗关闭(单个)
         */
        public static final String DISCOVERY_DIALOG_CLOSE_SINGLE = "2030";

        /**
         * 发现设备弹窗关闭(多个)
         */
        public static final String DISCOVERY_DIALOG_CLOSE_MULTI = "2031";

        /**
         * 发现设备弹窗连接(单个)
         */
        public static final String DISCOVERY_DIALOG_CONNECT_SINGLE = "2032";

        /**
         * 发现设备弹窗连接(多个)
         */
        public static final String DISCOVERY_DIALOG_CONNECT_MULTI = "2033";

        /**
         * 不再提示
         */
        public static final String DISCOVERY_NO_MORE_REMAID = "2034";

        /**
         * 添加页配网
         */
        public static final String DISCOVERY_ADD_MAIN_CONFIG_NET = "2035";

        /**
         * 忽略设备
         */
        public static final String DISCOVERY_IGNORE_DEVICE = "2036";

        /**
         * 附近设备
         */
        public static final String CLICK_NEARBY_DEVICE = "2037";

        /**
         * 我的家庭
         */
        public static final String CLICK_CLICK_MY_HOME = "2038";

        /**
         * 切换家庭
         */
        public static final String CLICK_CLICK_SWITCH_HOME = "2039";
        /**
         * 家庭管理
         */
        public static final String CLICK_CLICK_HOME_MANAGE = "2040";
        /**
         * 家庭管理-新建家庭
         */
        public static final String CLICK_CLICK_HOME_MANAGE_NEW_HOME = "2041";
        /**
         * 添加家庭-添加房间
         */
        public static final String CLICK_CLICK_ADD_HOME_ADD_ROOM = "2042";
        /**
         * 修改家庭名称成功
         */
        public static final String CLICK_MODIFY_HOME_NAME_SUCCESS = "2043";
        /**
         * 家庭地址
         */
        public static final String CLICK_CLICK_HOME_ADDRESS = "2044";
        /**
         * 设置家庭地址成功
         */
        public static final String CLICK_CLICK_SET_HOME_ADDRESS_SUCCESS = "2045";
        /**
         * 家庭管理-房间管理
         */
        public static final String CLICK_CLICK_HOME_MANAGE_ROOM_MANAGE = "2046";
        /**
         * 邀请成员
         */
        public static final String CLICK_CLICK_HOME_INVITE = "2047";
        /**
         * 了解更多
         */
        public static final String CLICK_CLICK_HOME_DETAIL_LEARN_MORE = "2048";
        /**
         * 创建家庭
         */
        public static final String CLICK_CLICK_ADD_HOME = "2049";
        /**
         * 删除家庭
         */
        public static final String CLICK_CLICK_DELETE_HOME = "2050";
        /**
         * 删除家庭(无设备)成功
         */
        public static final String CLICK_DELETE_HOME_NO_DEVICE_SUCCESS = "2051";
        /**
         * 删除家庭+移动设备
         */
        public static final String CLICK_DELETE_HOME_AND_MOVE_DEVICE_SUCCESS = "2052";
        /**
         * 删除家庭+删除设备
         */
        public static final String CLICK_DELETE_HOME_AND_DELETE_DEVICE_SUCCESS = "2053";
        /**
         * 离开家庭
         */
        public static final String CLICK_CLICK_LEAVE_HOME = "2054";
        /**
         * 离开家庭(无设备)成功
         */
        public static final String CLICK_LEAVE_HOME_NO_DEVICE_SUCCESS = "2055";
        /**
         * 离开家庭+删除设备
         */
        public static final String CLICK_LEAVE_HOME_AND_DELETE_DEVICE_SUCCESS = "2056";
        /**
         * 邀请成功
         */
        public static final String CLICK_INVITE_SUCCESS = "2057";
        /**
         * 取消邀请成功
         */
        public static final String CLICK_INVITE_CANCEL_SUCCESS = "2058";
        /**
         * 再次邀请成功
         */
        public static final String CLICK_INVITE_AGAIN_SUCCESS = "2059";
        /**
         * 接受邀请
         */
        public static final String CLICK_INVITE_ACCEPT = "2060";
        /**
         * 拒绝邀请
         */
        public static final String CLICK_INVITE_REFUSE = "2061";
        /**
         * 选择是-删除家庭
         */
        public static final String CLICK_FAMILY_YES_DELETE_SUCCESS = "2062";
        /**
         * 选择否-删除家庭
         */
        public static final String CLICK_FAMILY_NO_DELETE_SUCCESS = "2063";
        /**
         * 权限设置
         */
        public static final String CLICK_CLICK_DEVICE_PERMISSION = "2064";
        /**
         * 权限编辑
         */
        public static final String CLICK_CLICK_PERMISSION_EDIT = "2065";
        /**
         * 权限编辑取消成功
         */
        public static final String CLICK_CLICK_PERMISSION_EDIT_CANCEL_SUCCESS = "2066";
        /**
         * 全屋智能
         */
        public static final String CLICK_ALL_ROOM_SMART = "2067";


    }


    /**
     * App key passed as the first argument of every performEvent call in StatisTool, so every
     * event it sends is reported under this key. PassiveClickCategory below uses 1000 to 1007, the
     * same strings as several PageConst page ids, but they go out as the category tag, never as
     * page_id.
     */
    public static final String CATEGORY = "2016501";


    /**
     * 被动型事件
     */
    public static class PassiveClickCategory {

        /* 邀请无效弹窗/取消 */
        public static final String HOME_INVITE_INVALID_DIALOG = "1007";

        /* 家庭成员超过上限弹窗/立即删除/申请加入 */
        public static final String HOME_MEMBER_BEYOND_DIALOG = "1006";

        /* 邀请超时弹窗/取消 */
        public static final String CLICK_INVITE_TIMEOUT_DIALOG = "1005";

        /* 数量超过上限配网提示弹窗/立即删除/忽略 */
        public static final String CLICK_HOME_NUM_BEYOND_DIALOG = "1004";

        /* 扫描发现设备配网成功 */
        public static final String DISCOVERY_SCAN_CONFIG_NET_SUCCESS = "1003";

        /* 发现设备弹窗(多个) */
        public static final String DISCOVERY_DIALOG_MULTI = "1001";

        /* 扫描发现的设备 */
        public static final String DISCOVERY_SCAN_DEVICE = "1002";

        /* 发现设备弹窗(单个) */
        public static final String DISCOVERY_DIALOG_SINGLE = "1000";


    }


}
