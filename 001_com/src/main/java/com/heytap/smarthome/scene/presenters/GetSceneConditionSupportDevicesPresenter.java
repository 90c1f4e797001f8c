/*
 * Pages through the devices that a scene trigger or limiting condition can use, SIZE items per
 * request, and pushes each page to the attached view. requestDataByPage builds the request from
 * mPageNum and the home id. RequestHttpRx reports through onCacheStatusImpl whether a cache
 * exists, and sets the flags that onMainData reads to pick a render type: 200 for a normal page,
 * 202 for a cached first page, 201 for online first-page data when a cache exists. handleData or
 * handlerError then updates the view, the page-end state and the page counters. init must be
 * called before requesting, and after onDestroy every callback returns without touching the view.
 */
package com.heytap.smarthome.scene.presenters;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.BaseLoadDataViewFootText;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.scene.DeviceDetailBo;
import com.heytap.smarthome.network.application.bo.response.scene.SceneSupportDevicesResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.List;

/**
 Describe: 获取场景触发/限制条件支持的设备列表Presenter
 */
public class GetSceneConditionSupportDevicesPresenter {
    /**
     * Page size, sent as a string with every request.
     */
    public final static int SIZE = 20;
    protected BaseLoadDataViewFootText<List<DeviceDetailBo>> mDataView;//返回数据实体接口类
    private RequestHttpSingleInterface mRequestSingle;
    private boolean mIsLoading = false; //数据是否在请求中
    private boolean mIsDestroy = false;//是否已经页面销毁
    private String mHomeId;//家庭Id
    private int mPageNum = 1;
    /**
     * Page that last loaded successfully; resetPageNum rolls mPageNum back to it.
     */
    private int mOldPageNum = 1;//发送请求异常时候，不更新此参数
    private boolean mIsPageEnd;//请求到的后台数据是否为尾页
    private boolean mIsHasCache = false;//是否有缓存
    /**
     * Set when page 1 reports a cache hit, and cleared after every onMainData, so only the first
     * delivery after the cache report counts as cached.
     */
    private boolean mCurrentIsCache = false;//当前是否是缓存
    private PageToEndListener mPageToEndListener;

    //发送请求的回调函数
    private OnRequestResultMainDefaultCallback mSceneSupportDevicesMainDefaultCallback = new OnRequestResultMainDefaultCallback<SceneSupportDevicesResponse>() {

        @Override
        protected void onMainData(SceneSupportDevicesResponse data) {
            // Trace with a cache on page 1: the first delivery sees mCurrentIsCache true and gets
            // 202; the flag is then cleared, so the next delivery gets 201. With no cache, or on
            // any page above 1, the type stays 200.
            int renderType = 200;
            if (mPageNum == 1 && mIsHasCache) {//第一页
                if (mCurrentIsCache) {
                    renderType = 202;//第一页的缓存
                } else {
                    renderType = 201;//第一页的在线数据
                }
            }
            handleData(data, renderType);
            mCurrentIsCache = false;
        }

        @Override
        protected void onMainError(FailedException failedException) {
            handlerError(failedException);
        }
    };

    public GetSceneConditionSupportDevicesPresenter(LifecycleOwner lifecycleOwner) {
        mRequestSingle = new RequestHttpRx(lifecycleOwner) {
            @Override
            protected void onCacheStatusImpl(boolean hasCache) {
                mIsHasCache = hasCache;
                if (mIsHasCache && mPageNum == 1) {
                    mCurrentIsCache = true;
                }

                // With no cache on page 1 nothing is on screen yet, so the full-page loading view
                // is shown.
                if (!hasCache && mPageNum == 1) {
                    if (null != mDataView) {
                        //如果数据获取不到缓存，且是第一页，显示loading效果
                        mDataView.showLoading();
                    }
                }
            }
        };
    }

    /**
     * 处理返回数据
     */
    private void handleData(SceneSupportDevicesResponse data, int rendType) {
        if (mIsDestroy) {
            return;
        }

        //更新加载中状态
        updateLoadingStatus(false);

        //第一页的缓存数据不更新尾页状态
        if (rendType != 202) {
            //把最新的尾页状态设置出来，可以通过setPageEndListener来获取
            updatePageEnd(data.isEnd());
        }

        // Page 1 used the full-page loading view and later pages used the footer, so the matching
        // one is hidden.
        if (null != mDataView) {
            //停止加载效果
            if (mPageNum == 1) {
                mDataView.hideLoading();
            } else {
                mDataView.hideFootLoading();
            }
        }
        if (data != null && !ListUtils.isNullOrEmpty(data.getBody())) {
            if (null != mDataView) {
                // Online data that follows a cached first page goes through renderViewRefresh.
                // Plain pages and the cache itself go through renderView.
                if (rendType == 200 || rendType == 202) {
                    mDataView.renderView(data.getBody());
                } else {
                    mDataView.renderViewRefresh(data.getBody());
                }


                // A cached page (202) leaves mPageNum at 1, so the online answer that follows
                // still counts as page 1 and gets type 201. Only after that does the page number
                // move to 2.
                if (rendType == 200 || rendType == 201) {
                    //更新当前页和旧的页数
                    updatePageNum();
                }
            }
        } else {
            if (null != mDataView) {
                // An empty or null body on page 1 shows the no-data view. On later pages it shows
                // the footer text and turns off pull-up loading.
                if (mPageNum == 1) {
                    //第一页数据
                    mDataView.showNoData(null);
                } else {
                    //没有更多了数据
                    mDataView.showNoMoreDataText();
                    mDataView.isCanUpRefreshData(false);
                }
            }
        }
    }

