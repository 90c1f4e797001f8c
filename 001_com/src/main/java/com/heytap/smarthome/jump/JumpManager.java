/*
 * Drives device-panel navigation from an ordered list of jump candidates, trying each in turn
 * until one can be dispatched. jumpLocalOrQuickApp turns server jump results into one quick-app or
 * local-plugin candidate and passes it to jump, which sends type 1 to jumpQuickApp and type 2 to
 * jumpLocal. A quick-app jump launches at once through InstantManager. A local jump only sends a
 * client-ID request, and the shared callback later starts the container activity with the
 * LocalJumpInfo kept in mLocalJumpInfo. The singleton keeps that field, the lazily created request
 * presenter and the mJumpLocalLoading flag across calls.
 */
package com.heytap.smarthome.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.entity.SdkConfig;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.jump.infos.BaseJumpInfo;
import com.heytap.smarthome.jump.infos.LocalJumpInfo;
import com.heytap.smarthome.jump.infos.QuickAppJumpInfo;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;
import com.heytap.smarthome.network.application.bo.response.other.GetClientIdByPackageNameResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.platform.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JumpManager {

    private static final String TAG = "JumpManager";
    /**
     * Created on the first local jump and reused for every later client-ID request.
     */
    private RequestHttpSingleInterface mRequestSinglePresenter;
    /**
     * Written by jumpLocal and read by the request callback, so it must hold the info for the
     * request in flight.
     */
    private LocalJumpInfo mLocalJumpInfo;
    private static volatile JumpManager sJumpManager;
    /**
     * Set when a local jump starts, and cleared by either callback method or when no request is
     * sent; while it is true, jumpLocalOrQuickApp ignores further type-2 jumps.
     */
    private boolean mJumpLocalLoading = false;

    private JumpManager() {

    }

    public static JumpManager getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (sJumpManager == null) {
            synchronized (JumpManager.class) {
                if (sJumpManager == null) {
                    sJumpManager = new JumpManager();
                }
            }
        }
        return sJumpManager;
    }

    /**
     * 根据jumpTypeList 提供的跳转类型，跳转APP 或快应用
     *
     * @param context
     * @param jumpTypeList
     */
    public boolean jump(Context context, List<BaseJumpInfo> jumpTypeList) {
        if (context == null) {
            LogUtil.e(TAG, "jump,context is null.return it.");
            return false;
        }
        if (jumpTypeList == null || jumpTypeList.isEmpty()) {
            LogUtil.e(TAG, "jump,jumpTypeList is null.return it.");
            return false;
        }
        // Consumes the caller's list: the head is removed before it is handled, so the list passed
        // in shrinks by one entry per attempt.
        BaseJumpInfo baseJumpInfo = jumpTypeList.get(0);
        int jumpType = baseJumpInfo.getJumpType();
        jumpTypeList.remove(0);
        boolean dealResult = false;
        // Types other than 1 or 2, and entries that fail isJumpInfoValid, count as failures and
        // fall through to the next entry.
        if (1 == jumpType) {
            if (baseJumpInfo.isJumpInfoValid()) {
                dealResult = jumpQuickApp(context, baseJumpInfo);
            }
        } else if (2 == jumpType) {
            if (baseJumpInfo.isJumpInfoValid()) {
                dealResult = jumpLocal(baseJumpInfo);
            }
        }

        if (dealResult) {
            return true;
        } else {
            // Falls back recursively to the remaining entries; for example, with [invalid quick
            // app, local] the first entry is dropped and the local entry is tried.
            if (!dealResult && !jumpTypeList.isEmpty()) {
                jump(context, jumpTypeList);
            }
            return false;
        }
    }

    private boolean jumpQuickApp(Context context, BaseJumpInfo baseJumpInfo) {
        if (!(context instanceof Activity)) {
            LogUtil.e(TAG, "jumpQuickApp,context should be Activity type.return false");
            return false;
        }
        if (!(baseJumpInfo instanceof QuickAppJumpInfo)) {
            LogUtil.e(TAG, "jumpQuickApp,baseJumpInfo should be QuickAppJumpInfo type.return false");
            return false;
        }
        QuickAppJumpInfo quickAppJumpInfo = (QuickAppJumpInfo) baseJumpInfo;
        String realUrl;
        Map<String, String> params = new HashMap<>();
        // The device UUID is URI-encoded before it goes to UrlConfig.generateUrl, together with
        // the quick app URL, under the key InstantManager.P_DEVICE_ID.
        params.put(InstantManager.P_DEVICE_ID, Uri.encode(quickAppJumpInfo.getDeviceUUID()));

        realUrl = UrlConfig.generateUrl(quickAppJumpInfo.getQuickAppUrl(), params);
        LogUtil.debugPersonalInfo("InstantManager", "jumpQuickApp=" + realUrl);
        // Records realUrl with StatisticsUserUtil under "9001" and stamps the quick-config start
        // time before the launch.
        StatisticsUserUtil.setIntent("9001", realUrl);
        StatisticsConfigNetworkUtil.getInstance().setQuickConfigStartTime();
        InstantManager.getInstance().start((Activity) context, InstantManager.FROM_DESKTOP, realUrl);

        // Returns true once the launch is handed to InstantManager; the launch's own outcome is
        // not checked here.
        return true;
    }

    private boolean jumpLocal(BaseJumpInfo baseJumpInfo) {
        if (!(baseJumpInfo instanceof LocalJumpInfo)) {
            LogUtil.e(TAG, "jumpLocal,baseJumpInfo should be LocalJumpInfo type.return false");
            return false;
        }
        // Kept in the field because the result arrives later in
        // mGetClientIdByPackageNameMainDefaultCallback, which attaches this info to the launch
        // intent.
        mLocalJumpInfo = (LocalJumpInfo) baseJumpInfo;

        if (mRequestSinglePresenter == null) {
            mRequestSinglePresenter = new RequestHttpRx(null);
        }

        mRequestSinglePresenter.requestData(UrlToNetBeanHelper.Other.getNetBeanVendorQuickAppClientInfo(
                mLocalJumpInfo.getQuickAppPackageName()), mGetClientIdByPackageNameMainDefaultCallback);

        // True means only that the request was sent; the container is started, or an error shown,
        // in the callback.
        return true;
    }

    private OnRequestResultMainDefaultCallback<GetClientIdByPackageNameResponse> mGetClientIdByPackageNameMainDefaultCallback
            = new OnRequestResultMainDefaultCallback<GetClientIdByPackageNameResponse>() {

        @Override
        protected void onMainError(FailedException e) {
            mJumpLocalLoading = false;
            // Error code 3158 calls AccountManager.reLogin; any other failure shows the
            // network-error toast. Neither path starts the container.
            if (e.getCode() == 3158) {
                AccountManager.getInstance().reLogin(null);
            } else {
                Toast.makeText(AppUtil.getAppContext(), AppUtil.getAppContext().getString(R.string.upgrade_network_error), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onMainData(GetClientIdByPackageNameResponse getClientIdByPackageNameResponse) {
            mJumpLocalLoading = false;
            Intent intent = new Intent("heytap.intent.action.container");
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an Activity; setPackage limits resolution of the action to this
            // app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(AppUtil.getAppContext().getPackageName());
            // A non-zero response code still starts the container, only without a client ID set on
            // the info.
            if (getClientIdByPackageNameResponse.getCode() == 0) {
                mLocalJumpInfo.setClientId(getClientIdByPackageNameResponse.getClientId());
            }
            intent.putExtra("jump_local_bean", mLocalJumpInfo);
            AppUtil.getAppContext().startActivity(intent);

        }
    };

    public void jumpLocalOrQuickApp(List<DeviceJumpResult> listJumpResults, String deviceUUID, String deviceName, String quickAppUrl, String packageName, Context context) {
        List<BaseJumpInfo> baseJumpInfoList = new ArrayList<>();
        // With no server results, falls back to a single quick-app jump that uses the quickAppUrl
        // argument as given.
        if (ListUtils.isNullOrEmpty(listJumpResults)) {
            QuickAppJumpInfo quickAppJumpInfo = new QuickAppJumpInfo();
            quickAppJumpInfo.setDeviceUUID(deviceUUID);
            quickAppJumpInfo.setQuickAppUrl(quickAppUrl);
            baseJumpInfoList.add(quickAppJumpInfo);
            JumpManager.getInstance().jump(context, baseJumpInfoList);
            return;
        }
        // Only the first entry whose type is null, 1 or 2 is acted on, since both branches return;
        // entries with other types are skipped.
        for (DeviceJumpResult deviceJumpResult : listJumpResults) {
            if (deviceJumpResult.getJumpType() == null || deviceJumpResult.getJumpType().intValue() == 1) {
                QuickAppJumpInfo quickAppJumpInfo = new QuickAppJumpInfo();
                quickAppJumpInfo.setDeviceUUID(deviceUUID);
                // A non-null quickAppUrl argument takes priority; the entry's control path is used
                // only when the argument is null.
                if (quickAppUrl == null) {
                    quickAppJumpInfo.setQuickAppUrl(deviceJumpResult.getControlPath());
                } else {
                    quickAppJumpInfo.setQuickAppUrl(quickAppUrl);
                }
                baseJumpInfoList.add(quickAppJumpInfo);
                JumpManager.getInstance().jump(context, baseJumpInfoList);
                return;
            } else if (deviceJumpResult.getJumpType().intValue() == 2) {
                // Drops a second local jump while a client-ID request is still pending, which
                // keeps mLocalJumpInfo from being overwritten.
                if (mJumpLocalLoading) {
                    LogUtil.i(TAG, "jump local loading");
                    return;
                }
                LogUtil.i(TAG, "jump local start");
                mJumpLocalLoading = true;
                boolean dispatched = false;
                LocalJumpInfo localJumpInfo = new LocalJumpInfo();
                localJumpInfo.setDeviceUUID(deviceUUID);
                localJumpInfo.setDeviceName(deviceName);
                SdkConfig sdkConfig = SdkManager.getInstance().getSdkConfig(packageName);
                // A local jump is tried only when an SdkConfig exists for packageName and its
                // plugin APK path resolves; otherwise dispatched stays false.
                if (sdkConfig != null) {
                    String pluginPath = SdkUtil.getVendorApkFilePath(sdkConfig.getPkgName(),
                            sdkConfig.getSupportVersion(),
                            sdkConfig.getVersion());
                    String soPath = SdkUtil.getVendorSoDirPath(sdkConfig.getPkgName(), sdkConfig.getSupportVersion(), sdkConfig.getVersion());
                    if (pluginPath != null) {
                        localJumpInfo.setPluginPath(pluginPath);
                        localJumpInfo.setSoPath(soPath);
                        localJumpInfo.setPluginActivityClass(sdkConfig.getPluginActivityClass());
                        localJumpInfo.setPluginAplicationClass(sdkConfig.getPluginApplicationClass());
                        localJumpInfo.setQuickAppPackageName(packageName);
                        baseJumpInfoList.add(localJumpInfo);
                        dispatched = JumpManager.getInstance().jump(context, baseJumpInfoList);
                    }
                }
                // no request was sent, so no callback will clear the loading flag
                if (!dispatched) {
                    mJumpLocalLoading = false;
                }
                return;
            }
        }
    }
}
