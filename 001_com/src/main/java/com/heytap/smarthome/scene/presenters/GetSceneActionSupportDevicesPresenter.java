/*
 * Fetches, one page at a time by page number starting at 1, the devices that scene actions can use
 * in a home and renders them in a view that has a footer. requestDataByPage sends the request; the
 * RequestHttpRx subclass reports whether a cache exists, and the main-thread callback tags each
 * response as 200 (plain page), 201 (live first page replacing a cached one) or 202 (cached first
 * page). handleData uses that tag to choose between append and refresh and to decide whether the
 * page number advances, and handlerError shows the error state and installs a re-query hook.
 * mPageNum, mIsPageEnd, mIsLoading and the cache flags are shared by all of these.
 */
package com.heytap.smarthome.scene.presenters;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.BaseLoadDataViewFootText;
import com.heytap.smarthome.base.LoadAndEmptyView;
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

import java.lang.ref.WeakReference;
import java.util.List;

public class GetSceneActionSupportDevicesPresenter {
    private static final String TAG = "GetSceneActionSupportDe";
    public static final int SIZE = 20;
    protected WeakReference<BaseLoadDataViewFootText<List<DeviceDetailBo>>> mDataViewRef;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    /**
     * Next page to request; mOldPageNum keeps the previous value so resetPageNum can step back.
     */
    private int mPageNum = 1;
    private int mOldPageNum = 1;
    private boolean mIsHasCache = false;
    private boolean mCurrentIsCache = false;
    private boolean mIsPageEnd;
    private RequestHttpSingleInterface mRequestSingle;
    private String mHomeId;
    /**
     * Told whenever page-end state changes from a non-cached response.
     */
    private PageToEndListener mPageToEndListener;

    /**
     * Tag trace: with a cache present, page 1 first arrives with mCurrentIsCache true and gets
     * 202, then the live response gets 201; without a cache, or on any later page, the tag stays
     * 200.
     */
    private OnRequestResultMainDefaultCallback mSceneSupportDevicesMainDefaultCallback = new OnRequestResultMainDefaultCallback<SceneSupportDevicesResponse>() {
        protected void onMainError(FailedException failedException) {
            GetSceneActionSupportDevicesPresenter.this.handlerError(failedException);
        }

        protected void onMainData(SceneSupportDevicesResponse sceneSupportDevicesResponse) {
            int type = 200;
            if (mPageNum == 1) {
                if (mIsHasCache) {
                    if (mCurrentIsCache) {
                        type = 202;
                    } else {
                        type = 201;
                    }
                }
            }
            handleData(sceneSupportDevicesResponse, type);
            mCurrentIsCache = false;
        }
    };

    public GetSceneActionSupportDevicesPresenter(LifecycleOwner owner) {
        // A cache hit on page 1 marks the next delivery as cached; a miss on page 1 shows the
        // full-page loading state.
        mRequestSingle = new RequestHttpRx(owner) {
            @Override
            protected void onCacheStatusImpl(boolean cacheExist) {
                mIsHasCache = cacheExist;
                if (mIsHasCache) {
                    if (mPageNum == 1) {
                        mCurrentIsCache = true;
                    }
                }
                if (!cacheExist && mPageNum == 1) {
                    if (mDataViewRef != null && mDataViewRef.get() != null) {
                        mDataViewRef.get().showLoading();
                    }
                }
            }
        };
    }

    /**
     * Ignored after onDestroy. Cached data (202) does not update page-end state or the page
     * number, so the live response that follows refreshes the same page and only then advances to
     * page 2.
     */
    private void handleData(SceneSupportDevicesResponse responseObj, int TYPE) {
        if (!this.mIsDestroy) {
            this.updateLoadingStatus(false);
            if (TYPE != 202) {
                mIsPageEnd = responseObj.isEnd();
                if (mPageToEndListener != null) {
                    mPageToEndListener.onPageToEnd(mIsPageEnd);
                }
            }
            if (this.mDataViewRef != null && this.mDataViewRef.get() != null) {
                if (this.mPageNum == 1) {
                    this.mDataViewRef.get().hideLoading();
                } else {
                    this.mDataViewRef.get().hideFootLoading();
                }
                if (responseObj != null && !ListUtils.isNullOrEmpty(responseObj.getBody())) {
                    // 200 and 202 append through renderView; 201 replaces the cached list through
                    // renderViewRefresh.
                    if (TYPE == 200 || TYPE == 202) {
                        this.mDataViewRef.get().renderView(responseObj.getBody());
                    } else {
                        this.mDataViewRef.get().renderViewRefresh(responseObj.getBody());
                    }
                    if (TYPE == 200 || TYPE == 201) {
                        this.updatePageNum();
                    }
                } else {
                    // An empty body shows the empty page on page 1; on later pages it shows the
                    // no-more text and turns off pull-up loading.
                    if (this.mPageNum == 1) {
                        this.mDataViewRef.get().showNoData(null);
                    } else {
                        this.mDataViewRef.get().showNoMoreDataText();
                        this.mDataViewRef.get().isCanUpRefreshData(false);
                    }
                }
            }
        }
    }

