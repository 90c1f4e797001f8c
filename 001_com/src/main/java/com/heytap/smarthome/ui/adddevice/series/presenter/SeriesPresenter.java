/*
 * Loads a manufacturer's product series one page at a time and drives a LoadDataViewWithFooter
 * through loading, data, no-data and error states. init must run first: it keeps the view, which
 * must be a Fragment, and builds the RequestHttpRx whose cache callback marks a cached first page.
 * Each request goes out from requestData, and its answer comes back in
 * mManufactureProductMainDefaultCallback, which renders it or hands off to handleNoData or
 * handleError. mIsLoading and mIsPageEnd gate new requests, and mIsDestroy turns the callbacks
 * into no-ops after onDestroy.
 */
package com.heytap.smarthome.ui.adddevice.series.presenter;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.LoadDataViewWithFooter;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufactureProductResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

public  class SeriesPresenter {

    private boolean mIsHasCache;

    public static int SIZE = 20;

    private String mManufactureCode;
    private String mBrandId;
    private String mCategoryCode;
    private String mManufactureCategoryCode;


    public boolean isLoading() {
        return mIsLoading;
    }

    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;

    private static final String TAG = "SeriesPresenter";

    private RequestHttpSingleInterface mNetPresenter;

    /**
     * Offset of the page being requested. Zero means the first page, which picks a refresh over
     * renderView and full-screen states over footer states.
     */
    private int mStart = 0;


    public boolean isPageEnd() {
        return mIsPageEnd;
    }

    private boolean mIsPageEnd = false;
    /**
     * True when the next delivered response is a cached first page. Such a delivery only refreshes
     * the list, and every onMainData clears this flag.
     */
    private boolean mCurrentIsCache = false;

    protected LoadDataViewWithFooter<ManufactureProductResponse> mDataView;


    public void init(LoadDataViewWithFooter<ManufactureProductResponse> dataView) {
        this.mDataView = dataView;
        mNetPresenter = new RequestHttpRx((Fragment) mDataView) {

            @Override
            protected void onCacheStatusImpl(boolean hasCache) {
                super.onCacheStatusImpl(hasCache);
                mIsHasCache = hasCache;
                if (mIsHasCache) {
                    if (isFirstPage()) {
                        mCurrentIsCache = true;
                    }
                } else if (isFirstPage()) {
                    mDataView.showLoading();
                }
            }
        };
    }

    /**
     * @param code
     * @param brand_id
     * @param start start offset of the requested page
     */
    public void requestData(String code, String brand_id, String categoryCode, String manufactureCategoryCode, int start) {
        // While a request is in flight, the call returns without storing the new codes.
        if (isLoading()) {
            return;
        }
        this.mManufactureCode = code;
        this.mBrandId = brand_id;
        this.mCategoryCode = categoryCode;
        this.mManufactureCategoryCode = manufactureCategoryCode;
        requestData(start);
    }


    private OnRequestResultMainDefaultCallback mManufactureProductMainDefaultCallback = new OnRequestResultMainDefaultCallback<ManufactureProductResponse>() {

        @Override
        protected void onMainError(FailedException e) {
            super.onMainError(e);
            handleError(e);
        }

        @Override
        protected void onMainData(ManufactureProductResponse data) {
            super.onMainData(data);
            // A response that arrives after onDestroy is dropped, since mDataView is null by then.
            if (mIsDestroy) {
                return;
            }
            updateLoadingStatus(false);
            // A cached delivery leaves the loaders alone; only a fresh response hides the
            // full-screen or footer loader.
            if (!mCurrentIsCache) {
                if (mDataView != null) {
                    if (isFirstPage()) {
                        mDataView.hideLoading();
                    } else {
                        mDataView.hideMoreLoading();
                    }
                }
            }
            if (data == null || ListUtils.isNullOrEmpty(data.getProductInfoList())) {
                handleNoData();
            } else {
                if (mCurrentIsCache) {
                    mDataView.renderViewRefresh(data);
                } else {
                    if (isFirstPage()) {
                        mDataView.renderViewRefresh(data);
                    } else {
                        mDataView.renderView(data);
                    }
                    // Only fresh responses update the end flag. For example, a later page with
                    // isEnd true sets mIsPageEnd and shows no-more in the footer, so
                    // requestData(int) then returns at once until resetPage.
                    mIsPageEnd = data.isEnd();
                    if (data.isEnd()) {
                        mDataView.showNoMoreLoading();
                    }
                }
            }
            mCurrentIsCache = false;
        }
    };

    private void handleError(FailedException exception) {
        if (!mIsDestroy) {
            updateLoadingStatus(false);
            String error = HttpRequestUtil.getPageErrorFromResponseCode(exception);

            if (isFirstPage()) {
                // On the first page, code 4080 gets a retry view carrying that code, and any other
                // failure shows the message that HttpRequestUtil derives from the exception.
                if (exception.getCode() == 4080) {
                    mDataView.showRetry(4080, mIsHasCache);
                } else {
                    mDataView.showError(error, mIsHasCache);
                }
            } else {
                mDataView.showRetryMoreLoading(exception.getCode());// 加载更多失败
                        // 显示点击重试
            }
        }
    }

    public void onDestroy() {
        mIsDestroy = true;
        this.mDataView = null;
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }


    /**
     * 统一处理无数据逻辑：首页显示无数据，加载更多时显示没有更多
     */
    private void handleNoData() {
        PrintAndFeedBackLogUtil.d(TAG, "handleNoData");
        // An empty cached delivery changes nothing. An empty fresh one marks the end, so only
        // resetPage reopens paging.
        if (!mCurrentIsCache) {
            mIsPageEnd = true;
            if (isFirstPage()) {
                mDataView.showNoData(null);
            } else {
                mDataView.showNoMoreLoading();
            }
        }

    }


    private boolean isFirstPage() {
        return mStart == 0;
    }

    public void resetPage() {
        mStart = 0;
        mIsPageEnd = false;
    }

    public void updateIsPageEnd(boolean isEnd) {
        mIsPageEnd = isEnd;
    }


    public void requestData(int start) {

        // Returns silently while a request is loading or after the last page; call resetPage
        // before reloading from offset 0.
        if (isLoading() || mIsPageEnd) {
            return;
        }


        this.mStart = start;
        // The flag is set before sending, so a second call made before the answer returns early.
        // onMainData and handleError both clear it.
        updateLoadingStatus(true);
        if (!isFirstPage()) {
            mDataView.showMoreLoading();
        }
        mNetPresenter.requestData(
                UrlToNetBeanHelper.AddDevice.getSeriesList(mManufactureCode, mBrandId, mCategoryCode, mManufactureCategoryCode, mStart, SIZE, isFirstPage()), mManufactureProductMainDefaultCallback);
    }

}
