/*
 * Routes push setup, registration and unregistration either to one of several platform push
 * managers or to Firebase Cloud Messaging, chosen from a platform code and the device region. One
 * shared instance is reached through getInstance, and init must run first. It stores the
 * application context, the user region, the shared result callback and the platform code, and it
 * sets hasPlatformInitialize, which register and unRegister check before doing anything. Every
 * operation recomputes the region and splits on it: "CN" goes to a domestic branch, and any other
 * non-empty region goes to an overseas branch, where the OP, ONE and RE codes use the OPush
 * manager and all other codes use FCM. The public entry points catch every Throwable and only log
 * it, so failures never reach the caller as exceptions.
 */
package com.heytap.ups;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.ups.callback.HeyTapUPSRegisterCallBack;
import com.heytap.ups.callback.HeyTapUPSResultCallbackImpl;
import com.heytap.ups.callback.HeyTapUPSUnRegisterCallback;
import com.heytap.ups.http.HeyTapUPSHttpUrlHelper;
import com.heytap.ups.model.HeyTapUPSConstants;
import com.heytap.ups.model.OplusConstants;
import com.heytap.ups.platforms.upsfcm.HeyTapUPSFcmPushManager;
import com.heytap.ups.platforms.upshw.HeyTapUPSHwPushManager;
import com.heytap.ups.platforms.upsop.HeyTapUPSOPushManager;
import com.heytap.ups.platforms.upsvv.HeyTapUPSVPushManager;
import com.heytap.ups.platforms.upsxm.HeyTapUPSMiPushManager;
import com.heytap.ups.storage.HeyTapUPSPreferenceManager;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.heytap.ups.utils.HeyTapUPSDeviceUtils;
import com.heytap.ups.utils.HeyTapUPSEncryptUtils;
import com.heytap.ups.utils.OplusUtils;
import com.heytap.ups.utils.RegionUtils;
import com.vivo.push.PushClient;

public class HeyTapUPSManager {

    private static final String TAG = HeyTapUPSManager.class.getSimpleName();

    private Context appContext = null;
    private HeyTapUPSResultCallbackImpl mCallBack;
    private String mPlatformCode;
    /**
     * Set only by init from the platform setup result; while it is false, register, unRegister and
     * switchPushReceive return without doing anything or calling back.
     */
    private boolean hasPlatformInitialize = false;
    /**
     * Region passed to init, kept in the case it was given; readers go through getUserRegionCode,
     * which upper-cases it.
     */
    private String mUserRegionCode;


    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialisation makes that creation happen once, even across threads.
     */
    private static class InstanceHolder {

        private static HeyTapUPSManager instance = new HeyTapUPSManager();
    }

    private boolean changeModel() {
        return HeyTapUPSConstants.changeModel();
    }

    /**
     * Reads the per-platform allow flag from the app's meta-data bundle; Bundle.getBoolean yields
     * false for a missing key, so PLATFORM_VV, PLATFORM_HUA and PLATFORM_XM must be enabled
     * explicitly, while any other code is allowed.
     */
    private boolean checkAllowCn(Bundle data) {
        if (OplusConstants.PLATFORM_VV.equals(mPlatformCode)) {
            return data.getBoolean("IS_ALLOW_VV");
        } else if (OplusConstants.PLATFORM_HUA.equals(mPlatformCode)) {
            return data.getBoolean("IS_ALLOW_HW");
        } else if (OplusConstants.PLATFORM_XM.equals(mPlatformCode)) {
            return data.getBoolean("IS_ALLOW_XM");
        }
        return true;
    }

    /**
     * Overseas, the OP, ONE and RE codes are always allowed because they use OPush; every other
     * code falls back to FCM and needs IS_ALLOW_FCM set to true.
     */
    private boolean checkAllowOversea(Bundle data) {
        if (OplusConstants.PLATFORM_OP.equals(mPlatformCode)
                || OplusConstants.PLATFORM_ONE.equals(mPlatformCode)
                || OplusConstants.PLATFORM_RE.equals(mPlatformCode)) {
            return true;
        }
        return data.getBoolean("IS_ALLOW_FCM");
    }