    /**
     * 处理异常
     */
    private void handlerError(FailedException failedException) {
        if (mIsDestroy) {
            return;
        }
        //更新加载中状态
        updateLoadingStatus(false);
        String errorMsg = HttpRequestUtil.getPageErrorFromResponseCode(failedException);
        // A first-page failure shows a retry view for code 4080 and an error page otherwise. Both
        // pass mIsHasCache, so the view knows whether cached content is already there.
        if (mPageNum == 1) {
            if (null != mDataView) {
                //第一页数据异常
                if (failedException.getCode() == 4080) {
                    //重试
                    mDataView.showRetry(4080, mIsHasCache);
                } else {
                    //提示错误页
                    mDataView.showError(errorMsg, mIsHasCache);
                }

                //无缓存时才可以重新请求网络，有数据了，就不用了
                if (!mIsHasCache) {
                    // A retry starts over from page 1 with the end flag cleared, so
                    // requestDataByPage does not stop at the page-end check.
                    mDataView.setReQueryDataListener(() -> {
                        mPageNum = 1;
                        mIsPageEnd = false;
                        requestDataByPage();
                    });
                }
            }
        } else {
            // A failure past page 1 goes to renderView with a null list, the error code and the
            // message.
            if (null != mDataView) {
                //其他页数据异常，提示
                mDataView.renderView(null, failedException.getCode(), failedException.getMessage());
            }
        }

    }

    /**
     * Stores the end flag and forwards it to the listener set through setPageEndListener, if any.
     */
    private void updatePageEnd(boolean isPageEnd) {
        mIsPageEnd = isPageEnd;
        if (null != mPageToEndListener) {
            mPageToEndListener.onPageToEnd(mIsPageEnd);
        }
    }

    /**
     * 页数自加1
     */
    private void updatePageNum() {
        // Example: after page 2 loads, mOldPageNum becomes 2 and mPageNum becomes 3. Pull-up
        // loading is enabled only while the server has not reported the last page.
        mOldPageNum = mPageNum;
        mPageNum = mOldPageNum + 1;

        if (!mIsPageEnd) {
            mDataView.isCanUpRefreshData(true);
        }
    }

    /**
     * 设备生成presenter的时候，需要初始化
     */
    public void init(BaseLoadDataViewFootText<List<DeviceDetailBo>> dataView) {
        mDataView = dataView;
    }

    /**
     * 从MVP层判断当前是否可以进行加载数据
     */
    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * mvp层销毁时候，将这个置为空，防止被引用导致不断地重新生成
     */
    public void onDestroy() {
        mDataView = null;
        mIsDestroy = true;
    }

    /**
     * 分页请求列表数据
     */
    public void requestDataByPage() {
        // A call made while a request is in flight is dropped.
        if (isLoading()) {
            return;
        }

        //更新加载中状态
        updateLoadingStatus(true);

        //页尾判断是否结束分页
        if (mIsPageEnd) {
            //结束分页，非第一页时显示已经没有数据了
            if (mPageNum > 1) {
                // Once the last page is reached, further calls past page 1 only show the
                // no-more-data text and send nothing.
                mDataView.showNoMoreDataText();
            }
            return;
        }

        if (mPageNum != 1) {
            mDataView.showFootLoading();
        }

        // Uses the home id from setHomeId, or the current home from preferences when it is null or
        // empty.
        String homeId = TextUtils.isEmpty(mHomeId) ? PrefUtil.getHomeCurrentId() : mHomeId;
        // The page number and SIZE go as strings; the last argument is true only for page 1.
        mRequestSingle.requestData(UrlToNetBeanHelper.Scene.getNetBeanSceneListSceneDeviceBySsoid(mPageNum + "",SIZE + "", homeId, mPageNum == 1), mSceneSupportDevicesMainDefaultCallback);
    }

    /**
     * 需要暂时重置页数
     */
    public void resetPageNum() {
        mPageNum = mOldPageNum;
    }

    /**
     * 设置逻辑到页尾的listener
     */
    public void setPageEndListener(PageToEndListener pageToEndListener) {
        mPageToEndListener = pageToEndListener;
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
