/*
 * Runs a scene on the server and reports the outcome to the attached view. requestData stores the
 * scene id from the request and the two keys, shows loading and posts the invoke request. On
 * success the callback hides loading and renders the response together with sceneId and key2. On
 * failure it renders a StringResponse whose body is the scene id, so the view can tell which scene
 * failed. The scene id and keys live in fields shared with the callback, so a second requestData
 * before the first answer replaces the values the first answer reports.
 */
package com.heytap.smarthome.scene.presenters;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.scene.SceneInvokeRequest;
import com.heytap.smarthome.network.application.bo.response.scene.StringResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

/**
 Describe:  执行场景Presenter
 */
public class InvokeScenePresenter {
    private boolean mIsDestroy = false;
    protected BaseLoadDataView<StringResponse> mDataView;
    private RequestHttpSingleInterface mRequestSingle;
    private boolean mIsLoading = false;
    private String sceneId;

    public InvokeScenePresenter(LifecycleOwner lifecycleOwner) {
        mRequestSingle = new RequestHttpRx(lifecycleOwner);
    }

    /**
     *  发送请求的回调函数场景执行转圈
     */
    private OnRequestResultMainDefaultCallback mStringMainDefaultCallback = new OnRequestResultMainDefaultCallback<StringResponse>() {

        @Override
        protected void onMainData(StringResponse data) {
            if (mIsDestroy) {
                return;
            }
            //更新加载中状态
            updateLoadingStatus(false);
            if (null != mDataView) {
                //停止加载效果
                mDataView.hideLoading();
            }
            // The scene id and key2 go with the response so the view can match the result to the
            // scene it started.
            mDataView.renderView(data, sceneId, key2);
        }

        @Override
        protected void onMainError(FailedException failedException) {
            if (mIsDestroy) {
                return;
            }
            //更新加载中状态
            updateLoadingStatus(false);
            // A new response carries the scene id in its body, so the error render can name the
            // scene along with the failure code and message.
            StringResponse returnResult = new StringResponse();
            returnResult.setBody(sceneId);
            mDataView.renderView(returnResult, failedException.getCode(), failedException.getMessage());
        }
    };
    private String key;
    private String key2;

    /**
     * 设备生成presenter的时候，需要初始化
     */
    public void init(BaseLoadDataView<StringResponse> dataView) {
        this.mDataView = dataView;
    }

    /**
     * 从MVP层判断当前是否可以进行加载数据
     */
    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * mvp层销毁时候，标记已销毁，之后的回调不再更新页面
     */
    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * 请求数据
     * 执行场景
     */
    public void requestData(SceneInvokeRequest sceneInvokeRequest, String key, String key2) {
        //更新加载中状态
        updateLoadingStatus(true);
        mDataView.showLoading();
        // The scene id is kept so that both callbacks can report which scene the answer belongs
        // to.
        sceneId = sceneInvokeRequest.getSceneId();
        this.key = key;
        this.key2 = key2;
        mRequestSingle.requestData(UrlToNetBeanHelper.Scene.postNetBeanSceneInvoke(sceneInvokeRequest), mStringMainDefaultCallback);
    }

    /**
     * 更新当前加载状态
     */
    final protected void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }
}
