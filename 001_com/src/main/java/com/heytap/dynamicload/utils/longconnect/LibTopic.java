/*
 * Topic name constants for long-connection subscriptions, gathered in one class whose private
 * constructor keeps it from being instantiated from outside, so callers only read the static
 * strings.
 */
package com.heytap.dynamicload.utils.longconnect;

public class LibTopic {

    /**
     * h5动作调用
     */
    public static final String LC_DEVICE_ACTION_CALL = "lc_device_action_call";

    /**
     * 设备状态
     */
    public static final String LC_DEVICE_STATUS = "lc_device_status";

    /**
     * 配网状态
     */
    public static final String LC_DEVICE_NET_CONFIG = "lc_device_net_config";

    /**
     * 家庭共享
     */
    public static final String LC_DEVICE_SHARE_CHANGE = "lc_device_share_change";

    /**
     * 家庭邀请
     */
    public static final String LC_FAMILY_MEMBER_INVITE = "lc_family_member_invite";
    /**
     * 家庭成员移除
     */
    public static final String LC_FAMILY_MEMBER_REMOVE = "lc_family_member_remove";

    /**
     * 设备事件
     */
    public static final String LC_DEVICE_EVENT = "lc_device_event";

    public static final String LC_OTA_PROGRESS = "lc_ota_progress";

    private LibTopic() {

    }
}
