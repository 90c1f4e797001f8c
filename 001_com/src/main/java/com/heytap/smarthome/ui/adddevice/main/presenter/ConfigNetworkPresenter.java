/*
 * Drives device network configuration after discovery or a QR scan. It chooses between an H5
 * plugin page, a cloud H5 page behind an SDK check, a quick-app page, or local LAN binding.
 * configNetwork or one of the configNetworkQrCode* methods stores the device's ids, package,
 * manufacturer and URL in fields, then starts an asynchronous check on QuickAppEntryController,
 * H5AppEntryController or SdkCheckAndDownloadPresenter. Their callbacks read those same fields to
 * build the final URL, then either call MainJumpUtil or hand the result to a half-screen listener.
 * The onDestroy flag stops the quick-app, SDK-success and LAN-bind callbacks from navigating once
 * the screen is gone.
 */
package com.heytap.smarthome.ui.adddevice.main.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.iot.smarthome.server.service.bo.NetworkConfigurationResponse;
import com.heytap.iot.smarthome.server.service.bo.SdkResponse;
import com.heytap.smarthome.api.autoscan.entity.WifiEntity;
import com.heytap.smarthome.api.autoscan.entity.WifiVendorEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPScanEntity;
import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.cpsdk.entity.SdkResponseWrapper;
import com.heytap.smarthome.domain.common.Constants;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.net.local.HeyPluginLoadTransaction;
import com.heytap.smarthome.domain.net.local.MacBindDelTransaction;
import com.heytap.smarthome.domain.net.local.MacBindUpdateTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.ipc.halfcreen.HalfScreenDeviceFindActivity;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.controller.H5AppEntryController;
import com.heytap.smarthome.ui.controller.QuickAppEntryController;
import com.heytap.smarthome.ui.controller.SdkDownloadController;
import com.heytap.smarthome.ui.quickconfig.entity.VendorIEWebData;
import com.heytap.smarthome.ui.wifi.entity.WifiListPara;
import com.heytap.smarthome.util.ConfigUrlMapUtil;
import com.heytap.smarthome.util.SdkCheckAndDownloadPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements three listener interfaces so the controllers it creates call back into this same
 * instance. One presenter serves the Activity held in mContext and keeps the state of the latest
 * configuration request, which each entry point overwrites.
 */
public class ConfigNetworkPresenter implements QuickAppEntryController.ManufacturePluginCheckLisenter, ScanDeviceBindNetWorkPresenter.DeviceBindNetWorkListener, H5AppEntryController.H5AppEntryListener {
    private static final String TAG = "ConfigNetworkPresenter";
    /**
     * Discovery record from the last configNetwork call. The QR entry points do not set it, so
     * when mType is -1 it may be null or left over from an earlier call.
     */
    private DiscoveryBoWrapper mDiscoveryBoWrapper;
    private H5AppEntryController mH5AppEntryController;
    /**
     * Non-null only when configNetwork was given a listener. Then, for a wrapper with screen type
     * 1, successful results go to this listener instead of MainJumpUtil, and check failures are
     * reported to it.
     */
    private HalfScreenCheckSdkListener mHalfScreenCheckSdkListener;
    private DeviceJumpResult mJumpResult;
    private QuickAppEntryController mController = null;
    private ScanDeviceBindNetWorkPresenter mDeviceBindNetWorkPreseneter = null;
    /**
     * Set once by onDestroy() and never cleared; asynchronous callbacks check it before
     * navigating.
     */
    private boolean onDestroy = false;
    private Activity mContext = null;
    /**
     * When true, the AP and BLE quick-app jumps open the Wi-Fi list page first. The jump-type-3
     * and jump-type-4 branches of configNetwork set it false.
     */
    private boolean mJumpWifiPage = true;
    private String mSsid = "";
    private String mBssid = "";
    /**
     * URL passed to the final jump. Each entry point rebuilds it, and later steps append query
     * parameters such as p_temp_manufactureCode to it.
     */
    private String mConfigNetworkUrl = "";
    private String mManufacture = "";
    private String mPkgName = "";
    /**
     * Product id taken from the SSID, from the control path's id parameter or from the QR pid
     * parameter; it is sent with each SDK check request.
     */
    private String mPid = "";
    /**
     * The literal mType values tested in configNetwork, goNextSdkNoNeedDown and doH5Checked match
     * these constants: 1 AP, 2 BLE, 8 SSDP, -1 QR code.
     */
    private final int TYPE_AP_SCAN = 1;
    private final int TYPE_BLE_SCAN = 2;
    private final int TYPE_SSDP_SCAN = 8;
    private final int TYPE_QRCODE_SCAN = -1;
    /**
     * Entry type of the current request, default 1. configNetwork copies it from the discovery
     * record and every QR entry point sets it to -1; it decides the branch taken in
     * goNextSdkNoNeedDown, doH5Checked and handleSdkDownSuccess.
     */
    private int mType = 1;
    /**
     * Jump type of the first jump result, passed to SdkDownloadController and MainJumpUtil.
     * configNetworkQrCodeCloudH5 sets it to 4 directly because that flow has no discovery record.
     */
    private int mJumpType = 1;
    /**
     * Read by jumpSsdpConfig to choose between LAN binding through the bind presenter and the
     * quick-app URL; any other value does nothing there.
     */
    private int mLocalBindType = Constants.LAN_DEVICE_LOCAL_BIND;
    /**
     * QR quick-app state, set by configNetworkQrCode and read by jumpQuickAppQrCodeScan.
     */
    private boolean mQrJumpWifi = true;
    private String mQrCodeScanResult = "";
    /**
     * Set only in the SSDP quick-app branch of configNetwork. When it is null, jumpSsdpConfig
     * records a failure and stops.
     */
    private SSDPScanEntity mSsdpScanEntity = null;
    private NetworkConfigurationResponse.QuickAppInfo mQrQuickAppInfo = null;
    /**
     * Source value, 7 unless setSdkDownloadSource changes it. It is reported to download
     * statistics and put into every WifiListPara.
     */
    private int mSdkDownloadSource = 7;
    private SdkDownloadController mSdkDownloadController = null;
    /**
     * Result of the last SDK check, forwarded to the Wi-Fi list page. The H5 and cloud branches of
     * configNetwork clear it so an earlier result is not carried into their flow.
     */
    private SdkResponseWrapper mSdkResponseWrapper = null;
    private SdkCheckAndDownloadPresenter mSdkCheckAndDownloadPresenter = null;
    /**
     * Message ids for mHandler; they differ so one handler can serve both the H5 jump and the
     * plugin preload.
     */
    private int MSG_TO_MAIN = 1;
    private int MSG_HEYPLUGIN_PRELOAD = 2;
    /**
     * Bound to the main looper, so doH5Checked and the plugin preload run on the main thread even
     * when the message is sent from another thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == ConfigNetworkPresenter.this.MSG_TO_MAIN) {
                ConfigNetworkPresenter.this.doH5Checked();
            } else if (msg.what == ConfigNetworkPresenter.this.MSG_HEYPLUGIN_PRELOAD) {
                // Uses mPkgName as it stands when the message is handled; the SDK success callback
                // sets it just before sending.
                HeyPluginLoadTransaction.getPluginInfoPreLoad(ConfigNetworkPresenter.this.mPkgName, null);
            }
        }
    };

    /**
     * Receives the outcome of half-screen flows. Success gives the final config URL, the package
     * name and the Wi-Fi vendor data, which may be null. Failure comes from the H5 check or the
     * SDK check.
     */
    public interface HalfScreenCheckSdkListener {
        void onCheckSdkFailed();

        void onCheckSdkSuccess(String url, String pkgName, VendorIEWebData vendorIEWebData);
    }

