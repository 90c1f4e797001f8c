package com.heytap.statistics.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.heytap.nearx.track.encrypt.EncryptedSharedPreferences;
import com.heytap.statistics.dao.StatKeep;
import com.heytap.statistics.helper.BalanceOfCountHelper;
import com.heytap.statistics.helper.ContextGetter;
import com.heytap.statistics.helper.JsonObject;
import com.heytap.statistics.storage.PreferenceHandler;
import com.heytap.statistics.util.ApkInfoUtil;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.StatTimeUtil;
import com.heytap.statistics.util.StatisticsUtil;
import com.heytap.statistics.util.SystemInfoUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@StatKeep
public class StrategyManager {
    private static final String COUNTRY_BLOCKED_INDICATOR = "country_blocked_indicator";
    private static final String DEFAULT_CN_HOST_NAME = "cDefault";
    private static final String DEFAULT_EUROPE_HOST_NAME = "eDefault";
    private static final String DEFAULT_WX_HOST_NAME = "wDefault";
    private static final String KEY_INTERVAL = "interval";
    private static final String KEY_UPLOAD_HOST = "uploadHost";
    private static final long NET_BLOCK_RETRY_TIME = 3600000;
    private static final Object LOCK_OBJECT = new Object();
    private static final long SMALLEST_NET_BLOCK_RETRY_TIME = 720000;
    private static final String TAG = "StrategyManager";
    private static volatile StrategyManager mInstance;
    private Context mContext;
    private Set<String> mDataFilterSet;
    private int mDataKeepDuration;
    EncryptedSharedPreferences mEncryptedSp;
    private SparseIntArray mConfigUpdatePeriod;
    private boolean mHasUploadHostConfig;
    private String mHostName;
    private int mInfoNumLimit;
    private OidModel mOidModel;
    private long mLastNetBlockTime;
    private long mNetBlockRetryTime;
    private Set<String> mRealTimeDataSet;
    private AbsRegionJudge mRegionJudge;
    private Set<String> mRegionFilterSet;
    private String mSecretKey;
    private int mSecretKeyID;
    private Set<String> mSpecialLogTagSet;
    private int mTimeSampleRatio;
    private int mAppPauseTimeout;
    private int mUploadPeriod;


    private StrategyManager(Context con) {
        mDataFilterSet = new HashSet<>();
        mRealTimeDataSet = new HashSet<>();
        mSpecialLogTagSet = new HashSet<>();
        mRegionFilterSet = new HashSet<>();
        mInfoNumLimit = 100;
        mDataKeepDuration = 128;
        mUploadPeriod = 5;
        mConfigUpdatePeriod = new SparseIntArray();
        mTimeSampleRatio = 50;
        mAppPauseTimeout = 30000;
        mEncryptedSp = new EncryptedSharedPreferences(
                "sp_config_" + ContextGetter.getAppContext().getPackageName(),
                ContextGetter.getAppContext());

        mContext = con.getApplicationContext();

        mDataFilterSet = PreferenceHandler.getStringSet(mContext, "data_filter", mDataFilterSet);

        mRealTimeDataSet = PreferenceHandler.getStringSet(mContext, "realtime_data",
                mRealTimeDataSet);

        mSpecialLogTagSet = PreferenceHandler.getStringSet(mContext, "special_logtag",
                mSpecialLogTagSet);

        mRegionFilterSet = PreferenceHandler.getStringSet(mContext, "regionFilter_new",
                mRegionFilterSet);

        mInfoNumLimit = PreferenceHandler.getInt(mContext, "limit", mInfoNumLimit);

        mUploadPeriod = PreferenceHandler.getInt(mContext, "uploadPeriod", mUploadPeriod);

        // keys: 13 = data config, 14 = global config, 12 = key config
        mConfigUpdatePeriod.put(13, PreferenceHandler.getInt(mContext,
                "dataConfigUpdatePeriod", 12));
        mConfigUpdatePeriod.put(14, PreferenceHandler.getInt(mContext,
                "globalConfigUpdatePeriod", 12));
        mConfigUpdatePeriod.put(12, PreferenceHandler.getInt(mContext,
                "keyConfigUpdatePeriod", 12));

        mDataKeepDuration = PreferenceHandler.getInt(mContext, "keepDataDuration",
                mDataKeepDuration);

        mLastNetBlockTime = PreferenceHandler.getLong(mContext, "last_net_block_time", 0);

        String secretKey = this.mEncryptedSp.getEncryptedString("sk", "");
        if (!TextUtils.isEmpty(secretKey)) {
            mSecretKey = secretKey;
        }

        mSecretKeyID = PreferenceHandler.getInt(mContext, "sk_id", 0);

        mTimeSampleRatio = PreferenceHandler.getInt(mContext, "time_sample_ratio", 50);
        mAppPauseTimeout = PreferenceHandler.getInt(mContext, "appPauseTimeout",
                mAppPauseTimeout);
        mHostName = PreferenceHandler.getString(mContext, "hostName", "");
        mHasUploadHostConfig = PreferenceHandler.getBoolean(mContext,
                "has_multi_upload_host_config", false);
        if (SystemInfoUtil.isBrandO() || SystemInfoUtil.isBrandR()) {
            this.mRegionJudge = new ORRegionJudge(this.mContext);
        } else {
            this.mRegionJudge = new OneRegionJudge(this.mContext);
        }

        if (!StatisticsUtil.isAboveAndroidQ()) {
            this.mOidModel = new OidModel(this.mContext);
        }
    }

