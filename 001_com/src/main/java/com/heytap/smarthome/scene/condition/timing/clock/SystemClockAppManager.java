/*
 * Caches the device's system alarms and keeps the server's clock-based scene conditions in step
 * with them. requestClockList pulls the alarm list synchronously from a content provider, and
 * handleSystemClockResult rebuilds two caches from the returned parallel arrays: one keyed by
 * numeric clock id and one keyed by uuid. It then fires any pending one-shot GetData callback.
 * onDataChanged and synchronizedClockScene turn alarm changes into ClockChangedRequest posts
 * through per-request presenters, which can be re-sent after a delay the server gives. The
 * scene-subscribe response is split against the cache and broadcast to the clock receiver
 * component as bound and unbound id arrays.
 */
package com.heytap.smarthome.scene.condition.timing.clock;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.heytap.smarthome.async.abstraction.AsyncWorkScheduleInterface;
import com.heytap.smarthome.async.application.rxjava.AsyncWorkScheduleRxImpl;
import com.heytap.smarthome.async.application.rxjava.bo.work.AsyncMainWorkRx;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.base.RequestHttpDataRxPresenter;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.scene.ClockConditionData;
import com.heytap.smarthome.network.application.bo.request.scene.ClockChangedRequest;
import com.heytap.smarthome.network.application.bo.response.scene.ClockNotifyResultResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneCheckResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.statis.TrackHelper;
import com.heytap.smarthome.scene.dialog.clocklist.DialogContentClockWrapper;
import com.heytap.smarthome.scene.util.SceneUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * Process-wide singleton; the caches and last-change fields are plain instance state with no
 * locking, so all reads depend on the most recent requestClockList having filled them.
 */
public class SystemClockAppManager {

    public static final String TAG = "SystemClockAppManager";
    /**
     * 时钟变化最小 调用接口间隔
     */
    private static final long CLOCK_DATA_CHANGE_MIN_INTERVAL = 100;
    /**
     * 时钟广播包名
     */
    public static final String CLOCK_BROADCAST_PACKAGE_OPPO_REALME = "com.coloros.alarmclock";
    /**
     * 时钟广播包名
     */
    public static final String CLOCK_BROADCAST_PACKAGE_ONEPLUS = "com.oneplus.deskclock";
    /**
     * 时钟广播类
     */
    public static final String CLOCK_BROADCAST_CLASS = "com.oplus.alarmclock.aidl.ClockIotReceiver";

    /**
     * Intent key 类型
     */
    public static final String BROADCAST_INTENT_KEY_TYPE = "clock.intent.key.type";
    /**
     * Intent key 闹钟ID
     */
    public static final String BROADCAST_INTENT_KEY_ID = "clock.intent.key.id";
    /**
     * Intent key 是否打开
     */
    public static final String BROADCAST_INTENT_KEY_ENABLE = "clock.intent.key.enable";
    /**
     * Intent key 数据Bundle
     */
    public static final String BROADCAST_INTENT_KEY_BUNDLE = "clock.intent.key.bundle";

    /**
     * 关联场景了的iniId数组
     */
    public static final String BROADCAST_INTENT_KEY_ASSOCIATE_SCENE_TRUE_ID_ARRAY = "clock.intent.key.associate.scene.true.id.array";
    /**
     * 没关联场景了的iniId数组
     */
    public static final String BROADCAST_INTENT_KEY_ASSOCIATE_SCENE_FALSE_ID_ARRAY = "clock.intent.key.associate.scene.false.id.array";
    /**
     * Intent Value 类型   默认
     */
    public static final int BROADCAST_INTENT_VALUE_TYPE_DEFAULT = -1;

    /**
     * Intent Value 类型   更新
     */
    public static final int BROADCAST_INTENT_VALUE_TYPE_UPDATE = 1;

    /**
     * Intent Value 类型   禁用
     */
    public static final int BROADCAST_INTENT_VALUE_TYPE_DISABLE = 2;
    /**
     * Intent Value 类型   删除
     */
    public static final int BROADCAST_INTENT_VALUE_TYPE_DELETE = 0;