    /**
     * A cancel from the quick-app controller needs no action here; state and navigation stay
     * unchanged.
     */
    @Override
    public void onExtracCancel() {
    }

    /**
     * Only half-screen callers are told about a failed H5 check; full-screen flows just stop.
     */
    @Override
    public void onH5CheckedFail() {
        HalfScreenCheckSdkListener halfScreenCheckSdkListener = this.mHalfScreenCheckSdkListener;
        if (halfScreenCheckSdkListener != null) {
            halfScreenCheckSdkListener.onCheckSdkFailed();
        }
    }

    /**
     * Defers doH5Checked through mHandler so the jump runs on the main looper.
     */
    @Override
    public void onH5CheckedSuccess() {
        PrintAndFeedBackLogUtil.d(TAG, "onH5CheckedSuccess");
        this.mHandler.sendEmptyMessage(this.MSG_TO_MAIN);
    }

    /**
     * Finishes the H5 check path. QR flows (mType -1) jump straight to the URL without touching
     * mDiscoveryBoWrapper, which they never set. For discovery flows, the first control jump
     * result, if there is one, gives the jump type; it defaults to 3 when the list is empty. Type
     * 8 goes on to an SDK check. Any other type builds Wi-Fi vendor data when the scan has a
     * vendor entity, then either calls the half-screen listener (screen type 1) or MainJumpUtil.
     */
    public void doH5Checked() {
        if (this.mType == -1) {
            MainJumpUtil.jumpDeviceConfigNet(this.mContext, 2, this.mConfigNetworkUrl, 3, null);
            return;
        }
        List<DeviceJumpResult> controlJumpList = MainJumpUtil.getControlJumpList(this.mDiscoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList());
        int jumpType = 3;
        // When the list is empty, mJumpResult keeps its previous value and jumpType stays 3.
        if (ListUtils.isNotNullOrEmpty(controlJumpList)) {
            this.mJumpResult = controlJumpList.get(0);
            jumpType = this.mJumpResult.getJumpType().intValue();
        }
        if (jumpType == 8) {
            this.mJumpType = jumpType;
            PrintAndFeedBackLogUtil.i(TAG, "mContext.getClass().getName(): " + this.mContext.getClass().getName());
            // Compares class names to find out whether the half-screen activity is the caller.
            if (StringUtil.equals(this.mContext.getClass().getName(), HalfScreenDeviceFindActivity.class.getName())) {
                // The half screen page downloads the plugin in the background and jumps right away
                toDownloadPlugin();
                startJump();
            } else {
                // Created lazily with the foreground callback, whose success leads to startJump.
                // The last argument is true for full-screen flows.
                if (this.mSdkCheckAndDownloadPresenter == null) {
                    this.mSdkCheckAndDownloadPresenter = new SdkCheckAndDownloadPresenter(this.mContext, this.mSdkCheckAndDownloadCallback);
                }
                this.mSdkCheckAndDownloadPresenter.requestCheckAndDownloadSdk(this.mManufacture, this.mJumpResult.getPackageName(), this.mJumpResult.getJumpType(), this.mPid, this.mHalfScreenCheckSdkListener == null);
            }
            return;
        }
        PrintAndFeedBackLogUtil.d(TAG, "doH5Checked jumpDeviceConfigNet type3=" + jumpType);
        DiscoveryBoWrapper discoveryBoWrapper = this.mDiscoveryBoWrapper;
        // Vendor data is built only when the wrapper, scan entity, Wi-Fi entity and vendor entity
        // all exist. Otherwise the code falls through to the plain jump below, with no vendor
        // data.
        if (discoveryBoWrapper != null && discoveryBoWrapper.getWifiScanEntity() != null) {
            WifiEntity wifiEntity = this.mDiscoveryBoWrapper.getWifiScanEntity().getWifiEntity();
            if (wifiEntity != null) {
                WifiVendorEntity wifiVendorEntity = wifiEntity.getWifiVendorEntity();
                if (wifiVendorEntity != null) {
                    String ssid = wifiEntity.getSsid();
                    int frequency = wifiEntity.getFrequency();
                    int rssi = wifiEntity.getRssi();
                    // Holds a subset of the fields startJump sets: no original vendor data and no
                    // rssi threshold.
                    VendorIEWebData vendorIEWebData = new VendorIEWebData();
                    vendorIEWebData.setSsid(ssid);
                    vendorIEWebData.setManufactureCode(this.mManufacture);
                    vendorIEWebData.setDeviceFrequency(frequency);
                    vendorIEWebData.setDeviceRssi(rssi);
                    vendorIEWebData.setSupportPmk(wifiVendorEntity.isSupportPmk());
                    vendorIEWebData.setSupportL2(wifiVendorEntity.isSupportL2SetUp());
                    vendorIEWebData.setRandom(wifiVendorEntity.getRandom());
                    vendorIEWebData.setMutiDeviceRemain(this.mDiscoveryBoWrapper.getMultiDeviceRemain());
                    vendorIEWebData.setBind(wifiVendorEntity.isBind());
                    vendorIEWebData.setSupportEcdh(wifiVendorEntity.isSupportEcdh());
                    vendorIEWebData.setSupportEcjpake(wifiVendorEntity.isSupportEcjpake());
                    PrintAndFeedBackLogUtil.d(TAG, "doH5Checked \u76f4\u8fde\u4e8c\u5c42\u8df3\u8f6c");
                    // Adds the manufacturer to the URL only if it is absent, so an existing value
                    // is never changed. Example: a URL without p_temp_manufactureCode gets it set
                    // to mManufacture; a URL that already has it is left as it is.
                    Map<String, String> uriValuesMap = StringUtil.getUriValuesMap(this.mConfigNetworkUrl);
                    if (!uriValuesMap.containsKey("p_temp_manufactureCode")) {
                        uriValuesMap.put("p_temp_manufactureCode", this.mManufacture);
                        this.mConfigNetworkUrl = UrlConfig.generateUrl(this.mConfigNetworkUrl, uriValuesMap);
                    }
                    // Half-screen delivery needs both a listener and screen type 1; otherwise the
                    // full page jump below runs.
                    if (this.mHalfScreenCheckSdkListener != null && this.mDiscoveryBoWrapper.getScreenType() == 1) {
                        PrintAndFeedBackLogUtil.d(TAG, "\u4e8c\u5c42\u76f4\u8fde\u8bbe\u5907\u534a\u5c4f\u914d\u7f51");
                        this.mHalfScreenCheckSdkListener.onCheckSdkSuccess(this.mConfigNetworkUrl, this.mPkgName, vendorIEWebData);
                        return;
                    }
                    MainJumpUtil.jumpDeviceConfigNet(this.mContext, 3, this.mConfigNetworkUrl, jumpType, null, vendorIEWebData);
                    return;
                }
            }
        }
        // Same half-screen check for devices without vendor data, so the listener receives null
        // vendor data.
        if (this.mHalfScreenCheckSdkListener != null && this.mDiscoveryBoWrapper.getScreenType() == 1) {
            PrintAndFeedBackLogUtil.d(TAG, "\u975e\u4e8c\u5c42\u8bbe\u5907\u534a\u5c4f\u914d\u7f51");
            this.mHalfScreenCheckSdkListener.onCheckSdkSuccess(this.mConfigNetworkUrl, this.mPkgName, null);
            return;
        }
        MainJumpUtil.jumpDeviceConfigNet(this.mContext, 3, this.mConfigNetworkUrl, jumpType, null);
    }

    /**
     * A failed quick-app SDK request neither jumps nor notifies the half-screen listener.
     */
    @Override
    public void onSdkRequestFail() {
    }

