/*
 * Sends a manual update of a scene and reports the result to the attached view. init stores the
 * view and two keys, and every request made through this presenter reports with those same keys.
 * On success the callback clears the loading flag, hides loading and renders the response with
 * both keys. On failure it first renders null with the keys, then renders a placeholder response
 * whose scene id is mKey, with the failure code and message. After onDestroy both callbacks return
 * without touching the view.
 */
package com.heytap.smarthome.scene.presenters;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneBo;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneDetailBo;
import com.heytap.smarthome.network.application.bo.request.scene.SceneRequest;
import com.heytap.smarthome.network.application.bo.response.scene.SceneDetailBoResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

/**
 Describe: 手动更新场景详情
 */
public class UpdateScenesDetailsPresenter {
    private boolean mIsDestroy = false;
    protected BaseLoadDataView<SceneDetailBoResponse> mDataView;
    private RequestHttpSingleInterface mRequestSingle;
    private boolean mIsLoading = false;

    public UpdateScenesDetailsPresenter(LifecycleOwner lifecycleOwner) {
        mRequestSingle = new RequestHttpRx(lifecycleOwner);
    }

    /**
     * 发送请求的回调函数场景执行转圈
     */
    private OnRequestResultMainDefaultCallback mSceneDetailBoMainDefaultCallback = new OnRequestResultMainDefaultCallback<SceneDetailBoResponse>() {

        @Override
        protected void onMainData(SceneDetailBoResponse data) {
            if (mIsDestroy) {
                return;
            }
            //更新加载中状态
            updateLoadingStatus(false);
            //停止加载效果
            mDataView.hideLoading();
            mDataView.renderView(data, mKey, mKey2);
        }

        @Override
        protected void onMainError(FailedException failedException) {
            if (mIsDestroy) {
                return;
            }
            //更新加载中状态
            updateLoadingStatus(false);
            // The first call hands the view a null response with the keys. The second, below,
            // carries the failure code and message.
            mDataView.renderView(null, mKey, mKey2);
            // Placeholder response holding only a scene whose id is mKey, so the error render can
            // name the scene that failed.
            SceneDetailBoResponse sceneDetailBoResponse = new SceneDetailBoResponse();
            SceneDetailBo data = new SceneDetailBo();
            SceneBo scene = new SceneBo();
            scene.setId(mKey);
            data.setScene(scene);
            sceneDetailBoResponse.setBody(data);
            mDataView.renderView(sceneDetailBoResponse, failedException.getCode(), failedException.getMessage());
        }
    };
    private String mKey;
    private String mKey2;


    /**
     * 设备生成presenter的时候，需要初始化
     */
    public void init(BaseLoadDataView<SceneDetailBoResponse> dataView, String key, String key2) {
        // The keys are fixed here and read by both callbacks. They stay the same for every request
        // made through this presenter.
        this.mDataView = dataView;
        mKey = key;
        mKey2 = key2;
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
     * 手动更新场景
     */
    public void requestData(SceneRequest sceneRequest) {
        //更新加载中状态
        updateLoadingStatus(true);
        mDataView.showLoading();
        // The update is posted with the request object as given. The answer arrives in
        // mSceneDetailBoMainDefaultCallback.
        mRequestSingle.requestData(UrlToNetBeanHelper.Scene.postNetBeanSceneUpdateScene(sceneRequest), mSceneDetailBoMainDefaultCallback);
    }

    /**
     * 更新当前加载状态
     */
    final protected void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }
}
