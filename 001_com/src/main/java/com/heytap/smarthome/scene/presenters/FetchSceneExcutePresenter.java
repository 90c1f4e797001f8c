/*
 * Polls the server for the result of a scene run, identified by a serial number, and hands the
 * outcome to a BaseLoadDataView. Callers construct it, call init with the view, and then call
 * requestData. Each response reaches mSceneResultBoMainDefaultCallback, which re-posts
 * mExcuteRunnable on the Handler after 3 s whenever the call fails or returns no body, until the
 * retries run out. mAttempts and mIsLoading are shared by requestData, the callback and the posted
 * runnable, and after onDestroy the callbacks return without doing anything.
 */
package com.heytap.smarthome.scene.presenters;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.scene.SceneResultBoResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

public class FetchSceneExcutePresenter {
    /**
     * Retries allowed after the first request: with a limit of 3 the server is asked at most four
     * times, 3000 ms apart, which is about 9 s of waiting before giving up.
     */
    private static final int MAX_FETCH_SCENE_RESULT_ATTEMPS = 3;
    private static final int DELAY_TO_FETCH_SCENE_EXCUTE_RESULT = 3000;
    private String mSceneId;
    private RequestHttpSingleInterface mRequestSingle;
    private String mCurrentSerialNum;
    //用来标记是否加载中
    private boolean mIsLoading = false;
    //用来标记是否销毁，避免销毁后还执行
    private boolean mIsDestroy = false;
    private int mAttempts = 0;
    /**
     * Serial number from the constructor, passed to the view when rendering; the request itself
     * uses mCurrentSerialNum from requestData.
     */
    private String mSerialNum;
    private Handler mHandler;
    protected BaseLoadDataView<SceneResultBoResponse> mDataView;

    public FetchSceneExcutePresenter(String serialNum, String sceneId, LifecycleOwner lifecycleOwner) {
        this.mSerialNum = serialNum;
        // new Handler() binds to the constructing thread's Looper, so delayed retries run on that
        // thread; creating it on a thread without a Looper throws.
        mHandler = new Handler();
        mSceneId = sceneId;
        mRequestSingle = new RequestHttpRx(lifecycleOwner);
    }

    private Runnable mExcuteRunnable = new Runnable() {
        @Override
        public void run() {
            requestSingle();
        }
    };
    private OnRequestResultMainDefaultCallback<SceneResultBoResponse> mSceneResultBoMainDefaultCallback = new OnRequestResultMainDefaultCallback<SceneResultBoResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            if (mIsDestroy) {
                return;
            }
            // Trace with every call failing: mAttempts goes 0→1→2→3 over three retries, and on the
            // fourth failure 3 < 3 is false, so the code gives up here.
            if (canTryAgain()) {
                mAttempts++;
                mHandler.postDelayed(mExcuteRunnable, DELAY_TO_FETCH_SCENE_EXCUTE_RESULT);
            } else {
                updateLoadingStatus(false);
                mAttempts = 0;
                // On giving up, the view is rendered twice with a null result: first with the
                // serial number and scene id, then with the error code and message.
                mDataView.renderView(null, mSerialNum, mSceneId);
                if (mDataView instanceof BaseLoadDataView) {
                    BaseLoadDataView<SceneResultBoResponse> mCommLoadDataView = mDataView;
                    mCommLoadDataView.renderView(null, e.getCode(), e.getMessage());
                }
            }
        }

        @Override
        protected void onMainData(SceneResultBoResponse result) {
            if (mIsDestroy) {
                return;
            }
            // While retries remain, a response with a null body is treated like a failure; once
            // they are used up, the result is rendered even if its body is still null.
            if (canTryAgain() && result.getBody() == null) {
                mAttempts++;
                mHandler.postDelayed(mExcuteRunnable, DELAY_TO_FETCH_SCENE_EXCUTE_RESULT);
            } else {
                updateLoadingStatus(false);
                if (mDataView != null) {
                    mDataView.hideLoading();
                }
                // Resetting gives a later requestData a full set of retries.
                mAttempts = 0;
                mDataView.renderView(result, mSerialNum,mSceneId);
            }
        }
    };

    public void init(BaseLoadDataView<SceneResultBoResponse> dataView) {
        this.mDataView = dataView;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    /**
     * Needs init first, since mDataView is used straight away; it does not check mIsLoading, so a
     * second call starts another request.
     */
    public void requestData(String serialNum) {
        this.mCurrentSerialNum = serialNum;
        updateLoadingStatus(true);
        mDataView.showLoading();
        requestSingle();
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    private boolean canTryAgain() {
        return mAttempts < MAX_FETCH_SCENE_RESULT_ATTEMPS;
    }

    /**
     * The current home id is read from preferences on each call, so a retry uses whichever home is
     * current at that moment.
     */
    private void requestSingle() {
        //调场景执行结果的接口
        mRequestSingle.requestData(UrlToNetBeanHelper.Scene.getNetBeanSceneFetchResult(
                mCurrentSerialNum, PrefUtil.getHomeCurrentId()), mSceneResultBoMainDefaultCallback);
    }

}