    /**
     * Quick-app controller callback for when an SDK must be downloaded. The wrapper is kept for
     * the Wi-Fi list page, and the download starts only when a response is present. The jump then
     * proceeds at once through goNextSdkNoNeedDown, without waiting for the download.
     */
    @Override
    public void goNextWithDownloadSdk(SdkResponseWrapper sdkResponseWrapper) {
        if (!this.onDestroy) {
            this.mSdkResponseWrapper = sdkResponseWrapper;
            // A new controller replaces any earlier one on each call.
            this.mSdkDownloadController = new SdkDownloadController(this.mContext, false);
            if (sdkResponseWrapper != null && sdkResponseWrapper.getSdkResponse() != null) {
                SdkResponse sdkResponse = sdkResponseWrapper.getSdkResponse();
                StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(sdkResponse.getDownloadUrl(), this.mSdkDownloadSource, sdkResponse.getManufacturerCode(), sdkResponse.getQuickAppPackageName());
                SdkDownloadController sdkDownloadController = this.mSdkDownloadController;
                sdkDownloadController.startDownloadSdk(this.mJumpType, sdkResponse.getQuickAppPackageName(), sdkResponse.getProtocolVersion(), sdkResponse.getVersion(), sdkResponse.getDownloadUrl(), sdkResponse.getFileLength(), sdkResponse.getMd5());
            }
            goNextSdkNoNeedDown();
        }
    }

    /**
     * Routes by mType to the matching quick-app jump: 1 AP, -1 QR, 2 BLE, 8 SSDP. Any other type
     * does nothing.
     */
    @Override
    public void goNextSdkNoNeedDown() {
        if (!this.onDestroy) {
            int type = this.mType;
            if (type == 1) {
                jumpConfigQuickAppAPScan();
            } else if (type == -1) {
                jumpQuickAppQrCodeScan();
            } else if (type == 2) {
                jumpConfigQuickAppBlueScan();
            } else if (type == 8) {
                jumpSsdpConfig();
            }
        }
    }

    /**
     * Appends the call source, the config type and the URI-encoded SSID and BSSID to
     * mConfigNetworkUrl. Encoding keeps characters such as spaces or ampersands in an SSID from
     * breaking the query string.
     */
    private void jumpConfigQuickAppAPScan() {
        HashMap hashMap = new HashMap();
        hashMap.put(InstantManager.P_CALL_FROM, InstantManager.CALLFROM_AP_SCAN);
        hashMap.put(InstantManager.P_CONFIG_TYPE, InstantManager.CONFIG_AP_SCAN);
        hashMap.put(InstantManager.P_DEVICE_SSID, Uri.encode(this.mSsid));
        hashMap.put(InstantManager.P_DEVICE_BSSID, Uri.encode(this.mBssid));
        String generateUrl = UrlConfig.generateUrl(this.mConfigNetworkUrl, hashMap);
        LogUtil.d("InstantManager", "jumpWifiList=" + generateUrl);
        // The MAC binding update needs a package name, so it is skipped when mPkgName is empty;
        // the BLE variant below has no such check.
        if (!TextUtils.isEmpty(this.mPkgName)) {
            MacBindUpdateTransaction.updateBindMac(this.mPkgName, 1, this.mBssid, EnterID.FROM_DESKTOP, null);
        }
        // With mJumpWifiPage set, the user picks a Wi-Fi network first, and the URL and SDK result
        // travel in WifiListPara and the wrapper. Otherwise the quick app opens directly.
        if (this.mJumpWifiPage) {
            WifiListPara wifiListPara = new WifiListPara();
            wifiListPara.setUrl(generateUrl);
            wifiListPara.setNeedChangeWifi(false);
            wifiListPara.setAddStyle(3);
            wifiListPara.setFrom(EnterID.FROM_DESKTOP);
            wifiListPara.setQuickAppPackageName(this.mPkgName);
            wifiListPara.setManufacturerCode(this.mManufacture);
            wifiListPara.setSource(this.mSdkDownloadSource);
            MainJumpUtil.jumpWifiList(this.mContext, wifiListPara, this.mSdkResponseWrapper);
            return;
        }
        MainJumpUtil.jumpQuickAppConfigNet(this.mContext, 3, generateUrl);
    }

    /**
     * BLE counterpart of the AP jump. The device name and address held in mSsid and mBssid go into
     * the URL, and the config type is unknown. The binding update always runs, with bind type 2.
     * WifiListPara leaves need-change-wifi at its default.
     */
    private void jumpConfigQuickAppBlueScan() {
        HashMap hashMap = new HashMap();
        hashMap.put(InstantManager.P_CALL_FROM, InstantManager.CALLFROM_BLE_SCAN);
        hashMap.put(InstantManager.P_CONFIG_TYPE, InstantManager.CONFIG_UNKNOW);
        hashMap.put(InstantManager.P_DEVICE_SSID, Uri.encode(this.mSsid));
        hashMap.put(InstantManager.P_DEVICE_BSSID, Uri.encode(this.mBssid));
        String generateUrl = UrlConfig.generateUrl(this.mConfigNetworkUrl, hashMap);
        LogUtil.d("InstantManager", "jumpWifiList=" + generateUrl);
        MacBindUpdateTransaction.updateBindMac(this.mPkgName, 2, this.mBssid, EnterID.FROM_DESKTOP, null);
        if (this.mJumpWifiPage) {
            WifiListPara wifiListPara = new WifiListPara();
            wifiListPara.setUrl(generateUrl);
            wifiListPara.setAddStyle(3);
            wifiListPara.setFrom(EnterID.FROM_DESKTOP);
            wifiListPara.setQuickAppPackageName(this.mPkgName);
            wifiListPara.setManufacturerCode(this.mManufacture);
            wifiListPara.setSource(this.mSdkDownloadSource);
            MainJumpUtil.jumpWifiList(this.mContext, wifiListPara, this.mSdkResponseWrapper);
            return;
        }
        MainJumpUtil.jumpQuickAppConfigNet(this.mContext, 3, generateUrl);
    }

    /**
     * Builds a LAN quick-app URL from the SSDP entity: its category, its name as series and its
     * uuid as device id. It always opens the quick app directly, with no Wi-Fi list step, and logs
     * the URL through debugPersonalInfo rather than d.
     */
    private void jumpConfigQuickAppSsdpScan(SSDPScanEntity ssdpScanEntity) {
        HashMap hashMap = new HashMap();
        hashMap.put(InstantManager.P_CALL_FROM, InstantManager.CALLFROM_LAN_SCAN);
        hashMap.put(InstantManager.P_CONFIG_TYPE, InstantManager.CONFIG_LOCAL_NETWORK);
        hashMap.put(InstantManager.P_CATEGORY, ssdpScanEntity.getEntity().getCategory());
        hashMap.put(InstantManager.P_SERIES, ssdpScanEntity.getEntity().getName());
        hashMap.put(InstantManager.P_DEVICE_ID, ssdpScanEntity.getEntity().getUuid());
        String generateUrl = UrlConfig.generateUrl(this.mConfigNetworkUrl, hashMap);
        LogUtil.debugPersonalInfo("InstantManager", "jumpWifiList=" + generateUrl);
        MainJumpUtil.jumpQuickAppConfigNet(this.mContext, 3, generateUrl);
    }

