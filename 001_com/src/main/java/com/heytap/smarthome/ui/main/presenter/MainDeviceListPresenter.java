/*
 * Loads a room's device list page by page, from the network or from cache, and hands it to a
 * LoadDataView wrapped in DeviceListWrapper. A requestData overload builds a net bean from the
 * offset mStart and PAGE_SIZE, and either callback sends the answer to handleData or handleError.
 * handleData merges each page into the running list mDatas, renders it or the empty view, and
 * tells the page-end and swipe listeners. mIsLoading blocks overlapping requests and mIsDestroy
 * drops late answers. init must run before any request, because it creates mDatas and the request
 * helper.
 */
package com.heytap.smarthome.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.response.device.DeviceListAndStatusResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.ui.main.entity.DeviceListWrapper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MainDeviceListPresenter {
    private static final String TAG = "MainDeviceListPresenter";
    public static final int PAGE_SIZE = 18;

    protected LoadDataView<DeviceListWrapper> mDataView;
    private PageToEndListener mPageToEndListener;
    private MainListSwipeListener mSwipeListener;

    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private boolean mUseCache;

    private int mStart = 0;

    private List<DeviceListAndStatusResult> mDatas;
    private String mRoomId;
    private RequestHttpSingleInterface mRequestSinglePresenter;

    public interface MainListSwipeListener {

        void onListSwipeSuccess();

        void onListCacheOver();

        void onListSwipeFail(String errorMsg);
    }

    private OnRequestResultMainDefaultCallback<DeviceListAndStatusResponse> mDeviceListAndStatusMainDefaultCallback2 = new OnRequestResultMainDefaultCallback<DeviceListAndStatusResponse>() {
        @Override
        protected void onMainError(FailedException failedException) {
            handleError(failedException);
        }

        @Override
        protected void onMainData(DeviceListAndStatusResponse result) {
            handleData(result);
        }
    };

    private OnRequestResultMainDefaultCallback<DeviceListAndStatusResponse> mDeviceListAndStatusMainDefaultCallback = new OnRequestResultMainDefaultCallback<DeviceListAndStatusResponse>() {

        @Override
        protected void onMainError(FailedException e) {
            handleError(e);
        }

        @Override
        protected void onMainData(DeviceListAndStatusResponse result) {
            handleData(result);
        }
    };

    /**
     * 处理取得的数据结果
     *
     * @param result
     */
    private void handleData(DeviceListAndStatusResponse result) {
        // Answers that arrive after onDestroy are dropped here, before the loading flag is
        // cleared, so mIsLoading keeps the value true.
        LogUtil.v(TAG, "handleData");
        if (mIsDestroy) {
            return;
        }
        // Cleared even when the result is null, so the next requestData call is not blocked.
        updateLoadingStatus(false);
        if (result == null) {
            return;
        }
        if (mDataView != null) {
            mDataView.hideLoading();
            if (mPageToEndListener != null) {
                mPageToEndListener.onPageToEnd(result.isEnd());
            }

            List<DeviceListAndStatusResult> currPageData = new ArrayList<DeviceListAndStatusResult>();
            List<DeviceListAndStatusResult> deviceListAndStatus = result.getDevices();

            if (ListUtils.isNotNullOrEmpty(deviceListAndStatus)) {
                // Any held entry whose device id is in the new page is removed, and then the page
                // is appended at the end. For example, held A,B,C plus page B,D gives A,C,B,D.
                if (mDatas.size() > 0) {
                    HashSet<String> ids = new HashSet<String>();
                    for (int i = 0; i < deviceListAndStatus.size(); i++) {
                        ids.add(deviceListAndStatus.get(i).getDeviceId());
                    }
                    List<DeviceListAndStatusResult> validData = new ArrayList<DeviceListAndStatusResult>();
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (ids.contains(mDatas.get(i).getDeviceId())) {
                            continue;
                        }
                        validData.add(mDatas.get(i));
                    }
                    mDatas.clear();
                    mDatas.addAll(validData);
                }
                // currPageData holds only this page, while mDatas holds everything loaded so far.
                currPageData.addAll(deviceListAndStatus);
                mDatas.addAll(deviceListAndStatus);
            }
            // Reached when nothing is held and the page added nothing. The swipe success is
            // reported here whatever the offset, and the method returns before mStart can advance.
            if (mDatas.isEmpty()) {
                DeviceListWrapper wrapper = new DeviceListWrapper();
                wrapper.setDeviceList(result);
                wrapper.setStatus(DeviceListWrapper.CONST_LIST);
                wrapper.setSwipe(true);
                mDataView.showNoData(wrapper);

                if (mSwipeListener != null) {
                    mSwipeListener.onListSwipeSuccess();
                }

                if (mUseCache && mStart == 0 && mSwipeListener != null) {
                    mSwipeListener.onListCacheOver();
                }

                return;
            }

            // The response's own device list is replaced by the whole running list, so the view
            // gets every loaded device, with currPageData marking the new ones.
            result.setDevices(mDatas);
            DeviceListWrapper wrapper = new DeviceListWrapper();
            wrapper.setDeviceList(result);
            wrapper.setStatus(DeviceListWrapper.CONST_LIST);
            wrapper.setSwipe(true);
            wrapper.setCurrPageDeviceList(currPageData);
            mDataView.renderView(wrapper);
        }
        // Also reached when mDataView is null; swipe success is reported only for the first page.
        if (mStart == 0 && mSwipeListener != null) {
            mSwipeListener.onListSwipeSuccess();
        }

        if (mUseCache && mStart == 0 && mSwipeListener != null) {
            mSwipeListener.onListCacheOver();
        }

        // Only network loads move the offset, so after a cache read the next network call fetches
        // the same page again. For example, the first network page moves mStart from 0 to 18.
        if(!mUseCache) {
            mStart += PAGE_SIZE;
        }

    }

    /**
     * 处理错误取得的结果
     *
     * @param e
     */
    private void handleError(FailedException e) {
        LogUtil.v(TAG, "handleError");
        if (mIsDestroy) {
            return;
        }
        updateLoadingStatus(false);
        String errorMsg = HttpRequestUtil.getPageErrorFromResponseCode(e);
        // An error with code 3004 clears the page error text, so showError gets an empty string.
        if (e.getCode() == 3004) {
            errorMsg = "";
        }
        mDataView.showError(errorMsg);
        if (mSwipeListener != null) {
            // The swipe listener gets toast text, with the swipe_device_list_fail string as the
            // fallback.
            String swipeError = HttpRequestUtil.getToastErrorFromResponseCode(e, AppUtil.getAppContext().getString(R.string.swipe_device_list_fail));
            mSwipeListener.onListSwipeFail(swipeError);
        }

        if (mUseCache && mStart == 0 && mSwipeListener != null) {
            mSwipeListener.onListCacheOver();
        }

        // The retry hook restarts from offset 0 with an empty list. Passing false makes
        // requestData call showLoading.
        mDataView.setReQueryDataListener(() -> {
            resetPageData();
            requestData(mRoomId, false);
        });
    }


    public void addPageEndListener(PageToEndListener listener) {
        mPageToEndListener = listener;
    }

    /**
     * Moves the offset back by one after a device is removed locally, so the next page starts one
     * item earlier; for example, 36 becomes 35.
     */
    public void deleteItem() {
        mStart -= 1;
    }


    public boolean hasData() {
        return ListUtils.isNotNullOrEmpty(mDatas);
    }

    /**
     * Must run before any request, because handleData and sysCacheData use the list created here.
     */
    public void init(LoadDataView<DeviceListWrapper> dataView, LifecycleOwner owner) {
        mDataView = dataView;
        mDatas = new ArrayList<DeviceListAndStatusResult>();

        mRequestSinglePresenter = new RequestHttpRx(owner) {
            @Override
            protected void onCacheStatusImpl(boolean hasCache) {
                // When a cache-only load finds no cache, both this presenter's flag and the
                // helper's mIsLoadingSingle are cleared, so a network request can follow. On the
                // first page the cache is also reported as over.
                if (mUseCache) {
                    if (!hasCache) {
                        updateLoadingStatus(false);
                        mIsLoadingSingle.set(false);
                        if (mStart == 0 && mSwipeListener != null) {
                            mSwipeListener.onListCacheOver();
                        }
                    }
                }
            }
        };
    }

    public boolean isLoading() {
        return mIsLoading;
    }


    /**
     * True at offset 0, or while at most 18 devices are held.
     */
    public boolean isPageOne() {
        return mStart == 0 || mDatas.size() <= PAGE_SIZE;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * 重置分页请求
     */
    public void resetPageData() {
        // The held list is cleared in place, not replaced, and stays null if init has not run.
        mStart = 0;
        if (mDatas != null) {
            mDatas.clear();
        }
    }

    /**
     * 下拉刷新
     *
     * @param roomId
     * @param useCache
     * @param isSwipe
     */
    public void requestData(String roomId, boolean useCache, boolean isSwipe) {

        // Ignored while a request is in flight. mUseCache is set before the net bean is built,
        // because handleData reads it to decide whether to advance mStart.
        if (isLoading()) {
            return;
        }
        mRoomId = roomId;

        updateLoadingStatus(true);
        mUseCache = useCache;

        NetBean<DeviceListAndStatusResponse> deviceListNetBean = UrlToNetBeanHelper.Device.getNetBeanDeviceList(mUseCache, roomId, mStart, PAGE_SIZE, PrefUtil.getHomeCurrentId());
        if (mUseCache) {
            // For cache reads the bean is marked as not needing the network.
            deviceListNetBean.setNeedNet(false);
        }
        mRequestSinglePresenter.requestData(deviceListNetBean, mDeviceListAndStatusMainDefaultCallback2);
    }


    /**
     * Always builds a non-cache bean, but leaves mUseCache as the last three-argument call set it,
     * and handleData reads that flag.
     */
    public void requestData(String roomId, boolean showLoading) {
        if (isLoading()) {
            return;
        }
        mRoomId = roomId;
        updateLoadingStatus(true);
        if (!showLoading) {
            mDataView.showLoading();
        }

        mRequestSinglePresenter.requestData(UrlToNetBeanHelper.Device.getNetBeanDeviceList(false, roomId, mStart, PAGE_SIZE, PrefUtil.getHomeCurrentId()), mDeviceListAndStatusMainDefaultCallback);
    }

    protected final void updateLoadingStatus(boolean status) {
        LogUtil.v(TAG, "updateLoadingStatus status:" + status);
        mIsLoading = status;
    }

    public void setSwipeListener(MainListSwipeListener listener) {
        mSwipeListener = listener;
    }

    /**
     * Replaces the held list with the given devices and leaves mStart unchanged.
     */
    public void sysCacheData(List<DeviceListAndStatusResult> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
    }
}
