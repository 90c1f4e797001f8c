/*
 * Loads the detail of one recommended scene by id, for a given home or the current one, and shows
 * it on the attached view. requestData sets the loading flag, shows loading and sends the request.
 * The callback renders the response only when both it and its data field are present, and
 * otherwise shows a generic error toast. A failure shows an error page with text derived from the
 * failure. init must run before requestData, which uses mDataView directly, and after onDestroy
 * both callbacks return early.
 */
package com.heytap.smarthome.scene.presenters;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendDetailResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.util.HttpRequestUtil;

/**
 Describe: 场景推荐单个列表数据获取Presenter
 */
public class GetSceneRecommendSingleListPresenter {
    //更新页面
    protected BaseLoadDataView<SceneRecommendDetailResponse> mDataView;
    //场景列表请求回调逻辑
    private RequestHttpSingleInterface mRequestSingle;
    private boolean mIsLoading = false; //数据是否在请求中
    private boolean mIsDestroy = false;//是否已经页面销毁

    private static final String TAG = "GetSceneRecommendSingle";

    private String mHomeId;//家庭Id

    //发送请求的回调函数
    private OnRequestResultMainDefaultCallback mSceneResultBoMainDefaultCallback = new OnRequestResultMainDefaultCallback<SceneRecommendDetailResponse>() {

        @Override
        protected void onMainData(SceneRecommendDetailResponse data) {
            if (mIsDestroy) {
                return;
            }
            // A response whose data field is null counts as an error: the user gets a toast and
            // the view is not rendered.
            if (null != data && null != data.data) {
                mDataView.renderView(data);
            } else {
                //错误页
                ToastUtil.getInstance().showToast(AppUtil.getAppContext().getResources()
                        .getString(R.string.page_view_error));
            }
        }

        @Override
        protected void onMainError(FailedException failedException) {
            if (mIsDestroy) {
                return;
            }

            // The page error text is derived from the failure by HttpRequestUtil.
            String errorMsg = HttpRequestUtil.getPageErrorFromResponseCode(failedException);
            mDataView.showError(errorMsg);
        }
    };

    public GetSceneRecommendSingleListPresenter(LifecycleOwner lifecycleOwner) {
        mRequestSingle = new RequestHttpRx(lifecycleOwner);
    }

    /**
     * 设备生成presenter的时候，需要初始化
     */
    public void init(BaseLoadDataView<SceneRecommendDetailResponse> dataView) {
        mDataView = dataView;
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
     * 请求列表数据
     */
    public void requestData(String id) {
        //更新加载中状态
        updateLoadingStatus(true);
        mDataView.showLoading();
        // Uses the home id from setHomeId, or the current home from preferences when it is null or
        // empty.
        String homeId = TextUtils.isEmpty(mHomeId) ? PrefUtil.getHomeCurrentId() : mHomeId;
        mRequestSingle.requestData(UrlToNetBeanHelper.Scene.getNetBeanSceneRecommendDetail(id, homeId), mSceneResultBoMainDefaultCallback);
    }

    /**
     * 更新当前加载状态
     */
    final protected void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * 设置homeId
     */
    public void setHomeId(String homeId) {
        mHomeId = homeId;
    }
}