    /**
     * Needs mQrQuickAppInfo from configNetworkQrCode; without it, a failure is recorded and
     * nothing opens. The URL comes from that info, not from mConfigNetworkUrl, and carries an
     * empty SSID and the encoded QR result.
     */
    private void jumpQuickAppQrCodeScan() {
        NetworkConfigurationResponse.QuickAppInfo quickAppInfo = this.mQrQuickAppInfo;
        if (quickAppInfo == null) {
            PrintAndFeedBackLogUtil.d(TAG, "jumpQuickAppQrCodeScan mQrQuickAppInfo null");
            StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("jumpQuickAppQrCodeScan mQrQuickAppInfo null");
            return;
        }
        String configNetworkUrl = quickAppInfo.getConfigNetworkUrl();
        HashMap hashMap = new HashMap();
        hashMap.put(InstantManager.P_CALL_FROM, InstantManager.CALLFROM_QRCode_SCAN);
        hashMap.put(InstantManager.P_CONFIG_TYPE, InstantManager.CONFIG_UNKNOW);
        hashMap.put(InstantManager.P_DEVICE_SSID, "");
        String encode = Uri.encode(this.mQrCodeScanResult);
        hashMap.put(InstantManager.P_QRCODE_URL, encode);
        String generateUrl = UrlConfig.generateUrl(configNetworkUrl, hashMap);
        LogUtil.d("InstantManager", "jumpWifiList=" + generateUrl);
        // mQrJumpWifi picks either the Wi-Fi list page (add style 2) or a direct open. Only the
        // direct path deletes the package's MAC binding first.
        if (this.mQrJumpWifi) {
            WifiListPara wifiListPara = new WifiListPara();
            wifiListPara.setUrl(generateUrl);
            wifiListPara.setAddStyle(2);
            wifiListPara.setFrom(EnterID.FROM_DESKTOP);
            wifiListPara.setQuickAppPackageName(this.mPkgName);
            wifiListPara.setManufacturerCode(this.mManufacture);
            wifiListPara.setSource(this.mSdkDownloadSource);
            MainJumpUtil.jumpWifiList(this.mContext, wifiListPara, this.mSdkResponseWrapper);
            return;
        }
        MacBindDelTransaction.delBindMac(this.mQrQuickAppInfo.getQuickAppPackageName(), null);
        MainJumpUtil.jumpQuickAppConfigNet(this.mContext, 2, generateUrl);
    }

    /**
     * Chooses by mLocalBindType. Local bind asks ScanDeviceBindNetWorkPresenter to bind the
     * device, and the result returns through onDeviceBindNetWorkSuccess or
     * onDeviceBindNetWorkFail. Quick-app bind opens the LAN URL. Any other value does nothing.
     */
    private void jumpSsdpConfig() {
        SSDPScanEntity ssdpScanEntity = this.mSsdpScanEntity;
        if (ssdpScanEntity == null) {
            StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("jumpQuickAppQrCodeScan mSsdpScanEntity null");
            return;
        }
        int localBind = Constants.LAN_DEVICE_LOCAL_BIND;
        int localBindType = this.mLocalBindType;
        if (localBind == localBindType) {
            // The entity name is passed twice, as both device name and display name.
            this.mDeviceBindNetWorkPreseneter.requestData(ssdpScanEntity.getEntity().getUuid(), this.mSsdpScanEntity.getEntity().getName(), this.mSsdpScanEntity.getEntity().getCategory(), this.mSsdpScanEntity.getEntity().getManufacture(), this.mSsdpScanEntity.getPkgName(), this.mSsdpScanEntity.getEntity().getIp(), this.mSsdpScanEntity.getEntity().getName());
        } else if (Constants.LAN_DEVICE_QUICK_APP_BIND == localBindType) {
            jumpConfigQuickAppSsdpScan(ssdpScanEntity);
        }
    }

    /**
     * Ignored after onDestroy. Marks the device in MainDiscoveryDataManager's configured map,
     * sends a click statistic and clears its SSDP cache and main-list entries. It then records
     * success and opens the rename page with the bound device's details.
     */
    @Override
    public void onDeviceBindNetWorkSuccess(String deviceId, String deviceName, String category, String manufacture, String pkgName, String ip, String displayName) {
        if (!this.onDestroy) {
            MainDiscoveryDataManager.getInstance().putHadConfigNetDeviceHashMap(DiscoveryBoWrapperUtil.getSSDPEntityKey(manufacture, category, deviceId));
            HashMap hashMap = new HashMap();
            hashMap.put("launch_from", EnterID.FROM_DESKTOP);
            StatisTool.doPassiveClick("1003", hashMap);
            DiscoveryBoWrapperUtil.delSsdpDiscoveryCache(this.mManufacture, deviceId, category);
            DiscoveryBoWrapperUtil.delMainlistData(DiscoveryBoWrapperUtil.getSSDPEntityKey(this.mManufacture, deviceId, category));
            StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkSuccess();
            MainJumpUtil.jumpRenameActivity(this.mContext, deviceId, deviceName, category, pkgName, ip, displayName);
        }
    }

    /**
     * Only records the failure; no page opens and no listener is told.
     */
    @Override
    public void onDeviceBindNetWorkFail(String deviceId, String deviceName, String category, String manufacture, String pkgName, String ip, String displayName) {
        StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("onDeviceBindNetWorkFail");
    }

    /**
     * Builds the H5 direct URL from the scanning parameters of ConfigUrlMapUtil, the encoded
     * device title, and the product id as id when the control path lacks one. It reads mSsid and
     * mBssid rather than its ssid argument, so callers assign those fields first. Example: ssid
     * "dev.1234.x" splits into three parts, so pid is "1234", mPid becomes "1234", and id=1234 is
     * added unless the control path already has an id.
     */
    private String getApUrl(String ssid, String controlPath, String deviceTitle, String callFrom, String manufacture) {
        // The product id is the second dot-separated part of the ssid
        String pid;
        String[] parts = ssid.split("\\.");
        // A name with no dot, for example "lamp", gives one part, so pid is empty, mPid keeps its
        // earlier value and no id is added.
        if (parts.length >= 2) {
            pid = parts[1];
        } else {
            pid = "";
        }
        Map<String, String> h5DirectUrlMapInScanning = ConfigUrlMapUtil.getH5DirectUrlMapInScanning(callFrom, Uri.encode(this.mSsid), null, Uri.encode(this.mBssid), manufacture);
        h5DirectUrlMapInScanning.put("device_name", Uri.encode(deviceTitle));
        if (!TextUtils.isEmpty(pid)) {
            this.mPid = pid;
            // The control path's own id query parameter wins over the one taken from the SSID.
            if (TextUtils.isEmpty(Uri.parse(controlPath).getQueryParameter("id"))) {
                h5DirectUrlMapInScanning.put("id", pid);
            }
        }
        return UrlConfig.generateUrl(controlPath, h5DirectUrlMapInScanning);
    }

    /**
     * Builds the cloud H5 URL by appending ConfigUrlMapUtil's cloud-to-cloud scanning parameters
     * to the control path. It reads mSsid, mBssid and mManufacture, so those must be set before
     * the call. Example: a control path whose query has id=77 sets mPid to "77", which the later
     * SDK check sends; without an id, mPid is left unchanged.
     */
    private String getFinalH5CloudCloudConfigNetUrl(String controlPath, String callFrom, int type) {
        Map<String, String> uriValuesMap = StringUtil.getUriValuesMap(controlPath);
        if (uriValuesMap.containsKey("id")) {
            this.mPid = uriValuesMap.get("id");
        }
        return UrlConfig.generateUrl(controlPath, new HashMap(ConfigUrlMapUtil.getH5CloudToCloudUrlMapInScanning(callFrom, Uri.encode(this.mSsid), null, Uri.encode(this.mBssid), this.mManufacture)));
    }

    /**
     * Sets the flag first, then tears down the controllers, so callbacks that arrive afterwards
     * see the destroyed state.
     */
    public void onDestroy() {
        this.onDestroy = true;
        QuickAppEntryController quickAppEntryController = this.mController;
        if (quickAppEntryController != null) {
            quickAppEntryController.onDestroy();
        }
        H5AppEntryController h5AppEntryController = this.mH5AppEntryController;
        if (h5AppEntryController != null) {
            h5AppEntryController.onDestroy();
        }
        ScanDeviceBindNetWorkPresenter scanDeviceBindNetWorkPresenter = this.mDeviceBindNetWorkPreseneter;
        if (scanDeviceBindNetWorkPresenter != null) {
            scanDeviceBindNetWorkPresenter.onDestroy();
        }
    }

