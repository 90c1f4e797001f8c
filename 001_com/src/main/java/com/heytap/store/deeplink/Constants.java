/*
 * Holds shared string keys, intent action names and integer codes for the deeplink package as
 * static fields only, with no methods or other state.
 */
package com.heytap.store.deeplink;

public class Constants {

    public static final int HANDLER_CODE_FINISH = 2000;

    public static final int ACTIONBAR_TYPE_BACK = 0;
    /**
     * Differs from ACTIONBAR_TYPE_BACK (0), so the two action bar modes can be told apart by value
     * alone.
     */
    public static final int ACTIONBAR_JUST_BACK_ARROW = -1; //默认只有返回箭头
    public static final String ACTIONBAR_TYPE = "action_text_type";

    public static final String ACTION_PRODUCT_LIST_KEY_TAB = "tab";
    public static final String ACTION_DATA_FROM_CLICK = "oppo.intent.action_DATA_FROM_CLICK";
    public static final String ACTION_EVENT_STATUS_BAR_COLOR = "statusbar_color";
    public static final String ACTION_KEY_TITLE = "title";
    public static final String ACTION_KEY_CODE = "code";
    /**
     * Unlike the final keys around it, this and each later String field declared without final can
     * be reassigned at run time, so readers see the current value rather than a compile-time
     * constant.
     */
    public static String IS_NATIVE = "is_native";
    public static String CHANNEL = "channel";

    public static final String INNER_TAB_INDEX = "inner_tab_index";
    public static final String IS_OUTSIDE_PULL = "isOutsidePull";

    /**
     * These match the standard UTM campaign parameter names.
     */
    public static final String KEY_ACTION_UTM_SOURCE = "utm_source";
    public static final String KEY_ACTION_UTM_MEDIUM = "utm_medium";

    public static final String KEY_INDEX = "key_index";
    public static final String KEY_OPUSH_REG_ID = "key_opush_reg_id";

    public static String JF_ID = "jfId";
    public static String SKU_ID = "skuId";
    public static String CF_ID = "cfId";
    public static String IS_BACK_CLOSE = "isBackClose";

    public static String SEC_KILL_ROUNDID = "secKillRoundId";

    public static String PRODUCT_LINK = "product_link";

    // 支付渠道
    public static String PAY_CHANNEL = "pay_channel";

    public static String SHOW_PREFERENTIAL = "show_preferential";

    public static String SLOGAN_CLICK = "slogan_click";
}
