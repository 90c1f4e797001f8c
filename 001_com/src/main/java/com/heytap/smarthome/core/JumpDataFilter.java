/*
 * Turns a launching Intent into a JumpBean and picks the process manager that handles it.
 * UseOfficerIntent reads a caller version and source, sets the static
 * NEW_DEVICE_CENTER_USE_UI_ENGINE_JUMP flag, then sends device-center intents to
 * jumpFormDeviceCenter and all others to jumpFormDefault. Both parsers pull query parameters out
 * of a URL with StringUtil.getUriValuesMap and fill a JumpBean.Builder. FactorySelectCreateProcess
 * then maps the bean's jump type to a singleton ProcessInterface. The flag is static state shared
 * by every caller and is overwritten on each UseOfficerIntent call, so it reflects only the most
 * recent intent parsed.
 */
package com.heytap.smarthome.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.heytap.smarthome.Constants;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.core.manager.AppIotPluginProcessManager;
import com.heytap.smarthome.core.manager.AppIpcProcessManager;
import com.heytap.smarthome.core.manager.AppMatterDeviceManager;
import com.heytap.smarthome.core.manager.AppQuickManager;
import com.heytap.smarthome.core.manager.ProcessInterface;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.ui.quickconfig.entity.VendorIEWebData;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

public class JumpDataFilter {
    private static final String TAG = "JumpDataFilter";
    /**
     * Set to true only when center_controller_version is non-zero; UseOfficerIntent resets it to
     * false first, so a value left by an earlier intent never carries over.
     */
    public static boolean NEW_DEVICE_CENTER_USE_UI_ENGINE_JUMP = false;
    public static final String PAGE_TYPE = "pageType";
    public static final String PAGE_TYPE_CONFIG = "page.type.config";
    //跳三方设备插件的packagename
    public static final String JUMP_IOT_JUMP_PLUGIN_NAME = "jump.plugin.name";
    public static final String PLUGIN_INTENT_VENDOR_DATA = "plugin_intent_vendor_data";
    public static final String JUMP_TYPE = "jump_type";
    public static final String CARD_JUMP_LOCATION = "card_jump_location";

    /**
     * Maps jump type 4 to the IPC manager, 1 to the quick manager, 3 to the IoT plugin manager and
     * 10 to the Matter manager; 10 is also the type for which jumpFormDefault reads the RCAC
     * extras. Callers must handle a null result.
     */
    public static ProcessInterface FactorySelectCreateProcess(JumpBean jumpBean) {
        ProcessInterface processInterface = null;
        // 其他跳转类型没有对应的处理流程，返回 null
        switch (jumpBean.getJumpType()) {
            case 4:
                processInterface = AppIpcProcessManager.getInstance();
                break;
            case 1:
                processInterface = AppQuickManager.getInstance();
                break;
            case 3:
                processInterface = AppIotPluginProcessManager.getInstance();
                break;
            case 10:
                processInterface = AppMatterDeviceManager.getInstance();
                break;
        }
        return processInterface;
    }

    /**
     * The one-argument URLEncoder.encode uses the platform default charset and turns spaces into
     * '+'.
     */
    public static String EncodeStr(String s) {
        return URLEncoder.encode(s);
    }

    /**
     * URLDecoder turns '+' into a space and throws IllegalArgumentException on a malformed '%'
     * escape; a null argument throws NullPointerException.
     */
    public static String DecodeStr(String s) {
        return URLDecoder.decode(s);
    }


    /**
     * jumpFormDeviceCenter        从设备中心跳转
     * jumpFormDefault             默认（SDK的开放平台跳转和信物跳转）
     */
    public static JumpBean UseOfficerIntent(Intent intent) throws Exception {
        // Version 0 means the source arrives as a String extra; any other version means it arrives
        // as an int extra, which is turned into a String so both forms can be compared with
        // EnterID.FROM_DEVICE_CENTER.
        int ver = intent.getIntExtra("center_controller_version", 0);
        NEW_DEVICE_CENTER_USE_UI_ENGINE_JUMP = false;
        String jumpFrom;
        if (ver == 0) {
            jumpFrom = intent.getStringExtra("jump_bridge_from_where");
        } else {
            NEW_DEVICE_CENTER_USE_UI_ENGINE_JUMP = true;
            jumpFrom = String.valueOf(intent.getIntExtra("jump_bridge_from_where", 0));
        }
        LogUtil.d(TAG, "UseOfficerIntent: jumpFrom = " + jumpFrom);
        JumpBean jumpBean;
        // A version-0 intent without the source extra gives null here and takes the default path.
        if (jumpFrom != null && jumpFrom.equals(EnterID.FROM_DEVICE_CENTER)) {
            //品类,标准设备来自于设备中心
            jumpBean = jumpFormDeviceCenter(intent, ver);
        } else {
            // 其他来源走默认解析
            jumpBean = jumpFormDefault(intent);
        }
        LogUtil.d(TAG, "UseOfficerIntent: jumpBean = " + jumpBean.toString());
        return jumpBean;
    }