    /**
     * Creates the quick-app controller and the LAN bind presenter up front, with this as their
     * listener. The H5 controller and the SDK presenter are created lazily when a branch first
     * needs them.
     */
    public ConfigNetworkPresenter(Activity activity) {
        this.mContext = activity;
        this.mController = new QuickAppEntryController(this.mContext, this);
        this.mDeviceBindNetWorkPreseneter = new ScanDeviceBindNetWorkPresenter(activity, this);
    }

    /**
     * Full-screen entry: with no half-screen listener, successful checks end in a MainJumpUtil
     * page jump rather than a listener call.
     */
    public void configNetwork(DiscoveryBoWrapper discoveryBoWrapper) {
        configNetwork(discoveryBoWrapper, null);
    }

    /**
     * Takes effect for any statistics or WifiListPara built after the call, so it should be set
     * before the checks complete.
     */
    public void setSdkDownloadSource(int source) {
        this.mSdkDownloadSource = source;
    }

    /**
     * Final step of the cloud and SDK paths. It records success and refreshes mJumpType from the
     * first jump result when a discovery record exists. For jump types 3 and 4 it builds vendor
     * data when the Wi-Fi scan has a vendor entity. It then adds the manufacturer parameter and
     * either hands off to the half-screen listener or jumps with mJumpType and mPkgName. Example:
     * with mDiscoveryBoWrapper null, as in a QR cloud flow on a fresh presenter, mJumpType keeps
     * the 4 set by configNetworkQrCodeCloudH5 and vendor data is null.
     */
    public void startJump() {
        StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkSuccess();
        DiscoveryBoWrapper discoveryBoWrapper = this.mDiscoveryBoWrapper;
        if (discoveryBoWrapper != null) {
            List<DeviceJumpResult> deviceJumpResultList = discoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList();
            if (!ListUtils.isNullOrEmpty(deviceJumpResultList)) {
                // Unlike doH5Checked, this takes the first entry of the full list, not of
                // getControlJumpList's result.
                this.mJumpType = deviceJumpResultList.get(0).getJumpType();
                PrintAndFeedBackLogUtil.d(TAG, "mJumpType = " + this.mJumpType);
            }
        }
        int jumpType = this.mJumpType;
        WifiVendorEntity wifiVendorEntity;
        VendorIEWebData vendorIEWebData;
        // The assignment inside the condition captures the vendor entity only after each link in
        // the chain has been checked for null.
        if ((jumpType == 4 || jumpType == 3) && this.mDiscoveryBoWrapper != null
                && this.mDiscoveryBoWrapper.getWifiScanEntity() != null
                && this.mDiscoveryBoWrapper.getWifiScanEntity().getWifiEntity() != null
                && (wifiVendorEntity = this.mDiscoveryBoWrapper.getWifiScanEntity().getWifiEntity().getWifiVendorEntity()) != null) {
            int frequency;
            int rssi;
            if (this.mDiscoveryBoWrapper != null && this.mDiscoveryBoWrapper.getWifiScanEntity() != null) {
                frequency = this.mDiscoveryBoWrapper.getWifiScanEntity().getWifiEntity().getFrequency();
                rssi = this.mDiscoveryBoWrapper.getWifiScanEntity().getWifiEntity().getRssi();
            } else {
                frequency = 2412;
                rssi = -50;
            }
            vendorIEWebData = new VendorIEWebData();
            vendorIEWebData.setSsid(this.mDiscoveryBoWrapper.getWifiScanEntity().getWifiEntity().getSsid());
            vendorIEWebData.setManufactureCode(this.mManufacture);
            vendorIEWebData.setDeviceFrequency(frequency);
            vendorIEWebData.setDeviceRssi(rssi);
            vendorIEWebData.setSupportPmk(wifiVendorEntity.isSupportPmk());
            vendorIEWebData.setSupportL2(wifiVendorEntity.isSupportL2SetUp());
            vendorIEWebData.setRandom(wifiVendorEntity.getRandom());
            vendorIEWebData.setOriginVendorData(wifiVendorEntity.getVendorData());
            vendorIEWebData.setMutiDeviceRemain(this.mDiscoveryBoWrapper.getMultiDeviceRemain());
            vendorIEWebData.setBind(wifiVendorEntity.isBind());
            vendorIEWebData.setSupportEcdh(wifiVendorEntity.isSupportEcdh());
            vendorIEWebData.setSupportEcjpake(wifiVendorEntity.isSupportEcjpake());
            // The attachment carries the rssi threshold, -100 when absent or invalid
            String attachment = this.mDiscoveryBoWrapper.getDiscoveryBo().getAttachment();
            int rssiThreshold;
            if (!TextUtils.isEmpty(attachment)) {
                try {
                    rssiThreshold = Integer.parseInt(attachment);
                } catch (Exception e) {
                    rssiThreshold = -100;
                }
            } else {
                rssiThreshold = -100;
            }
            vendorIEWebData.setRssiThreshold(rssiThreshold);
            PrintAndFeedBackLogUtil.d(TAG, "onCheckSdkSuccess1");
        } else {
            vendorIEWebData = null;
        }
        Map<String, String> uriValuesMap = StringUtil.getUriValuesMap(this.mConfigNetworkUrl);
        // Skipped when there is no discovery record. The QR cloud flow has already added this
        // parameter if the QR string carried a manufacture code.
        if (!uriValuesMap.containsKey("p_temp_manufactureCode") && this.mDiscoveryBoWrapper != null) {
            uriValuesMap.put("p_temp_manufactureCode", this.mDiscoveryBoWrapper.getDiscoveryBo().getManufacturerCode());
            this.mConfigNetworkUrl = UrlConfig.generateUrl(this.mConfigNetworkUrl, uriValuesMap);
        }
        // Half-screen delivery needs both the listener and a wrapper with screen type 1.
        if (this.mHalfScreenCheckSdkListener != null) {
            DiscoveryBoWrapper halfScreenWrapper = this.mDiscoveryBoWrapper;
            if (halfScreenWrapper != null && halfScreenWrapper.getScreenType() == 1) {
                PrintAndFeedBackLogUtil.d(TAG, "onCheckSdkSuccess2");
                this.mHalfScreenCheckSdkListener.onCheckSdkSuccess(this.mConfigNetworkUrl, this.mPkgName, vendorIEWebData);
                return;
            }
        }
        // On the SDK paths, mPkgName here is the package reported by the SDK success callback.
        MainJumpUtil.jumpDeviceConfigNet(this.mContext, 3, this.mConfigNetworkUrl, this.mJumpType, this.mPkgName, vendorIEWebData);
    }