    /**
     * An empty region blocks every platform; the comparison ignores case, so "cn" and "CN" both
     * take the domestic rules.
     */
    private boolean checkIsAllowPlatform(Context context) {
        Bundle data = HeyTapUPSDeviceUtils.getMetaData(context);
        String regionCode = RegionUtils.getDeviceRegion(appContext, getUserRegionCode(), HeyTapUPSOPushManager.getInstance().isSupportOpush(appContext));
        if (TextUtils.isEmpty(regionCode)) {
            return false;
        }
        HeyTapUPSDebugLogUtils.d(TAG, "regionCode:" + regionCode);
        if (regionCode.equalsIgnoreCase("CN")) {
            return checkAllowCn(data);
        }
        return checkAllowOversea(data);

    }

    private String getDeviceManifactureName() {
        return Build.MANUFACTURER.toLowerCase();
    }

    private String getHost() {
        return HeyTapUPSHttpUrlHelper.getHost(appContext, getUserRegionCode(), HeyTapUPSOPushManager.getInstance().isSupportOpush(appContext));
    }

    public HeyTapUPSResultCallbackImpl getCallBack() {
        return mCallBack;
    }

    public Context getContext() {
        return appContext;
    }

    public static HeyTapUPSManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Null and empty both give ""; otherwise the stored value is upper-cased, e.g. "in" becomes
     * "IN".
     */
    public String getUserRegionCode() {
        if (mUserRegionCode != null && !mUserRegionCode.isEmpty()) {
            return mUserRegionCode.toUpperCase();
        }
        return "";
    }


    /**
     * Order matters: appContext and mUserRegionCode must be set before the callback is built from
     * them, and initWidget must set up the preference manager before initPlatformCode reads the
     * saved platform code.
     */
    private void initHeytapUps(Application application, String regionCode) throws Throwable {
        appContext = application.getApplicationContext();
        mUserRegionCode = regionCode;
        HeytapPushManager.init(appContext, true);
        mCallBack = new HeyTapUPSResultCallbackImpl(appContext, HeyTapUPSOPushManager.getInstance().isSupportOpush(appContext), getUserRegionCode());
        initWidget(appContext);
        mPlatformCode = initPlatformCode(appContext);
        // When the platform is blocked, hasPlatformInitialize is left unchanged (false on a first
        // init), so later register and unRegister calls do nothing.
        if (checkIsAllowPlatform(application)) {
            hasPlatformInitialize = initPlatformByCode(appContext, mPlatformCode, application);
            HeyTapUPSDebugLogUtils.d(TAG, "init app :" + appContext.getPackageName());
        } else {
            HeyTapUPSDebugLogUtils.d(TAG, "brand is ban");
        }

    }

    private void initOplusConstant() {
        OplusUtils.initOplusConstant();
    }

    /**
     * Returns false, leaving the manager uninitialised, when no platform code was found or the
     * region is empty; otherwise the region picks the domestic or overseas setup.
     */
    private boolean initPlatformByCode(Context context, String platform, Application application) throws Throwable {
        if (TextUtils.isEmpty(platform)) {
            return false;
        }
        String regionCode = RegionUtils.getDeviceRegion(appContext, getUserRegionCode(), HeyTapUPSOPushManager.getInstance().isSupportOpush(appContext));
        if (TextUtils.isEmpty(regionCode)) {
            return false;
        }
        if (regionCode.equalsIgnoreCase("CN")) {
            return initPlatformCN(context, platform, application);
        } else {
            return initPlatformOversea(context, platform);
        }
    }

    /**
     * The OP family and PLATFORM_VV fail when their push service is unsupported on the device;
     * PLATFORM_HUA and PLATFORM_XM are initialised without a check, and any unmatched code
     * initialises nothing yet still returns true.
     */
    private boolean initPlatformCN(Context context, String platform, Application application) throws Throwable {
        if (OplusConstants.PLATFORM_OP.equals(platform)
                || OplusConstants.PLATFORM_ONE.equals(platform)
                || OplusConstants.PLATFORM_RE.equals(platform)) {
            if (!HeyTapUPSOPushManager.getInstance().isSupportOpush(context)) {
                return false;
            }
            HeyTapUPSOPushManager.getInstance().init(mCallBack);
        } else if (OplusConstants.PLATFORM_VV.equals(platform)) {
            if (HeyTapUPSVPushManager.getInstance().isSupportPush(context)) {
                HeyTapUPSDebugLogUtils.d(TAG, "support push in vivo");
                HeyTapUPSVPushManager.getInstance().init(context, mCallBack);
            } else {
                HeyTapUPSDebugLogUtils.d(TAG, "not support push in vivo");
                return false;
            }
        } else if (OplusConstants.PLATFORM_HUA.equals(platform)) {
            HeyTapUPSHwPushManager.getInstance().init(application, mCallBack);
        } else if (OplusConstants.PLATFORM_XM.equals(platform)) {
            HeyTapUPSMiPushManager.getInstance().init(appContext, mCallBack);
        }
        return true;
    }

