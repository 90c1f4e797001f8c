/*
 * Loads the paged device list of a room, optionally served from a cache first, and drives a
 * LoadDataViewWithFooter through loading, empty, error and footer states. requestData fetches the
 * current mPageNum. The RequestHttpRx subclass reports whether a cache exists, and onMainData
 * turns that report into a result code that decides whether the view appends, refreshes or only
 * previews. handleData advances mPageNum and records mIsPageEnd, so callers must reset the page
 * before reloading from the top. init must set the view before requestData runs, because
 * requestData uses the view without a null check.
 */
package com.heytap.smarthome.ui.rooms.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataViewWithFooter;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.room.SimpleDeviceListResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.ui.main.entity.DeviceListWrapper;
import com.heytap.smarthome.ui.rooms.addselect.entity.SimpleDeviceInfoAndStatusWrapper;
import com.heytap.smarthome.util.HttpRequestUtil;

public class SimpleDeviceListPresenter {

    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    /**
     * Counts from 1 and is incremented after each result that is not a cached preview, so it names
     * the next page to fetch.
     */
    private int mPageNum = 1;
    private boolean mIsPageEnd = false;
    private boolean mLastNetSuccess = true;
    /**
     * Set by the cache status hook. handleData clears it once a fresh first page has replaced the
     * cached one.
     */
    private boolean mIsHasCache = false;
    /**
     * True only between a page-1 cache report and the next onMainData, which marks that result as
     * cached.
     */
    private boolean mCurrentIsCache = false;
    private String mHomeId;
    private String mRoomId;
    protected LoadDataViewWithFooter<DeviceListWrapper> mDataView;
    private RequestHttpSingleInterface mRequest;

    private OnRequestResultMainDefaultCallback mSimpleDeviceListMainDefaultCallback = new OnRequestResultMainDefaultCallback<SimpleDeviceListResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            handleError(e);
        }

        @Override
        protected void onMainData(SimpleDeviceListResponse data) {
            // 200: plain result, 201: fresh result replacing shown cache, 202: cached result
            int code = 200;
            // For example, on page 1 a cache report sets both flags, so the first result gets code
            // 202 and mCurrentIsCache is reset. If a further result arrives while mIsHasCache is
            // still true, it gets 201, is rendered as a refresh and clears mIsHasCache. On later
            // pages the code stays 200.
            if (mPageNum == 1 && mIsHasCache) {
                code = 201;
                if (mCurrentIsCache) {
                    code = 202;
                }
            }
            LogUtil.d("SimpleDeviceListPresenter", "onMainData mIsHasCache = " + mIsHasCache + ", mCurrentIsCache = " + mCurrentIsCache+ " , code = " + code);
            handleData(code, data);
            // Reset after handling, so only the first result after a cache report is treated as
            // cached.
            mCurrentIsCache = false;
        }
    };

    public SimpleDeviceListPresenter(LifecycleOwner lifecycleOwner) {
        // An anonymous subclass, so the cache status can update this presenter's fields. When no
        // cache exists for page 1, the loading view is shown here, covering the case where
        // requestData skipped it because justGetCache was true.
        mRequest = new RequestHttpRx(lifecycleOwner) {
            @Override
            protected void onCacheStatusImpl(boolean hasCache) {
                mIsHasCache = hasCache;
                if (mIsHasCache && mPageNum == 1) {
                    mCurrentIsCache = true;
                }
                if(!hasCache && mPageNum == 1 && mDataView != null){
                    mDataView.showLoading();
                }
            }
        };
    }

    public void init(LoadDataViewWithFooter<DeviceListWrapper> view) {
        mDataView = view;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * Returns at once while a request is pending. On page 1 with justGetCache true the loading
     * view is left to the cache hook; later pages show the footer spinner instead.
     */
    public void requestData(final boolean justGetCache, String homeId, String roomId) {
        LogUtil.d("SimpleDeviceListPresenter", "startload = " + isLoading() + "   mPageNum = "+mPageNum);
        if (isLoading()) {
            return;
        }
        // After the last page, only resetPage or resetPageData allows fetching again.
        if (mIsPageEnd) {
            mDataView.showNoMoreLoading();
            return;
        }

        mHomeId = homeId;
        mRoomId = roomId;

        updateLoadingStatus(true);

        if(mPageNum == 1){
            if (!justGetCache) {
                mDataView.showLoading();
            }
        }else{
            mDataView.showMoreLoading();
        }

        mRequest.requestData(UrlToNetBeanHelper.Room.getSimpleDeviceList(justGetCache, homeId, roomId, mPageNum), mSimpleDeviceListMainDefaultCallback);
    }

    public void resetPage() {
        mPageNum = 1;
        mIsPageEnd = false;
    }

    /**
     * Code 202 leaves mPageNum and the footer unchanged, so a fresh page-1 result that follows is
     * still handled as page 1.
     */
    private void handleData(int code, SimpleDeviceListResponse data) {
        if(!mIsDestroy) {
            updateLoadingStatus(false);
            mLastNetSuccess = true;

            if(mDataView == null){
                return;
            }

            if(mPageNum == 1){
                mDataView.hideLoading();
            }
            // An empty first page shows the no-data state. An empty later page only ends the
            // footer and leaves mIsPageEnd unchanged.
            if (data == null || ListUtils.isNullOrEmpty(data.getDevices())) {
                if(mPageNum == 1){
                    mDataView.showNoData(null);
                }else{
                    mDataView.showNoMoreLoading();
                }
            } else {
                mIsPageEnd = data.isEnd();
                if(ListUtils.isNotNullOrEmpty(data.getDevices())) {
                    SimpleDeviceInfoAndStatusWrapper item = new SimpleDeviceInfoAndStatusWrapper();
                    item.setSimleDeviceInfo(data);
                    item.setStatus(DeviceListWrapper.CONST_LIST);
                    // Code 201 replaces the shown cached list and clears mIsHasCache, so later
                    // pages are appended normally.
                    if(code != 201) {
                        mDataView.renderView(item);
                    }else{
                        mIsHasCache = false;
                        mDataView.renderViewRefresh(item);
                    }
                }
                if(code != 202) {
                    if (mIsPageEnd) {
                        mDataView.showNoMoreLoading();
                    } else {
                        mDataView.showMoreLoading();
                    }
                }
            }

            // For example, a 202 result on page 1 keeps mPageNum at 1, and the following 201
            // result moves it to 2.
            if(code != 202){
                mPageNum++;
            }
        }
    }

    /**
     * A page-1 error shows the full error state and tells it whether cached data exists; errors on
     * later pages show a retry footer. The retry listener restarts from page 1 with a network
     * request.
     */
    private void handleError(FailedException e) {
        if(!mIsDestroy) {
            updateLoadingStatus(false);
            mLastNetSuccess = false;

            String msg = HttpRequestUtil.getPageErrorFromResponseCode(e);

            if(mPageNum == 1){
                mDataView.showError(msg, mIsHasCache);
            }else{
                mDataView.showRetryMoreLoading(msg);
            }
            mDataView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                @Override
                public void onClickReQueryData() {
                    resetPageData();
                    // Clears the flag so the isLoading guard in requestData cannot block the
                    // retry.
                    updateLoadingStatus(false);
                    requestData(false, mHomeId, mRoomId);
                }
            });
        }
    }

    /**
     * False after the last response was an error, true after data arrived; starts as true.
     */
    public boolean getLastNetState() {
        return mLastNetSuccess;
    }

    public boolean useCache() {
        return mIsHasCache;
    }

    public void resetPageData() {
        mPageNum = 1;
        mIsPageEnd = false;
    }
}
