/*
 * Static helpers that start the app's screens and route jump strings from pushes, links and cards
 * to the right page. Most open methods build an explicit Intent, attach extras and play the slide
 * transition when the context is an Activity. Routing enters at dispatchJumpWithCta or
 * dispatchJumpWithCtaConfirm, which save the data in CtaManager, then reaches dispatchJumpAction,
 * which picks a handler by the first action name found in the string. Handlers read query
 * parameters through StringUtil.parseUrlParams, may first start native pages named by page codes
 * through openPageJumpCodes, and report each jump through StatisticsUserUtil. No field is written
 * after class load.
 */
package com.heytap.smarthome.jump;

import android.app.Activity;
import android.app.Application;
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
import com.google.gson.JsonObject;
import com.google.zxing.activity.CaptureActivity;
import com.heytap.dynamicload.utils.PluginConst;
import com.heytap.iot.smarthome.server.service.bo.DeviceJumpResult;
import com.heytap.iot.smarthome.server.service.bo.group.HomeDetailEntity;
import com.heytap.iot.smarthome.server.service.bo.group.HomeMember;
import com.heytap.iot.smarthome.server.service.bo.group.HomeSimpleEntity;
import com.heytap.iot.smarthome.server.service.bo.group.HomeSimpleResponse;
import com.heytap.iot.smarthome.server.service.bo.operations.BannerModuleBo;
import com.heytap.smarthome.AppManager;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.LauncherActivity;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.AESEncoder;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.HMacUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.cpsdk.entity.SdkResponseWrapper;
import com.heytap.smarthome.cta.CtaCallback;
import com.heytap.smarthome.cta.CtaManager;
import com.heytap.smarthome.domain.net.UrlConfig;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.heyplugin.PluginManager;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.ipc.IotCloudWebActivity;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountLoginListener;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.plugin.IotPluginManager;
import com.heytap.smarthome.push.ActionParametersForQuickApp;
import com.heytap.smarthome.push.NotificationInformation;
import com.heytap.smarthome.push.PushNoSptNotificationInformation;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.adddevice.category.CategoryActivity;
import com.heytap.smarthome.ui.adddevice.category.CategoryFragment;
import com.heytap.smarthome.ui.adddevice.help.AutomaticScanningHelpActivity;
import com.heytap.smarthome.ui.adddevice.main.AddMainActivity;
import com.heytap.smarthome.ui.adddevice.main.presenter.ConfigNetworkBridgePresenter;
import com.heytap.smarthome.ui.adddevice.manu.ManuAddDeviceActivity;
import com.heytap.smarthome.ui.adddevice.manu.ManuAddDeviceFragment;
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
import com.heytap.smarthome.ui.group.pendingdevice.PendingDeviceActivity;
import com.heytap.smarthome.ui.main.GuideActivity;
import com.heytap.smarthome.ui.main.WholeHousePlayActivity;
import com.heytap.smarthome.me.accountsetting.AccountSettingActivity;
import com.heytap.smarthome.ui.me.MeMoreActivity;
import com.heytap.smarthome.ui.me.scenehist.SceneHistoryActivity;
import com.heytap.smarthome.ui.policy.PolicySettingActivity;
import com.heytap.smarthome.ui.policy.UserExperiencePlanActivity;
import com.heytap.smarthome.ui.quickappcard.DeviceSortActivity;
import com.heytap.smarthome.ui.rooms.addselect.RoomAddSelectActivity;
import com.heytap.smarthome.ui.rooms.detail.RoomDetailActivity;
import com.heytap.smarthome.ui.rooms.manage.RoomManageActivity;
import com.heytap.smarthome.ui.rooms.move.RoomMoveActivity;
import com.heytap.smarthome.ui.scene.AddSceneConditionActivity;
import com.heytap.smarthome.ui.scene.AddSceneTaskActivity;
import com.heytap.smarthome.ui.scene.addscene.NewAddSceneActivity;
import com.heytap.smarthome.ui.wifi.detail.WifiDetailActivity;
import com.heytap.smarthome.ui.wifi.entity.WifiDetailPara;
import com.heytap.smarthome.ui.wifi.entity.WifiListPara;
import com.heytap.smarthome.ui.wifi.entity.WifiModifyPara;
import com.heytap.smarthome.ui.wifi.list.WifiListActivity;
import com.heytap.smarthome.ui.wifi.modifypass.ModifyPassActivity;
import com.heytap.smarthome.util.ActivityUtil;
import com.heytap.smarthome.util.PageJumpCodeUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.smarthome.webview.CheckWifiWebViewActivity;
import com.heytap.smarthome.webview.CloudWebViewActivity;
import com.heytap.smarthome.webview.PolicyWebviewActivity;
import com.heytap.smarthome.webview.WebViewActivity;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.navigationcallback.NavigationCallback;
import com.heytap.store.sdk.OStore;
import com.heytap.uccreditlib.UCCreditAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JumpUtil {
    /**
     * Query parameter names read from a parsed jump string; most values go through Uri.decode
     * before use, but utm_source is read raw in several handlers, so an encoded source reaches
     * statistics as it arrived.
     */
    private static final String DEEP_LINK_KEY = "durl";
    private static final String INTG_KEY = "intg";
    private static final String MARKET_URL_KEY = "market_url";
    private static final String CLOUD_URL_KEY = "cloud_url";
    private static final String JUMP_LINK_KEY = "jump_link";
    private static final String FRAGMENT_NAME_KEY = "fragment_name";
    private static final String QUICK_APP_PACKAGE_NAME_KEY = "quick_app_package_name";
    private static final String DEVICE_ID_KEY = "device_id";
    private static final String DEVICE_NAME_KEY = "device_name";
    private static final String MANUFACTURER_CODE_KEY = "manufacturerCode";
    private static final String QUICK_APP_URL_KEY = "quick_app_url";
    private static final String CONFIG_NETWORK_TYPE_KEY = "configNetworkType";
    private static final String CUSTOM_MANUFACTURER_CODE_KEY = "customManufacturerCode";
    private static final String H5_URL_KEY = "h5Url";
    private static final String OWN_TYPE_KEY = "ownType";
    /**
     * Two spellings of the jump type key are read by different paths: jumpType by
     * dispatchH5Control and dispatchJumpWithCtaConfirm, jump_type by needH5Plugin,
     * isLocalPluginPage, openConfigNetwork and dispatchJumpAction, so a link must use the spelling
     * its handler reads.
     */
    private static final String JUMP_TYPE_CAMEL_KEY = "jumpType";
    private static final String JUMP_TYPE_SNAKE_KEY = "jump_type";
    private static final String JUMP_CONTROL_PATH_KEY = "jump_control_path";
    private static final String JUMP_DEVICE_ACCESS_TYPE_KEY = "jump_device_access_type";
    private static final String CONFIG_NET_SSID_KEY = "confignet_ssid";
    private static final String CONFIG_NET_BSSID_KEY = "confignet_bssid";
    private static final String CONFIG_NET_JUMP_WIFI_PAGE_KEY = "confignet_jump_wifi_page";
    private static final String CONFIG_NET_SERIES_KEY = "confignet_series";
    private static final String CONFIG_NET_CATEGORY_KEY = "confignet_category";
    private static final String CONFIG_NET_IP_KEY = "confignet_ip";
    private static final String TITLE_KEY = "title";
    /**
     * Request code passed to startActivityForResult by openModifyWifi and openWifiDetail; the
     * caller's onActivityResult has to match this value to pick up their result.
     */
    public static final int DEFAULT_REQUEST_CODE = 1;


    /**
     * In dispatchWebView only the exact decoded value 1 turns the status bar on; any other value,
     * or no value, gives false.
     */
    private static final String HAS_STATUS_BAR_KEY = "has_status_bar";

    /**
     * dispatchNotificationAction starts this action alone instead of stacking it over a parent
     * page, and dispatchQuickAppMain targets it with CLEAR_TOP.
     */
    public static final String MAIN_ACTIVITY_ACTION = "heytap.intent.action.mainactivity";

    /**
     * Read by dispatchJumpWithCtaConfirm and handed to CtaManager.checkLocalPageCta; an empty
     * string is passed when the key is absent.
     */
    private static final String ALL_PLUGIN_PACKAGE_NAME_KEY = "all_plugin_package_name";

    /**
     * Resolved through ActivityUtil.getIntentByAction to build the lower page that sits under a
     * notification's web page in dispatchNotificationAction.
     */
    public static final String WEBVIEW_ACTIVITY_ACTION = "heytap.intent.action.webviewactivity";

    public static final String HOME_GROUP_MANAGE_ACTIVITY_ACTION = "heytap.intent.action.homegroupmanageactivity";
    public static final String BRIDGE_ACTIVITY_DATA_EXTRA = "intent_to_bridge_activity_data";

    //for bridge activity
    public static final String BRIDGE_FROM_WHERE_EXTRA = "jump_bridge_from_where";

    /**
     * Extras set on pages opened from jump data: the data extra carries notification action
     * parameters or quick app JSON, the number extra carries the parsed fpa or spa value, and the
     * full URL extra carries the whole jump string so the page can read its own parameters.
     */
    public static final String ACTIVITY_DATA_EXTRA = "intent_to_activity_data";
    public static final String ACTIVITY_NUMBER_EXTRA = "intent_to_activity_number";
    public static final String ACTIVITY_FULL_JUMP_URL_EXTRA = "intent_to_activity_full_jump_url";

    private static final String LOG_TAG = "JumpUtil";


    /**
     * Action names matched with String.contains by dispatchJumpAction and isLocalPluginPage; the
     * check order in those methods decides the winner when a string holds more than one, and
     * h5_heyjump_action itself contains jump_action.
     */
    private static final String ADD_DEVICE_ACTION = "add_device_action";
    private static final String QUICK_DEVICE_SORT_ACTION = "quick_device_sort_action";
    private static final String PLUGIN_LOCAL_PAGE_ACTION = "plugin_local_page_action";
    private static final String QUICK_APP_ACTION = "quick_app_action";
    private static final String CONFIG_NETWORK_ACTION = "config_network_action";
    private static final String STORE_ACTION = "store_action";
    private static final String WEBVIEW_ACTION = "webview_action";
    private static final String JUMP_ACTION = "jump_action";

    private static final String H5_CONTROL_ACTION = "h5_control_action";
    /**
     * Makes isLocalPluginPage return true so the local page CTA check runs; dispatchJumpAction has
     * no branch that matches this name on its own.
     */
    public static final String ALL_PLUGIN_LOCAL_PAGE_ACTION = "action_all_plugin_local_page";

    private static final String H5_HEYJUMP_ACTION = "h5_heyjump_action";

    /**
     * Keys naming up to two native pages by page code (fact, sact) with a numeric parameter each
     * (fpa, spa); openPageJumpCodes resolves them through PageJumpCodeUtil and reportPageJumpStats
     * reports them.
     */
    private static final String FIRST_ACTIVITY_KEY = "fact";
    private static final String SECOND_ACTIVITY_KEY = "sact";
    private static final String FIRST_ACTIVITY_PARAM_KEY = "fpa";
    private static final String SECOND_ACTIVITY_PARAM_KEY = "spa";
    public static final String EXTERNAL_PARAM_KEY = "extpa";

    /**
     * Callback given to OStore.navigate by openOStorePolicy; each outcome is only written to the
     * debug log and changes no state.
     */
    private static NavigationCallback NAVIGATION_CALLBACK = new NavigationCallback() {
        @Override
        public void onLost(DeepLinkInterpreter deepLinkInterpreter, String s) {
            LogUtil.debug(LOG_TAG,"store callcack-onLost-msg=" + s);
        }

        @Override
        public void onArrival(DeepLinkInterpreter deepLinkInterpreter) {
            LogUtil.debug(LOG_TAG,"store callcack-onArrival");
        }

        @Override
        public void onInterrupt(DeepLinkInterpreter deepLinkInterpreter) {
            LogUtil.debug(LOG_TAG,"store callcack-onInterrupt");
        }
    };

    /**
     * Opens manual device adding with the demo flag. Like most openers here it plays the slide
     * transition only when the context is an Activity, since a plain Context has no
     * overridePendingTransition.
     */
    public static void openManuAddDevice(Context context, boolean isDemo) {
        Intent intent = new Intent(context, ManuAddDeviceActivity.class);
        intent.putExtra(ManuAddDeviceFragment.EXTRA_IS_DEMO,isDemo);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }
    public static void openAutomaticScanningHelp(Context context) {
        Intent intent = new Intent(context, AutomaticScanningHelpActivity.class);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }
    /**
     * The launch flag uses the NavigationFragment.Launch key, the same one openPolicySetting
     * writes.
     */
    public static void openUserExperiencePlan(Context context, boolean launch) {
        Intent intent = new Intent(context, UserExperiencePlanActivity.class);
        intent.putExtra("NavigationFragment.Launch", launch);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }
    public static void openHomeGroupManage(Context context) {
        Intent intent = new Intent(context, HomeGroupManageActivity.class);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }
    public static void openHomeSharedDescription(Context context) {
        Intent intent = new Intent(context, HomeSharedDescriptionActivity.class);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    public static void openLaunch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LauncherActivity.class);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    /**
     * CLEAR_TOP brings an existing MainActivity in the task forward and closes the screens above
     * it; the dispatch methods also fall back to this when a runtime permission is still needed.
     */
    public static void openMain( Context context) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }
    /**
     * Posts the start 10 ms later on the main looper, so it runs on the UI thread after the
     * current dispatch returns even when called from another thread. The url arrives still encoded
     * from the durl parameter and is decoded once before parsing; if no app handles the view
     * intent, the ActivityNotFoundException is caught and only printed.
     */
    private static void openExternalDeepLink( final Activity activity, final  String url){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.info(LOG_TAG, "jumpExternalDpl encodeUrl:" + url);

                Uri uri = Uri.parse(Uri.decode(url));
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, 10);
    }
    public static void openSceneHistory(Context context) {
        Intent intent = new Intent(context, SceneHistoryActivity.class);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Opens without a transition, unlike most openers in this class.
     */
    public static void openAccountSetting(Context context) {
        Intent intent = new Intent(context, AccountSettingActivity.class);
        context.startActivity(intent);
    }

    public static void openMeMore(Context context){
        Intent intent = new Intent(context, MeMoreActivity.class);
        context.startActivity(intent);
    }

    public static void openWholeHousePlay(Context context) {
        Intent intent = new Intent(context, WholeHousePlayActivity.class);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Sends a fixed connectivity probe URL to the check page under EXTRA_URL, so callers supply
     * nothing but the context.
     */
    public static void openCheckWifi(Context context){
        Intent intent = new Intent(context, CheckWifiWebViewActivity.class);
        intent.putExtra(Constants.EXTRA_URL,"https://conn1.coloros.com/generate_204");
        context.startActivity(intent);
    }

    /**
     * Uses the system Wi-Fi settings action with no explicit component and plays no transition.
     */
    public static void openWifiSettings(Context context){
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(intent);
    }
    /**
     * Same target as openMain but without CLEAR_TOP and without a transition.
     */
    public static void openMainPlain(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * isContentType goes under NavigationFragment.CONTENT.TYPE next to the launch flag used by
     * openUserExperiencePlan.
     */
    public static void openPolicySetting(Context context, boolean launch, boolean isContentType) {
        Intent intent = new Intent(context, PolicySettingActivity.class);
        intent.putExtra("NavigationFragment.Launch", launch);
        intent.putExtra("NavigationFragment.CONTENT.TYPE", isContentType);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Starts the cloud web page in a new task with CLEAR_TOP and takes the id query parameter of
     * jumpLink as device UUID and title. The plugin name falls back to that id only when title is
     * null: a link ending in ?id=abc with a null title gives abc for all three extras, while an
     * empty title is kept as empty.
     */
    private static void openIotCloudWeb(Context context, String jumpLink, String title) {
        Intent intent = new Intent(context, IotCloudWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constants.EXTRA_URL, jumpLink);
        Map<String, String> params = StringUtil.parseUrlParams(jumpLink);
        String id = params.get("id");
        intent.putExtra(Constants.EXTRA_DEVICE_UUID, id);
        intent.putExtra(Constants.EXTRA_TITLE, id);
        if (title == null) {
            title = id;
        }
        intent.putExtra("cloud.plugin.name", title);
        context.startActivity(intent);
    }

    /**
     * Builds a single jump result at position 0 with jump type 2 and hands it to JumpManager with
     * the decoded device id, name and quick app package and no control URL. When a runtime
     * permission is still needed, the main screen opens instead and no jump happens.
     */
    private static void dispatchLocalPageJump(Activity activity, String dataStr) {
        if (!RuntimePermissionUtil.needRequestPermission(activity)) {

            DeviceJumpResult deviceJumpResult = new DeviceJumpResult();
            deviceJumpResult.setPosition(0);
            deviceJumpResult.setJumpType(2);
            List<DeviceJumpResult> jumpResultList = new ArrayList<>();
            jumpResultList.add(deviceJumpResult);

            Map<String, String> paramsList = StringUtil.parseUrlParams(dataStr);

            String deviceId = Uri.decode(paramsList.get(DEVICE_ID_KEY));
            String deviceName = Uri.decode(paramsList.get(DEVICE_NAME_KEY));
            String quickAppPkg = Uri.decode(paramsList.get(QUICK_APP_PACKAGE_NAME_KEY));

            JumpManager.getInstance().jump(jumpResultList, deviceId, deviceName, null, quickAppPkg, activity);

        }else{
            openMain(activity);
        }
    }

    /**
     * Same shape as dispatchLocalPageJump, but the jump type is 1 and the decoded quick_app_url is
     * passed as the control URL.
     */
    private static void dispatchQuickAppJump(Activity activity, String dataStr) {

        if (!RuntimePermissionUtil.needRequestPermission(activity)) {
            DeviceJumpResult deviceJumpResult = new DeviceJumpResult();
            deviceJumpResult.setPosition(0);
            deviceJumpResult.setJumpType(1);
            List<DeviceJumpResult> jumpResultList = new ArrayList<>();
            jumpResultList.add(deviceJumpResult);


            Map<String, String> paramsList = StringUtil.parseUrlParams(dataStr);

            String deviceId = Uri.decode(paramsList.get(DEVICE_ID_KEY));
            String deviceName = Uri.decode(paramsList.get(DEVICE_NAME_KEY));
            String controlUrl = Uri.decode(paramsList.get(QUICK_APP_URL_KEY));
            String quickAppPkg = Uri.decode(paramsList.get(QUICK_APP_PACKAGE_NAME_KEY));

            JumpManager.getInstance().jump(jumpResultList, deviceId, deviceName, controlUrl, quickAppPkg, activity);
        }else{
            openMain(activity);
        }
    }

    public static void openAddMain( Context context) {
        Intent intent = new Intent(context, AddMainActivity.class);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    public static void openDeviceSort(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DeviceSortActivity.class);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Native pages named by fact or sact start first, then the web view opens as well. A
     * utm_source inside the decoded jump_link wins over the outer one: a jump_link of
     * page?utm_source=a with an outer utm_source=b gives a, and only when the link lacks it is the
     * outer raw value used.
     */
    private static void dispatchWebView(Activity activity, String dataStr){
        Map<String, String> paramsList = StringUtil.parseUrlParams(dataStr);

        // 优先打开 activity
        openPageJumpCodes(activity, dataStr);

        String jumpLink  = Uri.decode(paramsList.get(JUMP_LINK_KEY));
        String title  = Uri.decode(paramsList.get(TITLE_KEY));
        boolean hasStatusBar  = "1".equals(Uri.decode(paramsList.get(HAS_STATUS_BAR_KEY))) ? true : false;

        String entryId = "";
        if(!TextUtils.isEmpty(jumpLink) && jumpLink.contains("utm_source")){
            Map<String, String> webEntranceParams = StringUtil.parseUrlParams(jumpLink);
            entryId = webEntranceParams.get("utm_source");
        }else{
            entryId = paramsList.get("utm_source");
        }

        openWebView(activity,jumpLink,hasStatusBar,title,entryId,"");
    }

    /**
     * Parses url as given, without decoding, and starts at once; unlike openExternalDeepLink it
     * does not catch ActivityNotFoundException, so the caller receives it when no app can open the
     * url.
     */
    public static void  jumpExternalBrowser(final Activity activity, final  String url){

        LogUtil.info(LOG_TAG, "jumpExternalBrowser url:" + url);

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        activity.startActivity(intent);
    }

    /**
     * Unlike openOStorePolicy, this method does not call OStore.init before opening the store.
     */
    public static void openOStoreActivity(Activity activity){
        OStore.getInstance().open(activity);
        if (activity instanceof Activity){
            activity.overridePendingTransition(R.anim.nx_open_slide_enter,R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Each extra is added only when its value is non-null, so the room manage screen sees a
     * missing extra rather than a null one.
     */
    public static void openRoomManage(Context context, HomeSimpleEntity homeEntity, HomeSimpleResponse response){
        Intent intent = new Intent();
        intent.setClass(context, RoomManageActivity.class);
        if(homeEntity!=null) {
            intent.putExtra(RoomManageActivity.EXTRA_HOME_ENTITY, homeEntity);
        }
        if(response!=null){
            intent.putExtra(RoomManageActivity.EXTRA_HOME_RESPONSE,response);
        }
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }
    /**
     * Picks jump type 4 only when the raw jumpType value is exactly 4, and 3 otherwise, including
     * when it is missing. With utm_source=negative that pair is appended to the decoded h5Url so
     * the page gets it. Empty device id and name are passed, so dispatchDeviceJump adds no device
     * parameters; for type 4 it still appends the cloud flag 0.
     */
    private static void dispatchH5Control(Activity activity, String dataStr){
        Map<String, String> paramsList = StringUtil.parseUrlParams(dataStr);

        DeviceJumpResult deviceJumpResult = new DeviceJumpResult();
        if ("4".equals(paramsList.get(JUMP_TYPE_CAMEL_KEY))) {
            deviceJumpResult.setJumpType(4);
        } else {
            deviceJumpResult.setJumpType(3);
        }

        String deviceH5Url = Uri.decode(paramsList.get(H5_URL_KEY));
        String utmSource = paramsList.get("utm_source");
        if("negative".equals(utmSource)){
            //负反馈
            Map<String, String> tmpParams = new HashMap<>();
            tmpParams.put("utm_source", "negative");
            deviceH5Url = UrlConfig.appendParams(deviceH5Url, tmpParams);
        }

        List<DeviceJumpResult> resultList = new ArrayList<>();
        resultList.add(deviceJumpResult);
        dispatchDeviceJump(resultList,"","",deviceH5Url,"",activity);
    }
    /**
     * The banner list is cast to Serializable for the extra, so the list passed in must be a
     * serializable implementation such as ArrayList.
     */
    public static void openGuide(Context context,List<BannerModuleBo> mHmeAdvertisingBoList){
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("data_advertising",(Serializable)mHmeAdvertisingBoList);
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK clears the task before the condition page starts. The cast for the
     * transition is unconditional, so the context must be an Activity or a ClassCastException
     * follows the start.
     */
    public static void openAddSceneCondition(Context context,boolean hasManualTask){
        Intent intent = new Intent(context, AddSceneConditionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("data_has_manul_task", hasManualTask);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                R.anim.nx_open_slide_exit);
    }
    public static void openRoomAddSelect(Context context, String homeId, String homeRoomName){
        Intent intent = new Intent();
        intent.setClass(context, RoomAddSelectActivity.class);
        intent.putExtra(RoomAddSelectActivity.EXTRA_HOME_ID, homeId);
        intent.putExtra(RoomAddSelectActivity.EXTRA_ROOM_NAME, homeRoomName);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }
    /**
     * The scanner result returns to the caller's onActivityResult with requestCode; CLEAR_TOP
     * closes pages above an existing scanner in the task.
     */
    public static void openCaptureScan(Activity activity,int requestCode, boolean supportOneCode) {
        Intent openCameraIntent = new Intent(activity, CaptureActivity.class);
        openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openCameraIntent.putExtra("support_one_code", supportOneCode);
        activity.startActivityForResult(openCameraIntent, requestCode);
    }
    /**
     * Routes a jump without asking for confirmation. The data is saved in CtaManager first; a
     * local plugin page then has its device UUID and package stored through UpsPushUtil before
     * dispatch, otherwise a non-empty h5 push payload is handled in place of data. Any Throwable
     * from the chain is caught and only printed.
     */
    public static void dispatchJumpWithCta(final Activity activity, String data, String h5, String enterId){
        try{
            CtaManager.getInstance().saveJumpData(data,h5,enterId);
            if(isLocalPluginPage(data)) {
                //取本地插件包名
                Map<String, String> paramsList = StringUtil.parseUrlParams(data);
                String pkgName = Uri.decode(paramsList.get(QUICK_APP_PACKAGE_NAME_KEY));
                String deviceUUid = Uri.decode(paramsList.get(DEVICE_ID_KEY));
                UpsPushUtil.getInstance().saveDeviceInfo(UpsPushUtil.getInstance().buildDeviceInfo(deviceUUid,pkgName));
                dispatchJumpAction(activity, data, enterId);
            }else if (!TextUtils.isEmpty(h5)) {
                handleNoSptDataPush(activity, h5);
            }else{
                dispatchJumpAction(activity, data, enterId);
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * The caller's onActivityResult receives requestCode when the user leaves the location
     * settings screen.
     */
    public static void openLocationSettings(Activity activity,int requestCode){
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Shared web view entry used by dispatchJumpAction, dispatchWebView and other callers; title
     * and deviceUUid may be empty strings and are put on the intent as given.
     */
    public static void openWebView(Context context, String jumpLink,boolean hasStatusBar, String title, String entryId,String deviceUUid){
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra(Constants.EXTRA_URL, jumpLink);
        intent.putExtra(Constants.EXTRA_HAS_STATUS_BAR, hasStatusBar);
        intent.putExtra(Constants.EXTRA_TITLE, title);
        intent.putExtra(Constants.EXTRA_DEVICE_UUID, deviceUUid);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Like openIotCloudWeb, but sets only URL and title, with the title taken from the id query
     * parameter of the link as already extended by dispatchDeviceJump for jump type 4.
     */
    private static void openIotCloudWebWithId(Context context, String jumpLink) {
        Intent intent = new Intent(context, IotCloudWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constants.EXTRA_URL, jumpLink);
        Map<String, String> params = StringUtil.parseUrlParams(jumpLink);
        intent.putExtra(Constants.EXTRA_TITLE, params.get("id"));
        context.startActivity(intent);
    }

    /**
     * Both branches open this app's details page: from Android O on it uses startActivityForResult
     * with request code 0, below O a plain start. Any failure is swallowed without a log.
     */
    public static void openAppDetailSettings(Activity activity){
        int sdkVersion = Build.VERSION.SDK_INT;
        try {
            if (sdkVersion < Build.VERSION_CODES.O) {
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                activity.startActivity(intent);
            } else {
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                activity.startActivityForResult(intent, 0);
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Parses the h5 push payload as JSON into PushNoSptNotificationInformation and acts on its
     * click type. Parse failures and failures while dispatching are caught by the Exception
     * handler and only printed, so a bad payload opens nothing.
     */
    private static void handleNoSptDataPush(Activity activity, String data) {
        LogUtil.debug(LOG_TAG, "handleNoSptDataPushAction data:" + data);

        Gson gson = new Gson();
        NotificationInformation information = null;

        try {
            information = gson.fromJson(data, PushNoSptNotificationInformation.class);
            // Types 2 and 3 go to the jump scheme when one is present, else to
            // dispatchNotificationAction; type 4 opens the main screen with quick app parameters
            // after reporting code 9001; any other type does nothing.
            int clickActionType = information.getClickActionType();
            if (clickActionType == 2 || clickActionType == 3) {
                if (TextUtils.isEmpty(information.getJumpScheme())) {
                    dispatchNotificationAction(activity, information, data);
                } else {
                    dispatchJumpAction(activity, information.getJumpScheme(), EnterID.NO_SPT_PUSH_SCHEME);
                }
            } else if (clickActionType == 4) {
                StatisticsUserUtil.reportJump(EnterID.NO_SPT_NOTIFICATION, "noSptNotification", "9001", data);
                String actionParaData = information.getActionParameters();
                ActionParametersForQuickApp parameters;
                // The action parameters are themselves a JSON string, parsed a second time into
                // ActionParametersForQuickApp.
                parameters = gson.fromJson(actionParaData, ActionParametersForQuickApp.class);
                dispatchQuickAppMain(activity, parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports code 9002 and records utmSource for page statistics before the cloud page starts.
     */
    public static void openCloudWebView(String enterId, Context context, String cloudUrl,String utmSource){
        StatisticsUserUtil.reportJump(enterId, utmSource, "9002", cloudUrl);
        StatisticsPageUtil.getInstance().setUtmSource(utmSource);
        Intent intent = new Intent();
        intent.setClass(context, CloudWebViewActivity.class);
        intent.putExtra(Constants.EXTRA_URL, cloudUrl);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }


    /**
     * Routes a jump after the CTA check: the data is saved in CtaManager, then local plugin pages
     * go through checkLocalPageCta with their decoded parameters and other jumps through checkCta.
     * The actual dispatch happens only inside the onConfirm callbacks. Any Throwable is caught and
     * printed.
     */
    public static void dispatchJumpWithCtaConfirm(final Activity activity, final String data, final String h5, final String enterId) {
        try{
            CtaManager.getInstance().saveJumpData(data,h5,enterId);
            if (isLocalPluginPage(data)) {
                // Local plugin pages need the network; without it the method returns silently,
                // although the data is already saved in CtaManager.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    return;
                }
                //取本地插件包名
                final Map<String, String> paramsList = StringUtil.parseUrlParams(data);

                // The jump type comes from the camelCase jumpType key and stays 1 when absent or
                // not a number; jumpType=abc, for example, keeps 1.
                int mJumpType = 1;
                if(paramsList.containsKey(JUMP_TYPE_CAMEL_KEY)){
                    String controlJumpType = Uri.decode(paramsList.get(JUMP_TYPE_CAMEL_KEY));
                    try{
                        mJumpType = Integer.parseInt(controlJumpType);
                    }catch (Throwable tr){
                        tr.printStackTrace();
                    }
                }
                String allPludinpluginActivityPkg = "";
                if(paramsList.containsKey(ALL_PLUGIN_PACKAGE_NAME_KEY)){
                    allPludinpluginActivityPkg = Uri.decode(paramsList.get(ALL_PLUGIN_PACKAGE_NAME_KEY));
                }

                final String pkgName = Uri.decode(paramsList.get(QUICK_APP_PACKAGE_NAME_KEY));
                final String manufacturerCode = Uri.decode(paramsList.get(MANUFACTURER_CODE_KEY));
                final String deviceUUid = Uri.decode(paramsList.get(DEVICE_ID_KEY));
                final String deviceName = Uri.decode(paramsList.get(DEVICE_NAME_KEY));
                final String deviceOwnType = Uri.decode(paramsList.get(OWN_TYPE_KEY));

                // The network type starts at 1 and stays so when the key is missing or not a
                // number; the parse failure is swallowed.
                int configNetWorkType = 1;
                try{
                    String config = Uri.decode(paramsList.get(CONFIG_NETWORK_TYPE_KEY));
                    configNetWorkType = Integer.parseInt(config);
                }catch (Exception e){

                }

                // For jump type 8 the confirm callback only reports code 9011; this method starts
                // no page and stores no device info for it.
                if(mJumpType == 8) {
                    CtaManager.getInstance().checkLocalPageCta(activity, "" + enterId, configNetWorkType, pkgName, manufacturerCode, mJumpType, allPludinpluginActivityPkg, deviceUUid, deviceName, deviceOwnType, new CtaCallback() {
                        @Override
                        public void onConfirm() {
                            StatisticsUserUtil.reportJump(enterId, paramsList.get("utm_source"), "9011", data);
                        }
                    });
                }else {
                    CtaManager.getInstance().checkLocalPageCta(activity, "" + enterId, configNetWorkType, pkgName, manufacturerCode, mJumpType, allPludinpluginActivityPkg, deviceUUid, deviceName, deviceOwnType, new CtaCallback() {
                        @Override
                        public void onConfirm() {
                            UpsPushUtil.getInstance().saveDeviceInfo(UpsPushUtil.getInstance().buildDeviceInfo(deviceUUid,pkgName));
                            dispatchJumpAction(activity, data, enterId);
                        }
                    });
                }
            }else{
                // needH5Plugin tells checkCta whether this jump needs the H5 plugin; after
                // confirmation a non-empty h5 payload is handled before data, as in
                // dispatchJumpWithCta.
                final boolean needH5Plugin = needH5Plugin(data);
                CtaManager.getInstance().checkCta(activity, "" + enterId,needH5Plugin, new CtaCallback() {
                    @Override
                    public void onConfirm() {
                        if (!TextUtils.isEmpty(h5)) {
                            handleNoSptDataPush(activity, h5);
                        }else{
                            dispatchJumpAction(activity, data, enterId);
                        }
                    }
                });
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Same extras as openWebView minus the device UUID, plus EXTRA_OPTION_FLAG set to false.
     */
    public static void openPolicyWebview(Context context, String jumpLink, boolean hasStatusBar, String title){
        Intent intent = new Intent();
        intent.setClass(context, PolicyWebviewActivity.class);
        intent.putExtra(Constants.EXTRA_URL, jumpLink);
        intent.putExtra(Constants.EXTRA_HAS_STATUS_BAR,hasStatusBar);
        intent.putExtra(Constants.EXTRA_TITLE, title);
        intent.putExtra(Constants.EXTRA_OPTION_FLAG,false);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Handles store links. It returns before anything else, page codes included, when store jumps
     * are disabled or restricted on the device. Otherwise it records the utm source, starting with
     * one inside the decoded jump_link, opens any native pages, then hands the link to the store.
     */
    private static void dispatchJumpLink(Activity activity, String stat, String data) {
        if (DeviceUtil.isStoreJumpDisabled() || DeviceUtil.isStoreJumpRestricted()) {
            return;
        }
        Map<String, String> paramsList = StringUtil.parseUrlParams(data);
        String jumpUrl  = Uri.decode(paramsList.get(JUMP_LINK_KEY));
        String entryId = "";
        if(!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("utm_source")){
            Map<String, String> webEntranceParams = StringUtil.parseUrlParams(jumpUrl);
            entryId = webEntranceParams.get("utm_source");
        }else{
            entryId = paramsList.get("utm_source");
        }
        StatisticsPageUtil.getInstance().setUtmSource(entryId);

        //优先打开原生活动
        openPageJumpCodes(activity, data);

        // When the store takes the link, only its code 9005 is reported; page jump statistics are
        // reported only when the store is unsupported.
        if(openOStorePolicy(activity,stat,entryId,jumpUrl))
            return ;

        reportPageJumpStats(stat,data);
    }

    /**
     * Extras from bundle are copied first and the para extra is added after, so para wins on a
     * shared key. para must be non-null, as its getters are called for the log line. The result
     * comes back with DEFAULT_REQUEST_CODE.
     */
    public static void openModifyWifi(Bundle bundle, Activity context, WifiModifyPara para) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(context, ModifyPassActivity.class);
        intent.putExtra("ModifyPassActivity.keypara", para);
        LogUtil.debug("InstantManager","jumpModifyWifi-"
                + ",needChangeWifi="+para.isNeedChangeWifi()+",type="+para.getType()+",ssid="+para.getSsid()
        +",url="+para.getUrl());
        context.startActivityForResult(intent,DEFAULT_REQUEST_CODE);
    }

    /**
     * Same pattern as openModifyWifi for the Wi-Fi detail page, with para under
     * WifiDetailActivity.keypara.
     */
    public static void openWifiDetail(Bundle bundle, Activity context, WifiDetailPara para) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(context, WifiDetailActivity.class);
        intent.putExtra("WifiDetailActivity.keypara", para);
        LogUtil.debug("InstantManager","jumpWifiDetail,"
                +"needChangeWifi="+para.isNeedChangeWifi()+",type="+para.getType()+",ssid="+para.getSsid()
                +",url="+para.getUrl());
        context.startActivityForResult(intent,DEFAULT_REQUEST_CODE);
    }

    /**
     * True for any string containing h5_control_action, and for a config network action whose
     * decoded jump_type is exactly 3; empty input and everything else give false. This is the case
     * isLocalPluginPage excludes for config network.
     */
    private static boolean needH5Plugin(String data){
        if (TextUtils.isEmpty(data)) {
            LogUtil.warn(LOG_TAG, "needH5Plugin data null");
            return false;
        }
        if (data.contains(H5_CONTROL_ACTION)){
            LogUtil.debug(LOG_TAG, "h5 control, so needH5Plugin");
            return true;
        }else if (data.contains(CONFIG_NETWORK_ACTION)) {
            Map<String, String> paramsList = StringUtil.parseUrlParams(data);
            if (paramsList.containsKey(JUMP_TYPE_SNAKE_KEY)) {
                String jumpType = Uri.decode(paramsList.get(JUMP_TYPE_SNAKE_KEY));
                if (!TextUtils.isEmpty(jumpType) && jumpType.equals("3")) {
                    LogUtil.debug(LOG_TAG, "h5 configNetwork, so needH5Plugin");
                    return true;
                }
            }
        }
        LogUtil.debug(LOG_TAG, "not needH5Plugin");
        return false;
    }

    /**
     * para is attached to the intent and then filled from the SDK response; para must be non-null
     * because its URL is logged.
     */
    public static void openWifiList(Context context,WifiListPara para,SdkResponseWrapper responseWrapper) {
        Intent intent = new Intent();
        intent.setClass(context, WifiListActivity.class);
        intent.putExtra("WifiListActivity.keypara", para);
        fillWifiListPara(para,responseWrapper);
        LogUtil.debug("InstantManager","jumpWifiList-url="+para.getUrl());
        context.startActivity(intent);
    }

    /**
     * Copies the quick app package, protocol version, version, download URL, file length and MD5
     * from the SDK response; with a null wrapper or a null response para is left unchanged.
     */
    private static void fillWifiListPara(WifiListPara para,SdkResponseWrapper responseWrapper) {
        if(responseWrapper!=null && responseWrapper.getSdkResponse()!=null){
            para.setQuickAppPackageName(responseWrapper.getSdkResponse().getQuickAppPackageName());
            para.setProtocolVersion(responseWrapper.getSdkResponse().getProtocolVersion());
            para.setVersion(responseWrapper.getSdkResponse().getVersion());
            para.setDownloadUrl(responseWrapper.getSdkResponse().getDownloadUrl());
            para.setFileLength(responseWrapper.getSdkResponse().getFileLength());
            para.setMd5(responseWrapper.getSdkResponse().getMd5());
        }
    }

    /**
     * Resolves the fact and sact codes through PageJumpCodeUtil and starts the one or two pages
     * they name, each marked with from-where 101, its numeric parameter and the full jump string.
     * Callers run this before their own target, so a string with page codes opens those pages in
     * addition to the web, store or scheme target.
     */
    private static void openPageJumpCodes(final Activity activity, String dataStr){
        Map<String, String> paramsList = StringUtil.parseUrlParams(dataStr);
        String firstActivityUrl = paramsList.get(FIRST_ACTIVITY_KEY);
        String firstActivityPara = paramsList.get(FIRST_ACTIVITY_PARAM_KEY);
        String secondActivityUrl = paramsList.get(SECOND_ACTIVITY_KEY);
        String secondActivityPara = paramsList.get(SECOND_ACTIVITY_PARAM_KEY);

        com.heytap.smarthome.jump.infos.PageJumpData firstActivity = PageJumpCodeUtil.getInstance().getPageData(firstActivityUrl);
        com.heytap.smarthome.jump.infos.PageJumpData secondActivity = PageJumpCodeUtil.getInstance().getPageData(secondActivityUrl);
        // Nothing starts when neither code maps to a page, which also keeps startIntents from
        // receiving two null intents.
        if(firstActivity == null && secondActivity == null){
            return;
        }

        int firstActivityParaNumber = 0;
        int secondActivityParaNumber = 0;
        boolean needLogin = false;

        Intent firstActivityIntent = null;
        if(firstActivity != null){
            // The page parameter stays 0 when fpa is empty or not a number; fpa=x, for example, is
            // printed and left at 0.
            if(!TextUtils.isEmpty(firstActivityPara)){
                try{
                    firstActivityParaNumber = Integer.valueOf(firstActivityPara);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
            firstActivityIntent = new Intent(activity, firstActivity.getaClass());
            firstActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // From-where 101 is the same marker dispatchNotificationAction sets on pages it opens
            // from notifications.
            firstActivityIntent.putExtra("intent_to_activity_from_where", 101);
            firstActivityIntent.putExtra(ACTIVITY_NUMBER_EXTRA, firstActivityParaNumber);
            firstActivityIntent.putExtra(ACTIVITY_FULL_JUMP_URL_EXTRA,dataStr);
            if(firstActivity.isNeedLogin())
                needLogin = true;
        }
        Intent secondActivityIntent = null;
        if(secondActivity != null){
            if(!TextUtils.isEmpty(secondActivityPara)){
                try{
                    secondActivityParaNumber = Integer.valueOf(secondActivityPara);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
            secondActivityIntent = new Intent(activity, secondActivity.getaClass());
            secondActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            secondActivityIntent.putExtra("intent_to_activity_from_where", 101);
            secondActivityIntent.putExtra(ACTIVITY_NUMBER_EXTRA, secondActivityParaNumber);
            secondActivityIntent.putExtra(ACTIVITY_FULL_JUMP_URL_EXTRA,dataStr);
            if(secondActivity.isNeedLogin())
                needLogin = true;
        }

        // If either page needs login, both wait for login success so the pair still opens together
        // as one stack.
        if(needLogin){
            final Intent finalFirst = firstActivityIntent;
            final Intent finalSecond = secondActivityIntent;
            AccountManager.getInstance().onLogin(new IAccountLoginListener() {
                @Override
                public void onLoginSuccess() {
                    startIntents(activity, finalFirst, finalSecond);
                }
            });
        }else{
            startIntents(activity, firstActivityIntent, secondActivityIntent);
        }
    }

    public static void openCategory(Context context, String deviceId, String deviceName, String deviceUUid, String homeId, boolean isFromRoom){
        Intent intent = new Intent();
        intent.setClass(context, CategoryActivity.class);
        intent.putExtra(CategoryFragment.EXTRA_DEVICE_ID,deviceId);
        intent.putExtra(CategoryFragment.EXTRA_DEVICE_NAME,deviceName);
        intent.putExtra(CategoryFragment.EXTRA_DEVICE_UUID,deviceUUid);
        intent.putExtra(CategoryFragment.EXTRA_HOME_ID, homeId);
        intent.putExtra(CategoryFragment.EXTRA_FROM_ROOM,isFromRoom);
        context.startActivity(intent);
    }
    public static void openSeries(Context context, String deviceId, String deviceName, String deviceUUid, String homeId, String categoryCode, String categoryPackage, boolean isFromRoom){
        Intent intent = new Intent();
        intent.setClass(context, SeriesActivity.class);
        intent.putExtra(SeriesFragment.EXTRA_DEVICE_ID,deviceId);
        intent.putExtra(SeriesFragment.EXTRA_DEVICE_NAME,deviceName);
        intent.putExtra(SeriesFragment.EXTRA_DEVICE_UUID,deviceUUid);
        intent.putExtra(SeriesFragment.EXTRA_HOME_ID, homeId);
        intent.putExtra(SeriesFragment.EXTRA_CATEGORY_CODE, categoryCode);
        intent.putExtra(SeriesFragment.EXTRA_CATEGORY_PACKAGE, categoryPackage);
        intent.putExtra(SeriesFragment.EXTRA_FROM_ROOM,isFromRoom);
        context.startActivity(intent);
    }

    /**
     * Uses the push-up dialog enter and zoom-fade exit animations instead of the slide used
     * elsewhere; the response extra is added only when non-null.
     */
    public static void openRoomMove(Context context, boolean isUnassigned, String own, String roomId, ArrayList<String> uuids, String uuid, HomeSimpleResponse response){
        Intent intent = new Intent();
        intent.setClass(context, RoomMoveActivity.class);
        intent.putExtra(RoomMoveActivity.EXTRA_OWN, own);
        intent.putExtra(RoomMoveActivity.EXTRA_IS_UNASSIGNED, isUnassigned);
        intent.putExtra(RoomMoveActivity.EXTRA_ROOM_ID, roomId);
        intent.putStringArrayListExtra(RoomMoveActivity.EXTRA_UUIDS, uuids);
        intent.putExtra(RoomMoveActivity.EXTRA_UUID, uuid);
        if(response!=null){
            intent.putExtra(RoomMoveActivity.EXTRA_HOME_RESPONSE,response);
        }
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_push_up_enter_activitydialog,R.anim.nx_zoom_fade_exit);
        }
    }

    /**
     * With two intents, startActivities stacks them so the second is on top and Back returns to
     * the first; with one, it starts alone. At least one intent must be non-null, which
     * openPageJumpCodes ensures.
     */
    private static void startIntents(Activity activity, Intent firstActivityIntent, Intent secondActivityIntent){
        if(firstActivityIntent != null) {
            if (secondActivityIntent != null) {
                activity.startActivities(new Intent[]{firstActivityIntent, secondActivityIntent});
            } else {
                activity.startActivity(firstActivityIntent);
            }
        }else {
            activity.startActivity(secondActivityIntent);
        }
    }

    /**
     * Starts device network configuration from jump data once runtime permissions are granted,
     * otherwise opens the main screen. Every parameter is decoded first; the network type falls
     * back to CONFIG_NETWORK_TYPE_DEFAULT when missing or malformed, and the exception is printed.
     */
    private static void openConfigNetwork( final Activity activity, String data, String enterId){
        if (!RuntimePermissionUtil.needRequestPermission(activity)) {

            Map<String, String> paramsList = StringUtil.parseUrlParams(data);
            int configNetworkType = com.heytap.smarthome.domain.common.Constants.CONFIG_NETWORK_TYPE_DEFAULT;
            try {
                String config = Uri.decode(paramsList.get(CONFIG_NETWORK_TYPE_KEY));
                configNetworkType = Integer.parseInt(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String quickAppPackageName = Uri.decode(paramsList.get(QUICK_APP_PACKAGE_NAME_KEY));
            String manufacturerCode = Uri.decode(paramsList.get(MANUFACTURER_CODE_KEY));
            String customManufacturerCode = Uri.decode(paramsList.get(CUSTOM_MANUFACTURER_CODE_KEY));
            String nextStrategyUrl = Uri.decode(paramsList.get(QUICK_APP_URL_KEY));
            String configNetSsid = Uri.decode(paramsList.get(CONFIG_NET_SSID_KEY));
            String configNetBssid = Uri.decode(paramsList.get(CONFIG_NET_BSSID_KEY));
            String configNetDeviceUuid = Uri.decode(paramsList.get(DEVICE_ID_KEY));
            String configNetSeries = Uri.decode(paramsList.get(CONFIG_NET_SERIES_KEY));
            String configNetCategory = Uri.decode(paramsList.get(CONFIG_NET_CATEGORY_KEY));
            String configNetIp = Uri.decode(paramsList.get(CONFIG_NET_IP_KEY));
            String configNetName = Uri.decode(paramsList.get(DEVICE_NAME_KEY));
            String utmSource = Uri.decode(paramsList.get("utm_source"));

            // The Wi-Fi page step stays on unless confignet_jump_wifi_page parses to a number
            // other than 1; a missing or malformed value keeps true, while 0 gives false.
            boolean jumpWifiPage = true;
            try {
                jumpWifiPage = Integer.parseInt(Uri.decode(paramsList.get(CONFIG_NET_JUMP_WIFI_PAGE_KEY))) == 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            ConfigNetworkBridgePresenter configNetworkBridgePresenter = new ConfigNetworkBridgePresenter(activity);
            String jumpType = Uri.decode(paramsList.get(JUMP_TYPE_SNAKE_KEY));
            // Default and Wi-Fi network types start the full flow with control path and access
            // type; other types go to the control page when jump_type is exactly 4 and to series
            // configuration otherwise. Statistics are reported after whichever branch ran.
            if (configNetworkType == com.heytap.smarthome.domain.common.Constants.CONFIG_NETWORK_TYPE_DEFAULT ||
                    configNetworkType == com.heytap.smarthome.domain.common.Constants.CONFIG_NETWORK_TYPE_WIFI) {
                String jumpControlPath = Uri.decode(paramsList.get(JUMP_CONTROL_PATH_KEY));
                String jumpDeviceAccessType = Uri.decode(paramsList.get(JUMP_DEVICE_ACCESS_TYPE_KEY));
                configNetworkBridgePresenter.startConfigNetwork(enterId, configNetworkType, quickAppPackageName,
                        manufacturerCode, nextStrategyUrl, configNetSsid, configNetBssid, jumpWifiPage, jumpType, jumpControlPath,
                        jumpDeviceAccessType, configNetDeviceUuid, configNetName);
            } else {
                if (String.valueOf(4).equals(jumpType)) {
                    String jumpControlPath = Uri.decode(paramsList.get(JUMP_CONTROL_PATH_KEY));
                    configNetworkBridgePresenter.jumpControlPage(quickAppPackageName, configNetworkType, configNetSsid, configNetBssid, jumpType, jumpControlPath, configNetDeviceUuid, configNetName);
                } else {
                    configNetworkBridgePresenter.jumpSeriesConfig(enterId, configNetDeviceUuid, configNetSeries, configNetCategory,
                            manufacturerCode, customManufacturerCode, quickAppPackageName, configNetIp, configNetName);
                }
            }
            StatisticsConfigNetworkUtil.reportConfigNetworkJump(configNetworkType, quickAppPackageName, manufacturerCode, configNetSsid, configNetCategory, jumpType, utmSource);
        } else {
            openMain(activity);
        }
    }

    /**
     * homeSimpleResponse is put on the intent without a null check, unlike openRoomManage.
     */
    public static void openRoomDetail(Context context, String deviceId, String roomId, String homeId,HomeSimpleResponse homeSimpleResponse){
        Intent intent = new Intent();
        intent.setClass(context, RoomDetailActivity.class);
        intent.putExtra(RoomDetailActivity.EXTRA_DEVICE_ID,deviceId);
        intent.putExtra(RoomDetailActivity.EXTRA_ROOM_ID,roomId);
        intent.putExtra(RoomDetailActivity.EXTRA_HOME_ID, homeId);
        intent.putExtra(RoomDetailActivity.EXTRA_HOME_RESPONSE,homeSimpleResponse);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Logs event 2016 with the style, reports the network configuration start and sets source 501
     * on the shared config network info before opening the instant app.
     */
    public static void openStyledInstant(Activity activity, int style, String url){
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("style", "" + style);
        StatisTool.onEvent("2016", paramsMap);
        StatisticsConfigNetworkUtil.reportConfigNetworkStart();
        AppManager.getInstance().getConfigNetworkInfo().setSource(501);
        InstantManager.getInstance().open(activity, InstantManager.TYPE_CONFIG_NETWORK, url);

    }

    /**
     * Reports like openStyledInstant, then picks the target by jumpType: 3 starts the web plugin
     * with a JSON body holding url, 4 opens the cloud web page with title, and anything else opens
     * the instant app after setting source 501, which the other two branches do not set.
     */
    public static void openPluginOrInstant(Context context, int style, String url, int jumpType, String title){
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("style", "" + style);
        StatisTool.onEvent("2016", paramsMap);
        StatisticsConfigNetworkUtil.reportConfigNetworkStart();
        if(jumpType == 3) {
            JsonObject params = new JsonObject();
            params.addProperty("url", url);
            IotPluginManager.getInstance().startPlugin(PluginConst.PLUGIN_WEB_PCKAGE, PluginConst.PLUGIN_HYBIRDWEB_ACT, params.toString());
        }else if(jumpType == 4){
            openIotCloudWeb(context, url, title);
        }else {
            AppManager.getInstance().getConfigNetworkInfo().setSource(501);
            InstantManager.getInstance().open(context, InstantManager.TYPE_CONFIG_NETWORK, url);
        }
    }

    /**
     * Only the first result's jump type decides the route: 3 starts the web plugin, 4 opens the
     * cloud web page, and any other type, or an empty or null list, goes to JumpManager with the
     * arguments unchanged.
     */
    public static void dispatchDeviceJump(List<DeviceJumpResult> jumpResultList,String deviceId,String deviceName,String controlUrl,String pkg,Context context) {

        if(ListUtils.isNotEmpty(jumpResultList) && jumpResultList.get(0).getJumpType().intValue() == 3) {
            Map<String, String> tmpParams = new HashMap<>();
            if (!TextUtils.isEmpty(deviceId)) {
                tmpParams.put(InstantManager.PARAM_DEVICE_ID, Uri.encode(deviceId));
            }
            if (!TextUtils.isEmpty(deviceName)) {
                tmpParams.put(DEVICE_NAME_KEY, Uri.encode(deviceName));
            }
            // Device id and name are Uri-encoded and appended to controlUrl only when non-empty;
            // deviceId ab c becomes ab%20c under InstantManager.PARAM_DEVICE_ID, and the name goes
            // under device_name.
            String url = UrlConfig.appendParams(controlUrl, tmpParams);
            JsonObject params = new JsonObject();
            params.addProperty("url", url);
            IotPluginManager.getInstance().startPlugin(PluginConst.PLUGIN_WEB_PCKAGE, PluginConst.PLUGIN_HYBIRDWEB_ACT, params.toString());
        }else if(ListUtils.isNotEmpty(jumpResultList) && jumpResultList.get(0).getJumpType().intValue() == 4){
            Map<String, String> tmpParams = new HashMap<>();
            tmpParams.put(InstantManager.PARAM_CLOUD_FLAG, "0");
            if (!TextUtils.isEmpty(deviceId)) {
                tmpParams.put(InstantManager.PARAM_DEVICE_ID, Uri.encode(deviceId));
            }
            if (!TextUtils.isEmpty(deviceName)) {
                tmpParams.put(DEVICE_NAME_KEY, Uri.encode(deviceName));
            }
            String url = UrlConfig.appendParams(controlUrl, tmpParams);
            openIotCloudWebWithId(context, url);
        } else{
            JumpManager.getInstance().jump(jumpResultList, deviceId, deviceName, controlUrl, pkg, context );
        }

    }
    /**
     * Does nothing when the device lacks credit support. The intg value picks the page: 801 opens
     * sign-in, 802 history, 803 the market with the decoded market_url; any other value opens
     * nothing.
     */
    private static void openCreditPage(Activity activity, Map<String,String> paramsList){

        if(!DeviceUtil.isCreditSupported())
            return;

        int intg = StringUtil.toInt(paramsList.get(INTG_KEY));

        if(intg == 801){
            UCCreditAgent.startCreditSignActivity(activity,"smarthome");
        }else if(intg == 802){
            UCCreditAgent.startCreditHistoryActivity(activity,"smarthome");
        }else if(intg == 803){
            // 积分市场
            String marketUrl = Uri.decode(paramsList.get(MARKET_URL_KEY));
            UCCreditAgent.startCreditMarketActivity(activity,"smarthome",marketUrl, 0);
        }
    }

    /**
     * Returns a new list with the entries whose page type is 1, in input order; null or empty
     * input gives an empty list, never null.
     */
    public static List<DeviceJumpResult> filterPageTypeOne(List<DeviceJumpResult> jumpResultList){
        List<DeviceJumpResult> pageTypeOneResult = new ArrayList<>();
        if(jumpResultList !=null && jumpResultList.size() >0) {
            for (DeviceJumpResult tmpData : jumpResultList) {
                if(tmpData.getPageType() == 1){
                    pageTypeOneResult.add(tmpData);
                }
            }
        }
        return pageTypeOneResult;
    }

    /**
     * sceneId is put under data_scene_name only when non-empty; enterType is always added, even
     * when null.
     */
    public static void openNewAddScene(Context context,String sceneId,String enterType){
        Intent intent = new Intent();
        if(!TextUtils.isEmpty(sceneId)) {
            intent.putExtra("data_scene_name", sceneId);
        }
        intent.putExtra("enterType",enterType);
        intent.setClass(context, NewAddSceneActivity.class);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }
    /**
     * Clears the task like openAddSceneCondition before the task picker starts; the cast for the
     * transition requires an Activity context.
     */
    public static void openAddSceneTask(Context context, ArrayList<String> addedSceneList, int needSelectTaskPosition, boolean isAddManuTask) {
        Intent intent = new Intent(context, AddSceneTaskActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putStringArrayListExtra("intent_added_scenes", addedSceneList);
        intent.putExtra("data_scene_action_available_task_amount", needSelectTaskPosition);
        intent.putExtra("data_has_manul_condition", isAddManuTask);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                R.anim.nx_open_slide_exit);
    }

    /**
     * Targets the rename page by class name inside this app's own package; NEW_TASK lets a
     * non-Activity context start it, and any exception from the start is caught and printed.
     */
    public static void openRenameDevice(Context activity,String deviceUuid,String deviceId,String categoryCode, String pkg,String deviceCardInfo,String deviceName){
        Intent mIntent = new Intent();
        mIntent.putExtra("extra.key.package",pkg);
        mIntent.putExtra("extra.key.deviceName",deviceName);
        mIntent.putExtra("extra.key.deviceCategory",categoryCode);
        mIntent.putExtra("extra.key.deviceID",deviceId);
        mIntent.putExtra("extra.key.deviceUUID",deviceUuid);

        ComponentName componentName = new ComponentName(activity.getPackageName(),
                "com.heytap.smarthome.ui.rename.RenameActivity");
        try {
            mIntent.setComponent(componentName);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mIntent);
            if( activity instanceof Activity){
                ((Activity)activity).overridePendingTransition(R.anim.nx_open_slide_enter,
                        R.anim.nx_open_slide_exit);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the quick app package, manufacture codes, custom category code and series as extras
     * for SSDP configuration.
     */
    public static void openSsdpConfig(Context context , String quickAppPackage, String manufactureCode, String customManufactureCode, String customManufactureCodeCategoryCode, String series){
        Intent intent = new Intent();
        intent.setClass(context, SSDPConfigActivity.class);
        intent.putExtra("SSDPConfigActivity.quickapp.pkgname",quickAppPackage);
        intent.putExtra("SSDPConfigActivity.manufactureCode",manufactureCode);
        intent.putExtra("SSDPConfigActivity.custommanufactureCode",customManufactureCode);
        intent.putExtra("SSDPConfigActivity.custommanufactureCategoryCode",customManufactureCodeCategoryCode);
        intent.putExtra("SSDPConfigActivity.series",series);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    public static void openFamilyInvite(Context context, String homeId) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyInviteActivity.class);
        intent.putExtra("FamilyInviteActivity.homeid", homeId);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    public static void openAddHome( Context context) {
        Intent intent = new Intent(context, AddHomeActivity.class);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    /**
     * The result returns with requestCode; the home id and the target user's ssoid and name go in
     * as extras.
     */
    public static void openDevicePermissionControl(Activity activity , String homeId, String ssoid, String name, int requestCode) {
        Intent intent = new Intent(activity, DevicePermissionControlActivity.class);
        intent.putExtra("key.extra.device.permission.homeId", homeId);
        intent.putExtra("key.extra.target.user.ssoid", ssoid);
        intent.putExtra("key.extra.target.user.name", name);
        activity.startActivityForResult(intent, requestCode);
        if (activity instanceof Activity) {
            activity.overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Like openMain, but adds the home switch flag so the main screen can tell this entry apart.
     */
    public static void openMainWithHomeSwitch(Context context, boolean homeManageFragment) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("home_switch_jump_to_main_activity", homeManageFragment);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    public static void placeholder(Context context) {
    }
    public static void openHomeDetail(Context context, boolean isMyFamily, HomeSimpleEntity entity, HomeSimpleResponse infoResponse) {
        Intent intent = new Intent(context, HomeDetailActivity.class);
        intent.putExtra(HomeDetailActivity.EXTRA_IS_MY_FAMILY, isMyFamily);
        intent.putExtra(HomeDetailActivity.EXTRA_HOME_ENTITY, entity);
        intent.putExtra(HomeDetailActivity.EXTRA_HOME_RESPONSE, infoResponse);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    /**
     * Same extras as openHomeDetail, but started for a result and with no transition.
     */
    public static void openHomeDetailForResult( Activity activity, boolean isMyFamily, HomeSimpleEntity entity, HomeSimpleResponse infoResponse, int requestCode) {
        Intent intent = new Intent(activity, HomeDetailActivity.class);
        intent.putExtra(HomeDetailActivity.EXTRA_IS_MY_FAMILY, isMyFamily);
        intent.putExtra(HomeDetailActivity.EXTRA_HOME_ENTITY, entity);
        intent.putExtra(HomeDetailActivity.EXTRA_HOME_RESPONSE, infoResponse);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Result returns with requestCode; member and home entity are passed as extras.
     */
    public static void openFamilyDetailForResult(Activity activity, HomeSimpleEntity entity, HomeMember member, int requestCode) {
        Intent intent = new Intent(activity, HomeFamilyDetailActivity.class);
        intent.putExtra(HomeFamilyDetailActivity.EXTRA_MEMBER, member);
        intent.putExtra(HomeFamilyDetailActivity.EXTRA_HOME_ENTITY, entity);
        activity.startActivityForResult(intent, requestCode);
        if( activity instanceof Activity){
            activity.overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }
    public static void openFamilyDetail(Activity activity, HomeSimpleEntity entity, HomeMember member) {
        Intent intent = new Intent(activity, HomeFamilyDetailActivity.class);
        intent.putExtra(HomeFamilyDetailActivity.EXTRA_MEMBER, member);
        intent.putExtra(HomeFamilyDetailActivity.EXTRA_HOME_ENTITY, entity);
        activity.startActivity(intent);
        if( activity instanceof Activity){
            activity.overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    public static void openAllFamily(Context context, HomeSimpleEntity entity, HomeDetailEntity detailEntity){
        Intent intent = new Intent(context, AllFamilyActivity.class);
        intent.putExtra(AllFamilyActivity.EXTRA_HOME_ENTITY, entity);
        intent.putExtra(AllFamilyActivity.EXTRA_HOME_DETAIL, detailEntity);
        context.startActivity(intent);
        if( context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.nx_open_slide_enter,
                    R.anim.nx_open_slide_exit);
        }
    }

    public static void openPendingDevice(Context context, HomeSimpleEntity entity, HomeSimpleResponse response){
        Intent intent = new Intent(context, PendingDeviceActivity.class);
        intent.putExtra(PendingDeviceActivity.EXTRA_HOME_ENTITY, entity);
        intent.putExtra(PendingDeviceActivity.EXTRA_HOME_RESPONSE, response);
        context.startActivity(intent);
    }

    /**
     * Handles notification click types 2 and 3 and returns on null information. Type 2 reports
     * 9002 and stacks a web page for the click URL over the page resolved from the web view
     * action. Type 3 reports 9008 and starts the action named in the notification with its
     * parameters; the main action starts alone, any other is stacked over its resolved parent,
     * which gets IS_FAMILY_INVITE set to true.
     */
    private static void dispatchNotificationAction(Activity activity, NotificationInformation information, String data) {
        if (information == null) {
            return;
        }
        int actionType = information.getClickActionType();
        if (actionType == 2) {
            StatisticsUserUtil.reportJump(EnterID.NO_SPT_NOTIFICATION, "noSptNotification", "9002", data);
            Intent secondIntent = new Intent();
            secondIntent.setClass(activity, WebViewActivity.class);
            secondIntent.putExtra(Constants.EXTRA_URL, information.getClickActionUrl());
            secondIntent.putExtra(Constants.EXTRA_HAS_STATUS_BAR, false);
            secondIntent.putExtra(Constants.EXTRA_TITLE, "");
            secondIntent.putExtra("intent_to_activity_from_where", 101);
            activity.startActivities(new Intent[]{ActivityUtil.getIntentByAction(WEBVIEW_ACTIVITY_ACTION), secondIntent});
        } else if (actionType == 3) {
            String actionUrl = information.getClickActionActivity();
            // An empty action name ends type 3 handling before anything is reported.
            if(TextUtils.isEmpty(actionUrl)){
                return;
            }
            Intent secondIntent = new Intent();
            secondIntent.setAction(actionUrl);
            secondIntent.putExtra("intent_to_activity_from_where", 101);
            secondIntent.putExtra(ACTIVITY_DATA_EXTRA, information.getActionParameters());
            StatisticsUserUtil.reportJump(EnterID.NO_SPT_NOTIFICATION, "noSptNotification", "9008", data);
            if(actionUrl.equals(MAIN_ACTIVITY_ACTION)){
                activity.startActivity(secondIntent);
            }else{
                Intent firstIntent = ActivityUtil.getIntentByAction(actionUrl);
                firstIntent.putExtra("IS_FAMILY_INVITE", true);
                activity.startActivities(new Intent[] {firstIntent, secondIntent});
            }
        }
    }

    /**
     * Returns true once navigation is handed to the store, whatever the navigation callback later
     * reports, and false when the store is unsupported or activity is null so the caller can
     * continue. Reports code 9005 before navigating.
     */
    public static boolean openOStorePolicy(Activity activity,String enterId,String entryId,String jumpUrl){

        //store有跳转
        if(DeviceUtil.isStoreSupported() && activity != null){
            StatisticsUserUtil.reportJump(enterId, entryId, "9005", jumpUrl);
            // The saved channel is used when present; a null or empty value falls back to the
            // device default channel.
            String channel = PrefUtil.getStoreChannel(AppUtil.getAppContext());
            //渠道号不存在时使用默认渠道号
            if(channel == null || TextUtils.isEmpty(channel)){
                channel = DeviceUtil.getDefaultChannel();
            }
            // init runs on every call just before navigate; the cast requires
            // AppUtil.getAppContext to return the Application.
            OStore.getInstance().init((Application) AppUtil.getAppContext(),"YOUR_STORE_APP_KEY",channel);
            OStore.getInstance().navigate(activity,jumpUrl,NAVIGATION_CALLBACK);
            return true;
        }
        return false;
    }

    /**
     * Maps the fact, sact, fpa and spa values through PageJumpCodeUtil.getPageId. Only the page
     * entries matter for the result: when both are empty nothing is reported, otherwise code 9008
     * is reported with the raw utm_source.
     */
    private static void reportPageJumpStats(String enterId,String dataStr){
        Map<String, String> paramsList = StringUtil.parseUrlParams(dataStr);
        String firstActivityUrl = PageJumpCodeUtil.getInstance().getPageId(paramsList.get(FIRST_ACTIVITY_KEY));
        String firstActivityPara = PageJumpCodeUtil.getInstance().getPageId(paramsList.get(FIRST_ACTIVITY_PARAM_KEY));
        String secondActivityUrl = PageJumpCodeUtil.getInstance().getPageId(paramsList.get(SECOND_ACTIVITY_KEY));
        String secondActivityPara = PageJumpCodeUtil.getInstance().getPageId(paramsList.get(SECOND_ACTIVITY_PARAM_KEY));

        if(TextUtils.isEmpty(firstActivityUrl)){
            if(TextUtils.isEmpty(secondActivityUrl)){
                // 没有可打开的页面时不上报
                return;
            }else{
                if(TextUtils.isEmpty(secondActivityPara)){
                }else{
                }
            }
        }else{
            if(TextUtils.isEmpty(secondActivityUrl)){
                if(TextUtils.isEmpty(firstActivityPara)){
                }else{
                }
            }else{
                if(TextUtils.isEmpty(secondActivityPara)){
                }else{
                }
            }
        }
        StatisticsUserUtil.reportJump(enterId,paramsList.get("utm_source"), "9008", dataStr);
    }


    /**
     * Opens the main screen by action with CLEAR_TOP, from-where 102 and the quick app parameters
     * serialized back to JSON with Gson.
     */
    private static void dispatchQuickAppMain(Activity activity, ActionParametersForQuickApp parameters) {
        Intent secondIntent = new Intent();
        secondIntent.setAction(MAIN_ACTIVITY_ACTION);
        secondIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        secondIntent.putExtra("intent_to_activity_from_where",102);
        secondIntent.putExtra(ACTIVITY_DATA_EXTRA,new Gson().toJson(parameters));
        activity.startActivity(secondIntent);
    }

    /**
     * Decides whether a jump takes the local page CTA path. Matching is by substring in this
     * order: the all-plugin action, the plugin local page action and the quick app action each
     * give true; a config network action gives true unless its decoded jump_type is exactly 3.
     * Empty data and anything else give false.
     */
    private static boolean isLocalPluginPage(String data) {
        if (TextUtils.isEmpty(data)) {
            LogUtil.debug(LOG_TAG, "isLocalVideoActivity false data empty");
            return false;
        }
        if (data.contains(ALL_PLUGIN_LOCAL_PAGE_ACTION)) {
            LogUtil.debug(LOG_TAG, "action_all_plugin_local_page true");
            return true;
        }
        if (data.contains(PLUGIN_LOCAL_PAGE_ACTION)) {
            LogUtil.debug(LOG_TAG, "isLocalVideoActivity true");
            return true;
        }
        if (data.contains(QUICK_APP_ACTION)) {
            LogUtil.debug(LOG_TAG, "isLocalVideoActivity true");
            return true;
        }
        if (data.contains(CONFIG_NETWORK_ACTION)) {
            Map<String, String> paramsList = StringUtil.parseUrlParams(data);
            if (paramsList.containsKey(JUMP_TYPE_SNAKE_KEY)) {
                String jumpType = Uri.decode(paramsList.get(JUMP_TYPE_SNAKE_KEY));
                if (!TextUtils.isEmpty(jumpType) && jumpType.equals("3")) {
                    LogUtil.debug(LOG_TAG, "isLocalVideoActivity false, h5 configNetwork");
                    return false;
                }
            }
            LogUtil.debug(LOG_TAG, "isLocalVideoActivity true configNetwork");
            return true;
        }
        LogUtil.debug(LOG_TAG, "isLocalVideoActivity false");
        return false;
    }


    /**
     * Dispatches one jump string; empty data returns false. For http or https links it returns
     * true when it opened something and false for SKIP_WEB_VIEW. Any other non-empty string
     * returns true, even when no action name matched and nothing opened.
     */
    public static boolean dispatchJumpAction(Activity activity, String data, String enterId){
        if(TextUtils.isEmpty(data)){
            LogUtil.debug(LOG_TAG,"dispatchJumpAction,data is null,return it.");
            return false;
        }
        LogUtil.debug(LOG_TAG,"dispatchJumpAction,data=" + data);
        Map<String, String> paramsList = StringUtil.parseUrlParams(data);
        // The raw utm_source of the whole string becomes the entry id reported by every branch
        // below.
        String entryId = paramsList.get("utm_source");

        if(data.startsWith("https://") || data.startsWith("http://")){
            if(data.contains(H5_HEYJUMP_ACTION)){
                dispatchHandleSchemeJump(enterId, activity, data);
                return true;
            }else if(EnterID.SKIP_WEB_VIEW.equals(enterId)) {
                return false;
            }else {
                StatisticsUserUtil.reportJump(enterId,entryId, "9002", data);
                StatisticsPageUtil.getInstance().setUtmSource(entryId);
                openWebView(activity, data, false, "",entryId,"");
                return true;
            }
        }else {
            // Action names are tested by substring in this fixed order, so the first name present
            // anywhere in the string, even inside a parameter value, decides the branch.
            if(data.contains(ADD_DEVICE_ACTION)){
                StatisticsUserUtil.reportJump(enterId,entryId, "9008", data);
                openAddMain((Context)activity);
            }else if(data.contains(QUICK_DEVICE_SORT_ACTION)){
                StatisticsUserUtil.reportJump(enterId,entryId, "9008", data);
                openDeviceSort(activity);
            }else if(data.contains(PLUGIN_LOCAL_PAGE_ACTION)){
                StatisticsUserUtil.reportJump(enterId,entryId, "9000", data);
                dispatchLocalPageJump(activity, data);
            }else if(data.contains(QUICK_APP_ACTION)){
                StatisticsUserUtil.reportJump(enterId,entryId, "9001", data);
                dispatchQuickAppJump(activity, data);
            }else if(data.contains(CONFIG_NETWORK_ACTION)){
                // A config network jump with jump_type 4 reports code 9006, any other 9010; both
                // then go to openConfigNetwork.
                if("4".equals(Uri.decode(paramsList.get(JUMP_TYPE_SNAKE_KEY)))) {
                    StatisticsUserUtil.reportJump(enterId, entryId, "9006", data);
                }else{
                    StatisticsUserUtil.reportJump(enterId,entryId, "9010", data);
                }
                openConfigNetwork(activity, data, enterId);
            }else if(data.contains(STORE_ACTION)){
                dispatchJumpLink(activity, enterId, data);
            }else if(data.contains(WEBVIEW_ACTION)){
                StatisticsUserUtil.reportJump(enterId, entryId, "9002", data);
                StatisticsPageUtil.getInstance().setUtmSource(entryId);
                dispatchWebView(activity, data);
            }else if(data.contains(JUMP_ACTION)){
                dispatchHandleSchemeJump(enterId, activity, data);
            }else if(data.contains(H5_CONTROL_ACTION)){
                StatisticsUserUtil.reportJump(enterId, entryId, "9006", data);
                dispatchH5Control(activity,data);
            }
            return true;
        }
    }

    /**
     * Handles scheme jumps: picks a target URL, records the utm source, opens any native pages,
     * then tries credit, store, cloud and deep link targets in that order. Each of those returns
     * at once, so statistics for page codes are reported only when none of them applies.
     */
    private static void dispatchHandleSchemeJump(final String enterId, final Activity activity, final String data) {
        LogUtil.info(LOG_TAG,"handleSchemeExternal data:" + data);
        final Map<String, String> paramsList = StringUtil.parseUrlParams(data);
        String url = null;
        // The URL comes from the first key present, checked as a substring of the whole string:
        // jump_link, then market_url, then cloud_url; with none of them url stays null.
        if (data.contains(JUMP_LINK_KEY)) {
            url = Uri.decode(paramsList.get(JUMP_LINK_KEY));
        } else if (data.contains(MARKET_URL_KEY)) {
            url = Uri.decode(paramsList.get(MARKET_URL_KEY));
        } else if (data.contains(CLOUD_URL_KEY)) {
            url = Uri.decode(paramsList.get(CLOUD_URL_KEY));
        }

        String entryId = "";
        if(!TextUtils.isEmpty(url) && url.contains("utm_source")){
            Map<String, String> webEntranceParams = StringUtil.parseUrlParams(url);
            entryId = webEntranceParams.get("utm_source");
        }else{
            entryId = paramsList.get("utm_source");
        }
        StatisticsPageUtil.getInstance().setUtmSource(entryId);

        // 优先打开原生活动
        openPageJumpCodes(activity, data);

        final String finalEntryId = entryId;
        // Any string containing intg goes to the credit page after login, reporting 9003 on
        // success; the method then returns without trying the store, cloud or deep link.
        if (data.contains(INTG_KEY)) {
            AccountManager.getInstance().onLogin(new IAccountLoginListener() {
                @Override
                public void onLoginSuccess() {
                    StatisticsUserUtil.reportJump(enterId, finalEntryId, "9003", data);
                    openCreditPage(activity, paramsList);
                }
            });
            return ;
        }

        // A jump_link goes to the store when it is supported; when it is not, the method falls
        // through to the cloud and deep link checks.
        if(data.contains(JUMP_LINK_KEY)){
            if(openOStorePolicy(activity,enterId,finalEntryId,url)){
                return;
            }
        }

        // Cloud pages need login; the cloud URL is decoded only inside the success callback, and
        // nothing opens if login does not succeed.
        if (data.contains(CLOUD_URL_KEY)) {
            AccountManager.getInstance().onLogin(new IAccountLoginListener() {
                @Override
                public void onLoginSuccess() {
                    String cloudUrl = Uri.decode(paramsList.get(CLOUD_URL_KEY));
                    openCloudWebView(enterId,activity, cloudUrl,finalEntryId);
                }
            });
            return;
        } else if(data.contains(DEEP_LINK_KEY)){
            StatisticsUserUtil.reportJump(enterId, finalEntryId, "9004", data);
            openExternalDeepLink(activity, paramsList.get(DEEP_LINK_KEY));
            return;
        }


        //report stats
        reportPageJumpStats(enterId,data);
    }

    /**
     * Starts a camera plugin with a bundle of device, owner, token, home, package and debug
     * values. The home id is read from preferences for the given context; para and its plugin info
     * must be non-null. The debug and environment values are sent as the strings 1 or 0.
     */
    public static void startCameraPlugin(Context context, JumpCameraPara para) {
        String homeId = PrefUtil.getHomeId(context);
        // The device IMEI is encrypted with AESEncoder under the key from HMacUtil.getKey before
        // it goes into the bundle.
        String imei = AESEncoder.encrypt(HMacUtil.getKey(), DeviceUtil.getImei(AppUtil.getAppContext()));
        Bundle bundle = new Bundle();
        bundle.putString("did", para.getDid());
        bundle.putString("deviceName", para.getDeviceName());
        bundle.putBoolean("isOwner", para.isOwner());
        bundle.putString("token", para.getToken());
        bundle.putString("homeId", homeId);
        bundle.putString("imei", imei);
        bundle.putString("package", AppUtil.getAppContext().getPackageName());
        bundle.putString("manufactureCode", para.getManufactureCode());
        if (LogUtil.isDebug()) {
            bundle.putString("isDebug", "1");
        } else {
            bundle.putString("isDebug", "0");
        }
        if (UrlConfig.isDebugEnv()) {
            bundle.putString("isDebugEnv", "1");
        } else {
            bundle.putString("isDebugEnv", "0");
        }

        Intent intent = para.getPluginInfo().getLaunchIntent();
        // setFlags replaces any flags already on the plugin's launch intent with NEW_TASK alone;
        // without isNewTask the flags are left as they were.
        if (para.isNewTask()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        LogUtil.debug(LogUtil.TAG_PLUGIN, "startPlugin-time=" + System.currentTimeMillis());
        PluginManager.getInstance().startPlugin(context, intent, para.getPluginInfo());
    }

    /**
     * Returns a new list with the entries whose page type is 2, in input order; null input gives
     * an empty list, never null.
     */
    public static List<DeviceJumpResult> filterPageTypeTwo(List<DeviceJumpResult> jumpResults){
        List<DeviceJumpResult> pageTypeOneResult = new ArrayList<>();
        if(jumpResults != null) {
            for (DeviceJumpResult tmpData : jumpResults) {
                if(tmpData.getPageType() == 2){
                    pageTypeOneResult.add(tmpData);
                }
            }
        }
        return pageTypeOneResult;
    }

}
