/*
 * Runs an SSDP discovery on the local network and renders what it finds as a DeviceListWrapper
 * with SSDP status. requestData checks Wi-Fi first, then records swipe mode, marks loading and
 * starts SSDPTransaction with the one listener held here. The listener clears the loading flag. On
 * success it renders the result, and in swipe mode it tells the optional SSDPSwipeListener the
 * outcome. onDestroy makes later callbacks do nothing.
 */
package com.heytap.smarthome.ui.main.presenter;

import android.content.Context;

import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.net.local.SSDPTransaction;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.ui.main.entity.DeviceListWrapper;

public class MainSSDPDiscoveryPresenter {
    protected LoadDataView<DeviceListWrapper> mDataView;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private boolean mIsSwipe = false;
    private SSDPSwipeListener mSSDPSwipeListener;
    private Context mContext;

    public void init(Context context, LoadDataView<DeviceListWrapper> dataView) {
        mContext = context;
        mDataView = dataView;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    public void requestData(boolean isSwipe) {
        LogUtil.d(NetHelper.TAG, "MainSSDPDiscoveryPresenter-isSwipe=" + isSwipe);
        // With Wi-Fi off, failure is reported even when isSwipe is false. mIsSwipe and the loading
        // flag are left unchanged and no discovery starts.
        if (!WifiUtil.isWifiOpen(AppUtil.getAppContext())) {
            if (mSSDPSwipeListener != null) {
                mSSDPSwipeListener.onSSDPSwipeFail();
            }
            return;
        }
        mIsSwipe = isSwipe;
        updateLoadingStatus(true);
        // isLoading is not consulted here; a second call starts another discovery with the same
        // listener.
        SSDPTransaction.discoverySSDP(mContext, mSSDPListener);
    }

    public void setSSDPSwipeListener(SSDPSwipeListener SSDPSwipeListener) {
        mSSDPSwipeListener = SSDPSwipeListener;
    }

    protected final void updateLoadingStatus(boolean loading) {
        mIsLoading = loading;
    }

    private TransactionUIListener<SSDPResult> mSSDPListener = new TransactionUIListener<SSDPResult>() {
        @Override
        protected void onTransactionFailedUI(int commandId, int requestFlag, int errorCode, Object object) {
            // After onDestroy even the super call is skipped.
            if (!mIsDestroy) {
                // A failure never touches the data view; only swipe mode is notified, through the
                // listener.
                super.onTransactionFailedUI(commandId, requestFlag, errorCode, object);
                updateLoadingStatus(false);
                if (mIsSwipe && mSSDPSwipeListener != null) {
                    mSSDPSwipeListener.onSSDPSwipeFail();
                }

            }
        }

        @Override
        protected void onTransactionSuccessUI(int commandId, int requestFlag, int errorCode, SSDPResult result) {
            if (!mIsDestroy) {
                super.onTransactionSuccessUI(commandId, requestFlag, errorCode, result);
                updateLoadingStatus(false);
                // A null result or an empty list is logged but still rendered, as a wrapper
                // holding that result, and counts as swipe success. The view must therefore cope
                // with a null SSDP result.
                if (result == null || ListUtils.isNullOrEmpty(result.getList())) {
                    LogUtil.e(NetHelper.TAG, "main-ssdp list null");
                    if (mDataView != null) {
                        mDataView.hideLoading();

                        DeviceListWrapper deviceListWrapper = new DeviceListWrapper();
                        deviceListWrapper.setSsdpResult(result);
                        deviceListWrapper.setStatus(DeviceListWrapper.CONST_SSDP_STATUS);
                        mDataView.renderView(deviceListWrapper);
                    }

                    if (mIsSwipe && mSSDPSwipeListener != null) {
                        mSSDPSwipeListener.onSSDPSwipeSuccess();
                    }
                    return;
                }
                // Non-empty list: the same render and swipe-success path as above.
                if (mDataView != null) {
                    mDataView.hideLoading();

                    DeviceListWrapper deviceListWrapper = new DeviceListWrapper();
                    deviceListWrapper.setSsdpResult(result);
                    deviceListWrapper.setStatus(DeviceListWrapper.CONST_SSDP_STATUS);
                    mDataView.renderView(deviceListWrapper);
                }

                if (mIsSwipe && mSSDPSwipeListener != null) {
                    mSSDPSwipeListener.onSSDPSwipeSuccess();
                }
            }
        }
    };


    /**
     * Optional swipe outcome callbacks, set through setSSDPSwipeListener.
     */
    public interface SSDPSwipeListener {
        void onSSDPSwipeFail();    //ssdp请求失败

        void onSSDPSwipeSuccess();  //SSDP请求成功
    }

}