    /**
     * Stores the listener and discovery record, then branches on the scan type and on the first
     * jump result's type. Type 3 builds an H5 URL and starts the plugin check, which continues in
     * onH5CheckedSuccess. Type 4 builds a cloud URL and starts the SDK check, which continues in
     * the SDK callback. Otherwise the scan's quick-app info drives QuickAppEntryController, which
     * continues in goNextWithDownloadSdk or goNextSdkNoNeedDown. A null record or bo returns
     * early, changing only the listener.
     */
    public void configNetwork(DiscoveryBoWrapper discoveryBoWrapper, HalfScreenCheckSdkListener halfScreenCheckSdkListener) {
        this.mHalfScreenCheckSdkListener = halfScreenCheckSdkListener;
        // Passed as the last argument of each SDK check request.
        boolean notHalfScreen = halfScreenCheckSdkListener == null;
        PrintAndFeedBackLogUtil.d(TAG, "configNetwork start");
        if (discoveryBoWrapper == null || discoveryBoWrapper.getDiscoveryBo() == null) {
            PrintAndFeedBackLogUtil.d(TAG, "configNetwork discoveryBoWrapper or bo null");
            return;
        }
        StatisticsConfigNetworkUtil.recordPluginRequestConfigNetwork(discoveryBoWrapper);
        this.mDiscoveryBoWrapper = discoveryBoWrapper;
        List<DeviceJumpResult> deviceJumpResultList = discoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList();
        if (!ListUtils.isNullOrEmpty(deviceJumpResultList)) {
            // Taken before the branches, so every later callback sees this record's jump type.
            this.mJumpType = deviceJumpResultList.get(0).getJumpType();
        }
        this.mType = discoveryBoWrapper.getDiscoveryBo().getType();
        this.mLocalBindType = discoveryBoWrapper.getDiscoveryBo().getLocalBindType();
        int type = this.mType;
        if (type == 1) {
            // AP flows need the Wi-Fi entity for the SSID and BSSID; without it, nothing starts
            // and no failure is recorded.
            if (discoveryBoWrapper.getWifiScanEntity() == null || discoveryBoWrapper.getWifiScanEntity().getWifiEntity() == null) {
                PrintAndFeedBackLogUtil.d(TAG, "configNetwork AP wifiScanEntity null");
                return;
            }
            // These assignments must come before getApUrl, which reads mSsid and mBssid. They must
            // also come before the plugin check, which leads to doH5Checked reading mManufacture
            // and mPkgName.
            if (!ListUtils.isNullOrEmpty(deviceJumpResultList) && deviceJumpResultList.get(0).getJumpType().intValue() == 3) {
                this.mSdkResponseWrapper = null;
                this.mPkgName = deviceJumpResultList.get(0).getPackageName();
                this.mManufacture = discoveryBoWrapper.getDiscoveryBo().getManufacturerCode();
                this.mJumpWifiPage = false;
                this.mSsid = discoveryBoWrapper.getWifiScanEntity().getWifiEntity().getSsid();
                this.mBssid = discoveryBoWrapper.getWifiScanEntity().getWifiEntity().getBssid();
                String deviceTitle = DiscoveryBoWrapperUtil.getDeviceTitle(discoveryBoWrapper);
                this.mConfigNetworkUrl = getApUrl(this.mSsid, deviceJumpResultList.get(0).getControlPath(), deviceTitle, InstantManager.CALLFROM_AP_SCAN, this.mManufacture);
                if (this.mH5AppEntryController == null) {
                    this.mH5AppEntryController = new H5AppEntryController(this.mContext, this);
                }
                this.mH5AppEntryController.checkPluginApkAndInstall();
                return;
            }
            // Cloud branch: mManufacture comes from the scan's quick-app info here, and the device
            // name is appended after the cloud parameters.
            if (!ListUtils.isNullOrEmpty(deviceJumpResultList) && deviceJumpResultList.get(0).getJumpType().intValue() == 4) {
                this.mSdkResponseWrapper = null;
                this.mJumpWifiPage = false;
                this.mSsid = discoveryBoWrapper.getWifiScanEntity().getWifiEntity().getSsid();
                this.mBssid = discoveryBoWrapper.getWifiScanEntity().getWifiEntity().getBssid();
                this.mManufacture = discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo().getManufactureCode();
                this.mConfigNetworkUrl = getFinalH5CloudCloudConfigNetUrl(deviceJumpResultList.get(0).getControlPath(), InstantManager.CALLFROM_AP_SCAN, 1);
                String deviceTitle = DiscoveryBoWrapperUtil.getDeviceTitle(discoveryBoWrapper);
                HashMap hashMap = new HashMap();
                hashMap.put("device_name", Uri.encode(deviceTitle));
                this.mConfigNetworkUrl = UrlConfig.generateUrl(this.mConfigNetworkUrl, hashMap);
                if (this.mSdkCheckAndDownloadPresenter == null) {
                    this.mSdkCheckAndDownloadPresenter = new SdkCheckAndDownloadPresenter(this.mContext, this.mSdkCheckAndDownloadCallback);
                }
                this.mSdkCheckAndDownloadPresenter.requestCheckAndDownloadSdk(this.mManufacture, deviceJumpResultList.get(0).getPackageName(), deviceJumpResultList.get(0).getJumpType(), this.mPid, notHalfScreen);
                return;
            }
            // Quick-app branch: it needs the scan's quick-app info for the package, manufacturer
            // and URL. For AP, missing info is recorded as a failure.
            if (discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo() == null) {
                PrintAndFeedBackLogUtil.d(TAG, "configNetwork AP QuickAppInfo null");
                StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("configNetwork AP QuickAppInfo null");
                return;
            }
            this.mPkgName = discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo().getQuickAppPackageName();
            this.mManufacture = discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo().getManufactureCode();
            this.mConfigNetworkUrl = discoveryBoWrapper.getWifiScanEntity().getQuickAppInfo().getConfigNetworkUrl();
            this.mSsid = discoveryBoWrapper.getWifiScanEntity().getWifiEntity().getSsid();
            this.mBssid = discoveryBoWrapper.getWifiScanEntity().getWifiEntity().getBssid();
            // Only this branch takes mJumpWifiPage from the scan entity; the other branches force
            // it false.
            this.mJumpWifiPage = discoveryBoWrapper.getWifiScanEntity().isJumpWifiPage();
            PrintAndFeedBackLogUtil.d(TAG, "configNetwork-ap, mPkgName=" + this.mPkgName);
            StatisticsConfigNetworkUtil.getInstance().setQuickConfigManufactureCode(this.mManufacture);
            // Starts the quick-app check. Its callbacks reach goNextSdkNoNeedDown, which calls
            // jumpConfigQuickAppAPScan for mType 1.
            this.mController.requestData(true, 0, this.mManufacture, this.mPkgName);
        } else if (type == 2) {
            // BLE mirrors the AP branches, using the Bluetooth name and address in place of the
            // SSID and BSSID.
            if (discoveryBoWrapper.getBlueScanEntity() == null || discoveryBoWrapper.getBlueScanEntity().getBlueEntity() == null) {
                PrintAndFeedBackLogUtil.d(TAG, "configNetwork blueScanEntity null");
                return;
            }
            if (!ListUtils.isNullOrEmpty(deviceJumpResultList) && deviceJumpResultList.get(0).getJumpType().intValue() == 3) {
                this.mSdkResponseWrapper = null;
                this.mPkgName = deviceJumpResultList.get(0).getPackageName();
                this.mManufacture = discoveryBoWrapper.getDiscoveryBo().getManufacturerCode();
                this.mJumpWifiPage = false;
                this.mSsid = discoveryBoWrapper.getBlueScanEntity().getBlueEntity().getBlueName();
                this.mBssid = discoveryBoWrapper.getBlueScanEntity().getBlueEntity().getBlueAddress();
                String deviceTitle = DiscoveryBoWrapperUtil.getDeviceTitle(discoveryBoWrapper);
                this.mConfigNetworkUrl = getApUrl(this.mSsid, deviceJumpResultList.get(0).getControlPath(), deviceTitle, InstantManager.CALLFROM_BLE_SCAN, this.mManufacture);
                if (this.mH5AppEntryController == null) {
                    this.mH5AppEntryController = new H5AppEntryController(this.mContext, this);
                }
                this.mH5AppEntryController.checkPluginApkAndInstall();
                return;
            }
            if (!ListUtils.isNullOrEmpty(deviceJumpResultList) && deviceJumpResultList.get(0).getJumpType().intValue() == 4) {
                this.mSdkResponseWrapper = null;
                this.mJumpWifiPage = false;
                this.mSsid = discoveryBoWrapper.getBlueScanEntity().getBlueEntity().getBlueName();
                this.mBssid = discoveryBoWrapper.getBlueScanEntity().getBlueEntity().getBlueAddress();
                this.mManufacture = discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo().getManufactureCode();
                this.mConfigNetworkUrl = getFinalH5CloudCloudConfigNetUrl(deviceJumpResultList.get(0).getControlPath(), InstantManager.CALLFROM_BLE_SCAN, 2);
                String deviceTitle = DiscoveryBoWrapperUtil.getDeviceTitle(discoveryBoWrapper);
                HashMap hashMap = new HashMap();
                hashMap.put("device_name", Uri.encode(deviceTitle));
                this.mConfigNetworkUrl = UrlConfig.generateUrl(this.mConfigNetworkUrl, hashMap);
                if (this.mSdkCheckAndDownloadPresenter == null) {
                    this.mSdkCheckAndDownloadPresenter = new SdkCheckAndDownloadPresenter(this.mContext, this.mSdkCheckAndDownloadCallback);
                }
                this.mSdkCheckAndDownloadPresenter.requestCheckAndDownloadSdk(this.mManufacture, deviceJumpResultList.get(0).getPackageName(), deviceJumpResultList.get(0).getJumpType(), this.mPid, notHalfScreen);
                return;
            }
            // Unlike AP, missing quick-app info here is not recorded as a failure.
            if (discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo() == null) {
                PrintAndFeedBackLogUtil.d(TAG, "configNetwork blue QuickAppInfo null");
                return;
            }
            this.mPkgName = discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo().getQuickAppPackageName();
            this.mManufacture = discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo().getManufactureCode();
            this.mConfigNetworkUrl = discoveryBoWrapper.getBlueScanEntity().getQuickAppInfo().getConfigNetworkUrl();
            this.mSsid = discoveryBoWrapper.getBlueScanEntity().getBlueEntity().getBlueName();
            this.mBssid = discoveryBoWrapper.getBlueScanEntity().getBlueEntity().getBlueAddress();
            this.mJumpWifiPage = discoveryBoWrapper.getBlueScanEntity().isJumpWifiPage();
            PrintAndFeedBackLogUtil.d(TAG, "configNetwork-blue, mPkgName=" + this.mPkgName);
            StatisticsConfigNetworkUtil.getInstance().setQuickConfigManufactureCode(this.mManufacture);
            this.mController.requestData(true, 0, this.mManufacture, this.mPkgName);
        } else if (type == 8) {
            // SSDP needs the scan entity. The type-3 branch stores the entity name and uuid in
            // mSsid and mBssid.
            if (discoveryBoWrapper.getSsdpScanEntity() == null || discoveryBoWrapper.getSsdpScanEntity().getEntity() == null) {
                PrintAndFeedBackLogUtil.d(TAG, "configNetwork ssdpScanEntity null");
                return;
            }
            if (!ListUtils.isNullOrEmpty(deviceJumpResultList) && deviceJumpResultList.get(0).getJumpType().intValue() == 3) {
                this.mSdkResponseWrapper = null;
                this.mPkgName = deviceJumpResultList.get(0).getPackageName();
                this.mManufacture = discoveryBoWrapper.getDiscoveryBo().getManufacturerCode();
                this.mJumpWifiPage = false;
                this.mSsid = discoveryBoWrapper.getSsdpScanEntity().getEntity().getName();
                this.mBssid = discoveryBoWrapper.getSsdpScanEntity().getEntity().getUuid();
                String deviceTitle = DiscoveryBoWrapperUtil.getDeviceTitle(discoveryBoWrapper);
                this.mConfigNetworkUrl = getApUrl(this.mSsid, deviceJumpResultList.get(0).getControlPath(), deviceTitle, InstantManager.CALLFROM_LAN_SCAN, this.mManufacture);
                if (this.mH5AppEntryController == null) {
                    this.mH5AppEntryController = new H5AppEntryController(this.mContext, this);
                }
                this.mH5AppEntryController.checkPluginApkAndInstall();
                return;
            }
            // This check sits between the type-3 and type-4 branches, so type 3 proceeds without
            // quick-app info, while type 4 and the quick-app path require it.
            if (discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo() == null) {
                PrintAndFeedBackLogUtil.d(TAG, "configNetwork ssdpScanEntity quickAppInfo null");
                return;
            }
            // Unlike AP and BLE, this branch leaves mSsid and mBssid as they were and appends no
            // device name.
            if (!ListUtils.isNullOrEmpty(deviceJumpResultList) && deviceJumpResultList.get(0).getJumpType().intValue() == 4) {
                this.mSdkResponseWrapper = null;
                this.mJumpWifiPage = false;
                this.mManufacture = discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo().getManufactureCode();
                this.mConfigNetworkUrl = getFinalH5CloudCloudConfigNetUrl(deviceJumpResultList.get(0).getControlPath(), InstantManager.CALLFROM_LAN_SCAN, 8);
                if (this.mSdkCheckAndDownloadPresenter == null) {
                    this.mSdkCheckAndDownloadPresenter = new SdkCheckAndDownloadPresenter(this.mContext, this.mSdkCheckAndDownloadCallback);
                }
                this.mSdkCheckAndDownloadPresenter.requestCheckAndDownloadSdk(this.mManufacture, deviceJumpResultList.get(0).getPackageName(), deviceJumpResultList.get(0).getJumpType(), this.mPid, notHalfScreen);
                return;
            }
            this.mManufacture = discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo().getManufactureCode();
            this.mConfigNetworkUrl = discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo().getConfigNetworkUrl();
            this.mPkgName = discoveryBoWrapper.getSsdpScanEntity().getQuickAppInfo().getQuickAppPackageName();
            // Stored for jumpSsdpConfig, which runs from goNextSdkNoNeedDown once the quick-app
            // check completes.
            this.mSsdpScanEntity = discoveryBoWrapper.getSsdpScanEntity();
            PrintAndFeedBackLogUtil.d(TAG, "configNetwork-ssdp, mPkgName=" + this.mPkgName);
            StatisticsConfigNetworkUtil.getInstance().setQuickConfigManufactureCode(this.mManufacture);
            this.mController.requestData(true, 0, this.mManufacture, this.mPkgName);
        } else {
            // An unsupported scan type leaves the fields already copied, such as mType and the
            // discovery record, in place.
            PrintAndFeedBackLogUtil.d(NetHelper.TAG, "configNetwork type not supported");
        }
    }

