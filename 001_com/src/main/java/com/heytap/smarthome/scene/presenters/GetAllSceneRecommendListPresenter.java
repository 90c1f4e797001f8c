/*
 * Loads the recommended scene list, the first page of up to 100 entries, into a BaseLoadDataView
 * and retries when the call fails or returns no data. After init, requestData starts a request.
 * The callback either re-posts mExcuteRunnable on the Handler after 3 s, or clears the loading
 * flag and shows the list, an empty state or a retry state. Each request also sends whether
 * location-triggered scenes are supported, as reported by LocationSceneUtil, and after onDestroy
 * any later callback returns at once.
 */
package com.heytap.smarthome.scene.presenters;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendListBoResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.scene.locationScene.LocationCore.LocationSceneUtil;

public class GetAllSceneRecommendListPresenter {
    /**
     * At most three retries, so four requests in total, 3000 ms apart.
     */
    private static final int MAX_FETCH_SCENE_RESULT_ATTEMPS = 3;
    private static final int DELAY_TO_FETCH_SCENE_EXCUTE_RESULT = 3000;
    /**
     * Paging is fixed at the first page of 100 items, so entries beyond the 100th are never
     * requested.
     */
    private static final int PAGE_NUM = 1;
    private static final int SIZE = 100;
    private RequestHttpSingleInterface mRequestSingle;
    //用来标记是否加载中
    private boolean mIsLoading = false;
    //用来标记是否销毁，避免销毁后还执行
    private boolean mIsDestroy = false;
    private int mAttempts = 0;
    private Handler mHandler;
    protected BaseLoadDataView<SceneRecommendListBoResponse> mDataView;

    public GetAllSceneRecommendListPresenter(LifecycleOwner lifecycleOwner) {
        mHandler = new Handler();
        mRequestSingle = new RequestHttpRx(lifecycleOwner);
    }

    /**
     * A retry re-runs only requestSingle, without touching the loading flag or showing loading
     * again.
     */
    private Runnable mExcuteRunnable = () -> requestSingle();
    private OnRequestResultMainDefaultCallback<SceneRecommendListBoResponse> mSceneResultBoMainDefaultCallback = new OnRequestResultMainDefaultCallback<SceneRecommendListBoResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            if (mIsDestroy) {
                return;
            }
            if (canTryAgain()) {
                mAttempts++;
                mHandler.postDelayed(mExcuteRunnable, DELAY_TO_FETCH_SCENE_EXCUTE_RESULT);
            } else {
                updateLoadingStatus(false);
                mAttempts = 0;
                // Error code 3100 is shown as an empty list rather than a retry prompt; any other
                // code is passed to showRetry.
                if (3100 == e.getCode()) {
                    mDataView.showNoData(null);
                } else {
                    mDataView.showRetry(e.getCode());
                }
            }
        }

        @Override
        protected void onMainData(SceneRecommendListBoResponse result) {
            if (mIsDestroy) {
                return;
            }
            // A missing outer data object triggers a retry, but an outer object with an empty
            // inner list does not and goes straight to showNoData below.
            if (canTryAgain() && result.getData() == null) {
                mAttempts++;
                mHandler.postDelayed(mExcuteRunnable, DELAY_TO_FETCH_SCENE_EXCUTE_RESULT);
            } else {
                updateLoadingStatus(false);
                if (mDataView != null) {
                    mDataView.hideLoading();
                }
                mAttempts = 0;
                // Only a non-empty inner list is rendered; a null result, null data or an empty
                // list each lead to the no-data state, which still receives the result.
                if (result != null && result.getData() != null && !ListUtils.isNullOrEmpty(result.getData().getData())) {
                    mDataView.renderView(result);
                } else {
                    mDataView.showNoData(result);
                }
            }
        }
    };

    public void init(BaseLoadDataView<SceneRecommendListBoResponse> dataView) {
        this.mDataView = dataView;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    public void requestData(boolean isShowLoading) {
        // Only requests with isShowLoading set mIsLoading, so a silent request never blocks a
        // later call, while a visible one blocks further calls until it finishes.
        if (mIsLoading) {
            return;
        }
        if (isShowLoading) {
            updateLoadingStatus(true);
            mDataView.showLoading();
        }
        requestSingle();
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    private boolean canTryAgain() {
        return mAttempts < MAX_FETCH_SCENE_RESULT_ATTEMPS;
    }

    private void requestSingle() {
        //调推荐场景列表的接口
        mRequestSingle.requestData(UrlToNetBeanHelper.Scene.getNetBeanSceneRecommendList(
                PAGE_NUM, SIZE, LocationSceneUtil.Companion.isSupportBreenoLocationSceneTriggerByVersionCode()), mSceneResultBoMainDefaultCallback);
    }

}
