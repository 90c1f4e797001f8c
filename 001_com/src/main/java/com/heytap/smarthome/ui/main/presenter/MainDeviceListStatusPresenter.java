/*
 * Fetches the status of a set of device ids through GetDeviceStatusPresenter and hands the result
 * to the view, wrapped to suit the host screen named in init. Both requestData overloads set the
 * loading flag and share one callback. That callback clears the flags of both presenters, renders,
 * and, for swipe requests, reports success or failure together with the ssdp flag given at request
 * time. init must run first, because it creates the status helper and sets mFrom, which the
 * callback calls equals on.
 */
package com.heytap.smarthome.ui.main.presenter;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.bo.request.device.DeviceListStatusRequest;
import com.heytap.smarthome.network.application.bo.response.device.DeviceListStatusResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.status.GetDeviceStatusPresenter;
import com.heytap.smarthome.ui.main.entity.DeviceListWrapper;
import com.heytap.smarthome.ui.rooms.addselect.entity.SimpleDeviceInfoAndStatusWrapper;

import java.util.List;

public class MainDeviceListStatusPresenter {

    protected LoadDataView<DeviceListWrapper> mDataView;

    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private boolean mIsSwipe;
    private boolean mHasSsdpDevice;


    private StatusSwipeListener mStatusSwipeListener;
    private String mFrom;
    private GetDeviceStatusPresenter mGetDeviceStatusPresenter;

    private OnRequestResultMainDefaultCallback<DeviceListStatusResponse> mRequestMainCallback = new OnRequestResultMainDefaultCallback<DeviceListStatusResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            // Answers after onDestroy are ignored, and both loading flags keep the value true.
            if (mIsDestroy) {
                return;
            }
            mGetDeviceStatusPresenter.updateLoading(false);
            updateLoadingStatus(false);
            if (mIsSwipe) {
                if (mStatusSwipeListener != null) {
                    mStatusSwipeListener.onStatusSwipeFail(mHasSsdpDevice);
                }
            }
        }


        @Override
        protected void onMainData(DeviceListStatusResponse result) {
            if (mIsDestroy) {
                return;
            }
            mGetDeviceStatusPresenter.updateLoading(false);
            updateLoadingStatus(false);
            // A null response or a null status list renders nothing, yet it is reported to a swipe
            // as success, not failure.
            if (result == null || result.getDeviceStatus() == null) {
                Log.e(NetHelper.TAG, "getDeviceStatusList-getDeviceStatus null");
                if (mIsSwipe) {
                    if (mStatusSwipeListener != null) {
                        mStatusSwipeListener.onStatusSwipeSuccess(mHasSsdpDevice);
                    }

                }
                return;
            }
            if (mDataView != null) {
                mDataView.hideLoading();
                // mFrom must not be null. A host other than the two named ones gets hideLoading
                // but no render.
                if (mFrom.equals("MainFragment")) {
                    DeviceListWrapper wrapper = new DeviceListWrapper();
                    wrapper.setStatusList(result);
                    wrapper.setStatus(DeviceListWrapper.CONST_STATUS);
                    wrapper.setSwipe(mIsSwipe);
                    mDataView.renderView(wrapper);
                } else if (mFrom.equals("RoomDetailFragment")) {
                    // The room detail wrapper is given no swipe flag.
                    SimpleDeviceInfoAndStatusWrapper wrapper = new SimpleDeviceInfoAndStatusWrapper();
                    wrapper.setStatusList(result);
                    wrapper.setStatus(DeviceListWrapper.CONST_STATUS);
                    mDataView.renderView(wrapper);
                }
            }

            if (mIsSwipe) {
                if (mStatusSwipeListener != null) {
                    mStatusSwipeListener.onStatusSwipeSuccess(mHasSsdpDevice);
                }
            }
        }
    };

    /**
     * 下拉刷新结果回调
     */
    public interface StatusSwipeListener extends OnHomeErrorListener {

        void onStatusSwipeSuccess(boolean hasSsdpDevice);

        void onStatusSwipeFail(boolean hasSsdpDevice);
    }

    public void init(LoadDataView<DeviceListWrapper> dataView, String from, LifecycleOwner owner) {
        mDataView = dataView;
        mFrom = from;
        mGetDeviceStatusPresenter = new GetDeviceStatusPresenter(owner);
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * 下拉刷新
     *
     * @param list
     * @param isSwipe
     */
    public void requestData(List<String> list, boolean isSwipe, boolean hasSsdpDevice) {
        // There is no in-flight guard, so a new call overwrites mIsSwipe and mHasSsdpDevice while
        // an earlier request is still pending.
        mIsSwipe = isSwipe;
        mHasSsdpDevice = hasSsdpDevice;
        updateLoadingStatus(true);
        DeviceListStatusRequest request = new DeviceListStatusRequest();
        request.setDevices(list);
        request.setHomeId(PrefUtil.getHomeCurrentId());
        mGetDeviceStatusPresenter.requestData(list, mRequestMainCallback);
    }

    /**
     * 下拉刷新接口设置
     *
     * @param listener
     */
    public void setSwipeListener(StatusSwipeListener listener) {
        mStatusSwipeListener = listener;
    }

    protected final void updateLoadingStatus(boolean status) {
        mIsLoading = status;
    }


    /**
     * Does not touch mIsSwipe, so the callback uses whatever the last three-argument call set.
     */
    public void requestData(List<String> deviceIds) {

        updateLoadingStatus(true);
        DeviceListStatusRequest request = new DeviceListStatusRequest();
        request.setDevices(deviceIds);
        request.setHomeId(PrefUtil.getHomeCurrentId());
        mGetDeviceStatusPresenter.requestData(deviceIds, mRequestMainCallback);

    }

}
