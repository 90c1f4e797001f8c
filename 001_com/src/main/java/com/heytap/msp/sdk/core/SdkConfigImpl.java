/*
 * Decides whether SDK requests should be routed to a separate app, and keeps a global SDK
 * configuration. Both come from two SharedPreferences stores that are refreshed from a server.
 * GlobalConfig is filled by reflection over its declared fields, reading each value from the
 * "msp_config" store. Per-business routing records are seeded from manifest meta-data keys that
 * start with "SDK_MODULE_", with their values read from the "compatible" store. shouldUseApp
 * answers from that in-memory cache and starts an asynchronous refresh when a record is missing or
 * expired. Every network call goes through doNetRequest, which lets the call through only if the
 * ConfigNetStrategy for that store allows it (first-call random delay, three-hour gap, one request
 * in flight), and then marks that strategy's outcome after the caller's callback runs.
 */
package com.heytap.msp.sdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.heytap.msp.bean.BaseRequest;
import com.heytap.msp.bean.GlobalConfig;
import com.heytap.msp.bean.ServerResponseObject;
import com.heytap.msp.sdk.base.common.Constants;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.msp.sdk.base.common.util.DeviceUtils;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.msp.sdk.base.common.util.SensitiveInfoUtils;
import com.heytap.msp.sdk.base.common.util.SharedPreferencesHelper;
import com.heytap.msp.sdk.base.interfaces.ISdkConfig;
import com.heytap.msp.sdk.bean.Compatible;
import com.heytap.msp.sdk.bean.CompatibleBizInfo;
import com.heytap.msp.sdk.bean.CompatibleBizRequest;
import com.heytap.msp.sdk.bean.CompatibleInfo;
import com.heytap.msp.sdk.common.statics.StatHelper;
import com.heytap.msp.sdk.common.utils.ApiUtil;
import com.heytap.msp.sdk.common.utils.OkHttpUtil;
import com.heytap.msp.sdk.common.utils.SdkUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * SdkConfigImpl sdk的配置信息
 */
public class SdkConfigImpl implements ISdkConfig {
    private static final String TAG = "SdkConfigImpl";

    /**
     * Set once the stored GlobalConfig has been loaded. It also serves as the lock for that load,
     * so concurrent first callers load only once.
     */
    private AtomicBoolean configInited = new AtomicBoolean(false);
    /**
     * Set once the routing cache has been built from the manifest. It is also the lock for
     * building it; on devices where DeviceUtils.isOwnBrand() is false it is never set.
     */
    private AtomicBoolean compatibleInited = new AtomicBoolean(false);
    private Context context;
    /**
     * The "msp_config" store holds the GlobalConfig fields, the last successful fetch time and
     * configNetStrategy's timing keys, because that strategy is given this same helper.
     */
    private SharedPreferencesHelper configSp;
    /**
     * The "compatible" store holds the four per-bizNo routing keys plus compatibleNetStrategy's
     * timing keys, so the two strategies throttle independently.
     */
    private SharedPreferencesHelper compatibleSp;
    private volatile ConfigNetStrategy configNetStrategy;
    private volatile ConfigNetStrategy compatibleNetStrategy;
    /**
     * Volatile so that a config replaced on a network callback thread is seen by other threads;
     * the empty instance is only a placeholder until initGlobalConfig runs.
     */
    private volatile GlobalConfig globalConfig = new GlobalConfig();
    /**
     * Keyed by bizNo. It is a ConcurrentHashMap because network callbacks insert entries while
     * request threads read them.
     */
    private Map<String, CompatibleInfoWrapper> compatibleInfos = new ConcurrentHashMap<>();
    /**
     * Manifest info with meta-data, filled by initCompatibleInfo or lazily by
     * isNeedPrestartAppBySdkMeta; it stays null if the package lookup fails.
     */
    private ApplicationInfo appInfo = null;

    /**
     * Only creates the preference helpers and strategies; stored values are loaded later by the
     * first getter or by initOnSubThread.
     */
    public SdkConfigImpl(Context context) {
        this.context = context;
        compatibleSp = new SharedPreferencesHelper(this.context, "compatible", Context.MODE_PRIVATE);
        configSp = new SharedPreferencesHelper(this.context, "msp_config", Context.MODE_PRIVATE);
        compatibleNetStrategy = new ConfigNetStrategy(compatibleSp);
        configNetStrategy = new ConfigNetStrategy(configSp);
    }

