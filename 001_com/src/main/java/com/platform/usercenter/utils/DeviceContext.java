/*
 * Collects device hardware, OS and identifier values once per process, on the first request, and
 * returns them through getters. getInstance creates the single instance under the class lock. On
 * every call after that it retries the MAC address if the cached one is empty or "0", and it
 * refreshes area from the last location JSON kept in shared preferences. No other field read in
 * the constructor is ever read again, so device changes after the first call are not reflected.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.SystemInfoHelper;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.support.network.LocationInfoEntity;
import com.platform.usercenter.support.sp.UCSPHelper;

@Keep
public class DeviceContext {

    /**
     * Created lazily by getInstance under its class-level lock. The mac and area refresh steps and
     * setArea write to this instance after construction.
     */
    private static DeviceContext sInstance;

    private String androidId;
    private String cpuAbi;
    private String cpuType;

    private String display;
    private int dpi;
    private String fingerprint;
    private String osImei;
    private String mac;

    private String model;
    private String osVerRelease;
    private String osVerSdk;

    private long ramMem;
    private long romMem;
    private String screenResolution;
    private String serNum;
    private String colorOSVersion;
    private String romBuildDisplay;
    @Deprecated
    private String imsiList;
    private String regionMask;
    private String region;

    private String deviceId;
    private String imei1;
    private String area;

    /**
     * Private, so getInstance is the only way to build one. Each field is filled once from
     * UCDeviceInfoUtil or SystemInfoHelper, using the context passed on the first getInstance
     * call; later contexts are only used for the MAC retry.
     */
    private DeviceContext(Context context) {
        System.currentTimeMillis();
        androidId = UCDeviceInfoUtil.getAndroidId(context);
        cpuAbi = UCDeviceInfoUtil.getCPU_ABI();
        cpuType = UCDeviceInfoUtil.getCPUInfo();
        display = UCDeviceInfoUtil.getDisplay();
        dpi = UCDeviceInfoUtil.getDPI(context);
        fingerprint = UCDeviceInfoUtil.getFingerPrint();
        osImei = UCDeviceInfoUtil.getOSIMEI(context);
        mac = UCDeviceInfoUtil.getMacAddress(context);
        model = UCDeviceInfoUtil.getModel();
        osVerRelease = UCDeviceInfoUtil.getOsVersionRelease();
        osVerSdk = UCDeviceInfoUtil.getOsVersionSDK();
        ramMem = UCDeviceInfoUtil.getRamMemoryTotalSize(context);
        romMem = UCDeviceInfoUtil.getRomMemoryTotalSize(context);
        screenResolution = UCDeviceInfoUtil.getResolution(context);
        serNum = UCDeviceInfoUtil.getSerialNum();
        colorOSVersion = SystemInfoHelper.getOsVersion();
        romBuildDisplay = UCDeviceInfoUtil.getRomBuildDisplay();
        regionMask = UCDeviceInfoUtil.getRegionMark();
        region = UCDeviceInfoUtil.getCurRegion();

        // imei 参数1: 默认是手机的device imei
        deviceId = UCDeviceInfoUtil.getOSIMEI(context);
        // imei 参数2: 是手机的device imei
        imei1 = UCDeviceInfoUtil.getOSIMEI(context);
    }

    /**
     * Synchronized, so concurrent first callers cannot build two instances and the mac and area
     * refresh steps of two callers do not interleave.
     */
    public static synchronized DeviceContext getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceContext(context);
        }

        // Retried on each call while the cached MAC is empty or "0", so a value that was
        // unavailable at construction can be picked up by a later call.
        if (TextUtils.isEmpty(sInstance.mac) || "0".equals(sInstance.mac)) {
            sInstance.mac = UCDeviceInfoUtil.getMacAddress(context);
        }
        // Any failure while reading or parsing the stored location is swallowed, including
        // unchecked errors. In that case area keeps its previous value, which is null if it was
        // never set.
        try {
            String lastLocationInfoJson = UCSPHelper.getLastLocationInfo(BaseApp.mContext);
            LocationInfoEntity entity = LocationInfoEntity.parseFromJson(lastLocationInfoJson);
            if (entity != null && entity.isAvailable()) {
                // Set only when the parsed entity reports itself available. Province and city are
                // joined with no separator, e.g. "P" and "C" give "PC".
                sInstance.area = entity.getProvice() + entity.getCity();
            }
        } catch (Throwable e) {
            //can't get location
        }

        return sInstance;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getArea() {
        return area;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns colorOSVersion, which comes from SystemInfoHelper.getOsVersion rather than from
     * UCDeviceInfoUtil.
     */
    public String getHTOSVersion() {
        return colorOSVersion;
    }

    public String getImei1() {
        return imei1;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getOsImei() {
        return osImei;
    }

    public String getOsVerRelease() {
        return osVerRelease;
    }

    public String getOsVerSdk() {
        return osVerSdk;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionMask() {
        return regionMask;
    }

    public String getRomBuildDisplay() {
        return romBuildDisplay;
    }

    public String getScreenResolution() {
        return screenResolution;
    }


    public String getSerNum() {
        return serNum;
    }

    /**
     * The next getInstance call overwrites this value again whenever a usable stored location
     * exists.
     */
    public void setArea(String area) {
        this.area = area;
    }

}
