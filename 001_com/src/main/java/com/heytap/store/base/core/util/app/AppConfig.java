package com.heytap.store.base.core.util.app;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's run-time switches: whether it runs inside a host app (SDK mode), whether product detail is
 * the native page (else the H5 one), the recommend switches and the permission-tip setting.
 */
public class AppConfig {

    /**
     * One shared instance; its fields are plain and not synchronized.
     */
    private static final AppConfig INSTANCE = new AppConfig();

    /** Native product detail page on (else the H5 product page). */
    public boolean product_detail_switch = true;
    /** Recommendations (CPS) on the product detail page. */
    public boolean goodsDetail_recommend_switch = false;

    /**
     * SDK mode is on until setSdkEnv(false).
     */
    private boolean sdkEnv = true;
    private boolean recommendRebateSwitch = false;
    private boolean openRecommendSwitch = true;
    /**
     * Both isNeedShowPermissionTips and isNeedPermissionTips read this field, so they always
     * agree.
     */
    private boolean needShowPermissionTips = true;
    /**
     * getRefreshTextList hands out this list itself, so callers change it in place.
     */
    private List<String> refreshTextList = new ArrayList<>();
    /** The shopping cart page (from the store's config; none until it is set). */
    private String cartUrl = "";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getCartUrl() {
        return cartUrl;
    }

    /**
     * Accepts null; getCartUrl then returns null.
     */
    public void setCartUrl(String cartUrl) {
        this.cartUrl = cartUrl;
    }

    /** The store runs inside a host app (here: Smart Home). */
    public boolean getSdkEnv() {
        return sdkEnv;
    }

    public void setSdkEnv(boolean sdkEnv) {
        this.sdkEnv = sdkEnv;
    }

    public boolean getRecommendRebateSwitch() {
        return recommendRebateSwitch;
    }

    public boolean isOpenRecommendSwitch() {
        return openRecommendSwitch;
    }

    public boolean isNeedShowPermissionTips() {
        return needShowPermissionTips;
    }

    public boolean isNeedPermissionTips() {
        return needShowPermissionTips;
    }

    public List<String> getRefreshTextList() {
        return refreshTextList;
    }
}
