/*
 * Builds and starts Android Intents for in-app screens, web views, system settings and outside
 * apps, and routes string jump links and push payloads to the right screen. Links enter through
 * jumpUrl, which shows a CtaManager confirmation first, or through jumpUrlNoCta, which skips it;
 * both store a backup in CtaManager and then reach dispatchJumpAction or the push handlers.
 * dispatchJumpAction checks the link for marker substrings in a fixed order and hands it to one
 * handleScheme method. Each handler reads query values with StringUtil.getUriValuesMap, records a
 * statistics code with StatisticsUserUtil, and ends in a web view, device control, config-network
 * or fact/sact page start. The class keeps no mutable state; shared state lives in singletons such
 * as CtaManager, PrefUtil and the statistics utilities.
 */
package com.heytap.smarthome.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.DeviceListAndStatusResult;
import com.heytap.smarthome.LauncherActivity;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.api.autoscan.util.WifiVendorIEReceiveUtil;
import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.core.CoreBusCenterActivity;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.cpsdk.entity.SdkResponseWrapper;
import com.heytap.smarthome.cta.CtaCallback;
import com.heytap.smarthome.cta.CtaManager;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.ipc.halfcreen.DeviceControlPluginDownloadActivity;
import com.heytap.smarthome.ipc.halfcreen.WebViewActivityWithoutPlugin;
import com.heytap.smarthome.jump.infos.PageJumpData;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.advertision.BannerModuleBo;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandModuleBo;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;
import com.heytap.smarthome.network.application.bo.entity.group.HomeDetailEntity;
import com.heytap.smarthome.network.application.bo.entity.group.HomeMember;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.entity.push.NotificationInformation;
import com.heytap.smarthome.network.application.bo.entity.push.PushNoSptNotificationInformation;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountLoginListener;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.push.ActionParaTelPhone;
import com.heytap.smarthome.push.ActionParametersForQuickApp;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.smarthome.router.MainRouterJumpUtil;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.adddevice.help.AutomaticScanningHelpActivity;
import com.heytap.smarthome.ui.adddevice.category.CategoryActivity;
import com.heytap.smarthome.ui.adddevice.category.CategoryFragment;
import com.heytap.smarthome.ui.adddevice.guide.GuideActivity;
import com.heytap.smarthome.ui.adddevice.main.AddMainActivity;
import com.heytap.smarthome.ui.adddevice.main.presenter.ConfigNetworkBridgePresenter;
import com.heytap.smarthome.ui.adddevice.manu.ManuAddDeviceActivity;
import com.heytap.smarthome.ui.adddevice.manu.ManuAddDeviceFragment;
import com.heytap.smarthome.ui.adddevice.search.DeviceSearchActivity;
import com.heytap.smarthome.ui.adddevice.series.SeriesActivity;
import com.heytap.smarthome.ui.adddevice.series.SeriesFragment;
import com.heytap.smarthome.ui.adddevice.ssdp.SSDPConfigActivity;
import com.heytap.smarthome.ui.group.addhome.AddHomeActivity;
import com.heytap.smarthome.ui.group.allfamily.AllFamilyActivity;
import com.heytap.smarthome.ui.group.description.HomeSharedDescriptionActivity;
import com.heytap.smarthome.ui.group.devicepermission.DevicePermissionControlActivity;
import com.heytap.smarthome.ui.group.familydetail.HomeFamilyDetailActivity;
import com.heytap.smarthome.ui.group.homedetail.HomeDetailActivity;
import com.heytap.smarthome.ui.group.homegroupmanage.HomeGroupManageActivity;
import com.heytap.smarthome.ui.group.invite.FamilyInviteActivity;
import com.heytap.smarthome.ui.policy.UserExperiencePlanActivity;
import com.heytap.smarthome.ui.quickappcard.DeviceSortActivity;
import com.heytap.smarthome.ui.quickconfig.entity.VendorIEWebData;
import com.heytap.smarthome.ui.rooms.addselect.RoomAddSelectActivity;
import com.heytap.smarthome.ui.rooms.detail.RoomDetailActivity;
import com.heytap.smarthome.ui.rooms.manage.RoomManageActivity;
import com.heytap.smarthome.ui.rooms.move.RoomMoveActivity;
import com.heytap.smarthome.ui.wifi.detail.WifiDetailActivity;
import com.heytap.smarthome.ui.wifi.entity.WifiDetailPara;
import com.heytap.smarthome.ui.wifi.entity.WifiListPara;
import com.heytap.smarthome.ui.wifi.entity.WifiModifyPara;
import com.heytap.smarthome.ui.wifi.list.FastAppWifiListActivity;
import com.heytap.smarthome.ui.wifi.modifypass.ModifyPassActivity;
import com.heytap.smarthome.ui.zxing.CaptureActivity;
import com.heytap.smarthome.ui.zxing.bean.ScanCodeBean;
import com.heytap.smarthome.util.ActivityUtil;
import com.heytap.smarthome.util.InfraredDeviceManager;
import com.heytap.smarthome.util.LocalTimeUtil;
import com.heytap.smarthome.util.PageJumpCodeUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.smarthome.webview.CheckWifiWebViewActivity;
import com.heytap.smarthome.webview.CloudWebViewActivity;
import com.heytap.smarthome.webview.PolicyWebviewActivity;
import com.heytap.smarthome.webview.PolicyWebviewActivityHalfScreen;
import com.heytap.smarthome.webview.WebViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainJumpUtil {

    private static final String TAG = "JumpUtil";

    /**
     * Same value as Activity.RESULT_OK, so it can be compared directly with result codes from
     * onActivityResult.
     */
    public final static int RESULT_OK = -1;

    public final static String JUMP_LOCAL_KEY_EXTERNAL_PARAMETERS = "extpa";

    /**
     * Query key holding an encoded H5 page URL; handleSchemeH5Control decodes it and uses it as
     * the base URL for device control, and dispatchJumpAction records it as the statistics target.
     */
    public final static String JUMP_LOCAL_KEY_H5_URL = "h5Url";
    /**
     * Query key for a quick app URL, decoded in handleSchemeQuickApp and
     * handleSchemeConfigNetwork.
     */
    public final static String JUMP_LOCAL_KEY_QUICK_APP_URL = "quick_app_url";
    public final static String JUMP_LOCAL_KEY_PLUGIN_PACKAGE = "all_plugin_package_name";
    /**
     * Query key for the device id, read in the plugin-local, quick-app and config-network
     * handlers.
     */
    public final static String JUMP_LOCAL_KEY_DEVICE_ID = "device_id";
    //跳转设备名称
    public final static String JUMP_LOCAL_KEY_DEVICE_NAME = "device_name";
    /**
     * Key names for plugin download data; the same fields are copied from the SDK response into
     * WifiListPara by putCommExtra.
     */
    public final static String JUMP_LOCAL_FILE_LENGTH = "fileLength";
    public final static String JUMP_LOCAL_DOWNLOAD_URL = "downloadUrl";
    // 跳转类型
    private final static String JUMP_LOCAL_KEY_JUMP_TYPE = "jump_type";
    /**
     * Camel-case "jumpType" key read by handleSchemeH5Control and jumpUrl; it is a different key
     * from JUMP_LOCAL_KEY_JUMP_TYPE ("jump_type"), and the code reads both, so the two must not be
     * merged.
     */
    public final static String JUMP_KEY_DEVICE_JUMP_TYPE_CONTROL = "jumpType";
    //配网类型
    public final static String JUMP_LOCAL_KEY_CONFIG_NETWORK_TYPE = "configNetworkType";

    /**
     * 控制页控制码
     */
    private final static String JUMP_LOCAL_KEY_JUMP_CONTROL_PATH = "jump_control_path";
    /**
     * Key names for device and plugin data carried in config-network and control links.
     */
    public final static String JUMP_LOCAL_MD5 = "md5";
    public final static String JUMP_LOCAL_KEY_MANUFACTURE_CODE = "manufacturerCode";
    public final static String JUMP_LOCAL_KEY_CUSTOM_MANUFACTURE_CODE = "customManufacturerCode";
    public final static String JUMP_LOCAL_KEY_OWN_TYPE = "ownType";

    /**
     * Passed decoded to ConfigNetworkBridgePresenter.configNetworkAPBlue for AP and Bluetooth
     * config network.
     */
    private final static String JUMP_LOCAL_KEY_JUMP_DEVICE_ACCESS_TYPE = "jump_device_access_type";

    public final static String JUMP_LOCAL_VERSION = "version";
    //控制页面添加参数：强制更新插件
    public final static String JUMP_LOCAL_FORCE_UPDATE_PLUGIN = "forceUpdatePlugin";
    //控制页面添加参数：插件协议版本
    public final static String JUMP_LOCAL_PROTOCOL_VERSION = "protocolVersion";
    //控制页面添加参数：插件productId
    public final static String JUMP_LOCAL_PID = "productId";

    /**
     * 配网链接参数
     */
    private final static String JUMP_LOCAL_KEY_CONFIGNET_SSID = "confignet_ssid";
    /**
     * Config-network link keys; all are decoded with Uri.decode in handleSchemeConfigNetwork
     * before being handed to ConfigNetworkBridgePresenter.
     */
    private final static String JUMP_LOCAL_KEY_CONFIGNET_BSSID = "confignet_bssid";
    private final static String JUMP_LOCAL_KEY_CONFIGNET_SERIES = "confignet_series";
    private final static String JUMP_LOCAL_KEY_CONFIGNET_CATEGORY = "confignet_category";
    private final static String JUMP_LOCAL_KEY_CONFIGNET_IP = "confignet_ip";
    /**
     * When this decodes to the number 1 the Wi-Fi page is requested; any other number turns it
     * off, and a missing or non-numeric value turns it on.
     */
    private final static String JUMP_LOCAL_KEY_CONFIGNET_JUMP_WIFI_PAGE = "confignet_jump_wifi_page";

    /**
     * market api
     */
    private final static String JUMP_LOCAL_KEY_INTEGRAL_MARKET_URL = "market_url";
    /**
     * Presence of this substring anywhere in a jump_action link sends handleSchemeExternal into
     * the login-then-integral path and stops all other handling.
     */
    private final static String JUMP_LOCAL_KEY_INTEGRAL_CODE = "intg";

    // cloud url
    private final static String JUMP_LOCAL_KEY_CLOUD_SERVER_URL = "cloud_url";
    // jump link
    private final static String JUMP_LOCAL_KEY_LINK = "jump_link";
    // 三方APP直达链接
    private final static String JUMP_LOCAL_KEY_EXTERNAL_DIRECTLY_LINK = "durl";


    /**
     * URL解析参数
     */
    private final static String ACTION_ACTIVITY_JUMP_ACTION = "jump_action";

    /**
     * Matched by isLocalVideoOrQuickAppActivity but not by dispatchJumpAction, so such links pass
     * the network check and CTA flow in jumpUrl.
     */
    public final static String ACTION_TYPE_DIRECT_ALL_PLUGIN = "action_all_plugin_local_page";
    /**
     * Markers for plugin-local pages and quick apps; both make isLocalVideoOrQuickAppActivity
     * return true.
     */
    private final static String ACTION_TYPE_PLUGIN_LOCAL_PAGE = "plugin_local_page_action";
    private final static String ACTION_TYPE_QUICK_APP = "quick_app_action";

    /**
     * Marker routed to handleSchemeStore.
     */
    private static final String ACTION_STORE = "store_action";

    /**
     * Marker that opens AddMainActivity from dispatchJumpAction.
     */
    private static final String ACTION_TYPE_ADD_DEVICE = "add_device_action";

    /**
     * Marker routed to handleSchemeConfigNetwork; also classifies links in
     * isLocalVideoOrQuickAppActivity and needH5Plugin depending on jump_type.
     */
    private static final String ACTION_CONFIG_NETWORK = "config_network_action";

    /**
     * Marker that opens DeviceSortActivity.
     */
    private static final String ACTION_TYPE_QUICK_DEVICESORT = "quick_device_sort_action";

    /**
     * Marker routed to handleSchemeH5Control; it is the last branch in dispatchJumpAction, so
     * earlier markers in the same link win.
     */
    public static final String ACTION_TYPE_H5_CONTROL = "h5_control_action";
    /**
     * Inside an http or https link this marker sends the link to handleSchemeExternal instead of
     * the plain web view.
     */
    private static final String ACTION_TYPE_H5_JUMP = "h5_heyjump_action";

    /**
     * Marker routed to handleSchemeWebview.
     */
    private static final String ACTION_WEBVIEW = "webview_action";

    /**
     * Query key for a quick app package name, used as the statistics target and passed on to
     * JumpManager and the config-network presenter.
     */
    private static final String JUMP_LOCAL_KEY_PKG_NAME = "quick_app_package_name";

    /**
     * fact and sact name page codes resolved by PageJumpCodeUtil into Activity classes; fpa and
     * spa are numbers passed to those pages as INTENT_ACTIVITY_NUMBER.
     */
    private final static String JUMP_LOCAL_KEY_FACT = "fact";
    private final static String JUMP_LOCAL_KEY_FPA = "fpa";
    private final static String JUMP_LOCAL_KEY_SACT = "sact";
    private final static String JUMP_LOCAL_KEY_SPA = "spa";

    private final static String JUMP_LOCAL_KEY_FRAGMENT = "fragment_name";

    /**
     * Title and status-bar keys for the webview action; only the decoded value "1" turns the
     * status bar on.
     */
    private final static String JUMP_LOCAL_WEBIVEW_TITLE = "title";

    private final static String JUMP_LOCAL_WEBIVEW_HAS_STATUS_BAR = "has_status_bar";


    /**
     * Activity跳转Intent
     */
    public static final String INTENT_ACTIVITY_NUMBER = "intent_to_activity_number";
    public static final String INTENT_ACTIVITY_FULL_JUMP_URL = "intent_to_activity_full_jump_url";

    public static final String INTENT_BRIDGE_DATA = "intent_to_bridge_activity_data";


    /**
     * Activity跳转Intent Action
     */
    public static final String JUMP_TO_MAIN_ACTION = "heytap.intent.action.mainactivity";
    public static final String JUMP_TO_FAMILY_MANAGER_ACTIVITY = "heytap.intent.action.homegroupmanageactivity";

    /**
     * Passed to ActivityUtil.getMainIntent to build the intent placed under the web view when a
     * push opens a web page.
     */
    public static final String JUMP_TO_WEBVIEW_ACTIVITY_ACTION = "heytap.intent.action.webviewactivity";

    /**
     * 调用Browser
     *
     * @param activity
     * @param url
     */
    public static void jumpExternalBrowser(Activity activity, String url) {
        // Opens the URL with whatever app handles ACTION_VIEW; no exception is caught here, so an
        // ActivityNotFoundException reaches the caller when no app can view the URI.
        LogUtil.v(TAG, "jumpExternalBrowser url:" + url);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    /**
     * 进入WebViewActivity
     *
     * @param context
     * @param url
     * @param needStatusBar
     * @param windowTitle
     * @param topText
     */
    public static void jumpWebViewActivity(Context context, String url, boolean needStatusBar, String windowTitle, String topText) {
        // Records statistics code "9002" with the URL before the page starts; the other web-view
        // entry points record the same code.
        StatisticsUserUtil.setIntent("9002", url);
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra(Constants.EXTRA_KEY_URL, url);
        intent.putExtra(Constants.EXTRA_KEY_HASSTATUSBAR, needStatusBar);
        intent.putExtra(Constants.EXTRA_WINDOW_TITLE, windowTitle);

        // The slide animation is applied only when context is an Activity, because
        // overridePendingTransition exists only on Activity; with another context the default
        // transition is used.
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Same extras and statistics as jumpWebViewActivity, but starts WebViewActivityWithoutPlugin.
     */
    public static void jumpWebViewActivityWithOutPlugin(Context context, String url, boolean needStatusBar, String windowTitle, String topText, String controlPath) {
        StatisticsUserUtil.setIntent("9002", url);
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivityWithoutPlugin.class);
        intent.putExtra(Constants.EXTRA_KEY_URL, url);
        intent.putExtra(Constants.EXTRA_KEY_HASSTATUSBAR, needStatusBar);
        intent.putExtra(Constants.EXTRA_WINDOW_TITLE, windowTitle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }

    }

    /**
     * 进入隐私政策页面（全屏）
     *
     * @param context
     * @param url
     * @param needStatusBar
     * @param windowTitle
     */
    public static void jumpPolicyWebViewActivity(Context context, String url, boolean needStatusBar, String windowTitle) {
        // Full-screen variant; delegates with halfScreen false.
        jumpPolicyWebViewActivity(context, url, needStatusBar, windowTitle, false);
    }

    /**
     * 进入隐私政策页面，可选半屏
     *
     * @param context
     * @param url
     * @param needStatusBar
     * @param windowTitle
     * @param halfScreen
     */
    public static void jumpPolicyWebViewActivity(Context context, String url, boolean needStatusBar, String windowTitle, boolean halfScreen) {
        StatisticsUserUtil.setIntent("9002", url);
        Intent intent = new Intent();
        // halfScreen only picks the target class; the extras are the same for both classes.
        if (halfScreen) {
            intent.setClass(context, PolicyWebviewActivityHalfScreen.class);
        } else {
            intent.setClass(context, PolicyWebviewActivity.class);
        }
        intent.putExtra(Constants.EXTRA_KEY_URL, url);
        intent.putExtra(Constants.EXTRA_KEY_HASSTATUSBAR, needStatusBar);
        intent.putExtra(Constants.EXTRA_WINDOW_TITLE, windowTitle);
        // Zoom is always turned off for policy pages.
        intent.putExtra(Constants.EXTRA_KEY_SUPPORT_ZOOM, false);

        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }


    /**
     * 跳转到云侧控制
     *
     */
    public static void jumpCloudWebViewActivity(Context context, String url) {
        StatisticsUserUtil.setIntent("9002", url);
        Intent intent = new Intent();
        intent.setClass(context, CloudWebViewActivity.class);
        intent.putExtra(Constants.EXTRA_KEY_URL, url);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    public static void jumpRrCodeActivityForResult(Activity activity, int requestCode, boolean supportOneCode) {
        // Opens the code scanner for a result; CLEAR_TOP reuses an existing CaptureActivity in the
        // task, and the result arrives in the caller's onActivityResult with requestCode.
        final Intent intent = new Intent(activity, CaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("support_one_code", supportOneCode);
        // In multi-window mode only a toast is shown and the scanner is not started, so the caller
        // gets no result for requestCode.
        if (activity.isInMultiWindowMode()) {
            ToastUtil.getInstance().showToast(activity.getString(R.string.not_support_screen_mode_tips));
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void jumpRrCodeActivityForResultByOnCode(Activity activity, int requestCode, ScanCodeBean scanCodeBean) {
        final Intent intent = new Intent(activity, CaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Same scanner start as above, but one-code support is always on and the router value 101
        // plus the ScanCodeBean are passed as extras.
        intent.putExtra("support_one_code", true);
        intent.putExtra("go_channel_router", 101);
        intent.putExtra("serializable_param", scanCodeBean);
        if (activity.isInMultiWindowMode()) {
            ToastUtil.getInstance().showToast(activity.getString(R.string.not_support_screen_mode_tips));
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }


    public static void jumpToPermissionSetting(Activity activity) {
        // Opens this app's details page in system settings; both branches build the same intent
        // and differ only in how it is started.
        int deviceVersion = Build.VERSION.SDK_INT;
        try {
            // Below API 26 the page is started without a result; from API 26 on it is started for
            // result with request code 0.
            if (deviceVersion < 26) {
                Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                activity.startActivity(intent);
            } else {
                Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                activity.startActivityForResult(intent, 0);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Same as the overload above, except the caller's requestCode is used on API 26 and later.
     */
    public static void jumpToPermissionSetting(Activity activity, int requestCode) {
        int deviceVersion = Build.VERSION.SDK_INT;
        try {
            if (deviceVersion < 26) {
                Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                activity.startActivity(intent);
            } else {
                Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Opens CoreBusCenterActivity for H5 config network: builds query parameters, merges them into
     * url with UrlConfig.generateUrl, and starts for result with request code 1, so context must
     * be an Activity or the cast throws ClassCastException.
     */
    public static void jump2IotH5Config(Context context, int jumpType, int style, String url, String packageName, VendorIEWebData vendorIEWebData) {
        String recordType;
        // Statistics code "9006" for jumpType 4 and "9007" for every other jumpType, recorded with
        // the package name.
        if (jumpType == 4) {
            recordType = "9006";
        } else {
            recordType = "9007";
        }
        StatisticsUserUtil.setIntent(recordType, packageName);
        Map<String, String> param = new HashMap<>();

        Intent intent = new Intent(context, CoreBusCenterActivity.class);
        Map<String, String> urlParams = StringUtil.getUriValuesMap(url);
        // The "id" query value of the incoming URL becomes the window title; with no "id" the
        // title extra is not set.
        if (urlParams.containsKey("id")) {
            String title = urlParams.get("id");
            intent.putExtra(Constants.EXTRA_WINDOW_TITLE, title);
        }
        // jumpType 3 uses the L2 and vendor-IE flags from vendorIEWebData; every other jumpType is
        // treated as quick config.
        if (jumpType == 3) {
            // L2 support is added whenever the phone supports vendor IE, even when vendorIEWebData
            // is null.
            if(WifiVendorIEReceiveUtil.supportVendorIE()){
                param.put(Constants.EXTRA_KEY_SUPPORT_L2, "1");
            }
            // The vendor-IE flag, the remaining multi-device count and the vendor data extra are
            // sent only when vendorIEWebData says it supports L2.
            if (vendorIEWebData != null
                    && vendorIEWebData.isSupportL2()) {
                param.put(Constants.EXTRA_KEY_HAS_VENDORIE, "1"); //支持l2和vendorIE跳转参数
                param.put(Constants.EXTRA_KEY_SYSTEM_HALF_MULTI_DEVICE, vendorIEWebData.getMutiDeviceRemain() + "");
                intent.putExtra("plugin_intent_vendor_data", vendorIEWebData);
            }
        } else { // for QuickConfig
            // For quick config the vendor-IE flag depends only on origin vendor data being
            // present, but the multi-device count and data extra are sent whenever vendorIEWebData
            // is non-null.
            if (vendorIEWebData != null) {
                if (vendorIEWebData.getOriginVendorData() != null) {
                    param.put(Constants.EXTRA_KEY_SUPPORT_VENDORIE, "1"); //支持vendorIE跳转参数
                }
                param.put(Constants.EXTRA_KEY_SYSTEM_HALF_MULTI_DEVICE, vendorIEWebData.getMutiDeviceRemain() + "");
                intent.putExtra("quickconfig.data", vendorIEWebData);
            }
            // The discovery config wrapper is attached on the quick-config path whether or not
            // vendor data exists.
            intent.putExtra("quickconfig.rule.data",
                    MainDiscoveryDataManager.getInstance().getConfigWrapper());
        }

        // The access type is added only if the URL does not already name it, so a caller-supplied
        // value is kept; jumpType 4 maps to "0" and any other type to "1".
        if (!url.contains(InstantManager.P_DEVICE_ACCESS_TYPE)) {
            param.put(InstantManager.P_DEVICE_ACCESS_TYPE, jumpType == 4 ? "0" : "1");
        }
        intent.putExtra("jump.plugin.name", packageName);
        intent.putExtra(Constants.EXTRA_KEY_ADD_STYLE, style);
        // is_home_member is "0" for the owner of the current home and "1" otherwise, and the
        // current home id is always added. Example: jumpType 4 with owner true gives access type
        // "0" and member "0".
        boolean isOwner = PrefUtil.getIsCurrentHomeOwner();
        param.put(InstantManager.P_IS_HOME_MEMBER, isOwner ? "0" : "1");
        param.put(Constants.EXTRA_KEY_HOME_ID, PrefUtil.getHomeCurrentId());
        String url2Jump = UrlConfig.generateUrl(url, param);
        intent.putExtra(Constants.EXTRA_KEY_URL, url2Jump);
        intent.putExtra("pageType", 2);
        intent.putExtra("page.type.config", true);
        // The activity receives jump_type 4 only for jumpType 4; every other value, including 3,
        // is sent as 3. pageType 2 and page.type.config true mark this as a config page.
        intent.putExtra("jump_type", jumpType == 4 ? 4 : 3);

        LogUtil.v(TAG, "jump2IotH5Config url = " + url2Jump +
                " packageName = " + packageName +
                " jumpType = " + jumpType +
                " style = " + style +
                " vendorIEWebData = " + (vendorIEWebData == null ? "null" : vendorIEWebData.toString()));

        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Opens CoreBusCenterActivity as a control page (pageType 1) for an already built URL,
     * deriving jump_type or the plugin name from the URL's query.
     */
    public static void jump2IotH5Control(Context context, String url) {

        String recordType = "9006";
        StatisticsUserUtil.setIntent(recordType, url);
        Intent intent = new Intent(context, CoreBusCenterActivity.class);
        intent.putExtra(Constants.EXTRA_KEY_URL, url);

        Map<String, String> urlParams = StringUtil.getUriValuesMap(url);
        LogUtil.d(TAG, "jumpToH5CloudControl: url = " + url);
        // An access type of "0" maps to jump_type 4 and any other number to 3; a non-numeric value
        // makes Integer.parseInt throw NumberFormatException to the caller. Example:
        // "...?device_access_type=0" gives jump_type 4.
        if (urlParams.containsKey(InstantManager.P_DEVICE_ACCESS_TYPE)) {
            String type = urlParams.get(InstantManager.P_DEVICE_ACCESS_TYPE);
            int jumpType = Integer.parseInt(type);
            intent.putExtra("jump_type", jumpType == 0 ? 4 : 3);
        } else if (urlParams.containsKey(InstantManager.P_PLUGIN_PACKAGE_NAME)) {
            String packageName = urlParams.get(InstantManager.P_PLUGIN_PACKAGE_NAME);
            intent.putExtra("jump.plugin.name", packageName);
        }
        intent.putExtra("pageType", 1);
        // The window title is the "id" query value, or null when the URL has none.
        intent.putExtra(Constants.EXTRA_WINDOW_TITLE, urlParams.get("id"));
        context.startActivity(intent);
    }

    /**
     * Opens the control page for a device at the URL from AppUtil.getMatterControlUrl, adding
     * home, version and device parameters to the query.
     */
    public static void jump2IotMatterH5Control(Context context, String mDeviceId, String nodeId, String deviceName, String rcacpk, String rcac) {
        // A changed local time only shows a warning toast; the jump still goes ahead.
        if (LocalTimeUtil.isLocalTimeChanged()) {
            ToastUtil.getInstance().showToast(R.string.localtime_changed_control_tips);
        }
        String url = AppUtil.getMatterControlUrl();
        LogUtil.d(TAG, "jump2IotMatterH5Control: url = " + url);
        Intent intent = new Intent(context, CoreBusCenterActivity.class);

        Map<String, String> param = new HashMap<>();
        boolean isOwner = PrefUtil.getIsCurrentHomeOwner();
        param.put(InstantManager.P_IS_HOME_MEMBER, isOwner ? "0" : "1");
        param.put(Constants.EXTRA_KEY_HOME_ID, PrefUtil.getHomeCurrentId());
        param.put("matterAppVersion", "" + AppUtil.getMatterAppVersion());

        param.put(Constants.EXTRA_KEY_MATTER_DEVICE_ID, mDeviceId);
        param.put(Constants.EXTRA_KEY_MATTER_NODE_ID, nodeId);
        // The device name is URL-encoded before it is put in the query, while the ids are added as
        // given.
        param.put(Constants.EXTRA_KEY_MATTER_DEVICE_NAME, Uri.encode(deviceName));

        String url2Jump = UrlConfig.generateUrl(url, param);
        LogUtil.d(TAG, "jump2IotMatterH5Control: url = " + url2Jump);

        intent.putExtra(Constants.EXTRA_KEY_URL, url2Jump);
        intent.putExtra("pageType", 1);
        intent.putExtra("page.type.config", false);
        // jump_type 10 marks this page type; the rcacpk and rcac values travel as intent extras,
        // not in the URL.
        intent.putExtra("jump_type", 10);
        intent.putExtra(Constants.EXTRA_KEY_MATTER_DEVICE_RCACPK, rcacpk);
        intent.putExtra(Constants.EXTRA_KEY_MATTER_DEVICE_RCAC, rcac);

        context.startActivity(intent);

    }

    /**
     * Opens the config page for the scanned payload at the URL from AppUtil.getMatterConfigNetUrl;
     * payload is added to the query as given.
     */
    public static void jump2IotMatterH5Config(Context context, String payload) {
        if (LocalTimeUtil.isLocalTimeChanged()) {
            ToastUtil.getInstance().showToast(R.string.localtime_changed_adddevice_tips);
        }
        String url = AppUtil.getMatterConfigNetUrl();
        LogUtil.v(TAG, "jump2IotMatterH5Config: url = " + url + " scanResult = " + payload);
        Intent intent = new Intent(context, CoreBusCenterActivity.class);

        Map<String, String> param = new HashMap<>();
        param.put("payload", payload);
        boolean isOwner = PrefUtil.getIsCurrentHomeOwner();
        param.put(InstantManager.P_IS_HOME_MEMBER, isOwner ? "0" : "1");
        param.put(Constants.EXTRA_KEY_HOME_ID, PrefUtil.getHomeCurrentId());
        param.put("matterAppVersion", "" + AppUtil.getMatterAppVersion());
        String url2Jump = UrlConfig.generateUrl(url, param);

        intent.putExtra(Constants.EXTRA_KEY_URL, url2Jump);
        // pageType 2 with page.type.config true marks a config page, the same flags
        // jump2IotH5Config uses, with jump_type 10.
        intent.putExtra("pageType", 2);
        intent.putExtra("page.type.config", true);
        intent.putExtra("jump_type", 10);
        context.startActivity(intent);
    }


    /**
     * Routes a jump link to one handler by substring checks in a fixed order; the first match
     * wins, so a link carrying several markers goes to the earliest branch. Returns false for an
     * empty link and for a plain web link coming from a web view; every other non-empty link
     * returns true, even when no marker matches and nothing is started.
     */
    public static boolean dispatchJumpAction(Activity activity, String jumpData, String fromWhere) {
        boolean result = true;
        if (TextUtils.isEmpty(jumpData)) {
            LogUtil.d(TAG, "dispatchJumpAction,data is null,return it.");
            return false;
        }
        LogUtil.v(TAG, "dispatchJumpAction,data=" + jumpData);
        Map<String, String> urlParams = StringUtil.getUriValuesMap(jumpData);
        // utm_source of the outer link is the statistics source for most branches below.
        String utmSource = urlParams.get("utm_source");
        // http and https links are checked first, so markers inside a web URL are ignored except
        // ACTION_TYPE_H5_JUMP.
        if (jumpData.startsWith("https://") || jumpData.startsWith("http://")) {
            if (jumpData.contains(ACTION_TYPE_H5_JUMP)) {
                handleSchemeExternal(fromWhere, activity, jumpData);
            } else {
                // A plain web link from a web view returns false so the caller can handle it
                // itself, instead of opening a new WebViewActivity on top.
                if (!EnterID.FROM_WEBVIEW.equals(fromWhere)) {
                    StatisticsUserUtil.recordJumpApp(utmSource, "9002", jumpData, jumpData);
                    jumpWebViewActivity(activity, jumpData, false, "", "");
                } else {
                    return false;
                }
            }
        } else if (jumpData.contains(ACTION_TYPE_ADD_DEVICE)) {
            //addDevice
            StatisticsUserUtil.recordJumpApp(utmSource, "9008", jumpData, "1001");
            jumpAddMainActivity(activity);
        } else if (jumpData.contains(ACTION_TYPE_QUICK_DEVICESORT)) {
            //add QuickDeviceSort
            StatisticsUserUtil.recordJumpApp(utmSource, "9008", jumpData, "1043");
            jumpDeviceSortActivity(activity);
        } else if (jumpData.contains(ACTION_TYPE_PLUGIN_LOCAL_PAGE)) {
            //本地页面
            StatisticsUserUtil.recordJumpApp(utmSource, "9000", jumpData, urlParams.get(JUMP_LOCAL_KEY_PKG_NAME));
            handleSchemePluginLocal(activity, jumpData);
        } else if (jumpData.contains(ACTION_TYPE_QUICK_APP)) {
            StatisticsUserUtil.recordJumpApp(utmSource, "9001", jumpData, urlParams.get(JUMP_LOCAL_KEY_PKG_NAME));
            handleSchemeQuickApp(activity, jumpData);
        } else if (jumpData.contains(ACTION_CONFIG_NETWORK)) {
            //配网
            if("4".equals(Uri.decode(urlParams.get("jump_type")))) {
                StatisticsUserUtil.recordJumpApp(utmSource, "9006", jumpData, urlParams.get(JUMP_LOCAL_KEY_PKG_NAME));
            }else {
                StatisticsUserUtil.recordJumpApp(utmSource, "9010", jumpData, urlParams.get(JUMP_LOCAL_KEY_PKG_NAME));
            }
            handleSchemeConfigNetwork(activity, jumpData, fromWhere);
        } else if (jumpData.contains(ACTION_STORE)) {
            // ACTION_STORE
            handleSchemeStore(activity, fromWhere, jumpData);
        } else if (jumpData.contains(ACTION_WEBVIEW)) {
            handleSchemeWebview(fromWhere, activity, jumpData);
        } else if (jumpData.contains(ACTION_ACTIVITY_JUMP_ACTION)) {
            handleSchemeExternal(fromWhere, activity, jumpData);
        } else if (jumpData.contains(ACTION_TYPE_H5_CONTROL)) {
            StatisticsUserUtil.recordJumpApp(utmSource, "9006", jumpData, Uri.decode(urlParams.get(JUMP_LOCAL_KEY_H5_URL)));
            handleSchemeH5Control(activity, jumpData);
        }
        return result;
    }

    /**
     * Keeps only results with pageType 2; a null input gives an empty list, never null, and the
     * input is not changed.
     */
    public static List<DeviceJumpResult> getConfigNetJumpList(List<DeviceJumpResult> jumpResults) {
        List<DeviceJumpResult> configNetList = new ArrayList<>();
        if (jumpResults != null) {
            for (DeviceJumpResult jumpResult : jumpResults) {
                // 2 为配网页
                if (jumpResult.getPageType() == 2) {
                    configNetList.add(jumpResult);
                }
            }
        }
        return configNetList;
    }

    /**
     * Keeps only results with pageType 1; null or empty input gives a new empty list.
     */
    public static List<DeviceJumpResult> getControlJumpList(List<DeviceJumpResult> jumpResults) {
        List<DeviceJumpResult> controlList = new ArrayList<>();
        if (jumpResults != null && jumpResults.size() > 0) {
            for (DeviceJumpResult jumpResult : jumpResults) {
                // 1 为控制页
                if (jumpResult.getPageType() == 1) {
                    controlList.add(jumpResult);
                }
            }
        }
        return controlList;
    }

    /**
     * Same filter as getControlJumpList (pageType 1), returning a new list.
     */
    public static List<DeviceJumpResult> getControlNetJumpList(List<DeviceJumpResult> jumpResults) {
        List<DeviceJumpResult> controlList = new ArrayList<>();
        if (jumpResults != null && jumpResults.size() > 0) {
            for (DeviceJumpResult jumpResult : jumpResults) {
                if (jumpResult.getPageType() == 1) {
                    controlList.add(jumpResult);
                }
            }
        }
        return controlList;
    }

    /**
     * Turns an h5_control_action link into an H5 device control jump: "jumpType" equal to "4"
     * gives jump type 4, anything else 3, so jumpDeviceControl always takes its H5 branch.
     */
    private static void handleSchemeH5Control(Activity activity, String jumpData) {
        Map<String, String> urlParams;
        urlParams = StringUtil.getUriValuesMap(jumpData);
        DeviceJumpResult deviceJumpResult = new DeviceJumpResult();
        if ("4".equals(urlParams.get(JUMP_KEY_DEVICE_JUMP_TYPE_CONTROL))) {
            deviceJumpResult.setJumpType(4);
        } else {
            deviceJumpResult.setJumpType(3);
        }
        // The decoded h5Url is passed to jumpDeviceControl in the packageName slot, which that
        // method uses as the base URL.
        String tmpUrl = Uri.decode(urlParams.get(MainJumpUtil.JUMP_LOCAL_KEY_H5_URL));
        String tmpUtmSource = urlParams.get("utm_source");
        // Only utm_source "negative" is carried into the inner URL; any other source is dropped
        // from it.
        if ("negative".equals(tmpUtmSource)) {
            Map<String, String> param = new HashMap<>();
            param.put("utm_source", "negative");
            tmpUrl = UrlConfig.generateUrl(tmpUrl, param);
        }
        List<DeviceJumpResult> deviceJumpResults = new ArrayList<>();
        deviceJumpResults.add(deviceJumpResult);
        // deviceId and deviceName are empty, so jumpDeviceControl adds only the access type to the
        // URL.
        jumpDeviceControl(deviceJumpResults,
                "", "", tmpUrl,
                "", activity);
    }

    /**
     * Starts any fact/sact pages first through handleActivityAction, then opens jump_link in
     * WebViewActivity, so the web view ends up on top of them.
     */
    private static void handleSchemeWebview(String fromWhere, Activity activity, String jumpTo) {
        Map<String, String> urlParams = StringUtil.getUriValuesMap(jumpTo);
        handleActivityAction(activity, jumpTo);
        String jumpLink = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_LINK));
        String title = Uri.decode(urlParams.get(JUMP_LOCAL_WEBIVEW_TITLE));
        boolean hasStatusBar = "1".equals(Uri.decode(urlParams.get(JUMP_LOCAL_WEBIVEW_HAS_STATUS_BAR)));
        String utmSource;
        // utm_source is taken from the inner link when it contains one, otherwise from the outer
        // link.
        if (!TextUtils.isEmpty(jumpLink) && jumpLink.contains("utm_source")) {
            utmSource = StringUtil.getUriValuesMap(jumpLink).get("utm_source");
        } else {
            utmSource = urlParams.get("utm_source");
        }
        StatisticsUserUtil.recordJumpApp(utmSource, "9002", jumpTo, jumpLink);
        jumpWebViewActivity(activity, jumpLink, hasStatusBar, title, "");
    }


    /**
     * Copies the device, plugin and product fields of jumpBean into a new JumpCameraPara with
     * newTask false.
     */
    public static JumpCameraPara getJumCameraPar(JumpBean jumpBean) {
        JumpCameraPara cameraPara = new JumpCameraPara();
        cameraPara.setNewTask(false);
        cameraPara.setDeviceId(jumpBean.getDeviceId());
        cameraPara.setDeviceName(jumpBean.getDeviceName());
        cameraPara.setPluginPackageName(jumpBean.getPackageName());
        cameraPara.setManufactureCode(jumpBean.getManufactureCode());
        cameraPara.setProductId(jumpBean.getPid());
        // Owner is true unless ownType equals the string form of
        // DeviceListAndStatusResult.TYPE_SHARED; a null ownType therefore counts as owner.
        cameraPara.setOwner(!(DeviceListAndStatusResult.TYPE_SHARED + "").equals(jumpBean.getOwnType()));
        return cameraPara;
    }

    /**
     * Handles push payloads of click type 2 (web page) and 3 (activity action); a null payload or
     * any other type does nothing.
     */
    private static void handleWebviewAndActivity(Activity activity, NotificationInformation pushNoSptInfo, String data) {
        if (pushNoSptInfo != null) {
            // 2 打开网页，3 打开页面
            if (pushNoSptInfo.getClickActionType() == 2) {
                StatisticsUserUtil.recordJumpApp("noSptNotification", "9002", data, pushNoSptInfo.getClickActionUrl());
                Intent webIntent = new Intent();
                webIntent.setClass(activity, WebViewActivity.class);
                webIntent.putExtra(Constants.EXTRA_KEY_URL, pushNoSptInfo.getClickActionUrl());
                webIntent.putExtra(Constants.EXTRA_KEY_HASSTATUSBAR, false);
                webIntent.putExtra(Constants.EXTRA_WINDOW_TITLE, "");
                webIntent.putExtra("intent_to_activity_from_where", 101);
                // startActivities stacks the main intent under the web view, so leaving the page
                // returns into the app rather than out of it.
                activity.startActivities(new Intent[]{ActivityUtil.getMainIntent(JUMP_TO_WEBVIEW_ACTIVITY_ACTION), webIntent});
            } else if (pushNoSptInfo.getClickActionType() == 3) {
                String clickActionActivity = pushNoSptInfo.getClickActionActivity();
                // A type 3 push with no activity action is ignored.
                if (TextUtils.isEmpty(clickActionActivity)) return;
                // For the phone-call action the parameters are parsed with Gson and the expiry is
                // checked before anything else starts.
                if ("heytap.intent.action.TelPhoneActivity".equals(clickActionActivity)) {
                    Gson gson = new Gson();
                    ActionParaTelPhone actionParaTelPhone = gson.fromJson(pushNoSptInfo.getActionParameters(), ActionParaTelPhone.class);
                    LogUtil.v(TAG, "actionParaTelPhone = " + actionParaTelPhone.toString());
                    LogUtil.d(TAG, "(int) ((actionParaTelPhone.getExpireTime() - actionParaTelPhone.getSendTime()) / 1000); = " + (int) ((actionParaTelPhone.getExpireTime() - actionParaTelPhone.getSendTime()) / 1000));
                    LogUtil.d(TAG, "actionParaTelPhone.getExpireTime()=" + actionParaTelPhone.getExpireTime());
                    LogUtil.d(TAG, "        System.currentTimeMillis()=" + System.currentTimeMillis());
                    // Both times are epoch milliseconds; an expired call notice opens the main
                    // screen instead and returns. Example: expireTime 1000 ms before now counts as
                    // expired.
                    if (actionParaTelPhone.getExpireTime() < System.currentTimeMillis()) {
                        LogUtil.d(TAG, "当前一键通话通知已经超时");
                        activity.startActivity(MainJumpUtil.getMainFragmentTag(activity));
                        activity.overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
                        return;
                    }
                }
                Intent targetIntent = new Intent();
                // The target is resolved by action but limited to this app's package, so another
                // app cannot receive it.
                targetIntent.setAction(clickActionActivity);
                targetIntent.setPackage(AppUtil.getPackageName());
                targetIntent.putExtra("intent_to_activity_from_where", 101);
                targetIntent.putExtra("intent_to_activity_data", pushNoSptInfo.getActionParameters());
                StatisticsUserUtil.recordJumpApp("noSptNotification", "9008", data, clickActionActivity);
                // The main action is started alone; any other action gets a main intent, flagged
                // IS_FAMILY_INVITE true, placed below it as the back-stack root.
                if (clickActionActivity.equals(JUMP_TO_MAIN_ACTION)) {
                    activity.startActivity(targetIntent);
                } else {
                    Intent mainIntent = ActivityUtil.getMainIntent(clickActionActivity);
                    mainIntent.setPackage(AppUtil.getPackageName());
                    mainIntent.putExtra("IS_FAMILY_INVITE", true);
                    activity.startActivities(new Intent[]{mainIntent, targetIntent});
                }

            }
        }
    }

    /**
     * Serializes the parameters back to JSON and passes them to the application's app-mode
     * handler; the application context must be a BaseApplication or the cast throws.
     */
    private static void handleQuickApp(Activity activity, ActionParametersForQuickApp actionParametersForQuickApp) {
        String data = new Gson().toJson(actionParametersForQuickApp);
        ((BaseApplication) AppUtil.getAppContext()).getIAppMode().handleQuickApp(activity, data);
    }

    /**
     * Starts quick-app config network directly: records click "2016" with the style, broadcasts
     * state 501, records "9001" with the URL, and stores the start time before
     * InstantManager.start runs.
     */
    public static void jumpQuickAppConfigNet(Activity activity, int style, String url) {
        if (LocalTimeUtil.isLocalTimeChanged()) {
            ToastUtil.getInstance().showToast(R.string.localtime_changed_adddevice_tips);
        }

        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("style", style + "");
        StatisTool.doClick("2016", eventParams);
        StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkSuccess();
        EventNotify.getInstance().broadcastState(501);
        //快应用直接接口调用
        StatisticsUserUtil.setIntent("9001", url);
        StatisticsConfigNetworkUtil.getInstance().setQuickConfigStartTime();
        InstantManager.getInstance().start(activity, InstantManager.FROM_DESKTOP, url);
    }

    /**
     * Convenience overload with no vendor data.
     */
    public static void jumpDeviceConfigNet(Context context, int style, String packageName, int jumpType, String url) {
        jumpDeviceConfigNet(context, style, packageName, jumpType, url, null);
    }

    /**
     * Convenience overload that adds upload source 0.
     */
    public static void jumpDeviceConfigNet(Context context, int style, String packageName, int jumpType, String url, VendorIEWebData vendorIEWebData) {
        jumpDeviceConfigNet(context, style, packageName, jumpType, url, vendorIEWebData, 0);
    }

    /**
     * Records the config-network click, then sends jump types 3 and 4 to jump2IotH5Config and
     * every other type to InstantManager as a quick app, as jumpQuickAppConfigNet does.
     */
    public static void jumpDeviceConfigNet(Context context, int style, String url, int jumpType, String packageName, VendorIEWebData vendorIEWebData, int UploadSource) {
        LogUtil.d(TAG, "jumpDeviceControl type2=" + jumpType);
        // A changed local time only shows a warning toast; the jump still continues.
        if (LocalTimeUtil.isLocalTimeChanged()) {
            ToastUtil.getInstance().showToast(R.string.localtime_changed_adddevice_tips);
        }

        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("style", style + "");
        StatisTool.doClick("2016", eventParams);
        StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkSuccess();
        // Only types 3 and 4 use the H5 page; any other value, including 0, goes through
        // InstantManager.start.
        if (jumpType == 4 || jumpType == 3) {
            jump2IotH5Config(context, jumpType, style, url, packageName, vendorIEWebData);
        } else {
            EventNotify.getInstance().broadcastState(501);
            //快应用直接接口调用
            StatisticsUserUtil.setIntent("9001", url);

            StatisticsConfigNetworkUtil.getInstance().setQuickConfigStartTime();
            InstantManager.getInstance().start(context, InstantManager.FROM_DESKTOP, url);
        }
    }

    /**
     * 控制接口：进行跳转，跳转类型为 3 或 4 时走 H5 控制，否则走本地或快应用
     *
     * @param deviceJumpResults
     * @param deviceId
     * @param deviceName
     * @param packageName
     * @param quickUrl
     */

    public static void jumpDeviceControl(List<DeviceJumpResult> deviceJumpResults, String deviceId, String deviceName, String packageName, String quickUrl, Context context) {
        // A changed local time only warns; control still opens.
        if (LocalTimeUtil.isLocalTimeChanged()) {
            ToastUtil.getInstance().showToast(R.string.localtime_changed_control_tips);
        }
        // The H5 branch needs a non-empty list whose first result has a non-null jump type of 3 or
        // 4; a null list, null type or any other type goes to JumpManager.
        if (ListUtils.isNotNullOrEmpty(deviceJumpResults) && deviceJumpResults.get(0).getJumpType() != null &&
                (deviceJumpResults.get(0).getJumpType() == 3
                        || deviceJumpResults.get(0).getJumpType() == 4)
                ) {
            // 走 H5控制模式
            int jumpType = deviceJumpResults.get(0).getJumpType();
            Map<String, String> param = new HashMap<>();

            // Type 4 maps to access type "0" and type 3 to "1", as in jump2IotH5Config.
            param.put(InstantManager.P_DEVICE_ACCESS_TYPE, jumpType == 4 ? "0" : "1");
            // The device id and name are URL-encoded and added only when non-empty. Example: jump
            // type 4 with device id "a b" adds access type "0" and device id "a%20b".
            if (!TextUtils.isEmpty(deviceId)) {
                param.put(InstantManager.P_DEVICE_ID, Uri.encode(deviceId));
            }
            if (!TextUtils.isEmpty(deviceName)) {
                param.put("device_name", Uri.encode(deviceName));
            }
            // In this branch packageName carries the base URL of the H5 page, not a package name.
            String url2Jump = UrlConfig.generateUrl(packageName, param);
            jump2IotH5Control(context, url2Jump);
        } else {

            // 原有逻辑 走 本地 或 快应用
            JumpManager.getInstance().jumpLocalOrQuickApp(deviceJumpResults, deviceId, deviceName, packageName, quickUrl, context);
        }
    }

    /**
     * 获取进入Main的Intent
     *
     * @param context
     */
    public static Intent getMainFragmentTag(Context context) {
        // Delegates to the application's app-mode object; the application context must be a
        // BaseApplication or the cast throws ClassCastException.
        return ((BaseApplication) AppUtil.getAppContext()).getIAppMode().getMainFragmentTag(context);
    }


    /**
     * 进入Main
     *
     * @param context
     */
    public static void jumpMainActivity(Context context) {
        ((BaseApplication) AppUtil.getAppContext()).getIAppMode().jumpMainActivity(context);
    }

    /**
     * Delegates with the isFromNotify flag to the app-mode implementation.
     */
    public static void jumpMainActivity(Context context, boolean isFromNotify) {
        ((BaseApplication) AppUtil.getAppContext()).getIAppMode().jumpMainActivity(context, isFromNotify);
    }

    /**
     * 进入OneShot输入Wifi密码界面
     */
    public static void jumpModifyWifi(Bundle para, Activity activity, WifiModifyPara wifimodpara) {
        // Bundle extras are copied first and the key parameter is put afterwards, so the key
        // parameter wins if the bundle uses the same key; the result comes back with request code
        // 1.
        Intent intent = new Intent();
        if (para != null) {
            intent.putExtras(para);
        }
        intent.setClass(activity, ModifyPassActivity.class);
        intent.putExtra("ModifyPassActivity.keypara", wifimodpara);

        LogUtil.d("InstantManager", "jumpModifyWifi-");
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 进入OneShot wifi列表搜索界面
     */
    public static void jumpWifiList(Context context, WifiListPara paras, SdkResponseWrapper sdkResponseWrap) {
        // paras must be non-null because its URL is logged after the intent is built.
        Intent intent = new Intent();
        intent.setClass(context, FastAppWifiListActivity.class);
        intent.putExtra("WifiListActivity.keypara", paras);
        // Fills paras with plugin data from the SDK response when there is one.
        putCommExtra(paras, sdkResponseWrap);

        LogUtil.d("InstantManager", "jumpWifiList-url=" + paras.getUrl());
        context.startActivity(intent);
    }

    private static void putCommExtra(WifiListPara paras, SdkResponseWrapper sdkResponseWrap) {
        // Copies the six plugin fields only when both the wrapper and its SDK response are
        // non-null; otherwise paras is left unchanged.
        if (sdkResponseWrap != null && sdkResponseWrap.getSdkResponse() != null) {
            paras.setQuickAppPackageName(sdkResponseWrap.getSdkResponse().getQuickAppPackageName());
            paras.setProtocolVersion(sdkResponseWrap.getSdkResponse().getProtocolVersion());
            paras.setVersion(sdkResponseWrap.getSdkResponse().getVersion());
            paras.setDownloadUrl(sdkResponseWrap.getSdkResponse().getDownloadUrl());
            paras.setFileLength(sdkResponseWrap.getSdkResponse().getFileLength());
            paras.setMd5(sdkResponseWrap.getSdkResponse().getMd5());
        }

    }

    /**
     * 进入OneShot wifi详情界面
     */
    public static void jumpWifiDetail(Bundle para, Activity activity, WifiDetailPara wifiDetailPara) {
        // Same pattern as jumpModifyWifi: bundle extras first, then the key parameter, started for
        // request code 1.
        Intent intent = new Intent();
        if (para != null) {
            intent.putExtras(para);
        }
        intent.setClass(activity, WifiDetailActivity.class);
        intent.putExtra("WifiDetailActivity.keypara", wifiDetailPara);

        LogUtil.d("InstantManager", "jumpWifiDetail");
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 跳转到手机系统wifi列表
     *
     * @param context
     */
    public static void jumpWifiSetting(Context context) {
        // Opens the system Wi-Fi list without waiting for a result.
        Intent wifiSettingIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(wifiSettingIntent);
    }

    /**
     * Same screen, started for request code 0; context must be an Activity or the cast throws.
     */
    public static void jumpWifiSettingActivityForResult(Context context) {
        Intent wifiSettingIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        ((Activity) context).startActivityForResult(wifiSettingIntent, 0);
    }

    public static void jumpWifiAuth(Context context) {
        Intent webIntent = new Intent(context, CheckWifiWebViewActivity.class);
        // The URL comes from com.heytap.smarthome.domain.net.UrlConfig, a different class from the
        // UrlConfig imported above.
        webIntent.putExtra(Constants.EXTRA_KEY_URL, com.heytap.smarthome.domain.net.UrlConfig.portalCheckUrl);
        context.startActivity(webIntent);
    }

    public static void jumpToConsumerIRApp(Activity activity) {
        Intent intent = InfraredDeviceManager.getIntent();
        // Starts only when some activity resolves the intent, so a missing app means nothing
        // happens rather than an exception.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * When RuntimePermissionUtil.checkLocationPermissions returns false, hands a one-element list
     * (position 0, jump type 2) to JumpManager; when it returns true, opens the main activity
     * instead.
     */
    private static void handleSchemePluginLocal(Activity activity, String url) {
        if (!RuntimePermissionUtil.checkLocationPermissions(activity)) {
            DeviceJumpResult jumpResult = new DeviceJumpResult();
            jumpResult.setPosition(0);
            jumpResult.setJumpType(2);
            List<DeviceJumpResult> jumpResults = new ArrayList<>();
            jumpResults.add(jumpResult);
            Map<String, String> urlParams = StringUtil.getUriValuesMap(url);
            // The package name slot is null and the decoded quick_app_package_name fills the quick
            // URL slot.
            JumpManager.getInstance().jumpLocalOrQuickApp(jumpResults, Uri.decode(urlParams.get(JUMP_LOCAL_KEY_DEVICE_ID)),
                    Uri.decode(urlParams.get(JUMP_LOCAL_KEY_DEVICE_NAME)),
                    null, Uri.decode(urlParams.get(JUMP_LOCAL_KEY_PKG_NAME)), activity);
        } else {
            ((BaseApplication) AppUtil.getAppContext()).getIAppMode().jumpMainActivity(activity);
        }

    }

    /**
     * Same permission branching as handleSchemePluginLocal, with jump type 1; the decoded
     * quick_app_url and quick_app_package_name fill the fourth and fifth slots.
     */
    private static void handleSchemeQuickApp(Activity activity, String url) {
        if (!RuntimePermissionUtil.checkLocationPermissions(activity)) {
            DeviceJumpResult jumpResult = new DeviceJumpResult();
            jumpResult.setPosition(0);
            jumpResult.setJumpType(1);
            List<DeviceJumpResult> jumpResults = new ArrayList<>();
            jumpResults.add(jumpResult);
            Map<String, String> urlParams = StringUtil.getUriValuesMap(url);
            JumpManager.getInstance().jumpLocalOrQuickApp(jumpResults, Uri.decode(urlParams.get(JUMP_LOCAL_KEY_DEVICE_ID)),
                    Uri.decode(urlParams.get(JUMP_LOCAL_KEY_DEVICE_NAME)),
                    Uri.decode(urlParams.get(JUMP_LOCAL_KEY_QUICK_APP_URL)), Uri.decode(urlParams.get(JUMP_LOCAL_KEY_PKG_NAME)), activity);
        } else {
            ((BaseApplication) AppUtil.getAppContext()).getIAppMode().jumpMainActivity(activity);
        }
    }

    /**
     * Chooses the config network route from the link when
     * RuntimePermissionUtil.checkLocationPermissions returns false, and opens the main activity
     * when it returns true.
     */
    private static void handleSchemeConfigNetwork(Activity activity, String jumpData, String fromWhere) {
        if (!RuntimePermissionUtil.checkLocationPermissions(activity)) {
            Map<String, String> urlParams = StringUtil.getUriValuesMap(jumpData);
            int configNetWorkType;
            // A missing or non-numeric configNetworkType falls back to 1, which selects the
            // AP/Bluetooth branch below.
            try {
                String configNetworkType = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_CONFIG_NETWORK_TYPE));
                configNetWorkType = Integer.parseInt(configNetworkType);
            } catch (Exception e) {
                e.printStackTrace();
                configNetWorkType = 1;
            }
            String quickPackageName = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_PKG_NAME));
            String manufactureCode = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_MANUFACTURE_CODE));
            String customManufactureCode = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_CUSTOM_MANUFACTURE_CODE));
            String quickAppUrl = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_QUICK_APP_URL));


            //后边参数为配网所需
            String ssid = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_CONFIGNET_SSID));
            String bssid = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_CONFIGNET_BSSID));
            String deviceId = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_DEVICE_ID));
            String series = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_CONFIGNET_SERIES));
            String categoryId = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_CONFIGNET_CATEGORY));
            String ssdpDeiceIp = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_CONFIGNET_IP));
            String deviceName = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_DEVICE_NAME));

            boolean isNeedOpenWifi;
            // Example: confignet_jump_wifi_page "1" gives true, "0" gives false, and a missing or
            // non-numeric value gives true through the catch.
            try {
                isNeedOpenWifi = Integer.parseInt(Uri.decode(urlParams.get(JUMP_LOCAL_KEY_CONFIGNET_JUMP_WIFI_PAGE))) == 1;
            } catch (Exception e) {
                e.printStackTrace();
                isNeedOpenWifi = true;
            }
            String enterpriseUtmSource = Uri.decode(urlParams.get("utm_source"));
            ConfigNetworkBridgePresenter configNetworkBridgePresenter = new ConfigNetworkBridgePresenter(activity);
            String jumpType = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_JUMP_TYPE));
            // 1 AP配网，2 蓝牙配网
            if (configNetWorkType == 1 ||
                    configNetWorkType == 2) {
                configNetworkBridgePresenter.configNetworkAPBlue(fromWhere, configNetWorkType, quickPackageName, manufactureCode, quickAppUrl,
                        ssid, bssid, isNeedOpenWifi, jumpType, Uri.decode(urlParams.get(JUMP_LOCAL_KEY_JUMP_CONTROL_PATH)),
                        Uri.decode(urlParams.get(JUMP_LOCAL_KEY_JUMP_DEVICE_ACCESS_TYPE)),
                        deviceId, deviceName);
            } else {

                if (String.valueOf(4).equals(jumpType)) {
                    configNetworkBridgePresenter.configNetworkH5Cloud(quickPackageName, configNetWorkType, ssid, bssid, jumpType,
                            Uri.decode(urlParams.get(JUMP_LOCAL_KEY_JUMP_CONTROL_PATH)), deviceId, deviceName, manufactureCode);
                } else {
                    configNetworkBridgePresenter.configNetworkSsdp(fromWhere, deviceId, series, categoryId, manufactureCode,
                            customManufactureCode, quickPackageName, ssdpDeiceIp, deviceName);
                }
            }
            // Statistics are recorded after whichever route was taken, with the parsed type and
            // the decoded fields.
            StatisticsConfigNetworkUtil.recordRequestConfigNetwork(configNetWorkType, quickPackageName, manufactureCode,
                    ssid, categoryId, jumpType, enterpriseUtmSource);

        } else {
            ((BaseApplication) AppUtil.getAppContext()).getIAppMode().jumpMainActivity(activity);
        }

    }

    /**
     * Handles store_action links: records "9005", starts fact/sact pages, then lets
     * MainRouterJumpUtil open the store.
     */
    private static void handleSchemeStore(Activity activity, String fromWhere, String jumpTo) {
        //OnePlus 屏蔽市场
        if (DeviceUtil.isOnePlusBrand()) {
            return;
        }

        if (DeviceUtil.isRealmeBrand()) {
            return;
        }

        Map<String, String> urlParams = StringUtil.getUriValuesMap(jumpTo);
        String jumpLink = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_LINK));
        String utmSource;
        // utm_source comes from the inner jump_link when it has one, otherwise from the outer
        // link.
        if (!TextUtils.isEmpty(jumpLink) && jumpLink.contains("utm_source")) {
            Map<String, String> linkParams = StringUtil.getUriValuesMap(jumpLink);
            utmSource = linkParams.get("utm_source");
        } else {
            utmSource = urlParams.get("utm_source");
        }
        StatisticsUserUtil.recordJumpApp(utmSource, "9005", jumpTo, jumpLink);
        handleActivityAction(activity, jumpTo);
        // If jumpStore reports it handled the link, the page statistic is skipped; otherwise
        // recordStartAppActivity records the fact/sact page.
        if (jumpStore(activity, fromWhere, utmSource, jumpTo, jumpLink)) return;
        recordStartAppActivity(fromWhere, jumpTo);

    }

    /**
     * Thin wrapper so the store jump is reached through one place in this class.
     */
    private static boolean jumpStore(Activity activity, String fromWhere, String utmSource, String jumpTo, String jumpLink) {
        return MainRouterJumpUtil.jumpStore(activity, fromWhere, utmSource, jumpTo, jumpLink);
    }


    /**
     * Handles jump_action and h5_heyjump_action links: picks an inner link, records the utm
     * source, starts fact/sact pages, then tries the integral, store, cloud and deep-link paths in
     * that order.
     */
    private static void handleSchemeExternal(String fromWhere, final Activity activity, final String jumpTo) {
        LogUtil.v(TAG, "handleSchemeExternal data:" + jumpTo);
        final Map<String, String> urlParams = StringUtil.getUriValuesMap(jumpTo);
        String jumpLink;
        // The inner link is chosen by substring presence: jump_link first, then market_url, then
        // cloud_url; with none of them it stays null.
        if (jumpTo.contains(JUMP_LOCAL_KEY_LINK)) {
            jumpLink = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_LINK));
        } else if (jumpTo.contains(JUMP_LOCAL_KEY_INTEGRAL_MARKET_URL)) {
            jumpLink = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_INTEGRAL_MARKET_URL));
        } else if (jumpTo.contains(JUMP_LOCAL_KEY_CLOUD_SERVER_URL)) {
            jumpLink = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_CLOUD_SERVER_URL));
        } else {
            jumpLink = null;
        }
        String utmSource;
        if (!TextUtils.isEmpty(jumpLink) && jumpLink.contains("utm_source")) {
            Map<String, String> linkParams = StringUtil.getUriValuesMap(jumpLink);
            utmSource = linkParams.get("utm_source");
        } else {
            utmSource = urlParams.get("utm_source");
        }
        // The chosen utm source is stored on the page statistics singleton before any page is
        // opened.
        StatisticsPageUtil.getInstance().setUtmSource(utmSource);
        handleActivityAction(activity, jumpTo);
        // 积分逻辑
        final String finalUtmSource = utmSource;
        // An intg link waits for login, records "9003" with jumpIntegral's return value, and
        // returns, so none of the later paths run for it.
        if (jumpTo.contains(JUMP_LOCAL_KEY_INTEGRAL_CODE)) {
            AccountManager.getInstance().onLogin(new IAccountLoginListener() {
                @Override
                public void onHasLogin() {
                    String result = jumpIntegral(activity, urlParams);
                    StatisticsUserUtil.recordJumpApp(finalUtmSource, "9003", jumpTo, result);
                }
            });
            return;
        }

        // A jump_link that jumpStore accepts ends here; if jumpStore returns false, processing
        // falls through to the cloud and deep-link checks.
        if (jumpTo.contains(JUMP_LOCAL_KEY_LINK) && jumpStore(activity, fromWhere, finalUtmSource, jumpTo, jumpLink)) {
            return;
        }
        // A cloud_url link is opened only after AccountManager reports a login, inside the
        // listener.
        if (jumpTo.contains(JUMP_LOCAL_KEY_CLOUD_SERVER_URL)) {
            AccountManager.getInstance().onLogin(new IAccountLoginListener() {
                @Override
                public void onHasLogin() {
                    String decode = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_CLOUD_SERVER_URL));
                    LogUtil.v(TAG, "handleSchemeExternal decode url:" + decode);
                    Map<String, String> linkParams = StringUtil.getUriValuesMap(decode);
                    try {
                        // Spaces in the device-name query value become "%20" and the URL is
                        // rebuilt from the part before "?". Example: "…?deviceName=Living Room"
                        // becomes "…?deviceName=Living%20Room". Any exception while rebuilding is
                        // logged and the decoded URL is used as it was.
                        if (linkParams != null && linkParams.containsKey(Constants.EXTRA_KEY_MATTER_DEVICE_NAME)){
                            String deviceName = linkParams.get(Constants.EXTRA_KEY_MATTER_DEVICE_NAME);
                            deviceName = deviceName.replace(" ", "%20");
                            linkParams.put(Constants.EXTRA_KEY_MATTER_DEVICE_NAME, deviceName);
                            decode = UrlConfig.generateUrl(decode.substring(0, decode.indexOf("?")), linkParams);
                        }
                    } catch (Exception e){
                        LogUtil.e(TAG, "handleSchemeExternal cloud_url " + e.getMessage());
                    }

                    LogUtil.v(TAG, "handleSchemeExternal put url:" + decode);
                    StatisticsUserUtil.recordJumpApp(finalUtmSource, "9002", jumpTo, decode);
                    jumpCloudWebViewActivity(activity, decode);
                }
            });
        } else if (jumpTo.contains(JUMP_LOCAL_KEY_EXTERNAL_DIRECTLY_LINK)) {
            // Records "9004" with the decoded deep link but passes the still-encoded value, which
            // jumpExternalDpl decodes itself.
            StatisticsUserUtil.recordJumpApp(finalUtmSource, "9004", jumpTo, Uri.decode(urlParams.get(JUMP_LOCAL_KEY_EXTERNAL_DIRECTLY_LINK)));
            jumpExternalDpl(activity, urlParams.get(JUMP_LOCAL_KEY_EXTERNAL_DIRECTLY_LINK));
        } else {
            // Links with none of the handled keys only get their fact/sact page recorded.
            recordStartAppActivity(fromWhere, jumpTo);
        }
    }

    /**
     * {@link #JUMP_LOCAL_KEY_EXTERNAL_DIRECTLY_LINK} 跳转到三方APP
     *
     * @param activity
     * @param encodeUrl
     */
    private static void jumpExternalDpl(final Activity activity, final String encodeUrl) {
        // Posts to the main looper with a 10 ms delay, so the deep link opens after the current
        // call returns, on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.v(TAG, "jumpExternalDpl encodeUrl:" + encodeUrl);
                try {
                    // The link is decoded here; ActivityNotFoundException is caught when no app
                    // handles it, but other exceptions from parse or start are not.
                    Uri uri = Uri.parse(Uri.decode(encodeUrl));
                    Intent dplTarget = new Intent(Intent.ACTION_VIEW, uri);
                    // The intent type and data statistics are set just before the start, inside
                    // the delayed task.
                    StatisticsUserUtil.getInstance().setIntentType("9004");
                    StatisticsUserUtil.getInstance().setIntentData(Uri.decode(encodeUrl));
                    activity.startActivity(dplTarget);
                } catch (ActivityNotFoundException anf) {
                    anf.printStackTrace();
                }
            }
        }, 10L);
    }

    /**
     * 解析 fact/fpa/sact/spa 参数并打开对应页面
     *
     * @param activity
     * @param jumpTo
     */
    private static void handleActivityAction(Activity activity, String jumpTo) {
        // Reads fact and sact page codes and their fpa and spa numbers, builds one intent per page
        // found, and starts them, after login when either page needs it.
        Map<String, String> param = StringUtil.getUriValuesMap(jumpTo);
        String factString = param.get(MainJumpUtil.JUMP_LOCAL_KEY_FACT);
        String fpaString = param.get(MainJumpUtil.JUMP_LOCAL_KEY_FPA);
        String factPageId = param.get(MainJumpUtil.JUMP_LOCAL_KEY_SACT);
        String fpaPageId = param.get(MainJumpUtil.JUMP_LOCAL_KEY_SPA);
        // 1 解析信息
        PageJumpData mainData = PageJumpCodeUtil.getInstance().getPageData(factString);
        PageJumpData subLevelData = PageJumpCodeUtil.getInstance().getPageData(factPageId);
        if (mainData == null && subLevelData == null) return;


        Intent field_target = null, sub_target = null;
        int mainNumber = 0, sub_number = 0;
        boolean mainInput = false;
        // A missing or non-numeric fpa leaves the number 0. Example: fact resolved and fpa "2"
        // give INTENT_ACTIVITY_NUMBER 2 on the first page.
        if (mainData != null) {
            if (!TextUtils.isEmpty(fpaString)) {
                try {
                    mainNumber = Integer.parseInt(fpaString);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            field_target = new Intent(activity, mainData.getaClass());
            // CLEAR_TOP brings an existing instance of the page forward and drops the screens
            // above it.
            field_target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            field_target.putExtra("intent_to_activity_from_where", 101);
            field_target.putExtra(MainJumpUtil.INTENT_ACTIVITY_NUMBER, mainNumber);
            field_target.putExtra(MainJumpUtil.INTENT_ACTIVITY_FULL_JUMP_URL, jumpTo);
            // Login is requested if either page needs it; both pages then wait for the same login
            // callback.
            if (mainData.isNeedLogin()) {
                mainInput = true;
            }
        }
        if (subLevelData != null) {
            if (!TextUtils.isEmpty(fpaPageId)) {
                try {
                    sub_number = Integer.parseInt(fpaPageId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            sub_target = new Intent(activity, subLevelData.getaClass());
            sub_target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            sub_target.putExtra("intent_to_activity_from_where", 101);
            sub_target.putExtra(MainJumpUtil.INTENT_ACTIVITY_NUMBER, sub_number);
            sub_target.putExtra(MainJumpUtil.INTENT_ACTIVITY_FULL_JUMP_URL, jumpTo);
            if (subLevelData.isNeedLogin()) {
                mainInput = true;
            }
        }

        final boolean finalMainNumber = mainInput;
        final Intent finalField_target = field_target;
        final Intent finalSub_target = sub_target;
        if (finalMainNumber) {
            AccountManager.getInstance().onLogin(new IAccountLoginListener() {
                @Override
                public void onHasLogin() {
                    handleActivityStartActivity(activity, finalField_target, finalSub_target);
                }
            });
        } else {
            handleActivityStartActivity(activity, finalField_target, finalSub_target);
        }
    }

    /**
     * With both intents, startActivities places the first page under the second; with one, only
     * that page starts. handleActivityAction returns early when both are null, so sub_target is
     * non-null in the last branch.
     */
    private static void handleActivityStartActivity(Activity activity, Intent field_target, Intent sub_target) {
        if (field_target != null) {
            if (sub_target != null) {
                activity.startActivities(new Intent[]{field_target, sub_target});
            } else {
                activity.startActivity(field_target);
            }
        } else {
            activity.startActivity(sub_target);
        }
    }


    /**
     * Records a "9008" statistic naming the page a link opens, after mapping all four
     * fact/fpa/sact/spa values through PageJumpCodeUtil.getPageId.
     */
    private static void recordStartAppActivity(String fromWhere, String jumpTo) {
        Map<String, String> param = StringUtil.getUriValuesMap(jumpTo);
        String factString = param.get(MainJumpUtil.JUMP_LOCAL_KEY_FACT);
        String fpaString = param.get(MainJumpUtil.JUMP_LOCAL_KEY_FPA);
        String factPageId = param.get(MainJumpUtil.JUMP_LOCAL_KEY_SACT);
        String fpaPageId = param.get(MainJumpUtil.JUMP_LOCAL_KEY_SPA);
        String actionNameString = PageJumpCodeUtil.getInstance().getPageId(factString);
        String optionNameString = PageJumpCodeUtil.getInstance().getPageId(fpaString);
        String subActionNameString = PageJumpCodeUtil.getInstance().getPageId(factPageId);
        String subOptionNameString = PageJumpCodeUtil.getInstance().getPageId(fpaPageId);
        String pageId;

        // With no main or sub action nothing is recorded. A sub action, when present, always
        // decides: its option if non-empty, else the sub action itself.
        if (TextUtils.isEmpty(actionNameString)) {
            if (TextUtils.isEmpty(subActionNameString)) {
                return;
            } else if (!TextUtils.isEmpty(subOptionNameString)) {
                pageId = subOptionNameString;
            } else {
                pageId = subActionNameString;
            }
        } else {
            if (TextUtils.isEmpty(subActionNameString)) {
                // With only a main action, its option is used when non-empty, else the action.
                // Example: fact→"A", fpa→"B", no sact gives pageId "B".
                pageId = TextUtils.isEmpty(optionNameString) ? actionNameString : optionNameString;
            } else if (!TextUtils.isEmpty(subOptionNameString)) {
                pageId = subOptionNameString;
            } else {
                pageId = subActionNameString;
            }
        }

        StatisticsUserUtil.recordJumpApp(param.get("utm_source"), "9008", jumpTo, pageId);
    }

    /**
     * Decides whether jumpUrl needs the network check and full CTA parameters: true for the
     * all-plugin, plugin-local and quick-app markers, and for config-network links unless
     * jump_type decodes to "3".
     */
    private static boolean isLocalVideoOrQuickAppActivity(String data) {
        if (TextUtils.isEmpty(data)) {
            LogUtil.d(TAG, "isLocalVideoActivity false data empty");
            return false;
        }
        if (data.contains(ACTION_TYPE_DIRECT_ALL_PLUGIN)) {
            LogUtil.d(TAG, "action_all_plugin_local_page true");
            return true;
        } else if (data.contains(ACTION_TYPE_PLUGIN_LOCAL_PAGE)) {
            LogUtil.d(TAG, "isLocalVideoActivity true");
            return true;
        } else if (data.contains(ACTION_TYPE_QUICK_APP)) {
            LogUtil.d(TAG, "isLocalVideoActivity true");
            return true;
        } else if (data.contains(ACTION_CONFIG_NETWORK)) {
            Map<String, String> urlParams = StringUtil.getUriValuesMap(data);
            if (urlParams.containsKey(JUMP_LOCAL_KEY_JUMP_TYPE)) {
                String jumpType = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_JUMP_TYPE));
                // jump_type "3" marks an H5 config network link, which is treated as not local; a
                // missing or other jump_type keeps it local.
                if (!TextUtils.isEmpty(jumpType) && jumpType.equals("3")) {
                    LogUtil.d(TAG, "isLocalVideoActivity false, h5 configNetwork");
                    return false;
                }
            }

            LogUtil.d(TAG, "isLocalVideoActivity true configNetwork");
            return true;
        } else {
            LogUtil.d(TAG, "isLocalVideoActivity false");
            return false;
        }
    }

    /**
     * True only for config-network links whose jump_type decodes to "3", exactly the
     * config-network case isLocalVideoOrQuickAppActivity rejects.
     */
    private static boolean needH5Plugin(String data) {
        if (TextUtils.isEmpty(data)) {
            LogUtil.e(TAG, "needH5Plugin data null");
            return false;
        }
        if (data.contains(ACTION_CONFIG_NETWORK)) {
            Map<String, String> urlParams = StringUtil.getUriValuesMap(data);
            if (urlParams.containsKey(JUMP_LOCAL_KEY_JUMP_TYPE)) {
                String jumpType = Uri.decode(urlParams.get(JUMP_LOCAL_KEY_JUMP_TYPE));
                if (!TextUtils.isEmpty(jumpType) && jumpType.equals("3")) {
                    LogUtil.d(TAG, "h5 configNetwork, so needH5Plugin");
                    return true;
                }
            }
        }
        LogUtil.d(TAG, "not needH5Plugin");
        return false;
    }

    /**
     * Entry point that shows the CTA dialog before a jump. The backup is stored in CtaManager
     * first, and every Throwable is caught and only printed, so a failing jump just does nothing.
     */
    public static void jumpUrl(final Activity activity, final String data, final String pushNoSptData, final String fromWhere, final int jumpLocation) {
        try {
            CtaManager.getInstance().setJumpBackup(data, pushNoSptData, fromWhere);
            String pkgName;
            String manufacturerCode;
            int jumpType;
            String pluginPackageName;
            String deviceId;
            String deviceName;
            String ownType;
            int configNetworkType;
            // Local, quick-app and config-network links need a network; without it a toast is
            // shown and no dialog appears.
            if (isLocalVideoOrQuickAppActivity(data)) {
                if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                    ToastUtil.getInstance().showToast(R.string.page_view_no_network);
                    LogUtil.e(TAG, "JumpUtil jumpUrl  no_network");
                    return;
                }
                LogUtil.v(TAG, " data = " + data);
                Map<String, String> param = StringUtil.getUriValuesMap(data);
                // A missing or non-numeric "jumpType" gives 1.
                if (param.containsKey("jumpType")) {
                    String jumpTypeDecode = Uri.decode(param.get("jumpType"));
                    try {
                        jumpType = Integer.parseInt(jumpTypeDecode);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        jumpType = 1;
                    }
                } else {
                    jumpType = 1;
                }
                if (param.containsKey("all_plugin_package_name")) {
                    pluginPackageName = Uri.decode(param.get("all_plugin_package_name"));
                } else {
                    pluginPackageName = "";
                }
                pkgName = Uri.decode(param.get("quick_app_package_name"));
                manufacturerCode = Uri.decode(param.get("manufacturerCode"));
                deviceId = Uri.decode(param.get("device_id"));
                deviceName = Uri.decode(param.get("device_name"));
                // "+" in the decoded device name becomes a space, since Uri.decode leaves "+"
                // unchanged. Example: "Desk+Lamp" becomes "Desk Lamp".
                if (deviceName != null) { // 处理特殊字符
                    deviceName = deviceName.replace("+", " ");
                }

                ownType = Uri.decode(param.get("ownType"));
                try {
                    // A missing or non-numeric configNetworkType gives 1.
                    configNetworkType = Integer.parseInt(Uri.decode(param.get("configNetworkType")));
                } catch (Exception ex) {
                    configNetworkType = 1;//默认走AP
                }
                // Type 8 passes the product id (falling back to the "pid" key when productId is
                // empty) and the card position to CtaManager; its confirm callback only records
                // "9011" and stores the link.
                if (jumpType == 8) {
                    String pid = "";
                    if (param.containsKey("productId")) {
                        pid = param.get("productId");
                    }
                    if (TextUtils.isEmpty(pid) && param.containsKey("pid")) {
                        pid = param.get("pid");
                    }
                    CtaManager.getInstance().setPid(pid);
                    CtaManager.getInstance().setCardJumpLocation(jumpLocation);
                    final Map<String, String> param2 = param;
                    CtaManager.getInstance().showCta(activity, "" + fromWhere, configNetworkType, pkgName, manufacturerCode, jumpType,
                            pluginPackageName, deviceId, deviceName, ownType, new CtaCallback() {
                                @Override
                                public void onConfirm() {
                                    StatisticsUserUtil.recordJumpApp(param2.get("utm_source"), "9011", data, pkgName);
                                    StatisticsUserUtil.getInstance().setLocalData(data);
                                }
                            });
                } else {
                    // For other types, confirming removes the matching device notification record
                    // and then dispatches the link.
                    final String _deviceId = deviceId;
                    final String _pkgName = pkgName;
                    CtaManager.getInstance().showCta(activity, "" + fromWhere, configNetworkType, pkgName, manufacturerCode, jumpType,
                            pluginPackageName, deviceId, deviceName, ownType, new CtaCallback() {
                                @Override
                                public void onConfirm() {
                                    UpsPushUtil.getInstance().removeClickActionNotifyInfo(UpsPushUtil.getInstance().getDeviceClickAction(_deviceId, _pkgName));
                                    dispatchJumpAction(activity, data, fromWhere);
                                }
                            });
                }
            } else {
                // For other links the dialog gets only the needH5Plugin flag; on confirm a
                // non-empty push payload takes priority over data.
                boolean isPlugin = needH5Plugin(data);
                CtaManager.getInstance().showCta(activity, "" + fromWhere, isPlugin, new CtaCallback() {
                    @Override
                    public void onConfirm() {
                        LogUtil.v(TAG, "pushNoSptData = " + pushNoSptData +
                                " data = " + data +
                                " fromWhere = " + fromWhere +
                                " activity = " + String.valueOf(activity));
                        if (!TextUtils.isEmpty(pushNoSptData)) {
                            handleNoSptDataPushAction(activity, pushNoSptData);
                        } else {
                            dispatchJumpAction(activity, data, fromWhere);
                        }
                    }
                });
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Same routing as jumpUrl with no confirmation dialog and no network check; the backup is
     * still stored in CtaManager first.
     */
    public static void jumpUrlNoCta(Activity activity, String data, String pushNoSptData, String fromWhere) {
        LogUtil.v(TAG, "jumpUrlNoCta pushNoSptData = " + pushNoSptData +
                " data = " + data +
                " fromWhere = " + fromWhere +
                " activity = " + activity);
        try {
            CtaManager.getInstance().setJumpBackup(data, pushNoSptData, fromWhere);
            //本地页面消息栏，直接点击删除
            if (isLocalVideoOrQuickAppActivity(data)) {
                Map<String, String> param = StringUtil.getUriValuesMap(data);
                String pkgName = Uri.decode(param.get("quick_app_package_name"));
                String deviceId = Uri.decode(param.get("device_id"));
                UpsPushUtil.getInstance().removeClickActionNotifyInfo(UpsPushUtil.getInstance().getDeviceClickAction(deviceId, pkgName));
                dispatchJumpAction(activity, data, fromWhere);
            } else {
                // A push payload is first tried as a direct H5 control jump and falls back to the
                // general push handler when that returns false.
                if (!TextUtils.isEmpty(pushNoSptData)) {
                    //控制卡片push消息，直接H5控制页面
                    if (!handleDirectH5ControlWithNoCta(activity, pushNoSptData)) {
                        //其他push消息处理
                        handleNoSptDataPushAction(activity, pushNoSptData);
                    }
                } else {
                    dispatchJumpAction(activity, data, fromWhere);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the payload is click type 4 and its first jump result has type 3;
     * then it opens H5 control with that result's control path as the base URL.
     */
    private static boolean handleDirectH5ControlWithNoCta(Activity activity, String pushNoSptData) {
        boolean ret = false;
        try {
            Gson gson = new Gson();
            NotificationInformation pushNoSptInfo = gson.fromJson(pushNoSptData, PushNoSptNotificationInformation.class);
            // 4 为快应用类型
            if (pushNoSptInfo.getClickActionType() == 4) {
                String actionParameters = pushNoSptInfo.getActionParameters();
                ActionParametersForQuickApp actionParametersForQuickApp = gson.fromJson(actionParameters, ActionParametersForQuickApp.class);
                if (actionParametersForQuickApp != null
                        && actionParametersForQuickApp.getJumpResults() != null
                        && actionParametersForQuickApp.getJumpResults().size() > 0) {
                    DeviceJumpResult jumpResult = actionParametersForQuickApp.getJumpResults().get(0);
                    // getJumpType is compared with null elsewhere, so it is a boxed value; a null
                    // type throws here on unboxing, is caught below, and the method returns false.
                    if (jumpResult.getJumpType() == 3) {
                        String quickappUrl = jumpResult.getControlPath();
                        String deviceId = actionParametersForQuickApp.getJumpResults().get(0).getDeviceId();
                        String deviceName = actionParametersForQuickApp.getJumpResults().get(0).getDeviceName();
                        // A new list holding only the jump type is built, so jumpDeviceControl
                        // takes its H5 branch.
                        List<DeviceJumpResult> deviceJumpResultList = new ArrayList<>();
                        DeviceJumpResult deviceJumpResult = new DeviceJumpResult();
                        deviceJumpResult.setJumpType(jumpResult.getJumpType());
                        deviceJumpResultList.add(deviceJumpResult);
                        StatisticsUserUtil.recordJumpApp("noSptNotification", "9007", actionParameters, quickappUrl);
                        StatisticsUserUtil.getInstance().setLocalData(quickappUrl);
                        jumpDeviceControl(deviceJumpResultList, deviceId, deviceName, quickappUrl, "", activity);
                        ret = true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "handleH5ControlWithNoCta isHandled:" + ret);
        return ret;
    }

    /**
     * Runs a push payload by click type: 4 goes to the quick app handler, 2 and 3 to a scheme or
     * web/activity target, and other types are ignored.
     */
    private static void handleNoSptDataPushAction(Activity activity, String noSptData) {
        LogUtil.v(TAG, "handleNoSptDataPushAction data:" + noSptData + " Activity = " + activity);

        try {
            Gson gson = new Gson();
            NotificationInformation pushNoSptInfo = gson.fromJson(noSptData, PushNoSptNotificationInformation.class);
            ActionParametersForQuickApp actionParametersForQuickApp;
            switch (pushNoSptInfo.getClickActionType()) {
                case 4:
                    StatisticsUserUtil.recordJumpApp("noSptNotification", "9001", noSptData, noSptData);
                    actionParametersForQuickApp = gson.fromJson(pushNoSptInfo.getActionParameters(), ActionParametersForQuickApp.class);
                    handleQuickApp(activity, actionParametersForQuickApp);
                    break;
                case 2:
                case 3:
                    // A non-empty jump scheme wins over the web/activity fields and is routed as
                    // an outer bridge link.
                    String scheme = pushNoSptInfo.getJumpScheme();
                    if (TextUtils.isEmpty(scheme)) {
                        handleWebviewAndActivity(activity, pushNoSptInfo, noSptData);
                    } else {
                        dispatchJumpAction(activity, pushNoSptInfo.getJumpScheme(), EnterID.FROM_BRIDGE_OUTER);
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a fixed string, which handleSchemeExternal records as the target of the "9003"
     * statistic.
     */
    private static String jumpIntegral(Activity activity, Map<String, String> urlParams) {
        return "no has integral";
    }

    /**
     * @param context
     */
    public static void jumpAddHomeActivity(Context context) {
        // Opens AddHomeActivity with the slide animation when context is an Activity.
        Intent intent = new Intent(context, AddHomeActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * 进入添加设备界面
     *
     * @param context
     */
    public static void jumpLaunch(Context context) {
        // Starts LauncherActivity with the standard slide animation.
        Intent intent = new Intent(context, LauncherActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Opens the automatic scanning help page.
     */
    public static void jumpAutomaticScanningHelp(Context context) {
        Intent intent = new Intent(context, AutomaticScanningHelpActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Opens AddMainActivity; dispatchJumpAction uses this for add_device_action links.
     */
    public static void jumpAddMainActivity(Context context) {
        Intent intent = new Intent(context, AddMainActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }


    /**
     * 进入家庭列表页面
     */
    public static void jumpAllFamilyActivity(Context context, HomeSimpleEntity selectEntity, HomeDetailEntity entity) {
        // Both home entities travel as extras under AllFamilyActivity's keys.
        Intent intent = new Intent(context, AllFamilyActivity.class);
        intent.putExtra(AllFamilyActivity.KEY_EXTRA_SIMPLE_ENTITY, selectEntity);
        intent.putExtra(AllFamilyActivity.KEY_EXTRA_DETAIL_ENTITY, entity);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * 进入品牌选择界面
     */
    public static void jumpCategoryActivity(Context context, String manufactureCode, String brandId, String title, String pkgName, boolean isConfigNetwork) {
        // Opens the category page with keys defined by CategoryFragment; no slide animation is
        // applied.
        Intent intent = new Intent();
        intent.setClass(context, CategoryActivity.class);
        intent.putExtra(CategoryFragment.KEY_MANU_FACTURE_CODE, manufactureCode);
        intent.putExtra(CategoryFragment.KEY_MANU_BRAND_ID, brandId);
        intent.putExtra(CategoryFragment.KEY_TITLE, title);
        intent.putExtra(CategoryFragment.KEY_PACKAGE, pkgName);
        intent.putExtra(CategoryFragment.KEY_CONFIG_NETWORK, isConfigNetwork);
        context.startActivity(intent);
    }

    /**
     * 进入系列选择界面
     */
    public static void jumpSeriesActivity(Context context, String manufactureCode, String brandId, String categoryCode, String
            manufactureCodeCategory, String title, String pkgName, boolean isConfigNetwork, String brandName) {
        // Opens the series page with keys defined by SeriesFragment; no slide animation is
        // applied.
        Intent intent = new Intent();
        intent.setClass(context, SeriesActivity.class);
        intent.putExtra(SeriesFragment.KEY_MANUFACTURE_CODE, manufactureCode);
        intent.putExtra(SeriesFragment.KEY_BRAND_ID, brandId);
        intent.putExtra(SeriesFragment.KEY_CATEGORY_CODE, categoryCode);
        intent.putExtra(SeriesFragment.KEY_MANUFACTURECODE_CATEGORY, manufactureCodeCategory);
        intent.putExtra(SeriesFragment.KEY_TITLE, title);
        intent.putExtra(SeriesFragment.KEY_PACKAGE, pkgName);
        intent.putExtra(SeriesFragment.KEY_CONFIG_NETWORK, isConfigNetwork);
        intent.putExtra(SeriesFragment.KEY_BRAND_NAME, brandName);
        context.startActivity(intent);
    }

    /**
     * 进入定位设置页面
     *
     * @param activity
     */
    public static void jumpGspSetting(Activity activity, int requestCode) {
        // Opens system location settings for the caller's requestCode.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入侧滑设备排序界面
     *
     * @param context
     */
    public static void jumpDeviceSortActivity(Context context) {
        // Opens DeviceSortActivity; dispatchJumpAction uses this for quick_device_sort_action
        // links.
        Intent intent = new Intent();
        intent.setClass(context, DeviceSortActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * 进入手动添加接口
     *
     * @param context
     */
    public static void jumpManuAddDevice(Context context, boolean isConfigNetwork) {
        // isConfigNetwork is passed under ManuAddDeviceFragment's key.
        Intent intent = new Intent(context, ManuAddDeviceActivity.class);
        intent.putExtra(ManuAddDeviceFragment.KEY_CONFIGNETWROK, isConfigNetwork);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * 添加指南
     *
     * @param context
     */
    public static void jumpGuideActivity(Context context, List<BannerModuleBo> banners, List<BrandModuleBo> brands) {
        Intent intent = new Intent(context, GuideActivity.class);
        // The lists are cast to Serializable for the extras, so a list implementation that is not
        // Serializable throws ClassCastException.
        intent.putExtra("data_advertising", (Serializable) banners);
        intent.putExtra("data_advertising_brand", (Serializable) brands);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }


    /**
     * The home id is passed under "FamilyInviteActivity.homeid".
     */
    public static void jumpInviteFamilyActivity(Context context, String homeId) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyInviteActivity.class);
        intent.putExtra("FamilyInviteActivity.homeid", homeId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * 搜索界面
     *
     * @param context
     */
    public static void jumpDeviceSearchActivity(Context context) {
        // Opens the device search page with the default transition.
        Intent intent = new Intent(context, DeviceSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 家庭详细信息界面
     *
     * @param context
     */
    public static void jumpHomeDetailActivity(Context context, boolean isFromManage, HomeSimpleEntity entity, final HomeSimpleResponse response) {
        // Passes the manage flag, simple entity and full response under HomeDetailActivity's keys.
        Intent intent = new Intent(context, HomeDetailActivity.class);
        intent.putExtra(HomeDetailActivity.KEY_EXTRA_FROM_MANAGE, isFromManage);
        intent.putExtra(HomeDetailActivity.KEY_EXTRA_ENTITY, entity);
        intent.putExtra(HomeDetailActivity.KEY_EXTRA_RESPONSE, response);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Same extras as jumpHomeDetailActivity, started for the caller's requestCode and with no
     * slide animation.
     */
    public static void jumpHomeDetailActivityForResult(Activity activity, boolean isFromManage,
                                                       HomeSimpleEntity entity, final HomeSimpleResponse response, int requestCode) {
        Intent intent = new Intent(activity, HomeDetailActivity.class);
        intent.putExtra(HomeDetailActivity.KEY_EXTRA_FROM_MANAGE, isFromManage);
        intent.putExtra(HomeDetailActivity.KEY_EXTRA_ENTITY, entity);
        intent.putExtra(HomeDetailActivity.KEY_EXTRA_RESPONSE, response);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 家庭管理界面
     *
     * @param context
     */
    public static void jumpHomeGroupManageActivity(Context context) {
        // Opens home group management with the slide animation.
        Intent intent = new Intent(context, HomeGroupManageActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * 家庭说明中界面
     *
     * @param context
     */
    public static void jumpHomeSharedDescriptionActivity(Context context) {
        // Opens the home sharing description page.
        Intent intent = new Intent(context, HomeSharedDescriptionActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * 用户体验计划界面
     *
     * @param context
     */
    public static void jumpUserExperiencePlanActivity(Context context, boolean needLaunch) {
        // needLaunch travels under "NavigationFragment.Launch".
        Intent intent = new Intent(context, UserExperiencePlanActivity.class);
        intent.putExtra("NavigationFragment.Launch", needLaunch);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * 进入设备控制插件下载界面
     *
     * @param context
     * @param jumpCameraPara
     */
    public static void startDeviceControlPluginDownloadActivity(Context context, JumpCameraPara jumpCameraPara) {
        // NEW_TASK lets this start from a non-Activity context such as a service or the
        // application.
        Intent intent = new Intent(context, DeviceControlPluginDownloadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DeviceControlPluginDown", jumpCameraPara);
        context.startActivity(intent);
    }

    /**
     * 家庭成员详细信息界面
     * for result
     *
     * @param context
     */
    public static void jumpFamilyDetailActivity(Activity context, HomeSimpleEntity entity, HomeMember homeMember, int requestCode) {
        // The member goes under KEY_EXTRA_ENTITY and the home under KEY_EXTRA_HOME_SIMPLE_ENTTIY;
        // the result returns with requestCode.
        Intent intent = new Intent(context, HomeFamilyDetailActivity.class);
        intent.putExtra(HomeFamilyDetailActivity.KEY_EXTRA_ENTITY, homeMember);
        intent.putExtra(HomeFamilyDetailActivity.KEY_EXTRA_HOME_SIMPLE_ENTTIY, entity);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
    }

    /**
     * Same extras as the for-result overload, started without a result.
     */
    public static void jumpFamilyDetailActivity(Activity context, HomeSimpleEntity entity, HomeMember homeMember) {
        Intent intent = new Intent(context, HomeFamilyDetailActivity.class);
        intent.putExtra(HomeFamilyDetailActivity.KEY_EXTRA_ENTITY, homeMember);
        intent.putExtra(HomeFamilyDetailActivity.KEY_EXTRA_HOME_SIMPLE_ENTTIY, entity);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
    }

    /**
     * 跳转到设备权限控制页面
     *
     * @param context
     */
    public static void jumpDevicePermissionControlActivity(Activity context, String homeId, String ssoId, String name, int requestCode) {
        // Passes the home id, target user id and name, then waits for a result with requestCode.
        Intent intent = new Intent(context, DevicePermissionControlActivity.class);
        intent.putExtra("key.extra.device.permission.homeId", homeId);
        intent.putExtra("key.extra.target.user.ssoid", ssoId);
        intent.putExtra("key.extra.target.user.name", name);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
    }

    /**
     * 房间管理界面
     *
     * @param context
     */
    public static void jumpRoomManageActivity(Context context, HomeSimpleEntity selectEntity, HomeSimpleResponse response) {
        Intent intent = new Intent();
        intent.setClass(context, RoomManageActivity.class);

        // Null entities are left out of the intent rather than put as null extras.
        if (selectEntity != null)
            intent.putExtra(RoomManageActivity.KEY_HOME_SIMPLE, selectEntity);

        if (response != null)
            intent.putExtra(RoomManageActivity.KEY_HOME_RESPONSE, response);

        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Same optional extras as jumpRoomManageActivity, started for the caller's requestCode.
     */
    public static void jumpRoomManageActivityForResult(Activity activity, HomeSimpleEntity selectEntity,
                                                       HomeSimpleResponse response, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, RoomManageActivity.class);

        if (selectEntity != null)
            intent.putExtra(RoomManageActivity.KEY_HOME_SIMPLE, selectEntity);

        if (response != null)
            intent.putExtra(RoomManageActivity.KEY_HOME_RESPONSE, response);

        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
    }

    /**
     * 房间详细界面
     *
     * @param context
     */
    public static void jumpRoomDetailActivity(Context context, String homeId, String roomId, String roomName, int roomHandleType, HomeSimpleResponse response, int deviceSize) {
        // All room fields, the home response and the device count travel under
        // RoomDetailActivity's keys.
        Intent intent = new Intent();
        intent.setClass(context, RoomDetailActivity.class);
        intent.putExtra(RoomDetailActivity.KEY_EXTRA_HOME_ID, homeId);
        intent.putExtra(RoomDetailActivity.KEY_EXTRA_ROOM_ID, roomId);
        intent.putExtra(RoomDetailActivity.KEY_EXTRA_ROOM_NAME, roomName);
        intent.putExtra(RoomDetailActivity.KEY_EXTRA_ROOM_TYPE, roomHandleType);
        intent.putExtra(RoomDetailActivity.KEY_EXTRA_HOME_SIMPLE_RESPONSE, response);
        intent.putExtra(RoomDetailActivity.KEY_EXTRA_DEVICE_NUM, deviceSize);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * 房间选择界面
     *
     * @param context
     */
    public static void jumpRoomAddSelectActivity(Context context, String homeId, String userId, int requestCode) {
        // Started for a result, so context must be an Activity or the cast throws
        // ClassCastException.
        Intent intent = new Intent();
        intent.setClass(context, RoomAddSelectActivity.class);
        intent.putExtra(RoomAddSelectActivity.KEY_EXTRA_HOME_ID, homeId);
        intent.putExtra(RoomAddSelectActivity.KEY_EXTRA_ROOM_NAME, userId);
        ((Activity) context).startActivityForResult(intent, requestCode);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R. anim.nx_open_slide_exit);
        }
    }

    /**
     * 房间移动界面跳转
     *
     * @param context
     */
    public static void jumpRoomMoveActivity(Context context, boolean showOfflineUI, boolean showShareToUI, String
            selectRoomId, String selectRoomName, ArrayList<String> allInstanceIds, String currentHomeId, HomeSimpleResponse response) {
        // The result comes back with RoomMoveActivity.REQUESTCODE_ROOMMOVEACTIVITY, and context
        // must be an Activity; the home response is added only when non-null.
        Intent intent = new Intent();
        intent.setClass(context, RoomMoveActivity.class);
        intent.putExtra(RoomMoveActivity.KEY_ROOM_ID, selectRoomId);
        intent.putExtra(RoomMoveActivity.KEY_IS_GATEWAY_SUB_OFFLINE, showOfflineUI);
        intent.putExtra(RoomMoveActivity.KEY_IS_SHARED_USER_DEVICE, showShareToUI);
        intent.putExtra(RoomMoveActivity.KEY_ROOM_NAME, selectRoomName);
        intent.putStringArrayListExtra(RoomMoveActivity.KEY_INSTANCE_ID, allInstanceIds);
        intent.putExtra(RoomMoveActivity.KEY_EXTRA_CURRENT_HOME_ID, currentHomeId);
        if (response != null) {
            intent.putExtra(RoomMoveActivity.KEY_EXTRA_ALL_HOME_ENTITY, response);
        }
        ((Activity) context).startActivityForResult(intent, RoomMoveActivity.REQUESTCODE_ROOMMOVEACTIVITY);
    }

    /**
     * 进入设备重命名界面
     */
    public static void jumpRenameActivity(Context context, String deviceUuid, String deviceId, String deviceCategory,
                                          String pkgName, String reserved, String deviceName) {
        // The rename screen is addressed by class name within this app's package, with NEW_TASK;
        // any exception while starting, such as ActivityNotFoundException, is caught and only
        // printed.
        Intent intent = new Intent();
        intent.putExtra("extra.key.package", pkgName);
        intent.putExtra("extra.key.deviceName", deviceName);
        intent.putExtra("extra.key.deviceCategory", deviceCategory);
        intent.putExtra("extra.key.deviceID", deviceId);
        intent.putExtra("extra.key.deviceUUID", deviceUuid);
        ComponentName componentName = new ComponentName(context.getPackageName(),
                "com.heytap.smarthome.ui.rename.RenameActivity");
        try {
            intent.setComponent(componentName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SSDP配网界面
     *
     * @param context
     */
    public static void jumpSSDPConfigActivity(Context context, String mQuickAppPackageName, String manufactureCode, String custromCode, String customCategoryCode, String
            series) {
        // Passes the quick app package, manufacturer codes and series under SSDPConfigActivity
        // extra keys.
        Intent intent = new Intent();
        intent.setClass(context, SSDPConfigActivity.class);
        intent.putExtra("SSDPConfigActivity.quickapp.pkgname", mQuickAppPackageName);
        intent.putExtra("SSDPConfigActivity.manufactureCode", manufactureCode);
        intent.putExtra("SSDPConfigActivity.custommanufactureCode", custromCode);
        intent.putExtra("SSDPConfigActivity.custommanufactureCategoryCode", customCategoryCode);
        intent.putExtra("SSDPConfigActivity.series", series);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * 回到桌面
     *
     * @param activity
     */
    public static void toHome(Activity activity) {
        // Sends the user to the launcher home screen; NEW_TASK is set as starting the home
        // activity requires.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
    }
}