    /**
     * 关联场景的闹钟更新
     */
    public static final int BROADCAST_INTENT_VALUE_TYPE_ASSOCIATE_SCENE_UPDATE = 10;

    /**
     * Intent Value clockId 默认
     */
    public static final long BROADCAST_INTENT_VALUE_ID_DEFAULT = -1;

    /**
     * Intent Value判断有没有值 默认
     */
    public static final int BROADCAST_INTENT_VALUE_ENABLE_DEFAULT = -1;


    /**
     * Intent Value判断有没有值 未打开
     */
    public static final int BROADCAST_INTENT_VALUE_ENABLE_FALSE = 1;
    /**
     * Intent Value判断有没有值 打开
     */
    public static final int BROADCAST_INTENT_VALUE_ENABLE_TRUE = 2;


    private static SystemClockAppManager sInstance = null;
    private RequestHttpSingleInterface mSceneSubscribePresenter;
    /**
     * Starts at construction time, so a change arriving within the first interval after
     * getInstance is still compared against it.
     */
    private long mLastDataChangeTime = System.currentTimeMillis();
    /**
     * Holds at most one pending GetData; sceneUpdate invokes it once and then drops it.
     */
    private WeakReference<GetData> mGetDataRef = null;
    /**
     * Handles the scene-subscribe check response, which is only requested from
     * synchronizedClockScene after the clock cache has just been refreshed, so the split below
     * runs against a fresh cache.
     */
    private OnRequestResultMainDefaultCallback mSceneCheckMainDefaultCallback = new OnRequestResultMainDefaultCallback<SceneCheckResponse>() {

        @Override
        protected void onMainData(SceneCheckResponse data) {
            // A null response, null list or empty list leaves the stored sync interval untouched,
            // so the next synchronizedClockScene call may ask again.
            if (data == null || data.getData() == null || data.getData().isEmpty()) {
                return;
            }
            LogUtil.i(TAG, "synchronizedClockScene data:" + data);
            // Only the first result in the list is used.
            SceneCheckResponse.SceneCheckResult status = data.getData().get(0);
            // The silent interval is in seconds and is stored as an absolute deadline in
            // milliseconds, e.g. 30 gives now + 30000; synchronizedClockScene skips the subscribe
            // request until that time passes.
            PrefUtil.updateSceneBindClockSynchronizedInterval(System.currentTimeMillis() + status.getSilentInterval() * 1000);
            // Defaults to an empty set, so a response without clock ids marks every cached alarm
            // as not bound.
            Set<String> clockIds = new HashSet<>();
            if (status.getClockIds() != null && !status.getClockIds().isEmpty()) {
                clockIds = status.getClockIds();
            }
            // Walks every cached alarm once, sorting its numeric clock id by whether its uuid
            // appears in the server's set; e.g. cache {5→"a", 9→"b"} with ids {"a"} gives bound
            // [5] and unbound [9].
            Iterator<Map.Entry<Long, DialogContentClockWrapper.DialogContentClockData>> iterator = mCacheClockIdHashMap.entrySet().iterator();
            ArrayList<Long> associateTrueIdArray = new ArrayList<>();
            ArrayList<Long> associateFalseIdArray = new ArrayList<>();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Map.Entry<Long, DialogContentClockWrapper.DialogContentClockData> dataEntry = iterator.next();
                if (clockIds.contains(dataEntry.getValue().getUuid())) {
                    associateTrueIdArray.add(dataEntry.getValue().getClockId());
                } else {
                    associateFalseIdArray.add(dataEntry.getValue().getClockId());
                }
            } while (true);
            // Both lists go out in one broadcast; an empty list is turned into a zero-length
            // array, which notifyClockIdBindScene then leaves out of the bundle.
            notifyClockIdBindScene(getLongArray(associateTrueIdArray), getLongArray(associateFalseIdArray));
        }
    };

    /**
     * Unboxes a Long list into a primitive array for Bundle.putLongArray; null or empty input
     * gives a zero-length array, e.g. [3, 7] gives {3, 7}.
     */
    public static long[] getLongArray(ArrayList<Long> values) {
        if (values == null || values.size() <= 0) {
            return new long[0];
        }
        long[] longs = new long[values.size()];
        for (int i = 0; i < values.size(); i++) {
            longs[i] = values.get(i);
        }
        return longs;
    }

    /**
     * Receives the rebuilt alarm list; it is called on the same thread that called
     * requestClockList, because the provider call is synchronous.
     */
    public interface OnDataCallback {

        void onResultData(DialogContentClockWrapper clockDataList);
    }

    /**
     * Used to schedule delayed retry posts when the server answers with code 600.
     */
    private AsyncWorkScheduleInterface mAsyncWorkSchedule = new AsyncWorkScheduleRxImpl(null);

    /**
     * Both caches are cleared and refilled together in handleSystemClockResult, so they always
     * describe the same last-fetched alarm list.
     */
    private HashMap<Long, DialogContentClockWrapper.DialogContentClockData> mCacheClockIdHashMap = new HashMap<>();
    private HashMap<String, DialogContentClockWrapper.DialogContentClockData> mCacheClockUuidHashMap = new HashMap<>();
    /**
     * Keeps a presenter alive per outstanding request so a delayed retry can find and resend it; a
     * lookup with a freshly built request only hits when ClockChangedRequest's equals and hashCode
     * compare by content.
     */
    private HashMap<ClockChangedRequest, RequestNotifyPresenter> mCacheNotifyPresenterHashMap = new HashMap<>();
    /**
     * mLastType, mLastId and mLastDataChangeTime record the previous onDataChanged call for the
     * repeat check there; mLastType is also set to 6 from the update callback.
     */
    private int mLastType;
    private long mLastId;


    private SystemClockAppManager() {
    }

    /**
     * Lazily creates the instance under a class lock, checking again inside the lock so two racing
     * first calls do not build two instances.
     */
    public static SystemClockAppManager getInstance() {
        if (sInstance == null) {
            synchronized (SystemClockAppManager.class) {
                if (sInstance == null) {
                    sInstance = new SystemClockAppManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Maps the numeric alarm id to its uuid through the cache and posts a single-clock change.
     * Nothing is sent when the id is not numeric, is not cached, or has no uuid, so the cache must
     * already hold the alarm.
     */
    private void handleClockReceive(String clockId, String orignStringCron, int updateType) {
        LogUtil.i(TAG, "handleClockReceive clockId:" + clockId + "  cron:" + orignStringCron + "  eventType:" + updateType);
        List<ClockChangedRequest.ClockBaseData> clocks = new ArrayList<>();
        final ClockChangedRequest.ClockBaseData clockBaseData = new ClockChangedRequest.ClockBaseData();
        DialogContentClockWrapper.DialogContentClockData dialogContentClockData = getClockIdData(clockId);
        LogUtil.i(TAG, "handleClockReceive clockUiId:" + dialogContentClockData.getUuid());
        if (StringUtil.isNotNullOrEmpty(dialogContentClockData.getUuid())) {
            clockBaseData.setClockId(dialogContentClockData.getUuid());
            clockBaseData.setClockCron(orignStringCron);
            clocks.add(clockBaseData);
            updateToServerClockChanged(clocks, updateType);
        }
    }

    /**
     * Never returns null; an unknown uuid gives a fresh empty data object, which callers detect by
     * its empty uuid or zero clock id.
     */
    @NotNull
    public DialogContentClockWrapper.DialogContentClockData getClockUuidData(String uuid) {
        DialogContentClockWrapper.DialogContentClockData data = mCacheClockUuidHashMap.get(uuid);
        if (data != null) {
            return data;
        }
        return new DialogContentClockWrapper.DialogContentClockData();
    }

    /**
     * A non-numeric id string (including null) is not an error here; it yields the same empty
     * placeholder as an unknown id.
     */
    @NotNull
    public DialogContentClockWrapper.DialogContentClockData getClockIdData(String clockId) {
        try {
            final Long id = Long.valueOf(clockId);
            return getClockIdData(id);
        } catch (NumberFormatException e) {
            return new DialogContentClockWrapper.DialogContentClockData();
        }
    }

    @NotNull
    public DialogContentClockWrapper.DialogContentClockData getClockIdData(long id) {
        DialogContentClockWrapper.DialogContentClockData data = mCacheClockIdHashMap.get(id);
        if (data != null) {
            return data;
        }
        return new DialogContentClockWrapper.DialogContentClockData();
    }


    /**
     * Parses the provider's result bundle, in which each alarm field is a separate array indexed
     * by the same position i, so element i of every array describes one alarm.
     */
    private void handleSystemClockResult(Bundle result, OnDataCallback onDataCallback) {
        // The caches are emptied before the result code is checked, so a failed fetch leaves them
        // empty rather than stale.
        mCacheClockIdHashMap.clear();
        mCacheClockUuidHashMap.clear();
        DialogContentClockWrapper dialogContentClockDataList = new DialogContentClockWrapper();
        List<DialogContentClockWrapper.DialogContentClockData> clockDataList = new ArrayList<>();
        dialogContentClockDataList.setClockDataList(clockDataList);
        // A missing "result" key reads as -1. The empty bundle used when no provider client exists
        // therefore takes this early exit and delivers an empty list, as long as a callback was
        // given.
        int resultCode = result.getInt("result", -1);
        LogUtil.i(TAG, "get list result:" + resultCode);
        // The early return happens only when a callback exists; with a null callback, a failed
        // result still falls through to the parsing and to sceneUpdate below.
        if (resultCode != 1 && onDataCallback != null) {
            onDataCallback.onResultData(dialogContentClockDataList);
            return;
        }
        long[] id_list = result.getLongArray("alarm_id_list");
        int[] hour_list = result.getIntArray("alarm_hour_list");
        int[] minute_list = result.getIntArray("alarm_min_list");
        String[] label_list = result.getStringArray("alarm_label_list");
        boolean[] state_list = result.getBooleanArray("alarm_state_list");
        String[] repeat_list = result.getStringArray("alarm_repeat_list");
        int[] alarm_snoonze_times_list = result.getIntArray("alarm_snoonze_times_list");
        int[] repeat_set_list = result.getIntArray("alarm_repeat_set_list");
        int[] workSwitch_list = result.getIntArray("workday_switch_list");
        int[] holidaySwitch_list = result.getIntArray("holiday_switch_list");
        long[] alarmTime_list = result.getLongArray("alarm_time_list");
        int[] enableAssociate_list = result.getIntArray("alarm_enableAssociate_list");
        String[] alarm_uuId_list = result.getStringArray("alarm_uuid_list");
        //闹钟更新的类型
        int[] updateType_list = result.getIntArray("alarm_update_type");
        Gson gson = new Gson();
        LogUtil.i(TAG, "handleSystemClockResult alarmIdLists:" + gson.toJson(id_list)
                + "  alarmHourLists:" + gson.toJson(hour_list)
                + "  alarmMinLists:" + gson.toJson(minute_list)
                + "  alarmLabelLists:" + gson.toJson(label_list)
                + "  alarmStateLists:" + gson.toJson(state_list)
                + "  alarmRepeatLists:" + gson.toJson(repeat_list)
                + "  alarmRepeatSetLists:" + gson.toJson(repeat_set_list)
                + "  workdaySwitchLists:" + gson.toJson(workSwitch_list)
                + "  holidaySwitchLists:" + gson.toJson(holidaySwitch_list)
                + "  alarmTimeLists:" + gson.toJson(alarmTime_list)
                + "  enableAssociateLists:" + gson.toJson(enableAssociate_list)
                + "  alarmSnoozeTimesLists:" + gson.toJson(alarm_snoonze_times_list)
                + "  alarmUuidLists:" + gson.toJson(alarm_uuId_list)
                + "  alarmUpdateType:" + gson.toJson(updateType_list)
        );
        // A null id array means no alarms: the caches stay empty and the callback gets an empty
        // list.
        if (id_list != null) {
            for (int i = 0; i < id_list.length; i++) {
                // Each alarm is built inside its own try, so a missing or shorter companion array
                // makes only that alarm throw; it is logged and left out of both the list and the
                // caches, and the loop goes on.
                try {
                    DialogContentClockWrapper.DialogContentClockData dialogContentClockData = new DialogContentClockWrapper.DialogContentClockData();
                    dialogContentClockData.setHour(hour_list[i]);
                    dialogContentClockData.setMinute(minute_list[i]);
                    dialogContentClockData.setClockId(id_list[i]);
                    dialogContentClockData.setName(label_list[i]);
                    dialogContentClockData.setRepeat(repeat_list[i]);
                    dialogContentClockData.setRepeatSet(repeat_set_list[i]);
                    dialogContentClockData.setOpen(state_list[i]);
                    // Workday and holiday switches are int flags where only 1 means on.
                    dialogContentClockData.setWorkday(workSwitch_list[i] == 1);
                    dialogContentClockData.setSkipHoliday(holidaySwitch_list[i] == 1);
                    dialogContentClockData.setAlarmTime(alarmTime_list[i]);
                    // The associate flag uses the enable constants, so only 2 (ENABLE_TRUE) marks
                    // the alarm as associable; 1 and -1 both read as false.
                    dialogContentClockData.setEnableAssociate(enableAssociate_list[i] == BROADCAST_INTENT_VALUE_ENABLE_TRUE);
                    dialogContentClockData.setSnoozeTimes(alarm_snoonze_times_list[i]);
                    dialogContentClockData.setUuid(alarm_uuId_list[i]);
                    // The update-type array is optional; when it is absent, the update type keeps
                    // the data object's default.
                    if (updateType_list != null) {
                        dialogContentClockData.setUpdateType(updateType_list[i]);
                    }
                    clockDataList.add(dialogContentClockData);
                    // Alarms that share an id or uuid overwrite earlier entries in the maps, while
                    // the returned list keeps every one of them.
                    mCacheClockIdHashMap.put(dialogContentClockData.getClockId(), dialogContentClockData);
                    mCacheClockUuidHashMap.put(dialogContentClockData.getUuid(), dialogContentClockData);
                } catch (Throwable e) {
                    String message = e.getMessage();
                    LogUtil.i(TAG, "handleSystemClockResult Exception e:" + message);
                }
            }
        }
        // The pending GetData callback runs after the caches are rebuilt but before
        // onDataCallback.
        sceneUpdate();
        if (onDataCallback != null) {
            onDataCallback.onResultData(dialogContentClockDataList);
        }
    }

    /**
     * One-shot: the holder is invoked, then the reference is cleared and nulled, so repeated calls
     * (requestClockList calls this on several paths) fire it at most once per setGetData.
     */
    private void sceneUpdate() {
        if (mGetDataRef != null && mGetDataRef.get() != null) {
            mGetDataRef.get().getData();
            mGetDataRef.clear();
            mGetDataRef = null;
        }
    }

    /**
     * Sends a ClockChangedRequest with the given event type, reusing a cached presenter for an
     * equal request so a pending retry and a new send share one presenter.
     */
    private void updateToServerClockChanged(List<ClockChangedRequest.ClockBaseData> clocks, int updateType) {
        LogUtil.i(TAG, "updateToServerClockChanged eventType:" + updateType);
        // CTA合规
        if (!AppUtil.isCtaPass()) {
            killProcessIfNeed();
            return;
        }
        final ClockChangedRequest clockChanged = new ClockChangedRequest();
        clockChanged.setClocks(clocks);
        clockChanged.setEventType(updateType);
        RequestNotifyPresenter clockChangePresenter = mCacheNotifyPresenterHashMap.get(clockChanged);
        // A new presenter is built only when no equal request is outstanding; its view drops the
        // cache entry on plain render, and on code 600 schedules a resend.
        if (clockChangePresenter == null) {
            clockChangePresenter = new RequestNotifyPresenter(new BaseLoadDataView<ClockNotifyResultResponse>() {
                @Override
                public void renderView(ClockNotifyResultResponse result) {
                    mCacheNotifyPresenterHashMap.remove(clockChanged);
                }

                @Override
                public void renderView(ClockNotifyResultResponse result, int tag, Object extraData) {
                    if (result != null) {
                        // Code 600 asks for a delayed retry; the response data is taken as seconds
                        // and converted to milliseconds for the delay, e.g. 5 gives 5000 ms.
                        if (result.getCode() == 600) {
                            mAsyncWorkSchedule.postWork(new AsyncMainWorkRx<Long>() {
                                @Override
                                public Long runWork() {
                                    // Looks the presenter up again at run time, so a request
                                    // removed from the cache in the meantime is not resent.
                                    RequestNotifyPresenter presenter = mCacheNotifyPresenterHashMap.get(clockChanged);
                                    if (presenter != null) {
                                        presenter.requestNotify();
                                    }
                                    return 0L;
                                }
                            }, result.getData() * 1000);
                        }
                    }
                }
            }, clockChanged);
            // 缓存以便服务端要求延迟重试时能再次请求
            mCacheNotifyPresenterHashMap.put(clockChanged, clockChangePresenter);
        }
        // Posts immediately in both the new and the reused cases.
        clockChangePresenter.requestNotify();
    }

    /**
     * Parses the stored condition JSON and returns true when no cached alarm carries its clock id
     * as uuid. The answer is only as current as the last requestClockList.
     */
    public boolean isClockSceneNeedReset(String orignScene) {
        final ClockConditionData conditionClock = new Gson().fromJson(orignScene, ClockConditionData.class);
        final DialogContentClockWrapper.DialogContentClockData clockUuidData = SystemClockAppManager.getInstance().getClockUuidData(conditionClock.getClockId());
        if (StringUtil.isNullOrEmpty(clockUuidData.getUuid())) {
            return true;
        }
        return false;
    }


    /**
     * Requires both the ROM check and the installed clock package; either failing gives false.
     */
    public boolean isSystemClockInstalled(Context context) {
        return  DeviceUtil.isColorOSRom() && AppUtil.isAppInstalled(CLOCK_BROADCAST_PACKAGE_OPPO_REALME,context);
    }




    /**
     * Sends an explicit broadcast of type 10 (ASSOCIATE_SCENE_UPDATE) to the clock receiver
     * component, with the bound and unbound id arrays inside a nested bundle.
     */
    public void notifyClockIdBindScene(long[] associateTrueIdArray, long[] associateFalseIdArray) {
        LogUtil.v(TAG, "notifyClockIdBindScene associateTrueIdArray:" + Arrays.toString(associateTrueIdArray) +
                "  associateFalseIdArray:" + Arrays.toString(associateFalseIdArray));
        final Intent broadcastDownLoadNotice = new Intent();
        broadcastDownLoadNotice.putExtra(BROADCAST_INTENT_KEY_TYPE, BROADCAST_INTENT_VALUE_TYPE_ASSOCIATE_SCENE_UPDATE);

        Bundle bundle = new Bundle();
        // Null or empty arrays are omitted, so the receiver sees a missing key rather than an
        // empty array.
        if (associateTrueIdArray != null && associateTrueIdArray.length > 0) {
            LogUtil.v(TAG, "notifyClockIdBindScene intent: associateTrueIdArray >0");
            bundle.putLongArray(BROADCAST_INTENT_KEY_ASSOCIATE_SCENE_TRUE_ID_ARRAY, associateTrueIdArray);
        }
        if (associateFalseIdArray != null && associateFalseIdArray.length > 0) {
            LogUtil.v(TAG, "notifyClockIdBindScene intent: associateFalseIdArray >0");
            bundle.putLongArray(BROADCAST_INTENT_KEY_ASSOCIATE_SCENE_FALSE_ID_ARRAY, associateFalseIdArray);
        }

        broadcastDownLoadNotice.putExtra(BROADCAST_INTENT_KEY_BUNDLE, bundle);
        broadcastDownLoadNotice.setComponent(new ComponentName(CLOCK_BROADCAST_PACKAGE_OPPO_REALME, CLOCK_BROADCAST_CLASS));
        AppUtil.getAppContext().sendBroadcast(broadcastDownLoadNotice);

    }

    /**
     * Reports a single alarm as bound by its uuid, using the cache to find its numeric id.
     */
    public void notifyClockUuidBindScene(String clockUuid) {
        try {
            DialogContentClockWrapper.DialogContentClockData clockUuidData = getClockUuidData(clockUuid);
            // A clock id of 0 is treated as no cached alarm, and nothing is broadcast.
            if (clockUuidData.getClockId() != 0) {
                notifyClockIdBindScene(new long[]{clockUuidData.getClockId()}, null);
            }
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * One-shot callback registered through setGetData and fired from sceneUpdate after a clock
     * list fetch.
     */
    public interface GetData {
        void getData();
    }

    /**
     * onDataChanged
     *
     * @param action 对应类型 0删除 1更新 2禁用
     * @param i1     判断类型，仅处理值为2的情况
     * @param id     时钟id
     */
    public void onDataChanged(final int action, int i1, long id) {
        // Action codes follow the javadoc: 0 deletes and posts event type 1, 2 disables and posts
        // event type 4, and 1 refetches the list and posts event type 2 or 6. Any other action
        // only updates the last-change fields.
        LogUtil.i(TAG, "onDataChanged onDataChanged action:" + action + "  id:" + id + "  i1:" + i1);
        // Only i1 == 2 is handled; all other values are ignored without touching the last-change
        // fields.
        if (i1 == 2) {
            final long currentTime = System.currentTimeMillis();
            LogUtil.v(TAG, "onDataChanged onDataChanged currentTime:" + currentTime + "  mLastDataChangeTime:" + mLastDataChangeTime);
            // Flags a repeat of the same id within 100 ms after an event-type-6 update, but it
            // only logs; processing continues either way.
            if (id == mLastId && mLastType == 6 && currentTime - mLastDataChangeTime <= CLOCK_DATA_CHANGE_MIN_INTERVAL) {
                LogUtil.w(TAG, "onDataChanged onDataChanged too fast currentTime:" + currentTime);

            }
            // Recorded before dispatch so the next call compares against this one.
            mLastId = id;
            mLastDataChangeTime = currentTime;
            mLastType = action;
            switch (action) {
                // Delete posts with a null cron, and it still needs the alarm's uuid in the cache
                // from an earlier fetch.
                case 0:
                    handleClockReceive(id + "", null, 1);
                    break;
                // Refetches the whole list to read the changed alarm's current fields, then posts
                // only for the matching id.
                case 1:
                    requestClockList(new OnDataCallback() {
                        @Override
                        public void onResultData(DialogContentClockWrapper wrapper) {
                            List<DialogContentClockWrapper.DialogContentClockData> dialogContentClockDataList = wrapper.getClockDataList();
                            for (DialogContentClockWrapper.DialogContentClockData clockData : dialogContentClockDataList) {
                                if (clockData.getClockId() == id) {

                                    int eventType = 2;
                                    // An update type of 1 turns the event into 6 and also sets
                                    // mLastType to 6, which arms the repeat check above for the
                                    // next call.
                                    if (clockData.getUpdateType() == 1) {
                                        mLastType = 6;
                                        eventType = 6;
                                    }
                                    LogUtil.v(TAG, "NOTIFY_ACTION_UPDATE updateType:" + eventType + "  clockData:" + clockData);
                                    // Posts only when the alarm has no snooze count and is open,
                                    // or when the event is 6; e.g. a closed alarm with update type
                                    // 0 sends nothing, while a closed alarm with update type 1
                                    // sends event 6.
                                    if (clockData.getSnoozeTimes() == 0 && (clockData.isOpen() || eventType == 6)) {
                                        handleClockReceive(id + "", SceneUtil.convertClockDataToCron(clockData),
                                                eventType);
                                    }
                                    break;
                                }
                            }

                        }
                    });
                    break;
                // Disable posts with a null cron, resolving the uuid from the cache like delete.
                case 2:
                    handleClockReceive(id + "", null, 4);
                    break;
            }
        }
    }


    /**
     * Fetches the alarm list synchronously through a ContentProviderClient call and hands the
     * bundle to handleSystemClockResult. Pending GetData is fired on every path, including
     * failure, because finally calls sceneUpdate.
     */
    public void requestClockList(OnDataCallback barrier) {
        LogUtil.d(TAG, "requestClockList");
        ContentProviderClient client = null;
        String METHOD_GET_ALARM_LIST = "get_alarm_list";
        Bundle extras = new Bundle();
        try {
            // An unstable client makes a crash of the provider process surface as an exception
            // caught below, rather than taking this process down with it.
            client = AppUtil.getAppContext().getContentResolver().
                    acquireUnstableContentProviderClient(Uri.parse("content://com.coloros.alarmclock.ai"));

            // When the client is null, an empty bundle is parsed so the caches are still cleared
            // and the callback still receives an empty list.
            if (client != null) {
                Bundle result = client.call(METHOD_GET_ALARM_LIST, null, extras);
                handleSystemClockResult(result, barrier);
            } else {
                LogUtil.e(TAG, "callProvider client is null");
                sceneUpdate();
                final Bundle result = new Bundle();
                handleSystemClockResult(result, barrier);
            }
        } catch (Throwable remoteException) {
            LogUtil.e(TAG, "callProvider remoteException: " + remoteException.getMessage());
            sceneUpdate();
        } finally {
            if (client != null) {
                client.close();
            }
            sceneUpdate();
        }
    }

    /**
     * Only the first registration is kept until sceneUpdate fires and clears it; later calls while
     * one is pending are ignored.
     */
    public void setGetData(GetData getData) {
        if (mGetDataRef == null) {
            mGetDataRef = new WeakReference<>(getData);
        }
    }

    /**
     * Refreshes the alarm list, then, inside the callback, optionally asks the server which clocks
     * are bound and posts all alarms as event type 5.
     */
    public void synchronizedClockScene() {
        if (!DeviceUtil.isSupportSystemClockApp()) {
            return;
        }
        LogUtil.i(TAG, "synchronizedClockScene");
        requestClockList(new OnDataCallback() {
            @Override
            public void onResultData(DialogContentClockWrapper wrapper) {
                // The subscribe presenter is created once and reused across syncs.
                if (mSceneSubscribePresenter == null) {
                    mSceneSubscribePresenter = new RequestHttpRx(null);
                }
                // The subscribe check is rate-limited by the deadline stored from the previous
                // response's silent interval.
                if (PrefUtil.getSceneBindClockSynchronizedInterval() < System.currentTimeMillis()) {
                    mSceneSubscribePresenter.requestData(UrlToNetBeanHelper.Scene.getNetBeanSceneSubscribe("4"), mSceneCheckMainDefaultCallback);
                }
                // Every fetched alarm is sent with its uuid and cron, including ones with no uuid;
                // an empty list still posts a request with no clocks.
                List<DialogContentClockWrapper.DialogContentClockData> dialogContentClockDataList = wrapper.getClockDataList();
                final List<ClockChangedRequest.ClockBaseData> clocks = new ArrayList<>();
                for (DialogContentClockWrapper.DialogContentClockData clockData : dialogContentClockDataList) {
                    final ClockChangedRequest.ClockBaseData clockBaseData = new ClockChangedRequest.ClockBaseData();
                    clockBaseData.setClockId(clockData.getUuid());
                    clockBaseData.setClockCron(SceneUtil.convertClockDataToCron(clockData));
                    clocks.add(clockBaseData);
                }
                updateToServerClockChanged(clocks, 5);

            }
        });
    }


    /**
     * Presenter bound to one request object, so requestNotify can be called again for retries
     * without rebuilding the request.
     */
    static class RequestNotifyPresenter extends RequestHttpDataRxPresenter {
        private ClockChangedRequest mClockChangedRequest;

        public RequestNotifyPresenter(LoadDataView loadDataView, ClockChangedRequest clockChangedRequest) {
            super(loadDataView, null);
            mClockChangedRequest = clockChangedRequest;
        }

        /**
         * Each call posts the same stored request again.
         */
        public void requestNotify() {
            requestData(UrlToNetBeanHelper.Scene.postNetBeanSceneClockNotify(mClockChangedRequest));
        }
    }

    /**
     * Ends the app's processes only when no activity is on the stack, after 500 ms, and starts the
     * tracking upload before that delay elapses; with any activity open, it does nothing.
     */
    public static void killProcessIfNeed() {
        BaseApplication baseApplication = (BaseApplication) AppUtil.getAppContext();
        if (ListUtils.isNullOrEmpty(baseApplication.getActivityStackList())) {
            // The Timer thread runs the kill, so the caller returns at once.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtil.d(SystemClockAppManager.TAG, "killProcessIfNeed");
                    AppUtil.killAllProcess();
                }
            }, 500);
            TrackHelper.getInstance().startUpload();
        }
    }
}