    //默认跳转
    public static JumpBean jumpFormDefault(Intent intent) throws Exception {
        boolean formAuthorization = false;
        String url = "";
        String pid = "";
        String manufactureCode = "";
        boolean hasStatusbar = false;

        int pageType = -1;

        String title = "";
        String deviceId = "";
        String packageName = "";
        String jumpForm = EnterID.FROM_UNKNOWN;
        VendorIEWebData vendorIEWebData = null;
        boolean supportZoom = true;
        int jumpType = -1;
        int network = 0;
        String intentFullUrl = intent.getStringExtra("intent_to_activity_full_jump_url");
        if (!TextUtils.isEmpty(intentFullUrl)) {

            url = StringUtil.getUriValuesMap(intentFullUrl).get("extpa");
            url = Uri.decode(url);
        } else {
            url = intent.getStringExtra(Constants.EXTRA_KEY_URL);
            Log.d(TAG, "jumpFormDefault: mUrl = " + url);
            hasStatusbar = intent.getBooleanExtra(Constants.EXTRA_KEY_HASSTATUSBAR, false);
            pageType = intent.getIntExtra(PAGE_TYPE, -1);
            if (intent.getStringExtra(Constants.EXTRA_WINDOW_TITLE) != null) {
                title = intent.getStringExtra(Constants.EXTRA_WINDOW_TITLE);
            }
            supportZoom = intent.getBooleanExtra(Constants.EXTRA_KEY_SUPPORT_ZOOM, true);
            jumpType = intent.getIntExtra(JUMP_TYPE, -1);
            //跳信物(H5)判断
            Map<String, String> valuesMap = StringUtil.getUriValuesMap(url);
            Log.d(TAG, "jumpFormDefault: valuesMap = " + valuesMap.toString());
            if (valuesMap.containsKey("id")) {
                pid = valuesMap.get("id");

            }
            if (valuesMap.containsKey("p_temp_manufactureCode")) {
                manufactureCode = valuesMap.get("p_temp_manufactureCode");
                // The marker parameters are stripped so that the page loaded from url does not
                // receive them.
                url = UrlConfig.removeParam(url, "p_temp_manufactureCode");
            }
            if (valuesMap.containsKey("p_temp_3_party_auth")) {

                formAuthorization = true;
                url = UrlConfig.removeParam(url, "p_temp_3_party_auth");
            }
            if (valuesMap.containsKey("p_source")) {
                //来自信物
                jumpForm = EnterID.FROM_BRIDGE_BREENO;
                if (valuesMap.containsKey("jumpType")) {
                    // A non-numeric jumpType throws NumberFormatException out of this method,
                    // unlike the network value below, whose parse failure is caught and leaves 0.
                    jumpType = Integer.parseInt(valuesMap.get("jumpType"));
                }
                url = UrlConfig.removeParam(url, "p_source");
                url = UrlConfig.removeParam(url, "jumpType");


            }


            if (valuesMap.containsKey(InstantManager.P_DEVICE_ID)) {
                deviceId = valuesMap.get(InstantManager.P_DEVICE_ID);
            }
            if (valuesMap.containsKey(InstantManager.P_NETWORK)) {
                try {
                    network = Integer.parseInt(valuesMap.get(InstantManager.P_NETWORK));
                } catch (Exception e) {
                    Log.d(TAG, "jumpFormDefault parseInt network exception: " + e.toString());
                }
            }

        }
        // The plugin package name and vendor data are read in both modes, including the full-URL
        // mode.
        if (intent.getStringExtra(JUMP_IOT_JUMP_PLUGIN_NAME) != null) {
            packageName = intent.getStringExtra(JUMP_IOT_JUMP_PLUGIN_NAME);
        }
        if (intent.getSerializableExtra(PLUGIN_INTENT_VENDOR_DATA) != null) {
            vendorIEWebData = (VendorIEWebData) intent.getSerializableExtra(PLUGIN_INTENT_VENDOR_DATA);
        }
        String rcacPK = "";
        String rcac = "";
        // This checks the intent extra and not the local jumpType. A type of 10 that arrives only
        // through the jumpType query parameter does not load the RCAC values, and in full-URL mode
        // they can be set while jumpType stays -1.
        if (intent.getIntExtra(JUMP_TYPE, -1) == 10) {
            //Matter设备
            rcacPK = TextUtils.isEmpty(intent.getStringExtra(Constants.EXTRA_KEY_MATTER_DEVICE_RCACPK)) ? "" : intent.getStringExtra(Constants.EXTRA_KEY_MATTER_DEVICE_RCACPK);
            rcac = TextUtils.isEmpty(intent.getStringExtra(Constants.EXTRA_KEY_MATTER_DEVICE_RCAC)) ? "" : intent.getStringExtra(Constants.EXTRA_KEY_MATTER_DEVICE_RCAC);
        }

        JumpBean jumpBean = new JumpBean.Builder()
                .setUrl(url)
                .setJumpType(jumpType)
                .setPageType(pageType)
                .setHasStatusBar(hasStatusbar)
                .setTitle(title)
                .setFormAuthorization(formAuthorization)
                .setPid(pid)
                .setVendorIEWebData(vendorIEWebData)
                .setDeviceId(deviceId)
                .setJumpForm(jumpForm)
                .setPackageName(packageName)
                .setManufactureCode(manufactureCode)
                .setSupportZoom(supportZoom)
                .setNetwork(network)
                .setRcacPK(rcacPK)
                .setRcac(rcac)
                .build();
        return jumpBean;
    }