    /**
     * QR quick-app entry: mType -1 makes goNextSdkNoNeedDown call jumpQuickAppQrCodeScan, which
     * reads the fields set here. quickAppInfo must be non-null, since its manufacturer and package
     * are read immediately.
     */
    public void configNetworkQrCode(String qrCodeScanResult, boolean qrJumpWifi, NetworkConfigurationResponse.QuickAppInfo quickAppInfo) {
        this.mType = -1;
        this.mQrCodeScanResult = qrCodeScanResult;
        this.mQrJumpWifi = qrJumpWifi;
        this.mQrQuickAppInfo = quickAppInfo;
        this.mController.requestData(true, 0, quickAppInfo.getManufactureCode(), quickAppInfo.getQuickAppPackageName());
    }

    /**
     * QR H5 entry. It builds the config URL on the H5 base URL from PrefUtil with the encoded QR
     * result, adding id when the QR string has a pid parameter, then starts the plugin check.
     * onH5CheckedSuccess leads to doH5Checked, which jumps straight to this URL for mType -1.
     * Example: a QR string whose query has pid=55 adds id=55.
     */
    public void configNetworkQrCodeH5(String qrCodeScanResult) {
        this.mType = -1;
        this.mQrCodeScanResult = qrCodeScanResult;
        // Cleared, so no package from an earlier flow remains for this one.
        this.mPkgName = "";
        HashMap hashMap = new HashMap();
        hashMap.put(InstantManager.P_CALL_FROM, InstantManager.CALLFROM_QRCode_SCAN);
        String encode = Uri.encode(this.mQrCodeScanResult);
        hashMap.put(InstantManager.P_QRCODE_URL, encode);
        if (!TextUtils.isEmpty(this.mQrCodeScanResult)) {
            String queryParameter = Uri.parse(this.mQrCodeScanResult).getQueryParameter("pid");
            if (!TextUtils.isEmpty(queryParameter)) {
                hashMap.put("id", queryParameter);
            }
        }
        this.mConfigNetworkUrl = UrlConfig.generateUrl(PrefUtil.getH5ConfigNetworkUrl(this.mContext), hashMap);
        PrintAndFeedBackLogUtil.d("InstantManager", "configNetworkQrCodeH5=" + this.mConfigNetworkUrl);
        if (this.mH5AppEntryController == null) {
            this.mH5AppEntryController = new H5AppEntryController(this.mContext, this);
        }
        this.mH5AppEntryController.checkPluginApkAndInstall();
    }