    @Override
    public GlobalConfig getGlobalConfig() {
        return ensureGlobalConfig();
    }

    @Override
    public boolean hasUseAppBiz() {
        // getCompatibleInfos builds the cache first, so this also works before initOnSubThread has
        // run.
        Map<String, CompatibleInfoWrapper> comInfos = getCompatibleInfos();
        if (comInfos.isEmpty()) {
            return false;
        }
        Collection<CompatibleInfoWrapper> values = comInfos.values();
        if (values.isEmpty()) {
            return false;
        }
        boolean hasUseApp = false;
        for (CompatibleInfoWrapper infoWrapper : values) {
            if (infoWrapper == null) {
                continue;
            }
            // Returns true as soon as any non-null entry is both recorded and routed to the app.
            // An entry that is not recorded never counts, even if its stored route flag is true.
            if (infoWrapper.isRecorded && infoWrapper.isUseApp) {
                hasUseApp = true;
            } else {
                hasUseApp = false;
            }
            if (hasUseApp) {
                break;
            }
        }
        return hasUseApp;
    }

    @Override
    public void initCompatibleInfo() {
        // Fast path without locking; the flag is set only after the map is fully built, so a true
        // value means readers see a complete map.
        if (compatibleInited.get()) {
            return;
        }
        if (!DeviceUtils.isOwnBrand()) {
            return;
        }
        synchronized (compatibleInited) {
            // Checked again under the lock because another thread may have finished building while
            // this one waited.
            if (compatibleInited.get()) {
                return;
            }
            // Stores the first-call time and the random delay for the compatible strategy, but
            // only if none were stored before.
            compatibleNetStrategy.initFirstCallTime();
            if (!compatibleInfos.isEmpty()) {
                compatibleInfos.clear();
            }
            ApplicationInfo info = null;
            try {
                info = context.getPackageManager().
                        getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                appInfo = info;
            } catch (PackageManager.NameNotFoundException e) {
                MspLog.e(TAG, e);
            }
            BaseBundle metaData = info.metaData;
            if (null != metaData) {
                Set set = metaData.keySet();
                for (Object aSet : set) {
                    if (aSet instanceof String) {
                        String mateKey = (String) aSet;
                        // Each manifest entry named "SDK_MODULE_..." supplies a bizNo as its
                        // value; for a numeric meta-data value such as 1001, toString gives the
                        // key "1001".
                        if (!TextUtils.isEmpty(mateKey)
                                && mateKey.startsWith("SDK_MODULE_")) {
                            Object bizNoObj = info.metaData.get(mateKey);
                            String bizNo = bizNoObj.toString();
                            // If two manifest keys carry the same bizNo, the first one iterated
                            // wins and later ones are skipped.
                            if (!TextUtils.isEmpty(bizNo) && !compatibleInfos.containsKey(bizNo)) {
                                // When a bizNo has never been stored, the defaults give an
                                // unrecorded entry with time 0 and expiry 0. doCompatible2 treats
                                // such an entry as needing a server request.
                                boolean isRecorded = compatibleSp.getValue(
                                        SdkUtil.keyOfCompatible(bizNo, Constants.CompatibleInfo.KeyType.Record)
                                        , false);
                                long recordTime = compatibleSp.getValue(
                                        SdkUtil.keyOfCompatible(bizNo, Constants.CompatibleInfo.KeyType.Record_Time)
                                        , (long) 0);
                                long expire = compatibleSp.getValue(
                                        SdkUtil.keyOfCompatible(bizNo, Constants.CompatibleInfo.KeyType.Expire)
                                        , (long) 0);
                                boolean isUseApp = compatibleSp.getValue(
                                        SdkUtil.keyOfCompatible(bizNo, Constants.CompatibleInfo.KeyType.Route)
                                        , false);
                                CompatibleInfoWrapper wrapper = new CompatibleInfoWrapper(isRecorded, recordTime, expire, isUseApp);
                                compatibleInfos.put(bizNo, wrapper);
                            }
                        }
                    }
                }
            }
            MspLog.d(TAG, this::describeCompatibleInfos);
            // Set last, after the map is populated, which is what the unlocked check at the top
            // relies on.
            compatibleInited.set(true);
        }
    }