    private String createNewFilter(int appCode, String logTag, String evID) {
        return appCode + "\u0001" + logTag + "\u0001" + evID;
    }

    private String createOldFilter(String logTag, String evID) {
        return logTag + "\u0001" + evID;
    }

    private void dealUploadHostName(JsonObject jsonObject) throws JSONException {
        String region;
        String hostName = null;
        if (!jsonObject.isEmpty(KEY_UPLOAD_HOST)) {
            this.mHasUploadHostConfig = true;
            String uploadHost = jsonObject.getString(KEY_UPLOAD_HOST);
            JsonObject uploadHostConfig = JsonObject.create(new JSONObject(uploadHost));
            if (SystemInfoUtil.isBrandOne(this.mContext) && this.mRegionJudge.isInVersion()) {
                region = "IN";
            } else {
                region = SystemInfoUtil.getRegion(this.mContext);
            }
            if (!TextUtils.isEmpty(region)) {
                JSONArray hosts = uploadHostConfig.getJSONArray(region.toUpperCase());
                if (hosts != null && hosts.length() > 0) {
                    hostName = hosts.getString(0);
                }
                if (TextUtils.isEmpty(hostName)) {
                    hostName = uploadHostConfig.getString(this.mRegionJudge.isEurope() ? "eDefault" : this.mRegionJudge.isWxVersion() ? "wDefault" : "cDefault");
                }
            }
        } else {
            this.mHasUploadHostConfig = false;
        }
        if (TextUtils.isEmpty(hostName) && this.mRegionJudge.isCnVersion()) {
            hostName = jsonObject.getString("hostName");
        }
        this.mHostName = hostName;
        PreferenceHandler.setBoolean(this.mContext, "has_multi_upload_host_config", this.mHasUploadHostConfig);
    }