    /**
     * Ignored after onDestroy. On page 1, code 4080 gets the retry view and any other code gets
     * the HttpRequestUtil message; with no cache, the re-query hook resets to page 1 and clears
     * page end before requesting again.
     */
    private void handlerError(FailedException exception) {
        if (!this.mIsDestroy) {
            this.updateLoadingStatus(false);
            String hintMsg = HttpRequestUtil.getPageErrorFromResponseCode(exception);
            if (this.mDataViewRef != null && mDataViewRef.get() != null) {
                if (mPageNum == 1) {
                    if (exception.getCode() == 4080) {
                        mDataViewRef.get().showRetry(exception.getCode(), mIsHasCache);
                    } else {
                        this.mDataViewRef.get().showError(hintMsg, mIsHasCache);
                    }
                    if (!mIsHasCache) {
                        this.mDataViewRef.get().setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                            @Override
                            public void onClickReQueryData() {
                                GetSceneActionSupportDevicesPresenter.this.mPageNum = 1;
                                GetSceneActionSupportDevicesPresenter.this.mIsPageEnd = false;
                                GetSceneActionSupportDevicesPresenter.this.requestDataByPage();
                            }
                        });
                    }
                } else {
                    // Later pages pass the error code and message to the view with no data.
                    this.mDataViewRef.get().renderView(null, exception.getCode(), exception.getMessage());
                }
            }
        }
    }

    private void updatePageEnd(boolean isPageEnd) {
        this.mIsPageEnd = isPageEnd;
        if (mPageToEndListener != null) {
            mPageToEndListener.onPageToEnd(isPageEnd);
        }
    }

    protected final void updateLoadingStatus(boolean bre) {
        this.mIsLoading = bre;
    }

    public void init(BaseLoadDataViewFootText<List<DeviceDetailBo>> dataViewFootText) {
        this.mDataViewRef = new WeakReference<>(dataViewFootText);
    }

    public boolean isLoading() {
        return this.mIsLoading;
    }

    public void onDestroy() {
        this.mIsDestroy = true;
    }

    /**
     * Saves the page just loaded and moves to the next one; pull-up loading is re-enabled only
     * while more pages remain.
     */
    private void updatePageNum() {
        this.mOldPageNum = this.mPageNum;
        this.mPageNum += 1;
        if (!this.mIsPageEnd && this.mDataViewRef != null && this.mDataViewRef.get() != null) {
            this.mDataViewRef.get().isCanUpRefreshData(true);
        }
    }

    /**
     * Steps back to the last loaded page: after page 1 loads, mPageNum is 2 and mOldPageNum is 1,
     * and this sets mPageNum back to 1.
     */
    public void resetPageNum() {
        this.mPageNum = this.mOldPageNum;
    }

    /**
     * Returns early while a request is in flight; otherwise it marks loading and either shows the
     * no-more text (page end reached, beyond page 1) or sends the request.
     */
    public void requestDataByPage() {
        if (isLoading()) {
            return;
        }
        updateLoadingStatus(true);
        if (this.mIsPageEnd) {
            if (this.mPageNum > 1) {
                if (this.mDataViewRef != null && this.mDataViewRef.get() != null) {
                    this.mDataViewRef.get().showNoMoreDataText();
                }
            }
        } else {
            // Page 1 relies on the cache callback for its loading state; later pages show the
            // footer loader.
            if (this.mPageNum != 1 && this.mDataViewRef != null && this.mDataViewRef.get() != null) {
                this.mDataViewRef.get().showFootLoading();
            }

            // An empty or unset home id falls back to the current home stored in PrefUtil.
            String homeID = TextUtils.isEmpty(mHomeId) ? PrefUtil.getHomeCurrentId() : mHomeId;
            mRequestSingle.requestData(
                    UrlToNetBeanHelper.Scene.getNetBeanSceneDeviceInfos(mPageNum + "", "20", homeID, true),
                    mSceneSupportDevicesMainDefaultCallback);
        }
    }

    public void setHomeId(String mHomeId) {
        this.mHomeId = mHomeId;
    }

    public void setPageEndListener(PageToEndListener listener) {
        this.mPageToEndListener = listener;
    }
}