    /**
     * Resolution order: first a code saved by an earlier run, then the lower-cased
     * Build.MANUFACTURER. Only when that is empty or equals PLATFORM_UNKNOW (ignoring case) are
     * OPush and then the PushClient service probed.
     */
    private String initPlatformCode(Context context) {
        String res = HeyTapUPSPreferenceManager.getInstance().getPlatFormCode();
        if (!TextUtils.isEmpty(res)) {
            return res;
        }
        res = getDeviceManifactureName();
        if (TextUtils.isEmpty(res) || OplusConstants.PLATFORM_UNKNOW.equalsIgnoreCase(res)) {
            if (HeyTapUPSOPushManager.getInstance().isSupportOpush(context)) {
                res = OplusConstants.PLATFORM_OP;
            } else if (PushClient.getInstance(context).isSupport()) {
                res = OplusConstants.PLATFORM_VV;
            }
        }
        // Whatever was resolved, even a manufacturer name matching no platform constant, is saved,
        // so later launches skip detection and keep the same code.
        HeyTapUPSPreferenceManager.getInstance().savePlatformCode(res);
        return res;
    }

    /**
     * Only the OP, ONE and RE codes can fail here, when OPush is unsupported; every other code is
     * handed to the FCM manager and reported as success.
     */
    private boolean initPlatformOversea(Context context, String platform) throws Throwable {
        boolean result = true;
        HeyTapUPSDebugLogUtils.d(TAG, "initPlatformOversea platForm : " + platform);
        if (
                OplusConstants.PLATFORM_OP.equals(platform)
                        || OplusConstants.PLATFORM_ONE.equals(platform)
                        || OplusConstants.PLATFORM_RE.equals(platform)
        ) {
            if (!HeyTapUPSOPushManager.getInstance().isSupportOpush(context)) {
                result = false;
                HeyTapUPSDebugLogUtils.d(TAG, "initPlatformOversea isSupportOpush : false");
            } else {
                HeyTapUPSOPushManager.getInstance().init(mCallBack);
            }
        } else {
            HeyTapUPSFcmPushManager.getInstance().init(context, mCallBack);
        }
        HeyTapUPSDebugLogUtils.d(TAG, "initPlatformOversea result : " + result);
        return result;
    }

    private void initWidget(Context context) {
        HeyTapUPSPreferenceManager.getInstance().init(context);
    }


    /**
     * The OP family and PLATFORM_XM read the first two meta-data entries, so a non-null array
     * needs at least two; a null array makes them return without calling back. The OP path passes
     * the shared mCallBack, which registerHeytapUps has just given the caller's callback, while
     * the other paths get callBack directly.
     */
    private void registerCn(HeyTapUPSRegisterCallBack callBack, String platform, String[] metaData, String secret) throws Throwable {

        if (OplusConstants.PLATFORM_OP.equals(platform)
                || OplusConstants.PLATFORM_ONE.equals(platform)
                || OplusConstants.PLATFORM_RE.equals(platform)
        ) {
            if (metaData == null) {
                return;
            }
            HeyTapUPSOPushManager.getInstance().register(appContext, metaData[0], metaData[1], mCallBack);

        } else if (OplusConstants.PLATFORM_VV.equals(platform)) {
            HeyTapUPSVPushManager.getInstance().registerToken(metaData);
        } else if (OplusConstants.PLATFORM_HUA.equals(platform)) {
            try {
                HeyTapUPSHwPushManager.getInstance().registerToken2(secret, callBack);
            } catch (Throwable throwable) {
                // Failures of this platform's registration are only logged here; this catch does
                // not invoke the caller's callback.
                HeyTapUPSDebugLogUtils.d("Throwable : " + throwable.toString());
            }
        } else if (OplusConstants.PLATFORM_XM.equals(platform)) {
            if (metaData != null) {
                HeyTapUPSMiPushManager.getInstance().register(metaData[0], metaData[1], secret, callBack);
            }
        } else {
            // Codes matching no platform report failure through the callback, with a message that
            // names the code.
            callBack.onRegisterFinished(false, "当前国内不支持:" + platform);
        }

    }