    public static StrategyManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (StrategyManager.class) {
                if (mInstance == null) {
                    mInstance = new StrategyManager(context);
                }
            }
        }
        return mInstance;
    }

    private int isCommonDataNeeded(int appCode, String logTag, String evID) {
        if (this.mDataFilterSet.isEmpty()) {
            LogUtil.d(TAG, "data config is empty, isCommonDataNeeded false");
            return -1;
        }
        String oldFilter = createOldFilter(logTag, evID);
        String newFilter = createNewFilter(appCode, logTag, evID);
        synchronized (LOCK_OBJECT) {
            if (!(this.mDataFilterSet.contains(oldFilter) || this.mDataFilterSet.contains(newFilter))) {
                return 0;
            }
            LogUtil.d(TAG, "isCommonDataNeeded return true");
            return 1;
        }
    }

    private boolean isForeignDataNeeded(int dataType) {
        boolean needed;
        synchronized (LOCK_OBJECT) {
            if (this.mRegionFilterSet.isEmpty()) {
                LogUtil.d(TAG, "region config is empty, isForeignDataNeeded true");
                needed = true;
            } else {
                needed = !this.mRegionFilterSet.contains(SystemInfoUtil.getRegion(this.mContext));
            }
        }
        return needed;
    }

    private void updateBalSpace(long interval) {
        if (interval <= 0) {
            return;
        }
        BalanceOfCountHelper.getInstance(this.mContext).setBanSpaceIfNeed(interval);
    }

    public int getAppPauseTimeout() {
        return this.mAppPauseTimeout;
    }

    public String getCommonType(String logTag) {
        LogUtil.d(TAG, "getType logTag: %s", logTag);
        StringBuilder builder = new StringBuilder("common");
        synchronized (LOCK_OBJECT) {
            if (this.mSpecialLogTagSet.contains(logTag)) {
                builder.append(logTag);
            } else {
                builder.append("0");
            }
        }
        LogUtil.d(TAG, "getType result: %s", builder.toString());
        return builder.toString();
    }

    public int getConfigUpdatePeriod(int configType) {
        if (this.mConfigUpdatePeriod.indexOfKey(configType) >= 0) {
            return this.mConfigUpdatePeriod.get(configType);
        }
        return 12;
    }

    public long getDataKeepDuration() {
        return ((long) this.mDataKeepDuration) * 3600000;
    }

    public String getHostName() {
        return this.mHostName;
    }

    int getInfoNumLimit() {
        return this.mInfoNumLimit;
    }

    public OidModel getOidModel() {
        return this.mOidModel;
    }

    public String getSecretKey() {
        return this.mSecretKey;
    }

    public int getSecretKeyID() {
        return this.mSecretKeyID;
    }

    public int getUploadPeriod() {
        return this.mUploadPeriod;
    }

    public boolean hasUploadHostConfig() {
        return this.mHasUploadHostConfig;
    }

    public int isDataNeeded(int appCode, int dataType, String logTag, String evID) {
        int result;
        if (appCode == Integer.MAX_VALUE) {
            appCode = ApkInfoUtil.getAppCode(this.mContext);
        }
        if (!this.mRegionJudge.isWxVersion() || isForeignDataNeeded(dataType)) {
            if (dataType == 2 || dataType == 8) {
                result = 0;
            } else if (dataType != 10 && dataType != 11) {
                result = 1;
            } else {
                result = isCommonDataNeeded(appCode, logTag, evID);
            }
            LogUtil.d(TAG, "isDataNeeded: %s, appId: %s, type: %s, logTag: %s, eventID: %s", Integer.valueOf(result), Integer.valueOf(appCode), Integer.valueOf(dataType), logTag, evID);
            return result;
        }
        LogUtil.d(TAG, "isDataNeeded: false, appId: %s, type: %s, logTag: %s, eventID: %s, Region Forbid", Integer.valueOf(appCode), Integer.valueOf(dataType), logTag, evID);
        return 0;
    }

    public boolean isEnableUploadIfNetBlock() {
        if (StatTimeUtil.getCurrentTime() - this.mLastNetBlockTime < this.mNetBlockRetryTime) {
            return false;
        }
        setLastNetBlockTime(0);
        return true;
    }

    public boolean isEurope() {
        return this.mRegionJudge.isEurope();
    }

    public boolean isInVersion() {
        return this.mRegionJudge.isInVersion();
    }

    public boolean isRealTimeData(int appCode, String logTag, String evID) {
        return this.mRealTimeDataSet.contains(createOldFilter(logTag, evID)) || this.mRealTimeDataSet.contains(createNewFilter(appCode, logTag, evID));
    }

    public boolean isRealTimeDataInternal(int appCode, String logTag, String evID) {
        String oldFilter = createOldFilter(logTag, evID);
        String newFilter = createNewFilter(appCode, logTag, evID);
        boolean realTime;
        synchronized (LOCK_OBJECT) {
            realTime = this.mRealTimeDataSet.contains(oldFilter) || this.mRealTimeDataSet.contains(newFilter);
        }
        return realTime;
    }

    public boolean isWxVersion() {
        return this.mRegionJudge.isWxVersion();
    }

    void setLastNetBlockTime(long lastNetBlockTime) {
        this.mLastNetBlockTime = lastNetBlockTime;
        PreferenceHandler.setLong(this.mContext, "last_net_block_time", lastNetBlockTime);
        if (lastNetBlockTime > 0 && this.mNetBlockRetryTime == 0) {
            this.mNetBlockRetryTime = ((long) (Math.random() * 2880000)) + SMALLEST_NET_BLOCK_RETRY_TIME;
            LogUtil.d(TAG, "重试时间mNetBlockRetryTime = %s", Long.valueOf(this.mNetBlockRetryTime));
        }
    }

    public void updateDataConfigs(JSONObject response) throws JSONException {
        synchronized (LOCK_OBJECT) {
            Set<String> specialLogTagSet = new HashSet<>();
            Set<String> realTimeDataSet = new HashSet<>();
            Set<String> dataFilterSet = new HashSet<>();
            JsonObject config = JsonObject.create(response);
            String checksum = config.getString("checksum");
            JSONArray events = config.getJSONArray("events");
            JSONObject rules = config.getJSONObject("rules");
            JsonObject jsonObjectRules = rules != null ? JsonObject.create(rules) : null;
            eventsLoop:
            for (int i = 0; i < events.length(); i++) {
                JsonObject event = JsonObject.create(events.getJSONObject(i));
                String appId = event.getString("appID");
                JSONObject appRules = jsonObjectRules != null ? jsonObjectRules.getJSONObject(appId) : null;
                JsonObject jsonObjectAPP = appRules != null ? JsonObject.create(appRules) : null;
                JSONArray appBlacklist = jsonObjectAPP != null ? jsonObjectAPP.getJSONArray("APP") : null;
                // APP 黑名单过滤
                if (appBlacklist != null) {
                    for (int j = 0; j < appBlacklist.length(); j++) {
                        JsonObject appRule = JsonObject.create(appBlacklist.getJSONObject(j));
                        if (appId.equals(appRule.getString("appid")) || "-1".equals(appRule.getString("appid"))) {
                            LogUtil.d(TAG, "blocked by appid blacklist: %s", appRule.toString());
                            continue eventsLoop;
                        }
                    }
                }
                JSONArray businesses = event.getJSONArray("businesses");
                JSONArray evcateBlacklist = jsonObjectAPP != null ? jsonObjectAPP.getJSONArray("EVCate") : null;
                JSONArray evidBlacklist = null;
                businessesLoop:
                for (int j = 0; j < businesses.length(); j++) {
                    JsonObject business = JsonObject.create(businesses.getJSONObject(j));
                    String evcate = business.getString("evcate");
                    // APP_EVCATE 黑名单过滤
                    if (evcateBlacklist != null) {
                        for (int k = 0; k < evcateBlacklist.length(); k++) {
                            JsonObject evcateRule = JsonObject.create(evcateBlacklist.getJSONObject(k));
                            if (evcate.equals(evcateRule.getString("evcate")) && appId.equals(evcateRule.getString("appid"))) {
                                LogUtil.d(TAG, "blocked by evcate blacklist: %s", evcateRule.toString());
                                continue businessesLoop;
                            }
                        }
                    }
                    if (business.getInt("store_type") == 1) {
                        specialLogTagSet.add(evcate);
                    }
                    JSONArray eventTrackings = business.getJSONArray("eventTrackings");
                    if (jsonObjectAPP != null) {
                        evidBlacklist = jsonObjectAPP.getJSONArray("EVID");
                    }
                    trackingsLoop:
                    for (int k = 0; k < eventTrackings.length(); k++) {
                        JsonObject tracking = JsonObject.create(eventTrackings.getJSONObject(k));
                        int trigger = tracking.getInt("trigger");
                        String evid = tracking.getString("evid");
                        // EVID 黑名单过滤
                        if (evidBlacklist != null) {
                            for (int m = 0; m < evidBlacklist.length(); m++) {
                                JsonObject evidRule = JsonObject.create(evidBlacklist.getJSONObject(m));
                                if (evid.equals(evidRule.getString("evid")) && evcate.equals(evidRule.getString("evcate")) && appId.equals(evidRule.getString("appid"))) {
                                    LogUtil.d(TAG, "blocked by EVID blacklist: %s", evidRule.toString());
                                    continue trackingsLoop;
                                }
                            }
                        }
                        if (evcate != null && evid != null) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(appId);
                            builder.append("\u0001");
                            builder.append(evcate);
                            builder.append("\u0001");
                            builder.append(evid);
                            dataFilterSet.add(builder.toString());
                            if (trigger == 0) {
                                realTimeDataSet.add(builder.toString());
                            }
                        }
                    }
                }
            }
            if (dataFilterSet.isEmpty()) {
                LogUtil.d(TAG, "insert a fake data to indicate dcs has received config successfully");
                dataFilterSet.add(COUNTRY_BLOCKED_INDICATOR);
            }
            LogUtil.d(TAG, "updateDataConfigs end dataFilterSet: %s, realTimeDataSet: %s, specialLogTagSet: %s", dataFilterSet, realTimeDataSet, specialLogTagSet);
            PreferenceHandler.setStringSet(this.mContext, "data_filter", dataFilterSet);
            PreferenceHandler.setStringSet(this.mContext, "realtime_data", realTimeDataSet);
            PreferenceHandler.setStringSet(this.mContext, "special_logtag", specialLogTagSet);
            PreferenceHandler.setString(this.mContext, "config_checksum13", checksum);
            this.mSpecialLogTagSet = specialLogTagSet;
            this.mRealTimeDataSet = realTimeDataSet;
            this.mDataFilterSet = dataFilterSet;
        }
    }

    public void updateGlobalConfig(JSONObject jsonObject) throws JSONException {
        JsonObject config = JsonObject.create(jsonObject);
        String checksum = config.getString("checksum");
        JsonObject conf = JsonObject.create(config.getJSONObject("conf"));
        LogUtil.d(TAG, "updateGlobalConfig config: %s", conf);
        this.mUploadPeriod = conf.getInt("uploadPeriod");
        this.mAppPauseTimeout = conf.getInt("appPauseTimeout");
        this.mDataKeepDuration = conf.getInt("keepDataDuration");
        this.mInfoNumLimit = conf.getInt("limit");
        int dataConfigUpdatePeriod = conf.getInt("dataConfigUpdatePeriod");
        int globalConfigUpdatePeriod = conf.getInt("globalConfigUpdatePeriod");
        int keyConfigUpdatePeriod = conf.getInt("keyConfigUpdatePeriod");
        dealUploadHostName(conf);
        updateBalSpace(conf.getLong(KEY_INTERVAL));
        synchronized (LOCK_OBJECT) {
            this.mConfigUpdatePeriod.put(13, dataConfigUpdatePeriod);
            this.mConfigUpdatePeriod.put(14, globalConfigUpdatePeriod);
            this.mConfigUpdatePeriod.put(12, keyConfigUpdatePeriod);
            HashSet<String> regionFilterSet = new HashSet<>();
            String regionFilter = conf.getString("regionFilter");
            if (!TextUtils.isEmpty(regionFilter)) {
                String[] regions = regionFilter.split("&");
                if (regions.length > 0) {
                    regionFilterSet.addAll(Arrays.asList(regions));
                }
                PreferenceHandler.setStringSet(this.mContext, "regionFilter_new", regionFilterSet);
                this.mRegionFilterSet = regionFilterSet;
            }
        }
        PreferenceHandler.setInt(this.mContext, "uploadPeriod", this.mUploadPeriod);
        PreferenceHandler.setInt(this.mContext, "appPauseTimeout", this.mAppPauseTimeout);
        PreferenceHandler.setInt(this.mContext, "dataConfigUpdatePeriod", dataConfigUpdatePeriod);
        PreferenceHandler.setInt(this.mContext, "globalConfigUpdatePeriod", globalConfigUpdatePeriod);
        PreferenceHandler.setInt(this.mContext, "keyConfigUpdatePeriod", keyConfigUpdatePeriod);
        PreferenceHandler.setString(this.mContext, "hostName", this.mHostName);
        PreferenceHandler.setInt(this.mContext, "keepDataDuration", this.mDataKeepDuration);
        PreferenceHandler.setInt(this.mContext, "limit", this.mInfoNumLimit);
        PreferenceHandler.setString(this.mContext, "config_checksum14", checksum);
    }

    public void updateKeyConfig(JSONObject jsonObject) throws JSONException {
        JsonObject config = JsonObject.create(jsonObject);
        String checksum = config.getString("checksum");
        this.mSecretKeyID = config.getInt("secretKeyID");
        this.mTimeSampleRatio = config.optInt("timeSampleRatio", this.mTimeSampleRatio);
        this.mSecretKey = config.getString("secretKey");
        PreferenceHandler.setString(this.mContext, "config_checksum12", checksum);
        PreferenceHandler.setInt(this.mContext, "sk_id", this.mSecretKeyID);
        PreferenceHandler.setInt(this.mContext, "time_sample_ratio", this.mTimeSampleRatio);
        if (!TextUtils.isEmpty(this.mSecretKey)) {
            this.mEncryptedSp.putEncryptedString("sk", this.mSecretKey);
        }
    }

}