    //设备中心跳转
    public static JumpBean jumpFormDeviceCenter(Intent intent, int ver) throws Exception {
        String uris = intent.getDataString();
        LogUtil.d(TAG, "jumpFormDeviceCenter data = " + uris);

        String utm_source = "";
        String launchAction = "";
        String jumpTypeStr = null;
        Map<String, String> values = StringUtil.getUriValuesMap(uris);
        String pushData = "";
        // jumpType is converted with Integer.valueOf at build time, so a missing or non-numeric
        // value throws NumberFormatException there.
        if (values.containsKey("jumpType")) {
            jumpTypeStr = Uri.decode(values.get("jumpType"));
        }
        String url = "", deviceName = "", pid = "", device_id = "";
        boolean ownType = true;
        String manufacturerCode = "";
        String packageName = "", downloadUrl = "", version = "0", protocolVer = "0", md5 = "";
        long fileLength = 0;
        boolean forceUpdatePlugin = true;

        // Without launch_action the H5 branch runs and pageType stays -1. Any launch_action value,
        // whichever branch it picks, sets pageType to 1.
        boolean isHtml = true;
        int pageType = -1;
        if (values.containsKey("launch_action")) {
            launchAction = Uri.decode(values.get("launch_action"));
            // 只有本地插件页走插件流程，其余按 H5 处理
            isHtml = "h5_control_action".equals(launchAction)
                    || !"action_all_plugin_local_page".equals(launchAction);
            pageType = 1;
        }

        int cardJumpLocation = 0;
        // Older callers (version 0) pass the card location as a String, so non-numeric text
        // throws. Newer callers pass an int, which defaults to 0.
        if (ver == 0) {
            if (intent.getStringExtra(CARD_JUMP_LOCATION) != null) {
                cardJumpLocation = Integer.parseInt(intent.getStringExtra(CARD_JUMP_LOCATION));
            }
        } else {
            cardJumpLocation = intent.getIntExtra(CARD_JUMP_LOCATION, 0);
        }
        LogUtil.d(TAG, "cardJumpLocation = " + cardJumpLocation);

        int network = 0;
        if (isHtml) {
            // A missing h5Url gives null, which DecodeStr cannot decode.
            String h5Url = (DecodeStr(values.get("h5Url")));

            //增加UTM分发的统计
            h5Url += "&utm_source=8009";

            url = h5Url;
            Map<String, String> h5Values = StringUtil.getUriValuesMap(h5Url);

            if (h5Values.containsKey(InstantManager.P_DEVICE_ID)) {
                device_id = h5Values.get(InstantManager.P_DEVICE_ID);
            }

            if (h5Values.containsKey("utm_source")) {
                utm_source = h5Values.get("utm_source");
            }

            if (h5Values.containsKey("device_name")) {
                deviceName = Uri.decode(h5Values.get("device_name"));
            }
            if (h5Values.containsKey(InstantManager.P_NETWORK)) {
                try {
                    network = Integer.parseInt(h5Values.get(InstantManager.P_NETWORK));
                } catch (Exception e) {
                    LogUtil.d(TAG, "jumpFormDeviceCenter parseInt network exception: " + e.toString());
                }

            }

            String pushNoSupportData = "";
            try {
                // The push payload is Base64 text decoded as UTF-8. If it is absent or fails to
                // decode, pushData stays empty and the plain intent_to_bridge_activity_data extra
                // is tried next.
                pushNoSupportData = intent.getStringExtra("pushNoSptNotificationInformation");
            } catch (Exception e) {
                LogUtil.w(TAG, "no INTENT_PUSH_NO_SPT_DATA");
            }
            if (!StringUtil.isNullOrEmpty(pushNoSupportData)) {
                try {
                    pushData = new String(Base64.decode(pushNoSupportData, Base64.DEFAULT), "UTF-8");
                } catch (Exception e) {
                    LogUtil.d(TAG, e.getMessage());
                }
            }
            if (StringUtil.isNullOrEmpty(pushData)) {
                try {
                    pushData = intent.getStringExtra("intent_to_bridge_activity_data");
                } catch (Exception e) {

                }
            }
            // When the intent had no data URI, the push payload is stored as the bean's data
            // instead.
            if (StringUtil.isNullOrEmpty(uris)) {
                uris = pushData;
            }
        } else {
            if (values.containsKey("device_id")) {
                device_id = values.get("device_id");
            }
            // ownType defaults to true. A non-empty value sets it to true only for "0", so "1"
            // gives false and an empty value keeps true.
            ownType = true;
            if (values.containsKey("ownType")) {
                String ownTypeStr = values.get("ownType");
                if (!TextUtils.isEmpty(ownTypeStr)) {
                    ownType = ownTypeStr.equals("0");
                }
            }

            // productId takes priority; pid is used only when productId is absent or empty.
            if (values.containsKey("productId")) {
                pid = values.get("productId");
            }
            if (TextUtils.isEmpty(pid)) {
                if (values.containsKey("pid")) {
                    pid = values.get("pid");
                }
            }

            if (values.containsKey("device_name")) {
                deviceName = Uri.decode(values.get("device_name"));
            }
            if (values.containsKey("all_plugin_package_name")) {
                packageName = values.get("all_plugin_package_name");
            }

            if (values.containsKey("manufacturerCode")) {
                manufacturerCode = values.get("manufacturerCode");
            }
            if (values.containsKey("downloadUrl")) {
                downloadUrl = values.get("downloadUrl");
            }

            if (values.containsKey("version")) {
                version = values.get("version");
            }
            if (values.containsKey("protocolVersion")) {
                protocolVer = values.get("protocolVersion");
            }
            if (values.containsKey("md5")) {
                md5 = values.get("md5");
            }

            if (values.containsKey("fileLength")) {
                String lenStr = values.get("fileLength");
                // A non-numeric fileLength throws NumberFormatException out of this method.
                fileLength = Long.parseLong(lenStr);
            }
            if (values.containsKey("forceUpdatePlugin")) {
                String forceUpdatePluginStr = values.get("forceUpdatePlugin");
                if (!TextUtils.isEmpty(forceUpdatePluginStr)) {
                    // "1" forces the update and any other non-empty value turns it off; an absent
                    // or empty value keeps the default of true.
                    forceUpdatePlugin = forceUpdatePluginStr.equals("1");
                }
            }

            if (values.containsKey("utm_source")) {
                utm_source = Uri.decode("utm_source");

            }
        }

        if (deviceName != null) {
            // Uri.decode leaves '+' untouched, so form-encoded names are fixed here; for example
            // "Living+Room" becomes "Living Room". The null check matters because Uri.decode can
            // pass on a null value taken from the map.
            deviceName = deviceName.replace("+", " ");
        }
        // In the plugin branch url is still empty, and the title is always empty for device-center
        // jumps.
        JumpBean jumpBean = new JumpBean.Builder()
                .setJumpForm(EnterID.FROM_DEVICE_CENTER)
                .setJumpType(Integer.valueOf(jumpTypeStr))
                .setData(uris)
                .setUrl(url)
                .setDownloadUrl(downloadUrl)
                .setPid(pid)
                .setVersion(version)
                .setProtocolVersion(protocolVer)
                .setMd5(md5)
                .setFileLength(fileLength)
                .setOwnType(ownType)
                .setDeviceName(deviceName)
                .setPackageName(packageName)
                .setManufactureCode(manufacturerCode)
                .setDeviceId(device_id)
                .setPageType(pageType)
                .setPushData(pushData)
                .setTitle("")
                .setForceUpdatePlugin(forceUpdatePlugin)
                .setNetwork(network)
                .setCardJumpLocation(cardJumpLocation)
                .build();
        LogUtil.d(TAG, "jumpFormDeviceCenter jumpBean = " + jumpBean.toString());
        return jumpBean;
    }


}
