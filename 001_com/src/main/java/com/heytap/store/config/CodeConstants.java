package com.heytap.store.config;

/**
 * The store server's configuration codes (which block of configuration a request asks for).
 */
public class CodeConstants {
    /**
     * Each name maps to one code, and no two names share a value. Home codes sit in 80001x, search
     * in 80007x, and SDK home and payment in 80009x.
     */
    public static final String HOME_BANNER = "800011";
    public static final String HOME_SERVICE = "800012";
    public static final String HOME_SUPER = "800013";
    public static final String HOME_PRODUCT = "800016";
    public static final String HOME_TOP_MENU = "800017";
    public static final String HOME_AD = "800018";
    public static final String HOME_CART_LINK = "800019";
    public static final String SDK_HOT_WORD = "800070";
    public static final String SDK_SEARCH_KEYWORD = "800071";
    public static final String SDK_SEARCH_SWITCH = "800072";
    public static final String CATEGORY_FIRST_LEVEL = "800050";
    public static final String SDK_HOME_CARD = "800090";
    public static final String SDK_HOME_INTERSTITIAL = "800091";
    public static final String SDK_HOME_MENU = "800092";
    public static final String SDK_HOME_SEARCH_HOTWORD = "800093";
    public static final String SDK_HOME_SEARCH_SWITCH = "800094";
    public static final String SDK_HOME_THEME = "800095";
    public static final String SDK_PAY_DIALOG_LINK = "800096";
    public static final String SDK_PAY_SUCCESS_AD = "800097";
}