    /**
     * Three silent early returns: not initialised, no saved platform code, or an empty region;
     * none of them calls the callback.
     */
    private void registerHeytapUps(HeyTapUPSRegisterCallBack callBack) throws Throwable {
        if (!hasPlatformInitialize) {
            HeyTapUPSDebugLogUtils.d(TAG, "registerHeytapUps hasPlatformInitialize false");
            return;
        }
        String platform = HeyTapUPSPreferenceManager.getInstance().getPlatFormCode();
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        // The app secret read from the manifest meta-data goes both to the shared result callback
        // and to the platform registrations that take one.
        String secret = HeyTapUPSDeviceUtils.getTargetMetaData(appContext, "com.oplus.push.app_secret");
        // Must come before dispatch, so the shared callback already holds the caller's callback
        // and the secret when a platform reports back.
        mCallBack.setRegisterCallBack(appContext, secret, callBack);
        String[] metaData = HeyTapUPSDeviceUtils.getMetaData(appContext, platform);
        String regionCode = RegionUtils.getDeviceRegion(appContext, getUserRegionCode(), HeyTapUPSOPushManager.getInstance().isSupportOpush(appContext));
        if (TextUtils.isEmpty(regionCode)) {
            return;
        }
        HeyTapUPSDebugLogUtils.d(TAG, "regionCode:" + regionCode);
        if (regionCode.equalsIgnoreCase("CN")) {
            registerCn(callBack, platform, metaData, secret);
        } else {
            registerOverSea(callBack, platform, metaData, secret);
        }

    }

    /**
     * Every code outside the OP family goes to FCM: auto-init is turned on first, then the FCM
     * manager registers with the secret and the caller's callback.
     */
    private void registerOverSea(HeyTapUPSRegisterCallBack callBack, String platform, String[] metaData, String secret) throws Throwable {
        if (OplusConstants.PLATFORM_OP.equals(platform)
                || OplusConstants.PLATFORM_ONE.equals(platform)
                || OplusConstants.PLATFORM_RE.equals(platform)
        ) {
            if (metaData == null) {
                return;
            }
            HeyTapUPSOPushManager.getInstance().register(appContext, metaData[0], metaData[1], mCallBack);
        } else {
            resetFcmToken();
            HeyTapUPSFcmPushManager.getInstance().register(secret, callBack);
        }


    }

    /**
     * Enabling automatic initialisation lets the Firebase Messaging library generate a
     * registration token on its own.
     */
    private void resetFcmToken() throws Throwable {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        HeyTapUPSDebugLogUtils.d(TAG, "Throwable resetFcmToken");
    }

    /**
     * Forwards the IP to the URL helper's test setting; no other state of this manager changes.
     */
    public void setTestHost(String ip) {
        HeyTapUPSHttpUrlHelper.setTestIp(ip);
    }

    /**
     * Unlike register, this switches on mPlatformCode held in memory; like it, it stops when the
     * manager is not initialised or the region is empty.
     */
    private void switchPushReceive(boolean isOn) {
        if (!hasPlatformInitialize) {
            return;
        }
        String regionCode = RegionUtils.getDeviceRegion(appContext, getUserRegionCode(), HeyTapUPSOPushManager.getInstance().isSupportOpush(appContext));
        if (TextUtils.isEmpty(regionCode)) {
            return;
        }
        if (regionCode.equalsIgnoreCase("CN")) {
            switchPushReceiveCN(isOn);
        } else {
            switchPushReceiveOversea(isOn);
        }
    }

    private void switchPushReceiveCN(boolean isOn) {
        if (OplusConstants.PLATFORM_OP.equals(mPlatformCode)
                || OplusConstants.PLATFORM_ONE.equals(mPlatformCode)
                || OplusConstants.PLATFORM_RE.equals(mPlatformCode)
        ) {
            HeyTapUPSOPushManager.getInstance().switchPushMessage(isOn);
        } else if (OplusConstants.PLATFORM_VV.equals(mPlatformCode)) {
            HeyTapUPSVPushManager.getInstance().switchPushStatus(isOn);
        } else if (OplusConstants.PLATFORM_HUA.equals(mPlatformCode)) {
            HeyTapUPSHwPushManager.getInstance().switchPushStatus2(isOn);
        } else if (OplusConstants.PLATFORM_XM.equals(mPlatformCode)) {
            HeyTapUPSMiPushManager.getInstance().switchPushMessage(isOn);
        }
    }

