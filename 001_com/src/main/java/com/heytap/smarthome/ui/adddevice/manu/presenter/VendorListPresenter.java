/*
 * Pages through the vendor (manufacturer brand) list 30 items at a time and drives a list view
 * that has a load-more footer. requestData asks for page mPageNum, passing a flag that is true
 * only for page 1. The RequestHttpRx made in init reports through onCacheStatusImpl whether cached
 * data is being served, and the shared callback then routes into handleData or handleError. The
 * cache flags let page 1 arrive twice: first from cache, then from network as a refresh. init must
 * run before requestData, and after onDestroy later results are ignored.
 */
package com.heytap.smarthome.ui.adddevice.manu.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.base.LoadDataViewWithFooter;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.addDevice.ManufacturerBrandInfo;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufacturerBrandInfoResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.List;

public class VendorListPresenter {
    private static final int PAGE_SIZE = 30;
    protected LoadDataViewWithFooter<List<ManufacturerBrandInfo>> mDataView;
    /**
     * Blocks overlapping requests: set in requestData and cleared when data or an error is
     * handled.
     */
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    /**
     * One-based page to fetch next; it advances after each handled network delivery but not after
     * a cached one.
     */
    private int mPageNum = 1;
    private boolean mIsHasCache = false;
    /**
     * Marks that the coming page-1 delivery is the cached copy; cleared after every delivery.
     */
    private boolean mCurrentIsCache = false;
    private RequestHttpSingleInterface mRequestPresenter;
    /**
     * Taken from the response; while true, requestData only shows the no-more footer until
     * resetPage clears it.
     */
    private boolean mIsPageEnd;
    private boolean mLastNetSuccess = true;
    //供应商列表
    private OnRequestResultMainDefaultCallback mManufacturerBrandInfoMainDefaultCallback = new OnRequestResultMainDefaultCallback<ManufacturerBrandInfoResponse>() {

        @Override
        protected void onMainError(FailedException e) {
            handleError(e);
        }


        @Override
        protected void onMainData(ManufacturerBrandInfoResponse manufacturerBrandInfoResponse) {
            int state = STATE_NET_SUCCESS;
            // Example: page 1 with a cache gives two callbacks; the first has mCurrentIsCache true
            // and is STATE_CACHE_SUCCESS, the second (flag cleared below) is
            // STATE_NET_CACHE_SUCCESS. Later pages, or page 1 without a cache, are
            // STATE_NET_SUCCESS.
            if (mPageNum == 1 && mIsHasCache) {
                if (mCurrentIsCache) {
                    state = STATE_CACHE_SUCCESS;
                } else {
                    state = STATE_NET_CACHE_SUCCESS;
                }
            }
            handleData(state, manufacturerBrandInfoResponse);
            mCurrentIsCache = false;
        }

    };

    /**
     * Internal tags that handleData branches on, not HTTP status codes.
     */
    private static final int STATE_NET_SUCCESS = 200;
    private static final int STATE_NET_CACHE_SUCCESS = 201;
    private static final int STATE_CACHE_SUCCESS = 202;


    /**
     * Renders one delivery: an empty page 1 shows no-data, an empty later page shows the no-more
     * footer, otherwise rows are appended or refreshed.
     */
    private void handleData(int netStatus, ManufacturerBrandInfoResponse response) {
        if (mIsDestroy) {
            return;
        }
        mLastNetSuccess = true;
        updateLoadingStatus(false);
        if (mDataView != null && mPageNum == 1) {
            mDataView.hideLoading();
        }
        if (response == null || ListUtils.isNullOrEmpty(response.getManufacturerInfos())) {
            if (mPageNum == 1) {//第一页就无数据
                mDataView.showNoData(null);
            } else {
                mDataView.showNoMoreLoading();
            }
        } else {
            mIsPageEnd = response.isEnd();
            if (netStatus == STATE_NET_CACHE_SUCCESS) {
                // The network copy replaces the cached rows, so the cache flag is dropped until
                // onCacheStatusImpl reports a cache again.
                mIsHasCache = false;
                mDataView.renderViewRefresh(response.getManufacturerInfos());
            } else {
                mDataView.renderView(response.getManufacturerInfos());
            }
            // The footer is left alone for cached rows and is set once the network copy arrives.
            if (netStatus != STATE_CACHE_SUCCESS) {
                if (mIsPageEnd) {
                    mDataView.showNoMoreLoading();
                } else {
                    mDataView.showMoreLoading();
                }
            }
        }
        // Example: page 1 from cache then network leaves mPageNum at 1 after the cache pass and 2
        // after the network pass.
        if (netStatus != STATE_CACHE_SUCCESS) {
            mPageNum++;
        }
    }

    /**
     * On page 1 a failure fills the page with a retry or error view, telling it whether cached
     * rows exist; on later pages only the footer shows a retry. Code 4080 goes to the code-based
     * retry, other codes to a message from HttpRequestUtil.
     */
    private void handleError(FailedException e) {
        if (mIsDestroy) {
            return;
        }
        mLastNetSuccess = false;
        updateLoadingStatus(false);
        String errorMessage = HttpRequestUtil.getPageErrorFromResponseCode(e);
        if (mPageNum == 1) {
            if (e != null && e.getCode() == 4080) {
                mDataView.showRetry(4080, mIsHasCache);
            } else {
                mDataView.showError(errorMessage, mIsHasCache);
            }

        } else {
            if (e != null && e.getCode() == 4080) {
                mDataView.showRetryMoreLoading(4080);
            } else {
                mDataView.showRetryMoreLoading(errorMessage);
            }
        }
        updateLoadingStatus(false);
    }


    public boolean getLastNetState() {
        return mLastNetSuccess;
    }

    public void init(LoadDataViewWithFooter<List<ManufacturerBrandInfo>> dataView, LifecycleOwner owner) {
        mDataView = dataView;
        mRequestPresenter = new RequestHttpRx(owner) {
            @Override
            protected void onCacheStatusImpl(boolean isCache) {
                // Called before data arrives; a cache on page 1 arms mCurrentIsCache, and no cache
                // on page 1 shows the full loading view.
                mIsHasCache = isCache;
                if (mIsHasCache && mPageNum == 1) {
                    mCurrentIsCache = true;
                }
                if (!isCache && mPageNum == 1) {
                    if (mPageNum == 1) {
                        if (null != mDataView) {
                            mDataView.showLoading();
                        }
                    } else {
                        if (null != mDataView) {
                            mDataView.showMoreLoading();
                        }
                    }
                }
            }

            ;
        };
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public boolean useCache() {
        return mIsHasCache;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * Ignored while a request is in flight; after the last page it only refreshes the no-more
     * footer.
     */
    public void requestData() {
        if (isLoading()) {
            return;
        }
        if (mIsPageEnd) {
            mDataView.showNoMoreLoading();
            return;
        }
        updateLoadingStatus(true);
        mRequestPresenter.requestData(UrlToNetBeanHelper.AddDevice.getVendorList(mPageNum, PAGE_SIZE, mPageNum == 1), mManufacturerBrandInfoMainDefaultCallback);
    }

    /**
     * Restarts paging only; cache flags and the loading flag are kept.
     */
    public void resetPage() {
        mPageNum = 1;
        mIsPageEnd = false;
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }
}