    @Override
    public void initOnSubThread() {
        // Loads the stored global config, then the routing cache; both are idempotent, so later
        // lazy calls become no-ops.
        initGlobalConfig();
        initCompatibleInfo();
    }

    @Override
    public boolean isNeedPrestartAppBySdkMeta() {
        // Reuses the info cached by initCompatibleInfo when present; otherwise it fetches the info
        // once and keeps it.
        if (null == appInfo) {
            try {
                appInfo = context.getPackageManager().
                        getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                MspLog.e(TAG, e);
            }
        }
        if (null != appInfo && null != appInfo.metaData) {
            Set set = appInfo.metaData.keySet();
            for (Object aSet : set) {
                if (aSet instanceof String) {
                    String mateKey = (String) aSet;
                    if (!TextUtils.isEmpty(mateKey)
                            && mateKey.endsWith("_NEED_PRESTART_APP")) {
                        Object bizNoObj = appInfo.metaData.get(mateKey);
                        String val = bizNoObj.toString();
                        MspLog.iIgnore(TAG, "meta val " + val);
                        if (!TextUtils.isEmpty(val)) {
                            int val2 = Integer.parseInt(val);
                            if (val2 == 1) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean shouldUseApp(BaseRequest compatibleRequest) {
        // The default answer is to use the app. Only the own-brand path with an origin package can
        // return false.
        boolean isUseApp = true;
        MspLog.d(TAG, "shouldUseApp() compatibleRequest:" + compatibleRequest.toString());
        String logInfo = "";
        boolean isOwnBrand = DeviceUtils.isOwnBrand();
        if (!isOwnBrand) {
            logInfo = "not own brand";
            MspLog.iIgnore(TAG, logInfo);
            return isUseApp;
        }
        if (TextUtils.isEmpty(compatibleRequest.getOriginAppPackageName())) {
            logInfo = "origin app pkg is null";
            MspLog.iIgnore(TAG, logInfo);
            return isUseApp;
        }
        // Answers from the cached routing record and may start a background refresh; the refresh
        // does not change this call's answer.
        isUseApp = doCompatible2(compatibleRequest);
        return isUseApp;
    }

    @Override
    public void tryToReqGlobalConfig() {
        // This key is written only after a successful config fetch. A stored value of 0 means none
        // has succeeded, so the expiry check below is true.
        long recordTime = configSp.getValue(
                "sp_name_last_req_suc_time"
                , (long) 0);
        // expireIn is multiplied by 1000, so it is treated as seconds. For example, expireIn 3600
        // with the last success 4,000,000 ms ago gives 4,000,000 > 3,600,000, so the config is
        // expired; abs also counts a clock moved backwards as elapsed time.
        boolean isExpire = ((Math.abs(System.currentTimeMillis() - recordTime)) > (ensureGlobalConfig().getExpireIn() * 1000L));
        MspLog.d(TAG, () -> tryToReqGlobalConfigLog(isExpire));
        if (isExpire) {
            // Even when expired, configNetStrategy may still refuse the request because of the
            // first-call delay, the three-hour gap or a request already in flight.
            requestGlobalConfig();
        }
    }

    private static String buildGlobalConfigLog(GlobalConfig mConfig) {
        return "initGlobalConfig:" + JsonUtil.beanToJson(mConfig);
    }

    private GlobalConfig ensureGlobalConfig() {
        initGlobalConfig();
        return globalConfig;
    }

    /**
     * Double-checked under the configInited lock, in the same way as initCompatibleInfo.
     */
    private void initGlobalConfig() {
        if (configInited.get()) {
            return;
        }
        synchronized (configInited) {
            if (configInited.get()) {
                return;
            }
            configNetStrategy.initFirstCallTime();
            GlobalConfig tempConfig = new GlobalConfig();
            // Each declared field's value in a fresh GlobalConfig is the fallback when the store
            // has no value for that field's name. A field that throws is logged and keeps its
            // default.
            for (Field field : GlobalConfig.class.getDeclaredFields()) {
                field.setAccessible(true);
                try {
                    Object defValue = field.get(tempConfig);
                    field.set(tempConfig, configSp.getValue(field.getName(), defValue));
                } catch (Exception e) {
                    MspLog.e(TAG, "initGlobalConfig: " + e.getMessage());
                }
            }
            MspLog.d(TAG, () -> buildGlobalConfigLog(tempConfig));
            // The fully loaded object is published in one assignment, so readers never see a
            // partly filled config.
            globalConfig = tempConfig;
            configInited.set(true);
        }
    }

    private String describeCompatibleInfos() {
        StringBuilder logInfo = new StringBuilder();
        logInfo.append("initCompatibleInfo { \n");
        for (String key : compatibleInfos.keySet()) {
            CompatibleInfoWrapper compatibleInfoWrapper = compatibleInfos.get(key);
            logInfo.append("biz=")
                    .append(key)
                    .append(",\n")
                    .append("info=")
                    .append(compatibleInfoWrapper)
                    .append("\n");
        }
        logInfo.append("}");
        return logInfo.toString();
    }

    /**
     * Sends the common request info to the global config URL; the response is handled on OkHttp's
     * callback thread.
     */
    private void requestGlobalConfig() {
        MspLog.d(TAG, "reqGlobalConf called");
        final long startTime = System.currentTimeMillis();
        doNetRequest(ApiUtil.getGlobalConfigUrl(),
                SdkUtil.getCommonRequestInfo(context, true),
                configNetStrategy,
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        MspLog.d(TAG, "reqGlobalConf.onResponse called");
                        boolean isSuccess = true;
                        Response tempResponse = null;
                        RuntimeException tempException = null;
                        // A missing or non-2xx response is a failure with no exception, so
                        // statistics report code -1 for it.
                        if (null == response || !response.isSuccessful()) {
                            MspLog.e(TAG, "reqGlobalConf.onResponse, error, Response is NULL");
                            isSuccess = false;
                        } else {
                            String body = "";
                            if (response.body() != null) {
                                // The body can be read only once, so it is kept in a local for the
                                // empty check, the log and the parsing.
                                body = response.body().string();
                            }
                            if (!TextUtils.isEmpty(body)) {
                                String finalBody = body;
                                MspLog.d(TAG, () -> globalConfigResponseLog(finalBody));
                                ServerResponseObject<GlobalConfig> mspResponse = JsonUtil.json2Bean(body, new TypeReference<ServerResponseObject<GlobalConfig>>() {
                                });
                                if (mspResponse != null && mspResponse.isSuccess()) {
                                    GlobalConfig tempConfig = mspResponse.getData();
                                    // Each field is written under its own name so that the next
                                    // initGlobalConfig reads these values; null fields are written
                                    // as an empty string.
                                    for (Field field : tempConfig.getClass().getDeclaredFields()) {
                                        field.setAccessible(true);
                                        try {
                                            Object obj = field.get(tempConfig);
                                            if (null != obj) {
                                                configSp.putValue(field.getName(), obj);
                                            } else {
                                                configSp.putValue(field.getName(), "");
                                            }
                                        } catch (Exception e) {
                                            MspLog.e(TAG, "requestGlobalConfig error: " + e.getMessage());
                                        }
                                    }
                                    // setGlobalConfig finishes the lazy load first, so a later
                                    // initGlobalConfig cannot replace this server config with the
                                    // stored values.
                                    setGlobalConfig(tempConfig);
                                    // Written together with the fields and applied once, so
                                    // tryToReqGlobalConfig measures expiry from this successful
                                    // fetch.
                                    configSp.putValue("sp_name_last_req_suc_time"
                                            , System.currentTimeMillis());
                                    configSp.apply();
                                    MspLog.d(TAG, () -> describeGlobalConfigResponse());
                                    MspLog.d(TAG, "reqGlobalConf.onResponse success");
                                    isSuccess = true;
                                    // tempResponse is set only on this success path, so every
                                    // other outcome here is reported to statistics with code -1.
                                    tempResponse = response;
                                } else {
                                    MspLog.e(TAG, "reqGlobalConf,onResponse, error, Response ERROR");
                                    tempException = new RuntimeException("Response ERROR");
                                    isSuccess = false;
                                }
                            } else {
                                MspLog.e(TAG, "reqGlobalConf.onResponse, error, Response Body is NULL");
                                tempException = new RuntimeException("Response Body is NULL");
                                isSuccess = false;
                            }
                        }
                        statisticsNetCall2(startTime, call, isSuccess, tempResponse, tempException);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        MspLog.e(TAG, "reqGlobalConf.onFailure, error: " + e.getMessage());
                        // A transport failure is reported as unsuccessful with no response;
                        // doNetRequest then marks the strategy failed.
                        statisticsNetCall2(startTime, call, false, null, e);
                    }

                    private String describeGlobalConfigResponse() {
                        return "reqGlobalConf.onResponse:" + JsonUtil.beanToJson(ensureGlobalConfig());
                    }

                    private String globalConfigResponseLog(String body) {
                        return "reqGlobalConf.onResponse body:" + body;
                    }
                });
    }

    /**
     * These log builders are passed as lambdas to MspLog.d and mask the bizNo with
     * SensitiveInfoUtils.bizNoReplace instead of logging it raw.
     */
    private String doCompatibleCacheLog(CompatibleInfoWrapper info, String originPkgName) {
        return "doCompatible(), result from Cache, isUseApp: " + info.isUseApp + ", bizNo: " + SensitiveInfoUtils.bizNoReplace(originPkgName);
    }

    private String noRecordLog(String originPkgName) {
        return "doCompatible(), No record of " + SensitiveInfoUtils.bizNoReplace(originPkgName);
    }

    private String tryToReqGlobalConfigLog(boolean isExpire) {
        return "tryToReqGlobalConfig(), isExpire: " + isExpire + ",\n mConfig:" +
                ensureGlobalConfig().toString();
    }

    private String doCompatibleLog(boolean expired, String originPkgName, CompatibleInfoWrapper data) {
        return "doCompatible(), isExpire: " + expired + ", bizNo: " + SensitiveInfoUtils.bizNoReplace(originPkgName) + ", " + data.toString();
    }

    private void setGlobalConfig(GlobalConfig globalConfig) {
        // Forces the lazy load to finish before the assignment; otherwise a later first load would
        // overwrite the server config with the stored one.
        initGlobalConfig();
        this.globalConfig = globalConfig;
    }

    private Map<String, CompatibleInfoWrapper> getCompatibleInfos() {
        // Ensures the manifest scan has run, so callers never see the empty map from before
        // initialisation.
        initCompatibleInfo();
        return compatibleInfos;
    }

    /**
     * Reports URL, HTTP code, elapsed milliseconds and success flag to StatHelper.onNet. Errors
     * while reporting are logged and swallowed, so they never reach the network callback.
     */
    private void statisticsNetCall2(long startTime, Call call, boolean isSuccess, Response response, Exception exception) {
        try {
            String u = "unknown";
            if (null != call && call.request() != null && null != call.request().url()
                    && null != call.request().url().url().toString()) {
                u = call.request().url().url().toString();
            }
            long consume = System.currentTimeMillis() - startTime;
            // -1 stands for "no response", for example after onFailure or when the caller passed
            // no response.
            int code = -1;
            if (null != response) {
                code = response.code();
            }
            if ((null == response) || !response.isSuccessful()) {
                MspLog.e(TAG, "statisticsNetCall() fail, code=" + code + ", u=" + u);
            }
            StatHelper.onNet(context, u, String.valueOf(code), consume, isSuccess);
        } catch (Exception e) {
            MspLog.e(TAG, "statisticsNetCall: " + e.getMessage());
        }
    }

    /**
     * Asks the server how to route one bizNo, then stores the answer both in the "compatible"
     * store and in the in-memory cache.
     */
    private void requestCompatibleInfo(final CompatibleInfo compatibleInfo, final CompatibleBizInfo compatibleBizInfo) {
        MspLog.d(TAG, "reqBizComp called");
        final long startTime = System.currentTimeMillis();
        CompatibleBizRequest request = new CompatibleBizRequest(compatibleInfo, compatibleBizInfo);
        doNetRequest(ApiUtil.getCompatibleUrl(),
                request,
                compatibleNetStrategy,
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        MspLog.d(TAG, "reqBizComp onResponse called");
                        boolean isSuccess = true;
                        Response tempResponse = null;
                        RuntimeException tempException = null;
                        if (null == response || !response.isSuccessful()) {
                            MspLog.e(TAG, "reqBizComp.onResponse, error, response is null");
                            isSuccess = false;
                        } else {
                            String body = "";
                            if (response.body() != null) {
                                body = response.body().string();
                            }
                            if (!TextUtils.isEmpty(body)) {
                                String finalBody = body;
                                MspLog.d(TAG, () -> compatibleResponseLog(finalBody));
                                ServerResponseObject<Compatible> compatibleResp = JsonUtil.json2Bean(body, new TypeReference<ServerResponseObject<Compatible>>() {
                                });
                                if (compatibleResp != null && compatibleResp.isSuccess()) {
                                    Compatible compatible = compatibleResp.getData();
                                    // An expireIn of 0 is rejected and nothing is stored.
                                    // markResponded still records the request time, so the next
                                    // attempt through this strategy waits three hours.
                                    if (0 != compatible.getExpireIn()) {
                                        boolean isRouteApp = compatible.routeApp();
                                        long now = System.currentTimeMillis();
                                        // Writes the same four keys that initCompatibleInfo reads
                                        // back, so the decision survives a restart.
                                        compatibleSp.putValue(
                                                SdkUtil.keyOfCompatible(compatibleBizInfo.getBizNo(), Constants.CompatibleInfo.KeyType.Record)
                                                , true)
                                                .putValue(
                                                        SdkUtil.keyOfCompatible(compatibleBizInfo.getBizNo(), Constants.CompatibleInfo.KeyType.Route)
                                                        , isRouteApp)
                                                .putValue(
                                                        SdkUtil.keyOfCompatible(compatibleBizInfo.getBizNo(), Constants.CompatibleInfo.KeyType.Record_Time)
                                                        , now)
                                                .putValue(
                                                        SdkUtil.keyOfCompatible(compatibleBizInfo.getBizNo(), Constants.CompatibleInfo.KeyType.Expire)
                                                        , compatible.getExpireIn())
                                                .apply();
                                        // putCompatibleInfo finishes the manifest scan first;
                                        // otherwise a later scan would clear the map and drop this
                                        // entry.
                                        putCompatibleInfo(compatibleBizInfo.getBizNo()
                                                , new CompatibleInfoWrapper(true, now, compatible.getExpireIn(), isRouteApp));

                                        MspLog.d(TAG, () -> compatibleResultLog(isRouteApp, compatibleBizInfo));
                                        MspLog.d(TAG, "reqBizComp.onResponse, success");
                                        isSuccess = true;
                                    } else {
                                        MspLog.e(TAG, "reqBizComp.onResponse, error, Response ExpireIn error");
                                        isSuccess = false;
                                    }
                                } else {
                                    MspLog.e(TAG, "reqBizComp.onResponse, error, Response error");
                                    isSuccess = false;
                                }
                                // Unlike the global config path, the response is passed to
                                // statistics for both the success and the server-error outcome.
                                tempResponse = response;
                            } else {
                                MspLog.e(TAG, "reqBizComp.onResponse, error, Response Body is NULL");
                                tempException = new RuntimeException("Response Body is NULL");
                                isSuccess = false;
                            }
                        }
                        statisticsNetCall2(startTime, call, isSuccess, tempResponse, tempException);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        MspLog.e(TAG, "reqBizComp.onFailure, error: " + e.getMessage());
                        statisticsNetCall2(startTime, call, false, null, e);
                    }

                    private String compatibleResponseLog(String body) {
                        return "reqBizComp.onResponse body:" + body;
                    }

                    private String compatibleResultLog(boolean isRouteApp, CompatibleBizInfo data) {
                        return "reqBizComp.onResponse, isUseApp:" + isRouteApp + ", bizNo:" + SensitiveInfoUtils.bizNoReplace(data.getBizNo());
                    }
                });
    }

    private void putCompatibleInfo(String bizNo, CompatibleInfoWrapper compatibleInfoWrapper) {
        // Forces initialisation first because initCompatibleInfo clears the map before it rebuilds
        // it.
        initCompatibleInfo();
        this.compatibleInfos.put(bizNo, compatibleInfoWrapper);
    }

    /**
     * Throttles one preference store's requests. doNetRequest calls checkCanRequest and
     * markRequesting under a lock on this object, then calls markFailed or markResponded when the
     * call finishes.
     */
    private static class ConfigNetStrategy {
        private static final String TAG = "SdkConfigImpl.ConfigNetStrategy";

        private SharedPreferencesHelper prefs;
        // 0 初始，1 请求中，2 请求结束
        private AtomicInteger reqStatus;

        public ConfigNetStrategy(SharedPreferencesHelper sp) {
            prefs = sp;
            reqStatus = new AtomicInteger(0);
        }

        /**
         * Returns false when any of the three numbered filters below blocks the request; otherwise
         * it returns true without changing any state.
         */
        public boolean checkCanRequest() {
            MspLog.d(TAG, "doCheck start");
            long now = System.currentTimeMillis();
            long lastReqTime = prefs.getValue(
                    "sp_name_last_req_time", (long) 0);
            // A stored last request time of 0 means no request has ever been answered through this
            // store.
            boolean isFirstReq = (0 == lastReqTime);
            //1、过滤 首次请求需等待随机延迟时间
            if (isFirstReq) {
                long firstCallTime = prefs.getValue("sp_name_first_call_time",
                        (long) 0);
                int reqDelayTime = prefs.getValue("sp_name_first_req_delay_time"
                        , (int) 0);
                // For example, with a first call at T and a stored delay of 250,000 ms, requests
                // before T+250 s are refused. After that, the three-hour check passes because now
                // minus 0 is far larger than 10,800,000.
                if ((Math.abs(now - firstCallTime)) < reqDelayTime) {

                    String logInfo = "doCheck return, reqDelayTime forbid, lastReqTime=" + lastReqTime + ", firstCallTime=" + firstCallTime + ", reqDelayTime=" + reqDelayTime;
                    MspLog.w(TAG, logInfo);
                    return false;
                }
            }
            //2、过滤 3小时之内
            boolean isLess3HoursInterval = (Math.abs(now - lastReqTime) < 10800000L);
            if (isLess3HoursInterval) {
                String logInfo = "doCheck return, reqIntervalTime forbid, lastReqTime=" + lastReqTime;
                MspLog.w(TAG, logInfo);
                return false;
            }
            //3、过滤 已经在请求则返回
            if (reqStatus.get() == 1) {
                String logInfo = "doCheck return, mReqStatus is req_ing";
                MspLog.w(TAG, logInfo);
                return false;
            }
            MspLog.d(TAG, "doCheck pass");
            return true;
        }

        public void markRequesting() {
            MspLog.d(TAG, "doRealRequest start");
            reqStatus.set(1);
        }

        /**
         * Runs on every initialisation but writes only the first time; the random delay is then
         * fixed for the life of this store.
         */
        public void initFirstCallTime() {
            long firstCallTime = prefs.getValue("sp_name_first_call_time",
                    (long) 0);
            int reqDelayTime = prefs.getValue("sp_name_first_req_delay_time"
                    , (int) 0);
            if (0 == firstCallTime) {
                firstCallTime = System.currentTimeMillis();
                // The delay falls in the range 0 to 599,999 ms, which spreads first requests over
                // up to ten minutes.
                reqDelayTime = new Random().nextInt(600000);
                prefs.putValue("sp_name_first_call_time", firstCallTime)
                        .putValue("sp_name_first_req_delay_time", reqDelayTime)
                        .apply();
            }
            MspLog.d(TAG, "init, firstCallTime=" + firstCallTime + ", firstReqDelayTime=" + reqDelayTime);
        }

        /**
         * Clears the in-flight state without recording a request time, so the next call may retry
         * at once.
         */
        public void markFailed() {
            MspLog.d(TAG, "onFailure");
            reqStatus.set(2);
        }

        /**
         * Runs for every response, including non-2xx ones, and starts the three-hour gap for the
         * whole store, not just for one bizNo.
         */
        public void markResponded() {
            MspLog.d(TAG, "onResponse");
            long now = System.currentTimeMillis();
            prefs.putValue(
                    "sp_name_last_req_time", now)
                    .apply();
            reqStatus.set(2);
        }
    }

    /**
     * Cached routing record for one bizNo; an instance is either read from the "compatible" store
     * or built from a server answer.
     */
    private final class CompatibleInfoWrapper {
        boolean isRecorded;
        long recordTime;
        /**
         * Stored in seconds and compared against recordTime in milliseconds after multiplying by
         * 1000.
         */
        long expireTime;
        boolean isUseApp;

        CompatibleInfoWrapper(boolean isRecorded, long recordTime, long expireTime, boolean isUseApp) {
            this.isRecorded = isRecorded;
            this.recordTime = recordTime;
            this.expireTime = expireTime;
            this.isUseApp = isUseApp;
        }

        @Override
        public String toString() {
            return "CompatibleInfoWrapper{" +
                    "isRecorded=" + isRecorded +
                    ",recordTime=" + recordTime +
                    ",expireTime=" + expireTime +
                    ",isUseApp=" + isUseApp +
                    "}";
        }
    }

    /**
     * doCompatible
     *
     * @param req        入参
     * @return true，使用app；false，不使用app
     */
    private boolean doCompatible2(BaseRequest req) {
        // Returns false when there is no request or no bizNo, and never starts a server request in
        // that case.
        boolean isUseApp = false;
        if (null == req || TextUtils.isEmpty(req.getBizNo())) {
            return isUseApp;
        }
        String originPkgName = req.getBizNo();

        Map<String, CompatibleInfoWrapper> comInfos = getCompatibleInfos();
        CompatibleInfoWrapper compatibleInfo = comInfos.get(originPkgName);
        if (null != compatibleInfo) {
            // A recorded entry answers at once from the cache, even when it is expired; the
            // refresh below updates only later calls.
            if (compatibleInfo.isRecorded) {
                isUseApp = compatibleInfo.isUseApp;
                MspLog.d(TAG, () -> doCompatibleCacheLog(compatibleInfo, originPkgName));
                MspLog.iIgnore(TAG, "do compatible app");
            }
            long now = System.currentTimeMillis();
            // For example, recordTime = now - 7,200,000 with expireTime 3600 gives 7,200,000 >
            // 3,600,000, so the entry is expired. An unrecorded default entry has expireTime 0, so
            // it counts as expired for any elapsed time greater than 0.
            boolean isExpire = ((Math.abs(now - compatibleInfo.recordTime)) > (compatibleInfo.expireTime * 1000L));
            MspLog.d(TAG, () -> doCompatibleLog(isExpire, originPkgName, compatibleInfo));
            //检查是否过期
            if (!compatibleInfo.isRecorded || isExpire) {
                // The request carries device info from SdkUtil plus the origin app's installed
                // version, the bizNo and the SDK version from the caller's request.
                CompatibleInfo compatibleInfo2 = SdkUtil.getCompatibleInfo(context);
                String originAppVersion = AppUtils.getAppVersionByPackageName(
                        context, req.getOriginAppPackageName());
                CompatibleBizInfo compatibleBizInfo =
                        new CompatibleBizInfo(
                                originAppVersion,
                                originPkgName,
                                req.getSdkVersion());
                requestCompatibleInfo(compatibleInfo2, compatibleBizInfo);
            }
        } else {
            // A bizNo with no "SDK_MODULE_" manifest entry has no cache entry, so the answer is
            // false and no server request is made.
            MspLog.d(TAG, () -> noRecordLog(originPkgName));
        }
        return isUseApp;
    }

    private static String doNetRequestLog(Object object) {
        return "doNetRequest start\n" + object.toString();
    }

    /**
     * Sends a JSON POST of object to url, provided netStrategy allows it, and wraps the callback
     * so the strategy's state is updated after the caller's handler has run.
     */
    private void doNetRequest(String url, Object object, final ConfigNetStrategy netStrategy, final Callback callback) {
        // Locking the strategy makes the check and the move to "requesting" one step, so two
        // threads cannot both start a request.
        synchronized (netStrategy) {
            if (!netStrategy.checkCanRequest()) {
                MspLog.w(TAG, "doNetRequest return, netStrategy.doCheck not pass");
                return;
            }
            netStrategy.markRequesting();
        }
        MspLog.d(TAG, () -> doNetRequestLog(object));
        // Runs asynchronously; this method returns before any callback fires.
        OkHttpUtil.doPostAsync(context,
                url,
                JsonUtil.beanToJson(object),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (null != callback) {
                            callback.onFailure(call, e);
                        }
                        // Runs after the caller's onFailure, so the failed state is set once the
                        // caller's handling and statistics are done.
                        netStrategy.markFailed();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (null != callback) {
                                callback.onResponse(call, response);
                            }
                        } finally {
                            // In a finally block so that an exception thrown by the caller's
                            // handler cannot leave the strategy stuck in the requesting state.
                            netStrategy.markResponded();
                        }
                    }
                });
    }
}
