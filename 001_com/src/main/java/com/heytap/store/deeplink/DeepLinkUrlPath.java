/*
 * Collects the pieces for recognizing store deep links: a custom scheme, two host prefixes, plain
 * path keywords and two path regexes, plus integer type codes for each kind of target page. The
 * full app links are the scheme joined to a host prefix, and the first two SPECIAL_WEB_URL values
 * are a host prefix followed by "url=".
 */
package com.heytap.store.deeplink;

public class DeepLinkUrlPath {
    public static final String SPECIAL_WEB_URL_1 = "www.opposhop.cn/app/store/url=";
    public static final String SPECIAL_WEB_URL_2 = "www.heytap.com/app/store/url=";

    public static final String DEEP_LINK_SCHEME = "oppostore://";

    public static final String DEEP_LINK_FOR_APP_OLD = "oppostore://www.opposhop.cn/app/store/";
    public static final String DEEP_LINK_FOR_APP_HEY_TAP = "oppostore://www.heytap.com/app/store/";

    public static final String DEEP_LINK_HOST = "www.opposhop.cn/app/store/";
    public static final String DEEP_LINK_HOST_HEY_TAP = "www.heytap.com/app/store/";

    /**
     * Plain path keywords; each shares its suffix with a TYPE_ code below, such as URL_SEARCH with
     * TYPE_SEARCH.
     */
    public static final String URL_PAYMENTS = "payments";
    public static final String URL_SDK_HOME_PAGE = "home";
    public static final String URL_SEARCH = "search";
    public static final String URL_CATEGORY = "category";
    public static final String URL_PAYMENTS_SUCCESS = "pay_success";
    public static final String URL_LOGIN = "login";
    /**
     * Regexes meant for whole-string matching: [\s\S]* accepts any tail, newlines included, so
     * "/product/index?skuId=1" matches, while the next pattern needs digits after "/products/", as
     * in "/products/123.html".
     */
    public static final String URL_PRODUCT_DETAIL = "/product/index[\\s\\S]*";
    public static final String URL_PRODUCT_OLD_DETAIL = "/products/[0-9]+.html[\\s\\S]*";
    public static final String NOT_STATISTICS_DP = "not_statistics_dp";
    public static final String URL_ACTION_EVENTS_PAGE = "bigevent";
    public static final String URL_GOODS_LIST_PAGE = "goodslist";
    /**
     * 会员页面
     */
    public static final String URL_VIP_PAGE_PAGE = "ucvip";

    /**
     * OPPO官网：https://www.oppo.cn/app/shop/tab?ostore=
     */
    public static final String SPECIAL_WEB_URL_3 = "https://www.oppo.cn/app/shop/tab?ostore=";

    /**
     * OPPO官网：opposhop.cn
     */
    public static final String OPPOSHOP_CN = "opposhop.cn";

    /**
     * The type codes are all distinct but not in numeric order, so a new code must be checked
     * against every value here, 1000 for login included.
     */
    public static final int TYPE_UNKNOW = -1;
    public static final int TYPE_WEBBROWSER = 0;
    public static final int TYPE_PAYMENTS = 103;
    public static final int TYPE_CATEGORY = 104;
    /**
     * 会员页面
     */
    public static final int TYPE_VIP_PAGE_PAGE = 121;
    public static final int TYPE_SDK_HOME_PAGE = 105;
    public static final int TYPE_SEARCH = 106;
    public static final int TYPE_PAYMENTS_SUCCESS = 122;
    public static final int TYPE_LOGIN = 1000;
    public static final int TYPE_PRODUCT_DETAIL = 119;
    public static final int TYPE_PRODUCT_OLD_DETAIL = 120;
    public static final int TYPE_ACTION_EVENTS_PAGE = 123;
    public static final int TYPE_GOODS_LIST_PAGE = 114;
}
