package com.heytap.smarthome.routerbase;

import android.app.Activity;
import android.content.Context;

import com.heytap.smarthome.router.core.IRouterInterface;
import com.heytap.smarthome.ui.quickconfig.entity.VendorIEWebData;

/**
 * Component interface of the main module, path "/smartmain/interface".
 */
public interface MainRouterInterface extends IRouterInterface {
    boolean dispatchJumpActionMain(Activity context, String jumpType, String jumpUrl);

    void jumpManuAddDevice(Context context, boolean isConfigNetwork);

    void jumpMainAddScanDevice(Context context, boolean isOnlySupportRouter);

    void jumpHomeGroupManageActivity(Context from);

    void jumpPolicyWebViewActivity(Context activity, String url, boolean isNightMode, String fullClientId);

    void jumpPolicyWebViewActivity(Context activity, String url, boolean isNightMode, String fullClientId, boolean isJustShow);

    void jumpDeviceConfigNet(Context context, int port, String mac, int deviceNetType, String deviceSn, VendorIEWebData vendorIEWebData);

    void jumpWebViewActivity(Context from, String url, boolean fromSite, String backButtonLink, String fullClientId);

    void jumpUserExperiencePlanActivity(Context activity, boolean backSetting);
}
