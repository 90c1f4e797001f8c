/*
 * Asks the server to run a location scene or to send a leave-home notification, each identified by
 * a numeric subType, and repeats a request that fails with code -14. executeScene first checks
 * isAbleExecute, which reads a JSON CacheEntity from the event-delay store of
 * SPLocationSceneIDCache. If the server answers 216 with a positive silent interval, saveSceneToSp
 * records it, so later calls for that subType are skipped until the interval passes. Retries are
 * posted to a main-looper Handler 2000 ms later and counted in two AtomicIntegers. One counter is
 * shared by all executeScene subtypes and the other serves leave-home requests, and each is reset
 * to 0 on a successful response.
 */
package com.heytap.smarthome.scene.locationScene.LocationCore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.scene.LocationExecuteRequestBody;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneLocationTaskResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LocationTriggerManager {
    private static final int RETRY_INTERVAL_MICRO_MILLS = 2000;
    private static final int RETRY_MAX_TIME = 5;
    private static LocationTriggerManager locationTriggerManager;
    /**
     * Replaced by each executeLeaveHomeNotificationRequest call; holds the callback of the latest
     * leave-home request.
     */
    private OnRequestResultMainDefaultCallback mExecuteLeaveHomeMainDefaultCallback;
    private Gson mGson;
    /**
     * Pending executeScene callbacks keyed by subType: added just before the request is sent and
     * removed when either result handler runs.
     */
    private ConcurrentHashMap<Integer, OnRequestResultMainDefaultCallback> mExecuteNotifyMainCallbackMap;
    /**
     * Bound to the main looper, so delayed retries run on the main thread whatever thread posted
     * them.
     */
    private Handler mRetryHandler;
    /**
     * Retry count for executeScene; one counter serves every subType.
     */
    private AtomicInteger mRetryExecuteSceneTimes;
    private AtomicInteger mRetryExecuteLeaveHomeSceneTimes;

    /**
     * Persisted as JSON by Gson in the event-delay store: delayTime is the silent interval in
     * milliseconds and happenTime the epoch millisecond at which it began.
     */
    public static class CacheEntity {
        private long delayTime;
        private long happenTime;
        private int subType;

        public CacheEntity() {
        }

        public long getDelayTime() {
            return this.delayTime;
        }

        public long getHappenTime() {
            return this.happenTime;
        }

        public int getSubType() {
            return this.subType;
        }

        public void setDelayTime(long delayTime) {
            this.delayTime = delayTime;
        }

        public void setHappenTime(long happenTime) {
            this.happenTime = happenTime;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public CacheEntity(int subType, long delayTime, long happenTime) {
            this.subType = subType;
            this.delayTime = delayTime;
            this.happenTime = happenTime;
        }
    }

    private LocationTriggerManager() {
        this.mGson = new Gson();
        this.mRetryExecuteSceneTimes = new AtomicInteger(0);
        this.mRetryExecuteLeaveHomeSceneTimes = new AtomicInteger(0);
        this.mExecuteNotifyMainCallbackMap = new ConcurrentHashMap<>();
        this.mRetryHandler = new Handler(Looper.getMainLooper());
    }

    public static LocationTriggerManager getLocationTriggerManager() {
        if (locationTriggerManager == null) {
            synchronized (LocationSceneManager.class) {
                if (locationTriggerManager == null) {
                    locationTriggerManager = new LocationTriggerManager();
                }
            }
        }
        return locationTriggerManager;
    }

    // A scene may not run again while a stored silent interval has not yet elapsed.
    private boolean isAbleExecute(int subType) {
        boolean inDelay;
        // Key is the decimal subType, e.g. 7 becomes "7"; null when no delay was ever stored,
        // which leads to the allowed branch below.
        String stringForLocationScenceEventDelay = SPLocationSceneIDCache.getInstance().getStringForLocationScenceEventDelay(subType + "");
        if (StringUtil.isNotNullOrEmpty(stringForLocationScenceEventDelay)) {
            // A malformed stored string makes Gson throw JsonSyntaxException here rather than
            // return a value.
            CacheEntity cacheEntity = this.mGson.fromJson(stringForLocationScenceEventDelay, CacheEntity.class);
            // A null parse result counts as in delay. Example: happenTime 1,000,000 and delayTime
            // 300,000 block until the clock passes 1,300,000; at exactly 1,300,000 the elapsed
            // 300,000 equals delayTime, so the scene stays blocked.
            inDelay = cacheEntity == null || System.currentTimeMillis() - cacheEntity.getHappenTime() <= cacheEntity.getDelayTime();
        } else {
            inDelay = false;
        }
        return !inDelay;
    }

    // The silent interval arrives in seconds and is stored in milliseconds.
    private void saveSceneToSp(int subType, long silentIntervalSeconds, long happenTime) {
        // Example: a silent interval of 600 seconds is stored as delayTime 600000; the entry
        // replaces any earlier one for this subType.
        String json = this.mGson.toJson(new CacheEntity(subType, silentIntervalSeconds * 1000, happenTime));
        SPLocationSceneIDCache.getInstance().putStringForLocationSceneEventDelay(subType + "", json);
    }

    /**
     * Unlike executeScene, this path skips isAbleExecute and never records a silent interval; it
     * has only its own retry counter.
     */
    public void executeLeaveHomeNotificationRequest(final int subType) {
        LocationExecuteRequestBody request = new LocationExecuteRequestBody(subType + "");
        RequestHttpSingleInterface requestHttpRx = new RequestHttpRx(null);
        OnRequestResultMainDefaultCallback<EmptyResultResponse> callback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
            @Override
            protected void onMainData(EmptyResultResponse emptyResultResponse) {
                LogUtil.d("LocationSceneManager", "离家场景执行成功 retryTimes:" + LocationTriggerManager.this.mRetryExecuteLeaveHomeSceneTimes.get());
                LocationTriggerManager.this.mRetryExecuteLeaveHomeSceneTimes.set(0);
            }

            @Override
            protected void onMainError(FailedException failedException) {
                LogUtil.i("LocationSceneManager", "离家场景执行错误：001 exception:" + failedException + "  retryTimes:" + LocationTriggerManager.this.mRetryExecuteLeaveHomeSceneTimes.get());
                // Only code -14 is retried; other failures end here. With the counter at 0 to 4
                // one more attempt is scheduled, so a run of -14 errors starting from 0 gives at
                // most five retries before the counter reaches 5 and posting stops.
                if (failedException.getCode() == -14) {
                    if (LocationTriggerManager.this.mRetryExecuteLeaveHomeSceneTimes.get() < 5) {
                        LocationTriggerManager.this.mRetryExecuteLeaveHomeSceneTimes.addAndGet(1);
                        LocationTriggerManager.this.mRetryHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Goes through the singleton accessor, which returns this same
                                // instance, and builds a fresh request and callback.
                                LocationTriggerManager.getLocationTriggerManager().executeLeaveHomeNotificationRequest(subType);
                            }
                        }, 2000);
                    }
                }
            }
        };
        this.mExecuteLeaveHomeMainDefaultCallback = callback;
        requestHttpRx.requestData(UrlToNetBeanHelper.Scene.postNetBeanSceneLocationNotify(request), callback);
    }

    public void executeScene(final int subType) {
        LogUtil.i("LocationSceneManager", "开始执行场景:" + LocationSceneManager.Companion.getMLocationSceneManagerInstance().getLocationSceneDesc(subType));
        // A scene still inside its stored silent interval sends nothing and only logs at the end.
        if (isAbleExecute(subType)) {
            LocationExecuteRequestBody request = new LocationExecuteRequestBody(subType + "");
            RequestHttpSingleInterface requestHttpRx = new RequestHttpRx(null);
            OnRequestResultMainDefaultCallback<SceneLocationTaskResponse> callback = new OnRequestResultMainDefaultCallback<SceneLocationTaskResponse>() {
                @Override
                protected void onMainData(SceneLocationTaskResponse sceneLocationTaskResponse) {
                    LogUtil.i("LocationSceneManager", "请求执行接口成功! retryTimes:" + LocationTriggerManager.this.mRetryExecuteSceneTimes.get());
                    LocationTriggerManager.this.mRetryExecuteSceneTimes.set(0);
                    // Clearing the entry first means it is gone even when the response is null or
                    // reports failure.
                    LocationTriggerManager.this.mExecuteNotifyMainCallbackMap.remove(Integer.valueOf(subType));
                    if (sceneLocationTaskResponse != null) {
                        int code = sceneLocationTaskResponse.getCode();
                        if (code == 0) {
                            LogUtil.i("LocationSceneManager", "执行场景成功!");
                        } else if (code != 216) {
                            LogUtil.i("LocationSceneManager", "执行场景失败:" + sceneLocationTaskResponse.getMsg());
                        } else {
                            long silentInterval = sceneLocationTaskResponse.getData().getSilentInterval();
                            // A zero or negative interval stores nothing, so the next executeScene
                            // call for this subType is not blocked.
                            if (silentInterval > 0) {
                                long currentTimeMillis = System.currentTimeMillis();
                                LocationTriggerManager.this.saveSceneToSp(subType, silentInterval, currentTimeMillis);
                                // Dividing seconds by 60 gives whole minutes for the log, e.g.
                                // 1800 gives 30 and 90 gives 1.
                                LogUtil.i("LocationSceneManager", "执行场景失败: 用户未订阅该场景,需要延时" + (silentInterval / 60) + "分钟才能再次请求该接口");
                                // Returning here only skips the zero-delay log below.
                                return;
                            }
                            LogUtil.i("LocationSceneManager", "执行场景失败: delayTime = 0");
                        }
                    }
                }

                @Override
                protected void onMainError(FailedException failedException) {
                    LogUtil.i("LocationSceneManager", "场景执行错误：001 exception:" + failedException + "  retryTimes:" + LocationTriggerManager.this.mRetryExecuteSceneTimes.get());
                    LocationTriggerManager.this.mExecuteNotifyMainCallbackMap.remove(Integer.valueOf(subType));
                    // Same rule as the leave-home path: only -14 retries, and only while this
                    // shared counter is below 5.
                    if (failedException.getCode() == -14) {
                        if (LocationTriggerManager.this.mRetryExecuteSceneTimes.get() < 5) {
                            LocationTriggerManager.this.mRetryExecuteSceneTimes.addAndGet(1);
                            LocationTriggerManager.this.mRetryHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-entering executeScene runs isAbleExecute again, so a
                                    // retry is dropped if a silent interval was stored meanwhile.
                                    LocationTriggerManager.getLocationTriggerManager().executeScene(subType);
                                }
                            }, 2000);
                        }
                    }
                }
            };
            // Stored before the request is sent so the entry exists while it is in flight; a
            // second call for the same subType replaces it.
            this.mExecuteNotifyMainCallbackMap.put(Integer.valueOf(subType), callback);
            requestHttpRx.requestData(UrlToNetBeanHelper.Scene.postNetBeanSceneLocationInvoke(request), callback);
            return;
        }
        LogUtil.i("LocationSceneManager", "该场景暂时在间隔期间内，暂停执行，请稍等后重试！");
    }
}
