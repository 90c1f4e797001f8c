package com.heytap.statistics.provider;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.config.BaseSettingConfig;
import com.heytap.statistics.data.AppLogBean;
import com.heytap.statistics.data.AppStartBean;
import com.heytap.statistics.data.BalanceCountBean;
import com.heytap.statistics.data.BaseEventBean;
import com.heytap.statistics.data.CommonBean;
import com.heytap.statistics.data.DownloadActionBean;
import com.heytap.statistics.data.ExceptionBean;
import com.heytap.statistics.data.PageVisitBean;
import com.heytap.statistics.data.SpecialAppStartBean;
import com.heytap.statistics.data.StatisticBean;
import com.heytap.statistics.data.UserActionBean;
import com.heytap.statistics.storage.PreferenceHandler;
import com.heytap.statistics.upload.OidModel;
import com.heytap.statistics.upload.StrategyManager;
import com.heytap.statistics.util.AccountUtil;
import com.heytap.statistics.util.ApkInfoUtil;
import com.heytap.statistics.util.CollectionUtils;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.NetInfoUtil;
import com.heytap.statistics.util.StatTimeUtil;
import com.heytap.statistics.util.StatisticsUtil;
import com.heytap.statistics.util.SystemInfoUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonProvider implements PackJsonKey {

    private static final String TAG = "JsonProvider";

    private static void addLongEventTime(JSONObject body) {
        try {
            if (BaseSettingConfig.sIsTimeSwitchOn) {
                body.put("event_time_long", StatTimeUtil.getCurrentTime());
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "addLongEventTime Exception: %s", e);
        }
    }

    private static void addRequestTime(JSONObject json, StatisticBean bean) {
        try {
            if (BaseSettingConfig.sIsTimeSwitchOn) {
                json.put("request_upload_time", StatTimeUtil.getCurrentTime());
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "addRequestTime error : " + e.getMessage());
        }
    }

    private static JSONArray getAppStartBody(List<AppStartBean> statisticBeanList) {
        JSONArray array = new JSONArray();
        try {
            Iterator<AppStartBean> iterator = statisticBeanList.iterator();
            while (iterator.hasNext()) {
                AppStartBean statisticBean = iterator.next();
                JSONObject json = new JSONObject();
                json.put("ssoid", statisticBean.getSsoid());
                String regId = statisticBean.getRegId();
                if (!TextUtils.isEmpty(regId)) {
                    json.put("regId", regId);
                }
                json.put("loginTime", statisticBean.getTime());
                addLongEventTime(json, StatTimeUtil.getLongFormatTime(statisticBean.getTime(), true));
                StatIdManager instance = StatIdManager.getInstance();
                String keyValue = "statSId"
                        + (char) 2
                        + instance.getInnerSessionId();
                json.put("logMap", keyValue);

                addRequestTime(json, statisticBean);

                array.put(json);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            array = null;
        }
        return array;
    }

    private static JSONObject getApplogBody(List<AppLogBean> statisticBeanList) {
        JSONObject result = new JSONObject();
        try {
            Iterator<AppLogBean> iterator = statisticBeanList.iterator();
            while (iterator.hasNext()) {
                AppLogBean appLogBean = iterator.next();
                String type = appLogBean.getType();
                JSONObject bodyJson = appLogBean.getRequestTimeBody();
                JSONArray value;
                if (result.has(type)) {
                    value = result.getJSONArray(type);
                    value.put(bodyJson);
                } else {
                    value = new JSONArray();
                    value.put(bodyJson);
                }
                result.put(type, value);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            result = null;
        }
        return result;
    }

    public static String getBalCountRequest(Context context, List<BalanceCountBean> beanList) {
        if ((beanList == null) || (beanList.isEmpty())) {
            return null;
        }
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (BalanceCountBean bean : beanList) {
                array.put(bean.convertToJsonObject());
            }
            json.put("head", getCommonChannelHead(context, ApkInfoUtil.getAppCode(context)));
            json.put("body", array);
        } catch (Exception e) {
        }
        return json.toString();
    }

    public static JSONObject getBaseEventObject(Context context, int appId,
                                                String eventType, String eventId, Map<String, String> eventMap, long duration) {
        JSONObject body = new JSONObject();
        try {
            body.put("eventID", eventId);
            body.put("eventTag", eventType);
            body.put("eventTime", StatTimeUtil.getFormatTimeMills());
            addLongEventTime(body);
            body.put("appId", appId);
            body.put("appVersion", ApkInfoUtil.getVersionName(context));
            body.put("duration", duration);
            body.put("access", NetInfoUtil.getNetworkType(context));
            StatIdManager instance = StatIdManager.getInstance();
            String sessionId = instance.getInnerSessionId();
            body.put("statSId", sessionId);
            if (!CollectionUtils.isEmpty(eventMap)) {
                for (String s : eventMap.keySet()) {
                    if ("statSId".equals(s)) {
                        LogUtil.e(TAG, "SDK_LOG通道不允许添加key为\"statSId\"的字段，因为statSId属于内部字段，" + "eventMap = %s",
                                eventMap.toString());
                    } else {
                        body.put(s, eventMap.get(s));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return body;
    }

    public static String getCommonBody(Context context, int appId,
                                       String messageType, String eventId, Map<String, String> eventMap) {
        String result = "";
        try {
            if (null == eventMap) {
                eventMap = new HashMap<>();
            }

            JSONObject json = new JSONObject();
            json.put("appPackage", context.getPackageName());
            json.put("appName", ApkInfoUtil.getAppName(context));
            json.put("appVersion", ApkInfoUtil.getVersionName(context));
            json.put("ssoid", AccountUtil.getSsoId(context));
            json.put("appId", appId);
            json.put("logTag", messageType);
            json.put("eventID", eventId);
            json.put("eventTime", StatTimeUtil.getFormatTimeMills());
            addLongEventTime(json);

            synchronized (eventMap) {
                if (eventMap.containsKey("statSId")) {
                    LogUtil.e(TAG, "统一通道不允许添加key为\"statSId\"的字段，因为statSId属于内部字段，"
                            + "eventMap = %s", eventMap.toString());
                }
                eventMap.put("statSId", StatIdManager.getInstance().getInnerSessionId());
                // each entry is key \u0002 value, entries are separated by \u0001
                StringBuilder builder = new StringBuilder();
                for (String key : eventMap.keySet()) {
                    builder.append(key).append((char) 2).append(eventMap.get(key)).append((char) 1);
                }
                builder.deleteCharAt(builder.length() - 1);
                json.put("logMap", builder.toString());
            }
            result = json.toString();
            LogUtil.d(TAG, "getCommonBody result: %s", result);
        } catch (Exception e) {
            LogUtil.e(TAG, "getCommonBody Exception: %s", e);
        }
        return result;
    }

    private static JSONObject getCommonChannelHead(Context context, int appId) {
        JSONObject json = null;
        try {
            json = getCommonHead(context,
                    appId == Integer.MAX_VALUE ? ApkInfoUtil.getAppCode(context) : appId);
            json.put("carrier", SystemInfoUtil.getOperatorId(context));
        } catch (JSONException e) {
            LogUtil.e(TAG, e);
        }
        if (json == null) {
            json = new JSONObject();
        }
        return json;
    }

    private static JSONObject getCommonHead(Context context, int appId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("model", SystemInfoUtil.getModel());
        json.put("postTime", String.valueOf(StatTimeUtil.getCurrentTime()));
        json.put("osVersion", SystemInfoUtil.getOsVersion());
        json.put("androidVersion", SystemInfoUtil.getAndroidVersion());
        json.put("channel", NearMeStatistics.getChannel(context, appId));
        json.put("region", SystemInfoUtil.getRegionMark(context));
        json.put("romVersion", SystemInfoUtil.getRomVersion());
        json.put("access", NetInfoUtil.getNetworkType(context));
        json.put("sdkVersion", 54045);
        json.put("appPackage", context.getPackageName());
        json.put("brand", SystemInfoUtil.getPhoneBrand(context));
        json.put("localId", SystemInfoUtil.getLocalId(context));

        if (StrategyManager.getInstance(context).isEurope()) {
            OidModel oidModel = StrategyManager.getInstance(context).getOidModel();
            if (!StatisticsUtil.isAboveAndroidQ() && oidModel != null) {
                String clientID = BaseSettingConfig.sUUIDForTV;
                if (clientID == null) {
                    clientID = oidModel.getOid();
                }
                json.put("clientID", clientID);
            }
        } else {
            if (!BaseSettingConfig.sIsCloseImeI) {
                String imeiForTV = BaseSettingConfig.sUUIDForTV;
                if (imeiForTV == null) {
                    imeiForTV = SystemInfoUtil.getImei(context);
                }
                json.put("imei", imeiForTV);
            }
        }

        if (StatisticsUtil.isAboveAndroidQ()) {
            json.put("multi_user_id", SystemInfoUtil.getSerialNum(context));
        }
        String[] items = StatisticsUtil.disPackOpenId(PreferenceHandler.getOpenId(context));
        boolean disPackSuccess = (items != null && items.length == 3);

        String guidOpenId;
        String duidOpenId;
        String ouidOpenId;
        if (BaseSettingConfig.sFirstUseOutOpenId && disPackSuccess) {
            guidOpenId = StatisticsUtil.emptyIfNull(items[0]);
            duidOpenId = StatisticsUtil.emptyIfNull(items[1]);
            ouidOpenId = StatisticsUtil.emptyIfNull(items[2]);
        } else {
            guidOpenId = StatisticsUtil.emptyIfNull(StdidManager.getInstance().getGUID());
            duidOpenId = StatisticsUtil.emptyIfNull(StdidManager.getInstance().getDUID());
            ouidOpenId = StatisticsUtil.emptyIfNull(StdidManager.getInstance().getOUID());
        }
        json.put("guid", guidOpenId);
        json.put("duid", duidOpenId);
        json.put("ouid", ouidOpenId);

        String deviceUid = StatIdManager.getInstance().getDeviceUid();
        json.put("statUId", deviceUid);

        return json;
    }

    private static JSONArray getDownloadActionBody(List<DownloadActionBean> statisticBeanList) {
        JSONArray array = new JSONArray();
        try {
            Iterator<DownloadActionBean> iterator = statisticBeanList.iterator();
            while (iterator.hasNext()) {
                DownloadActionBean statisticBean = iterator.next();
                JSONObject json = new JSONObject();
                json.put("network", statisticBean.getNetwork());
                json.put("appVersion", statisticBean.getAppVersion());
                json.put("eventID", statisticBean.getEventId());
                json.put("eventTime", statisticBean.getEventTime());
                json.put("downSeqId", statisticBean.getDownSeqId());
                json.put("preDownStatus", statisticBean.getPreDownStatus());
                json.put("downStatus", statisticBean.getDownStatus());
                json.put("downType", statisticBean.getDownType());
                json.put("vipOpen", statisticBean.getVipOpen());
                json.put("sourceName", statisticBean.getSourceName());
                json.put("sourceVersion", statisticBean.getSourceVersion());
                json.put("fileUrl", statisticBean.getFileUrl());
                json.put("fileSize", statisticBean.getFileSize());
                json.put("fileName", statisticBean.getFileName());
                json.put("fileType", statisticBean.getFileType());
                json.put("downTime", statisticBean.getDownTime());
                json.put("downSize", statisticBean.getDownSize());
                json.put("duration", statisticBean.getDuration());
                json.put("reason", statisticBean.getReason());
                json.put("isStart", statisticBean.getIsStart());
                addRequestTime(json, statisticBean);
                array.put(json);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return array;
    }

    public static JSONObject getEventObject(Context context, String eventId,
                                            String eventType, int eventCount, String eventTime, long duration) {
        return getEventObject(context, ApkInfoUtil.getAppCode(context),
                eventId, eventType, eventCount, eventTime, duration);
    }

    public static JSONObject getEventObject(Context context, int appId,
                                            String eventId, String eventType, int eventCount, String eventTime, long duration) {
        JSONObject body = new JSONObject();
        try {
            body.put("eventID", eventId);
            body.put("eventCount", eventCount);
            body.put("eventTime", eventTime);
            addLongEventTime(body);
            body.put("appId", appId);
            body.put("appVersion", ApkInfoUtil.getVersionName(context));
            body.put("access", NetInfoUtil.getNetworkType(context));
            StatIdManager instance = StatIdManager.getInstance();
            String sessionId = instance.getInnerSessionId();
            body.put("statSId", sessionId);
            if (!TextUtils.isEmpty(eventType)) {
                body.put("eventTag", eventType);
            }
            if (duration != 0L) {
                body.put("duration", duration);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return body;
    }

    private static JSONArray getExceptionBody(Context context, List<ExceptionBean> statisticBeanList) {
        JSONArray array = new JSONArray();
        try {
            Iterator<ExceptionBean> iterator = statisticBeanList.iterator();
            while (iterator.hasNext()) {
                ExceptionBean exceptionBean = iterator.next();
                JSONObject json = new JSONObject();
                long eventTime = exceptionBean.getEventTime();
                json.put("exception", exceptionBean.getException());
                json.put("count", exceptionBean.getCount());
                json.put("time", StatTimeUtil.getFormatTime(eventTime));
                addLongEventTime(json, eventTime);
                json.put("appId", ApkInfoUtil.getAppCode(context));
                json.put("app_version", exceptionBean.getAppVersion());
                addRequestTime(json, exceptionBean);
                array.put(json);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return array;
    }

    public static JSONObject getKVEventObject(Context context, String eventId,
                                              Map<String, String> maps, String eventTime, long duration) {
        JSONObject body = new JSONObject();
        try {
            body.put("eventID", eventId);

            body.put("eventTime", eventTime);
            addLongEventTime(body);
            body.put("appId", ApkInfoUtil.getAppCode(context));
            body.put("appVersion", ApkInfoUtil.getVersionName(context));
            body.put("access", NetInfoUtil.getNetworkType(context));
            StatIdManager instance = StatIdManager.getInstance();
            String sessionId = instance.getInnerSessionId();
            body.put("statSId", sessionId);
            if (duration != 0L) {
                body.put("duration", duration);
            }
            if (!CollectionUtils.isEmpty(maps)) {
                for (String key : maps.keySet()) {
                    body.put(key, maps.get(key));
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return body;
    }

    private static JSONObject getOtherChannelHead(Context context) {
        return getOtherChannelHead(context, ApkInfoUtil.getAppCode(context));
    }

    private static JSONObject getOtherChannelHead(Context context, int appId) {
        try {
            JSONObject json = getCommonHead(context, appId);
            json.put("carrier", SystemInfoUtil.getCarrierName(context));
            json.put("appId", appId);
            json.put("appVersion", ApkInfoUtil.getVersionName(context));
            json.put("ssoid", AccountUtil.getSsoId(context));
            json.put("clientTime", String.valueOf(StatTimeUtil.getCurrentTime()));
            return json;
        } catch (JSONException e) {
            LogUtil.e(TAG, e);
        }
        return new JSONObject();
    }

    private static JSONObject getPageVisitBody(List<PageVisitBean> statisticBeanList) {
        JSONObject result = new JSONObject();
        try {
            Iterator<PageVisitBean> iterator = statisticBeanList.iterator();
            while (iterator.hasNext()) {
                PageVisitBean pageVisitBean = iterator.next();
                String type = pageVisitBean.getType();
                JSONObject bodyJson = pageVisitBean.getRequestTimeBody();
                addLongEventTime(bodyJson, pageVisitBean.getEventTime());
                JSONArray value;
                if (result.has(type)) {
                    value = result.getJSONArray(type);
                    value.put(bodyJson);
                } else {
                    value = new JSONArray();
                    value.put(bodyJson);
                }
                result.put(type, value);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            result = null;
        }
        return result;
    }

    private static Object getSpecialAppStartBody(SpecialAppStartBean bean) {
        JSONArray array = new JSONArray();
        try {
            JSONObject json = new JSONObject();
            json.put("ssoid", bean.getSsoid());
            String regId = bean.getRegId();
            if (!TextUtils.isEmpty(regId)) {
                json.put("regId", regId);
            }
            json.put("loginTime", bean.getTime());
            addLongEventTime(json, StatTimeUtil.getLongFormatTime(bean.getTime(), false));
            StatIdManager instance = StatIdManager.getInstance();
            String keyValue = "statSId"
                    + (char) 2
                    + instance.getInnerSessionId();
            json.put("logMap", keyValue);
            addRequestTime(json, bean);
            array.put(json);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return array;
    }

    private static Object getSpecialAppStartHeaderObject(Context context, SpecialAppStartBean bean) {
        JSONObject json = null;
        try {
            int appId = bean.getAppId() == Integer.MAX_VALUE ? ApkInfoUtil.getAppCode(context) : bean.getAppId();
            json = getCommonHead(context, appId);
            json.put("romVersion", "");
            json.remove("androidVersion");
            json.put("carrier", SystemInfoUtil.getCarrierName(context));
            json.put("appId", appId);
            json.put("ssoid", AccountUtil.getSsoId(context));
            json.put("clientTime", String.valueOf(StatTimeUtil.getCurrentTime()));
            json.put("appVersion", ApkInfoUtil.getVersionName(context));
        } catch (JSONException e) {
            LogUtil.e(TAG, e);
        }
        if (json == null) {
            json = new JSONObject();
        }
        return json;
    }

    private static JSONArray getUserActionBody(List<UserActionBean> statisticBeanList) {
        JSONArray array = new JSONArray();
        try {
            Iterator<UserActionBean> iterator = statisticBeanList.iterator();
            while (iterator.hasNext()) {
                UserActionBean userActionBean = iterator.next();
                JSONObject json = new JSONObject();
                json.put("actionCode", userActionBean.getActionCode());
                json.put("actionAmount", userActionBean.getActionAmount());
                json.put("actionTime", userActionBean.getActionDate());
                addRequestTime(json, userActionBean);
                array.put(json);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return array;
    }

    public static String packAppLog(Context context, List<AppLogBean> statisticBeanList) {
        if ((statisticBeanList == null) || (statisticBeanList.isEmpty())) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("head", getOtherChannelHead(context));
            json.put("body", getApplogBody(statisticBeanList));
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return json.toString();
    }

    public static String packAppStart(Context context, List<AppStartBean> statisticBeanList) {
        if (CollectionUtils.isEmpty(statisticBeanList)) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("head", getOtherChannelHead(context));
            JSONArray bodyArray = getAppStartBody(statisticBeanList);
            if (bodyArray != null) {
                json.put("body", bodyArray);
            } else {
                json = null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            json = null;
        }
        if (json != null) {
            return json.toString();
        }
        return null;
    }

    public static JsonPackInfo packBaseEvent(Context context, int appId, List<BaseEventBean> infos) {
        JsonPackInfo jsonPackInfo = new JsonPackInfo();

        try {
            jsonPackInfo.jsonObject.put("head", getOtherChannelHead(context, appId));
        } catch (JSONException e) {
        }

        JSONObject body = new JSONObject();
        for (BaseEventBean info : infos) {
            if (info.getBody() == null) {
                continue;
            }

            JSONArray event = body.optJSONArray(info.getType());
            if (event == null) {
                event = new JSONArray();
                try {
                    body.putOpt(info.getType(), event);
                } catch (JSONException e) {
                }
            }

            jsonPackInfo.validCount++;
            event.put(info.getRequestTimeBody());
        }

        try {
            jsonPackInfo.jsonObject.put("body", body);
        } catch (JSONException e) {
        }

        return jsonPackInfo;
    }

    public static String packCommonInfo(Context context, int appId, List<CommonBean> infos) {
        LogUtil.d(TAG, "packCommonInfo begin");
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            for (CommonBean info : infos) {
                JSONObject bodyJson = StatisticsUtil.toJson(info.getBody());
                addRequestTime(bodyJson, info);
                jsonArray.put(bodyJson);
            }
            json.put("head", getCommonChannelHead(context, appId));
            json.put("body", jsonArray);
        } catch (JSONException e) {
            LogUtil.e(TAG, e);
            return null;
        }
        return json.toString();
    }

    public static String packConfigRequest(Context context, int appCode, String checksum) {
        JSONObject result = new JSONObject();
        try {
            result.put("checksum", checksum);
        } catch (JSONException e) {
            LogUtil.e(TAG, "JSONException: " + e);
        }
        return result.toString();
    }

    public static String packDownloadAction(Context context, List<DownloadActionBean> statisticBeanList) {
        if ((statisticBeanList == null) || (statisticBeanList.isEmpty())) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("head", getOtherChannelHead(context));
            json.put("body", getDownloadActionBody(statisticBeanList));
            LogUtil.e("XXXXXXX", "head__" + getOtherChannelHead(context).toString());

            LogUtil.e("XXXXXXX", "body__" + getDownloadActionBody(statisticBeanList).toString());
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return json.toString();
    }

    public static String packException(Context context, List<ExceptionBean> statisticBeanList) {
        if ((statisticBeanList == null) || (statisticBeanList.isEmpty())) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("head", getOtherChannelHead(context));
            json.put("body", getExceptionBody(context, statisticBeanList));
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return json.toString();
    }

    public static String packOidRequest(Context context, int appCode) {
        JSONObject json = new JSONObject();
        try {
            if (appCode == 15) {
                json.put("imei", SystemInfoUtil.getImei(context));
                json.put("appId", String.valueOf(ApkInfoUtil.getAppCode(context)));
                JSONObject info = new JSONObject();
                info.put("model", SystemInfoUtil.getModel());
                info.put("board", SystemInfoUtil.getBoard());
                json.put("info", info);
            } else if (appCode == 16) {
                OidModel oidModel = StrategyManager.getInstance(context).getOidModel();
                if (oidModel != null) {
                    json.put("id", oidModel.getOid());
                    json.put("ts", oidModel.getTs());
                }
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "JSONException: " + e);
        }
        return json.toString();
    }

    public static String packPageVisit(Context context, List<PageVisitBean> statisticBeanList) {
        if (CollectionUtils.isEmpty(statisticBeanList)) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("head", getOtherChannelHead(context));
            JSONObject bodyJson = getPageVisitBody(statisticBeanList);
            if (bodyJson != null) {
                json.put("body", bodyJson);
            } else {
                json = null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            json = null;
        }
        if (json != null) {
            return json.toString();
        }
        return null;
    }

    public static String packSpecialAppStart(Context context, SpecialAppStartBean bean) {
        if (bean == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("head", getSpecialAppStartHeaderObject(context, bean));
            json.put("body", getSpecialAppStartBody(bean));
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return json.toString();
    }

    public static String packUserAction(Context context, List<UserActionBean> statisticBeanList) {
        if ((statisticBeanList == null) || (statisticBeanList.isEmpty())) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("head", getOtherChannelHead(context));
            json.put("body", getUserActionBody(statisticBeanList));
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return json.toString();
    }

    private static void addLongEventTime(JSONObject body, long eventTime) {
        try {
            if (BaseSettingConfig.sIsTimeSwitchOn && eventTime > 0L) {
                body.put("event_time_long", eventTime);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "addLongEventTime Exception: %s", e);
        }
    }

    private static void addRequestTime(JSONArray array, StatisticBean bean) {
        try {
            if (BaseSettingConfig.sIsTimeSwitchOn) {
                JSONObject json = new JSONObject();
                json.put("request_upload_time", StatTimeUtil.getCurrentTime());
                array.put(json);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "addRequestTime error : " + e.getMessage());
        }
    }

    public static class JsonPackInfo {
        public JSONObject jsonObject = new JSONObject();
        public int validCount = 0;
    }
}
