/*
 * Loads the current home's scenes twenty at a time by start offset and hands them to a weakly held
 * list view. init must run before any request, since the cache-status callback reads mDatas;
 * requestData then builds the request URL, and the RequestHttpRx subclass reports whether a cached
 * copy exists before results arrive on the main thread through
 * mSceneDetailBoAndDevicesListMainDefaultCallback. handleData sorts, tags and filters each page
 * before rendering it, and handleError and handleNoData pick the error, retry or empty state.
 * mStart, mIsLoading, mIsPageEnd and the cache flags are shared by all of these, and requestData
 * does nothing while loading or after the last page until resetData runs.
 */
package com.heytap.smarthome.scene.presenters;

import androidx.lifecycle.LifecycleOwner;

import com.coloros.sceneservice.dataprovider.api.DataAbilityApi;
import com.heytap.smarthome.async.application.rxjava.AsyncWorkScheduleRxImpl;
import com.heytap.smarthome.async.application.rxjava.bo.work.AsyncIOWorkRx;
import com.heytap.smarthome.base.LoadDataViewWithFooter;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneConditionBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo;
import com.heytap.smarthome.network.application.bo.response.scene.SceneDetailBoAndDevicesListResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.SmartHttpUtil;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.data.wrapper.SceneDetailListWrapper;
import com.heytap.smarthome.scene.locationScene.LocationCore.LocationSceneUtil;
import com.heytap.smarthome.util.HttpRequestUtil;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetAllScenesDetailsPresenter {
    public static final int SIZE = 20;
    public static final String TAG = "GetAllScenesDetailsPresenter";
    /**
     * Held weakly so the presenter does not keep the view alive; it is cleared and nulled in
     * onDestroy, so every use checks both the reference and its target.
     */
    protected WeakReference<LoadDataViewWithFooter<SceneDetailListWrapper>> mDataViewRef;
    private List<SceneDetailBo> mDatas;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private int mStart = 0;
    /**
     * Set by the cache-status callback; it is passed to showRetry and showError.
     */
    private boolean mIsHasCache = false;
    /**
     * True only while a first-page response is being served from cache; it is reset to false after
     * each delivery, so the later network response for the same request is handled as live data.
     */
    private boolean mCurrentIsCache = false;
    private String mClassification;
    private boolean mIsPageEnd;
    private AsyncWorkScheduleRxImpl mAsyncWorkSchedule;
    /**
     * Refreshed from DataAbilityApi both when cache status is reported and again in handleData, so
     * the location filter uses the latest statement state.
     */
    private boolean mIsAgreeBreenoLocation = false;
    /**
     * Runs on the main thread; mCurrentIsCache is cleared only after handleData, because
     * handleData needs to know whether this delivery was cached.
     */
    private OnRequestResultMainDefaultCallback mSceneDetailBoAndDevicesListMainDefaultCallback = new OnRequestResultMainDefaultCallback<SceneDetailBoAndDevicesListResponse>() {
        protected void onMainError(FailedException failedException) {
            handleError(failedException);
        }

        protected void onMainData(SceneDetailBoAndDevicesListResponse sceneDetailBoAndDevicesListResponse) {
            handleData(sceneDetailBoAndDevicesListResponse);
            mCurrentIsCache = false;
        }
    };
    private RequestHttpSingleInterface mRequestSingle;

    public GetAllScenesDetailsPresenter(LifecycleOwner owner) {
        mRequestSingle = new RequestHttpRx(owner) {
            @Override
            protected void onCacheStatusImpl(boolean bre) {
                // Called before data arrives: a cache hit on the first page marks the coming
                // delivery as cached, while a miss on the first page shows the full-page loading
                // state instead.
                mIsAgreeBreenoLocation = DataAbilityApi.INSTANCE.getStatementStateSync();
                mIsHasCache = bre;
                if (mIsHasCache) {
                    if (isFirstPage()) {
                        mCurrentIsCache = true;
                    }
                } else {
                    if (isFirstPage() && mDataViewRef != null && mDataViewRef.get() != null) {
                        mDataViewRef.get().showLoading();
                    }
                }
                LogUtil.d(TAG, "onCacheStatusImpl isHasCache:" + bre + "  mDatas.size():" + mDatas.size());
            }
        };
        mAsyncWorkSchedule = new AsyncWorkScheduleRxImpl(owner);
    }

    /**
     * Drops the cached response for the first page (start "0", size "20") of the current home and
     * classification, running on the async IO worker; the returned string is not used.
     */
    public void clearCache() {
        mAsyncWorkSchedule.startWork(new AsyncIOWorkRx<String>() {
            @Override
            public String runWork() {
                String url = UrlToNetBeanHelper.Scene.getNetBeanSceneFetchResult("0", "20",
                        PrefUtil.getHomeCurrentId(), mClassification, true).getHttpUrl();
                SmartHttpUtil.removeOkHttpCache(url);
                return "";
            }
        });
    }

    /**
     * Ignored after onDestroy. Cached and live responses both pass through here, and
     * mCurrentIsCache decides whether loading is hidden, whether device data is attached and
     * whether page-end state is updated.
     */
    private void handleData(SceneDetailBoAndDevicesListResponse responseObj) {
        if (!mIsDestroy) {
            LogUtil.v(TAG, "handleData");
            updateLoadingStatus(false);
            if (!mCurrentIsCache) {
                if (mDataViewRef != null && mDataViewRef.get() != null && isFirstPage()) {
                    mDataViewRef.get().hideLoading();
                }
            }
            // A null response or an empty body takes the no-data path.
            if (responseObj != null && !ListUtils.isNullOrEmpty(responseObj.getBody())) {
                List<SceneDetailBo> datas = responseObj.getBody();
                // Sorts ascending by display order; if either scene lacks one the pair compares
                // equal. For example, orders 3 and 1 give 3 - 1 = 2, so the order-3 scene goes
                // after the order-1 scene.
                Collections.sort(datas, new Comparator<SceneDetailBo>() {
                    @Override
                    public int compare(SceneDetailBo o1, SceneDetailBo o2) {
                        if (o1 == null || o1.getScene() == null || o1.getScene().getDisplayOrder() == null) {
                            return 0;
                        }
                        if (o2 == null || o2.getScene() == null || o2.getScene().getDisplayOrder() == null) {
                            return 0;
                        }
                        return o1.getScene().getDisplayOrder().intValue() - o2.getScene().getDisplayOrder().intValue();
                    }
                });
                LogUtil.d(TAG, "handleData size:" + datas.size() + "  mCurrentIsCache:" + mCurrentIsCache);
                // Each scene numbers its conditions and its actions from this timestamp: with time
                // T, three conditions get T, T+1 and T+2, and the actions start again at T.
                long time = System.currentTimeMillis();
                for (int i = 0; i < datas.size(); i++) {
                    for (int j = 0; j < datas.get(i).getSceneConditions().size(); j++) {
                        datas.get(i).getSceneConditions().get(j).setClientLocalId(time + j);
                        if (datas.get(i).getSceneConditions().get(j).getType() != null) {
                            if (DataConstants.SCENE_CONDITION_TYPE_LOCATION.equals(datas.get(i).getSceneConditions().get(j).getType())) {
                                // A location condition that arrives without a sub-type gets
                                // sub-type 0.
                                if (datas.get(i).getSceneConditions().get(j).getSubType() == null) {
                                    datas.get(i).getSceneConditions().get(j).setSubType((byte) 0);
                                }
                            }
                        }
                    }
                    for (int j = 0; j < datas.get(i).getSceneActions().size(); j++) {
                        datas.get(i).getSceneActions().get(j).setClientLocalId(time + j);
                    }
                }
                mIsAgreeBreenoLocation = DataAbilityApi.INSTANCE.getStatementStateSync();
                // Scenes with a location condition are kept only when the statement has been
                // agreed and LocationSceneUtil reports version support; otherwise the whole scene
                // is dropped.
                if (!mIsAgreeBreenoLocation || !LocationSceneUtil.Companion.isSupportBreenoLocationSceneTriggerByVersionCode()) {
                    // remove scenes with a location condition; the index only advances when nothing was removed
                    for (int i = 0; i < datas.size(); ) {
                        SceneDetailBo bo = datas.get(i);
                        int isLocationTrigger = 0;
                        for (int j = 0; j < bo.getSceneConditions().size(); j++) {
                            SceneConditionBo conditionBo = bo.getSceneConditions().get(j);
                            if (DataConstants.SCENE_CONDITION_TYPE_LOCATION.equals(conditionBo.getType())) {
                                datas.remove(i);
                                isLocationTrigger = 1;
                                break;
                            }
                        }
                        if (isLocationTrigger == 0) {
                            i++;
                        }
                    }
                }
                LogUtil.d(TAG, "handleData after filter breeno size:" + datas.size());
                // If filtering left nothing, a cached first page falls back to the loading state
                // to wait for the network response, while a live response counts as no data.
                if (datas.size() <= 0) {
                    if (mCurrentIsCache) {
                        if (isFirstPage()) {
                            if (mDataViewRef != null && mDataViewRef.get() != null) {
                                mDataViewRef.get().showLoading();
                            }
                        }
                    } else {
                        handleNoData();
                    }
                    return;
                }
                SceneDetailListWrapper wrapper = new SceneDetailListWrapper();
                wrapper.setDatas(datas);
                // The device list is attached only for live responses that carry devices.
                if (!mCurrentIsCache && responseObj.getDevices() != null && responseObj.getDevices().length != 0) {
                    wrapper.setDeviceList(Arrays.asList(responseObj.getDevices()));
                }
                if (mDataViewRef != null && mDataViewRef.get() != null) {
                    LogUtil.d(TAG, "mDataViewRef.get()=" + mDataViewRef.get());
                    // Cached data always replaces the list and leaves page-end state alone. Live
                    // data replaces the list on the first page and is appended on later pages, and
                    // only live data sets mIsPageEnd and the footer.
                    if (mCurrentIsCache) {
                        mDataViewRef.get().renderViewRefresh(wrapper);
                    } else {
                        if (isFirstPage()) {
                            mDataViewRef.get().renderViewRefresh(wrapper);
                        } else {
                            mDataViewRef.get().renderView(wrapper);
                        }
                        mIsPageEnd = responseObj.isEnd();
                        if (responseObj.isEnd()) {
                            mDataViewRef.get().showNoMoreLoading();
                        } else {
                            mDataViewRef.get().showMoreLoading();
                        }
                    }
                }
            } else {
                handleNoData();
            }
        }
    }

    /**
     * Must be called before requesting; it stores the view weakly and creates mDatas.
     */
    public void init(@NonNull LoadDataViewWithFooter<SceneDetailListWrapper> dataView) {
        mDataViewRef = new WeakReference<>(dataView);
        mDatas = new ArrayList<>();
    }

    public boolean isLoading() {
        return this.mIsLoading;
    }

    /**
     * After this, handleData and handleError discard results, and the view reference is released.
     */
    public void onDestroy() {
        this.mIsDestroy = true;
        if (this.mDataViewRef != null) {
            this.mDataViewRef.clear();
            this.mDataViewRef = null;
        }
    }

    /**
     * The flag passed on to the URL builder is true only for the first page (start 0).
     */
    public void requestData(int start, String classification) {
        this.requestData(start, classification, start == 0);
    }

    /**
     * Clearing mIsPageEnd and mStart lets requestData fetch from the first page again after the
     * end was reached.
     */
    public void resetData() {
        LogUtil.d(TAG, "resetData");
        mIsPageEnd = false;
        mStart = 0;
        mDatas.clear();
    }

    public void requestData(int start, String classification, boolean bre) {
        LogUtil.d(TAG, "requestData isLoading:" + isLoading());
        // Calls made while a request is in flight, or after the last page, are dropped without any
        // callback.
        if (!this.isLoading() && !mIsPageEnd) {
            this.mClassification = classification;
            this.mStart = start;
            updateLoadingStatus(true);
            // Only later pages show the footer loader; for the first page the cache callback
            // decides whether to show full-page loading.
            if (!isFirstPage() && this.mDataViewRef != null && this.mDataViewRef.get() != null) {
                this.mDataViewRef.get().showMoreLoading();
            }
            requestSingle(this.mStart, classification, bre);
        }
    }

    /**
     * Ignored after onDestroy. On the first page, codes 3100 and 4080 get the retry view and any
     * other code gets the message from HttpRequestUtil; on later pages the footer shows retry with
     * the code.
     */
    private void handleError(FailedException failedException) {
        if (!this.mIsDestroy) {
            LogUtil.v(TAG, "handleError exception:" + failedException);
            this.updateLoadingStatus(false);
            String hintMsg = HttpRequestUtil.getPageErrorFromResponseCode(failedException);
            if (mDataViewRef != null && mDataViewRef.get() != null) {
                if (this.isFirstPage()) {
                    if (failedException.getCode() == 3100 || failedException.getCode() == 4080) {
                        mDataViewRef.get().showRetry(failedException.getCode(), mIsHasCache);
                    } else {
                        mDataViewRef.get().showError(hintMsg, mIsHasCache);
                    }
                } else {
                    mDataViewRef.get().showRetryMoreLoading(failedException.getCode());
                }
            }
        }
    }

    /**
     * A cached empty result is ignored here. A live one marks the end of paging, showing the empty
     * page on the first page or the no-more footer on later ones.
     */
    private void handleNoData() {
        LogUtil.d(TAG, "handleNoData");
        if (!mCurrentIsCache) {
            this.mIsPageEnd = true;
            if (mDataViewRef != null && mDataViewRef.get() != null) {
                if (isFirstPage()) {
                    mDataViewRef.get().showNoData(null);
                } else {
                    this.mDataViewRef.get().showNoMoreLoading();
                }
            }
        }
    }

    /**
     * The first page is the one at offset 0, so the cache and loading rules depend on mStart set
     * by requestData.
     */
    private boolean isFirstPage() {
        return this.mStart == 0;
    }

    protected final void updateLoadingStatus(boolean bre) {
        this.mIsLoading = bre;
    }

    private void requestSingle(int start, String classification, boolean bre) {
        mRequestSingle.requestData(UrlToNetBeanHelper.Scene.getNetBeanSceneFetchResult(start + "", SIZE + "", PrefUtil.getHomeCurrentId(), classification, bre),
                mSceneDetailBoAndDevicesListMainDefaultCallback);
    }
}