    /**
     * Overseas only the OP family can toggle message receipt; for every other code the call does
     * nothing.
     */
    private void switchPushReceiveOversea(boolean isOn) {
        if (OplusConstants.PLATFORM_OP.equals(mPlatformCode)
                || OplusConstants.PLATFORM_ONE.equals(mPlatformCode)
                || OplusConstants.PLATFORM_RE.equals(mPlatformCode)
        ) {
            HeyTapUPSOPushManager.getInstance().switchPushMessage(isOn);
        }
    }

    /**
     * Only the PLATFORM_HUA branch uses the decrypted register code; the others unregister through
     * their manager with the caller's callback alone, and an unmatched code reports failure.
     */
    private void unRegisterCn(HeyTapUPSUnRegisterCallback callBack, String registerCode) throws Throwable {
        if (OplusConstants.PLATFORM_OP.equals(mPlatformCode)
                || OplusConstants.PLATFORM_ONE.equals(mPlatformCode)
                || OplusConstants.PLATFORM_RE.equals(mPlatformCode)
        ) {

            HeyTapUPSOPushManager.getInstance().unRegister(callBack);
        } else if (OplusConstants.PLATFORM_VV.equals(mPlatformCode)) {
            HeyTapUPSVPushManager.getInstance().unRegister(callBack);
        } else if (OplusConstants.PLATFORM_HUA.equals(mPlatformCode)) {
            HeyTapUPSHwPushManager.getInstance().unRegisterToken2(registerCode, callBack);
        } else if (OplusConstants.PLATFORM_XM.equals(mPlatformCode)) {
            HeyTapUPSMiPushManager.getInstance().unRegister(callBack);

        } else {
            callBack.unRegisterFinished(false, "当前国内不支持:" + mPlatformCode);
        }

    }

    /**
     * Returns without calling back when the manager is not initialised or when the region is
     * empty.
     */
    private void unRegisterHeytapUps(HeyTapUPSUnRegisterCallback callBack) throws Throwable {

        if (!hasPlatformInitialize) {
            return;
        }
        String secret = HeyTapUPSDeviceUtils.getTargetMetaData(appContext, "com.oplus.push.app_secret");
        // The register code is kept encrypted in preferences and is decrypted here with the app
        // secret read from the manifest meta-data.
        String registerCode = HeyTapUPSEncryptUtils.decrypt(HeyTapUPSPreferenceManager.getInstance().getRegisterCode(), secret);
        String regionCode = RegionUtils.getDeviceRegion(appContext, getUserRegionCode(), HeyTapUPSOPushManager.getInstance().isSupportOpush(appContext));
        if (TextUtils.isEmpty(regionCode)) {
            return;
        }
        if (regionCode.equalsIgnoreCase("CN")) {
            unRegisterCn(callBack, registerCode);
        } else {
            unRegisterOversea(callBack, registerCode);
        }

    }

    /**
     * Overseas, every code other than OP, ONE and RE is treated as FCM, matching registerOverSea.
     */
    private void unRegisterOversea(HeyTapUPSUnRegisterCallback callBack, String registerCode) throws Throwable {
        if (OplusConstants.PLATFORM_OP.equals(mPlatformCode)
                || OplusConstants.PLATFORM_ONE.equals(mPlatformCode)
                || OplusConstants.PLATFORM_RE.equals(mPlatformCode)
        ) {

            HeyTapUPSOPushManager.getInstance().unRegister(callBack);
        } else {
            HeyTapUPSFcmPushManager.getInstance().unRegister(callBack);
        }
    }

    /**
     * Exceptions from either step are logged and dropped; on a first init, hasPlatformInitialize
     * stays false if setup throws before the platform result is assigned.
     */
    public void init(Application application, String regionCode) {
        try {
            initOplusConstant();
            initHeytapUps(application, regionCode);
        } catch (Throwable throwable) {
            HeyTapUPSDebugLogUtils.d(TAG, throwable.toString());
        }

    }

    /**
     * Must follow init; before it, hasPlatformInitialize is false and the call returns without
     * invoking the callback.
     */
    public void register(HeyTapUPSRegisterCallBack callBack) {
        try {
            registerHeytapUps(callBack);
        } catch (Throwable throwable) {
            HeyTapUPSDebugLogUtils.d(TAG, throwable.toString());
        }
    }

    public void unRegister(HeyTapUPSUnRegisterCallback callBack) {
        try {
            unRegisterHeytapUps(callBack);
        } catch (Throwable throwable) {
            HeyTapUPSDebugLogUtils.d(TAG, throwable.toString());
        }
    }

}