    /**
     * QR cloud entry. It forces jump type 4 and takes pid and manufactureCode from the QR query
     * into mPid and mManufacture. It adds both to the H5 URL, the manufacturer under its H5 key
     * and under p_temp_manufactureCode. The SDK check then leads to startJump.
     * Uri.getQueryParameter returns null for an absent parameter, so mPid or mManufacture become
     * null in that case.
     */
    public void configNetworkQrCodeCloudH5(String qrCodeScanResult) {
        this.mType = -1;
        this.mQrCodeScanResult = qrCodeScanResult;
        this.mPkgName = "";
        this.mJumpType = 4;
        HashMap hashMap = new HashMap();
        hashMap.put(InstantManager.P_CALL_FROM, InstantManager.CALLFROM_QRCode_SCAN);
        String encode = Uri.encode(this.mQrCodeScanResult);
        hashMap.put(InstantManager.P_QRCODE_URL, encode);
        // An empty QR string leaves mPid and mManufacture with their earlier values.
        if (!TextUtils.isEmpty(this.mQrCodeScanResult)) {
            Uri parse = Uri.parse(this.mQrCodeScanResult);
            this.mPid = parse.getQueryParameter("pid");
            if (!TextUtils.isEmpty(this.mPid)) {
                hashMap.put("id", this.mPid);
            }
            this.mManufacture = parse.getQueryParameter("manufactureCode");
            if (!TextUtils.isEmpty(this.mManufacture)) {
                hashMap.put(InstantManager.P_DEVICE_MANUFACTURE_CODE_H5, this.mManufacture);
                hashMap.put("p_temp_manufactureCode", this.mManufacture);
            }
        }
        this.mConfigNetworkUrl = UrlConfig.generateUrl(PrefUtil.getH5ConfigNetworkUrl(this.mContext), hashMap);
        LogUtil.d("InstantManager", "configNetworkQrCodeCloudH5=" + this.mConfigNetworkUrl);
        if (this.mSdkCheckAndDownloadPresenter == null) {
            this.mSdkCheckAndDownloadPresenter = new SdkCheckAndDownloadPresenter(this.mContext, this.mSdkCheckAndDownloadCallback);
        }
        // The package argument is the empty string set above.
        this.mSdkCheckAndDownloadPresenter.requestCheckAndDownloadSdk(this.mManufacture, this.mPkgName, this.mJumpType, this.mPid, this.mHalfScreenCheckSdkListener == null);
    }

    /**
     * Background SDK check for the half-screen path. Its callback preloads but does not jump,
     * because doH5Checked calls startJump itself right after. It requires mJumpResult to be set.
     * The background callback is attached only when the presenter is created here; an existing
     * presenter keeps the callback it was built with.
     */
    public void toDownloadPlugin() {
        if (this.mSdkCheckAndDownloadPresenter == null) {
            this.mSdkCheckAndDownloadPresenter = new SdkCheckAndDownloadPresenter(this.mContext, this.mSdkCheckAndDownloadCallbackByBackground);
        }
        this.mSdkCheckAndDownloadPresenter.requestCheckAndDownloadSdk(this.mManufacture, this.mJumpResult.getPackageName(), this.mJumpResult.getJumpType(), this.mPid, this.mHalfScreenCheckSdkListener == null);
    }

    /**
     * Foreground callback: success stores the downloaded package name and jumps via
     * handleSdkDownSuccess(true). Failure reaches only a half-screen listener, and progress is
     * ignored.
     */
    private SdkCheckAndDownloadPresenter.SdkCheckAndDownloadCallback mSdkCheckAndDownloadCallback = new SdkCheckAndDownloadPresenter.SdkCheckAndDownloadCallback() {
        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onFailed() {
            PrintAndFeedBackLogUtil.d(ConfigNetworkPresenter.TAG, "mSdkCheckAndDownloadCallback onFailed");
            if (ConfigNetworkPresenter.this.mHalfScreenCheckSdkListener != null) {
                ConfigNetworkPresenter.this.mHalfScreenCheckSdkListener.onCheckSdkFailed();
            }
        }

        @Override
        public void onSuccess(String pkgName) {
            if (!ConfigNetworkPresenter.this.onDestroy) {
                PrintAndFeedBackLogUtil.d(ConfigNetworkPresenter.TAG, "onSdkDownSuccess pkgName:" + pkgName);
                // Overwrites mPkgName, so startJump and the preload use the package returned by
                // the check.
                ConfigNetworkPresenter.this.mPkgName = pkgName;
                ConfigNetworkPresenter.this.handleSdkDownSuccess(true);
            }
        }
    };

    /**
     * For discovery flows whose first control jump result has type 8, it queues a plugin-info
     * preload on the main looper for the new mPkgName. QR flows (mType -1) skip this because QR
     * entry points never set mDiscoveryBoWrapper. jumpNow separates the foreground path, which
     * then calls startJump, from the background path, which does not.
     */
    private void handleSdkDownSuccess(boolean jumpNow) {
        if (this.mType != -1) {
            PrintAndFeedBackLogUtil.d(TAG, "onSdkDownSuccess");
            List<DeviceJumpResult> controlJumpList = MainJumpUtil.getControlJumpList(this.mDiscoveryBoWrapper.getDiscoveryBo().getDeviceJumpResultList());
            if (!ListUtils.isNullOrEmpty(controlJumpList) && controlJumpList.get(0).getJumpType().intValue() == 8) {
                this.mHandler.sendEmptyMessage(this.MSG_HEYPLUGIN_PRELOAD);
            }
        }
        if (jumpNow) {
            startJump();
        }
    }

    private SdkCheckAndDownloadPresenter.SdkCheckAndDownloadCallback mSdkCheckAndDownloadCallbackByBackground = new SdkCheckAndDownloadPresenter.SdkCheckAndDownloadCallback() {
        @Override
        public void onFailed() {
            PrintAndFeedBackLogUtil.d(ConfigNetworkPresenter.TAG, "mSdkCheckAndDownloadCallback onFailed");
            if (ConfigNetworkPresenter.this.mHalfScreenCheckSdkListener != null) {
                ConfigNetworkPresenter.this.mHalfScreenCheckSdkListener.onCheckSdkFailed();
            }
        }

        @Override
        public void onSuccess(String pkgName) {
            if (!ConfigNetworkPresenter.this.onDestroy) {
                PrintAndFeedBackLogUtil.d(ConfigNetworkPresenter.TAG, "onSdkDownSuccess pkgName: " + pkgName);
                ConfigNetworkPresenter.this.mPkgName = pkgName;
                ConfigNetworkPresenter.this.handleSdkDownSuccess(false);
            }
        }

        @Override
        public void onProgress(int progress) {
            PrintAndFeedBackLogUtil.i(ConfigNetworkPresenter.TAG, "download progress: " + progress);
        }
    };
}
