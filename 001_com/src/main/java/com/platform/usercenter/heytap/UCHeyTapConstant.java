/*
 * Holds string constants for a component permission, a provider authority, component action names
 * and other apps' package names; nothing here builds or checks them, so callers must match them
 * exactly.
 */
package com.platform.usercenter.heytap;

public class UCHeyTapConstant {
    /**
     * 访问对外暴露组件所需的权限
     */
    public static final String HT_PERMISSION_COMPONENT_SAFE = "com.usercenter.permission.COMPONENT_SAFE";

    /**
     * 开放 Provider 的 authority
     */
    public static final String PROVIDER_AUTHORITY = "com.usercenter.authorities.provider.open";

    /**
     * Each action string below starts with com.usercenter.action, then gives the component kind
     * (service, activity, receiver or broadcast), then a name; keep that layout when adding one.
     */
    public static final String SERVICE_ACTION_PUSH = "com.usercenter.action.service.action_push";

    public static final String SERVICE_SELL_MODE = "com.usercenter.action.service.sell_mode";

    public static final String ACTIVITY_OPEN_GUIDE_LOGIN = "com.usercenter.action.activity.open.guide.login";

    public static final String ACTIVITY_VIP_LOGIN = "com.usercenter.action.activity.vip.login";

    public static final String ACTIVITY_OPEN_INTERFACE = "com.usercenter.action.activity.open.interface";

    public static final String ACTIVITY_FUNCTION_NAVIGATION = "com.usercenter.action.activity.functionnavigation";

    public static final String ACTIVITY_CREDITS_SING = "com.usercenter.action.activity.credits.sign";

    public static final String ACTIVITY_CREDITS_MARKET = "com.usercenter.action.activity.credits.market";

    public static final String ACTION_CREDITS_HISTORY = "com.usercenter.action.activity.credits.history";

    public static final String ACTIVITY_MODIFY_FULL_NAME = "com.usercenter.action.activity.modify_fullname";

    public static final String ACTIVITY_MODIFY_ACCOUNT_NAME = "com.usercenter.action.activity.modify_accountname";

    public static final String ACTIVITY_ATION_FIRSTIN = "com.usercenter.action.activity.firstin";

    public static final String RECEIVER_LOGIN_REMIND = "com.usercenter.action.receiver.login_remind_receiver";

    /**
     * Actions are matched as exact strings, so changing a value breaks any sender or receiver
     * still using the old one.
     */
    public static final String BROADCAST_BOOT_GUIDE = "com.usercenter.action.broadcast.bootguide";

    /**
     * 欢太应用商店
     */
    public static final String HT_PKGNAME_MARKET = "com.heytap.market";

    /**
     * 欢太云服务
     */
    public static final String HT_PKGNAME_OCLOUD = "com.heytap.cloud";


    /**
     * This package name has a different prefix from its neighbours, so do not derive these names
     * from a shared prefix.
     */
    public static final String HT_PKGNAME_WALLET = "com.finshell.wallet";

    public static final String HT_PKGNAME_BROWSER = "com.heytap.browser";

}
