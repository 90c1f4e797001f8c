/*
 * Sends a scanned device to its network-configuration page. configNetworkAPBlue first copies its
 * arguments into fields. Jump type "3" or "4" then builds an H5 URL from the control path. Any
 * other jump type builds a quick app URL from the config URL and opens either the Wi-Fi list or
 * the quick app config page. configNetworkSsdp instead hands the device to a
 * ScanDeviceBindNetWorkPresenter, which later calls onDeviceBindNetWorkSuccess; that callback
 * reads mManufacture and mJumpFrom, so it sees whatever the most recent configure call stored.
 * configNetworkH5Cloud works only from its arguments and touches no fields.
 */
package com.heytap.smarthome.ui.adddevice.main.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.MacBindUpdateTransaction;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.wifi.entity.WifiListPara;
import com.heytap.smarthome.util.ConfigUrlMapUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigNetworkBridgePresenter implements ScanDeviceBindNetWorkPresenter.DeviceBindNetWorkListener {

    private static String TAG = "ConfigNetworkPresenter";
    private Activity mContext;
    /**
     * When true the quick app paths open the Wi-Fi list page; when false they open the quick app
     * config page directly. configNetworkSsdp always sets it to false.
     */
    private boolean mJumpWifiPage = true;
    private ScanDeviceBindNetWorkPresenter mDeviceBindNetWorkPreseneter;
    /**
     * Replaced by each configNetworkAPBlue or configNetworkSsdp call. It is put on WifiListPara
     * and sent as launch_from in the bind-success statistic.
     */
    private String mJumpFrom = "2";

    private String mSsid = "";
    private String mBssid = "";
    private String mConfigNetworkUrl = "";
    private String mManufacture = "";
    private String mPkgName = "";
    private String mJumpType, mControlPath, mDeviceAccessType;
    //扫描类型 -1：非扫描 1：ap扫描 2:蓝牙扫描
    private final int TYPE_AP_SCAN = 1;
    private final int TYPE_BLE_SCAN = 2;
    private final int TYPE_SSDP_SCAN = 8;
    private final int TYPE_QRCODE_SCAN = -1;
    /**
     * In the quick app branch only TYPE_AP_SCAN (1) is tested, so 2, -1 or any other value takes
     * the Bluetooth path. The type is also mapped through ConfigUrlMapUtil for the H5 branches.
     */
    private int mType = TYPE_AP_SCAN;

    public ConfigNetworkBridgePresenter(Activity context) {
        mContext = context;
        // The dialog flag is false, so no spinner exists yet; the bind presenter creates it on its
        // first requestData.
        mDeviceBindNetWorkPreseneter = new ScanDeviceBindNetWorkPresenter(context, false, this);
    }

    /**
     * Builds the quick app URL with AP call-from and AP config type plus the URI-encoded SSID and
     * BSSID. It records the bind MAC with type 1, then jumps.
     */
    private void jumpConfigQuickAppAPScan() {
        Map<String, String> map = new HashMap<>();
        map.put(InstantManager.P_CALL_FROM, InstantManager.CALLFROM_AP_SCAN);
        map.put(InstantManager.P_CONFIG_TYPE, InstantManager.CONFIG_AP_SCAN);
        map.put(InstantManager.P_DEVICE_SSID, Uri.encode(mSsid));
        map.put(InstantManager.P_DEVICE_BSSID, Uri.encode(mBssid));
        String url = UrlConfig.generateUrl(mConfigNetworkUrl, map);
        LogUtil.d("InstantManager", "jumpWifiList=" + url);

        MacBindUpdateTransaction.updateBindMac(mPkgName, 1, mBssid, EnterID.FROM_BRIDGE_OUTER, null);
        if (mJumpWifiPage) {
            WifiListPara para = new WifiListPara();
            para.setUrl(url);
            // Only the AP path turns off Wi-Fi switching; the Bluetooth path leaves WifiListPara's
            // own default.
            para.setNeedChangeWifi(false);
            para.setAddStyle(3);
            para.setFrom(mJumpFrom);
            para.setQuickAppPackageName(mPkgName);
            para.setManufacturerCode(mManufacture);
            para.setSource(7);
            MainJumpUtil.jumpWifiList(mContext, para, null);
        } else {
            MainJumpUtil.jumpQuickAppConfigNet(mContext, 3, url);
        }
    }

    /**
     * Same flow as the AP method, but with BLE call-from, unknown config type and bind type 2, and
     * without setting need-change-wifi.
     */
    private void jumpConfigQuickAppBlueScan() {
        Map<String, String> map = new HashMap<>();
        map.put(InstantManager.P_CALL_FROM, InstantManager.CALLFROM_BLE_SCAN);
        map.put(InstantManager.P_CONFIG_TYPE, InstantManager.CONFIG_UNKNOW);
        map.put(InstantManager.P_DEVICE_SSID, Uri.encode(mSsid));
        map.put(InstantManager.P_DEVICE_BSSID, Uri.encode(mBssid));
        String url = UrlConfig.generateUrl(mConfigNetworkUrl, map);
        LogUtil.d("InstantManager", "jumpWifiList=" + url);

        MacBindUpdateTransaction.updateBindMac(mPkgName, 2, mBssid, EnterID.FROM_BRIDGE_OUTER, null);
        if (mJumpWifiPage) {
            WifiListPara para = new WifiListPara();
            para.setUrl(url);
            para.setAddStyle(3);
            para.setFrom(mJumpFrom);
            para.setQuickAppPackageName(mPkgName);
            para.setManufacturerCode(mManufacture);
            para.setSource(7);
            MainJumpUtil.jumpWifiList(mContext, para, null);
        } else {
            MainJumpUtil.jumpQuickAppConfigNet(mContext, 3, url);
        }
    }

    /**
     * All arguments are stored before branching, so the private jump methods read them from
     * fields. deviceId goes only into the H5 maps. Jump type "3" opens a direct H5 page with no
     * package, "4" opens a cloud-to-cloud H5 page with the package, and null, empty or any other
     * value goes to the quick app page chosen by type.
     */
    public void configNetworkAPBlue(String jumpFrom, int type, String pkname, String mainfactureCode, String url, String ssid,
                                    String bssid, boolean jumpPage, String jumpType, String controlPath, String deviceAccessType,
                                    String deviceId, String deviceName) {
        mJumpFrom = jumpFrom;
        mType = type;
        mPkgName = pkname;
        mManufacture = mainfactureCode;
        mConfigNetworkUrl = url;
        mSsid = ssid;
        mBssid = bssid;
        mJumpWifiPage = jumpPage;
        mJumpType = jumpType;
        mControlPath = controlPath;
        mDeviceAccessType = deviceAccessType;

        if (!TextUtils.isEmpty(mJumpType) && mJumpType.equals("3")) {
            // Only the SSID is URI-encoded here; the BSSID and manufacture code are passed as
            // given.
            Map<String,String> map = new HashMap<>(ConfigUrlMapUtil.getH5DirectUrlMapInScanning(ConfigUrlMapUtil.getCallFromScanningType(mType),
                    Uri.encode(mSsid), deviceId, mBssid, mainfactureCode));
            // A manufacture code already supplied by the helper map is kept; this one is added
            // only when the key is missing.
            if (!map.containsKey("p_temp_manufactureCode")) {
                map.put("p_temp_manufactureCode", mainfactureCode);
            }
            String h5UrlString = UrlConfig.generateUrl(mControlPath, map);
            MainJumpUtil.jumpDeviceConfigNet(mContext, 3, h5UrlString, 3, null);
        } else if (!TextUtils.isEmpty(mJumpType) && mJumpType.equals("4")) {
            Map<String,String> map = new HashMap<>(ConfigUrlMapUtil.getH5CloudToCloudUrlMapInScanning(ConfigUrlMapUtil.getCallFromScanningType(mType),
                    Uri.encode(mSsid), deviceId, mBssid, mainfactureCode));
            if (!map.containsKey("p_temp_manufactureCode")) {
                map.put("p_temp_manufactureCode", mainfactureCode);
            }
            String h5UrlString = UrlConfig.generateUrl(mControlPath, map);
            MainJumpUtil.jumpDeviceConfigNet(mContext, 3, h5UrlString, 4, pkname);
        } else {
            if(mType == TYPE_AP_SCAN){
                jumpConfigQuickAppAPScan();
            }else{
                jumpConfigQuickAppBlueScan();
            }
        }
    }

    /**
     * Acts only when deviceAccessType is "4"; for any other value, including null, it does
     * nothing. Unlike configNetworkAPBlue, the SSID is passed without URI encoding.
     */
    public void configNetworkH5Cloud(String pkname, int type, String ssid, String bssid, String deviceAccessType, String controlPath,
                                     String deviceId, String deviceName, String mainfactureCode) {
        if (String.valueOf(4).equals(deviceAccessType)) {
            Map<String, String> map = new HashMap<>(ConfigUrlMapUtil.getH5CloudToCloudUrlMapInScanning(ConfigUrlMapUtil.getCallFromScanningType(type), ssid, deviceId, bssid, mainfactureCode));
            // device_name is added only when non-empty, and it replaces any device_name the helper
            // map already held.
            if (!TextUtils.isEmpty(deviceName)) {
                map.put("device_name", deviceName);
            }
            String h5UrlString = UrlConfig.generateUrl(controlPath, map);
            MainJumpUtil.jumpDeviceConfigNet(mContext, 3,
                    h5UrlString, 4, pkname);
        }
    }

    /**
     * Sets SSDP type and direct page mode, and keeps the manufacture name for the success
     * callback. The bind result arrives later through onDeviceBindNetWorkSuccess or
     * onDeviceBindNetWorkFail.
     */
    public void configNetworkSsdp(String jumpFrom, String deviceId, String series, String category, String manufacture,
                                  String manufactureCode, String pkgName, String ip, String name) {
        mJumpFrom = jumpFrom;
        mType = TYPE_SSDP_SCAN;
        mJumpWifiPage = false;
        mManufacture = manufacture;

        mDeviceBindNetWorkPreseneter.requestData(deviceId, series, category, manufactureCode, pkgName, ip, name);
    }

    @Override
    public void onDeviceBindNetWorkSuccess(String deviceId, String series, String category, String manufactureCode,
                                           String pkgName, String ip, String name) {
        // The SSDP key is built from mManufacture, category and deviceId. Because mManufacture is
        // a shared field, a later configure call before the response changes the key used here.
        MainDiscoveryDataManager.getInstance().putHadConfigNetDeviceHashMap(DiscoveryBoWrapperUtil.getSSDPEntityKey(mManufacture, category, deviceId));
        Map<String, String> map = new HashMap<>();
        map.put("launch_from", mJumpFrom);
        StatisTool.doPassiveClick("1003", map);
        // Removes the device from the SSDP discovery cache after recording it, then opens the
        // rename screen with the echoed device fields.
        DiscoveryBoWrapperUtil.delSsdpDiscoveryCache(mManufacture, deviceId, category);
        MainJumpUtil.jumpRenameActivity(mContext, deviceId, series, category, pkgName, ip, name);
    }

    /**
     * Left empty: the bind presenter has already dismissed its spinner and shown the failure
     * toast.
     */
    @Override
    public void onDeviceBindNetWorkFail(String deviceId, String series, String category, String manufactureCode,
                                        String pkgName, String ip, String name) {
    }
}
