/*
 * Binds a device found over SSDP to the network through NetHelper and reports the result to an
 * IManuSSDPLoadView. requestData stores the device fields, marks loading and passes mListener to
 * netWorkDeviceBind. The listener's UI callbacks clear loading, hide the spinner and pass the same
 * stored fields back to the view. onDestroy sets a flag that makes both callbacks return at once,
 * so a result that arrives after the screen is gone does nothing.
 */
package com.heytap.smarthome.ui.adddevice.ssdp.presenter;

import android.content.Context;

import com.heytap.iot.smarthome.server.service.bo.EmptyResultResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.adddevice.ssdp.IManuSSDPLoadView;

public class SSDPDeviceBindNetWorkPresenter {
    /**
     * These are kept only so the callbacks can echo them to the view. A second requestData before
     * the first result overwrites them, so the earlier response then reports the newer device.
     */
    private String mCategory,mDeivceId,mSeries,mIp,mName;
    private String mManufactureCode;
    private String mPkgName;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private Context mContext;
    private IManuSSDPLoadView mResultListener;

    public SSDPDeviceBindNetWorkPresenter(Context context, IManuSSDPLoadView iDataView) {
        mContext = context;
        mResultListener = iDataView;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * pkgName is not sent in the bind call; it is stored and only returned through the view
     * callbacks.
     */
    public void requestData(String deviceId, String series, String category, String manufactureCode, String pkgName,String ip,String deviceName) {
        mDeivceId = deviceId;
        mSeries = series;
        mCategory = category;
        mPkgName = pkgName;
        mManufactureCode = manufactureCode;
        mIp = ip;
        mName = deviceName;
        // This is set before the request so isLoading() stays true until a callback clears it.
        updateLoadingStatus(true);
        mResultListener.showConnectLoading();
        NetHelper.getInstance().netWorkDeviceBind(deviceId, series, category, manufactureCode,ip,deviceName, mListener);
    }



    protected final void updateLoadingStatus(boolean loadingStatus) {
        mIsLoading = loadingStatus;
    }

    private TransactionUIListener<EmptyResultResponse> mListener = new TransactionUIListener<EmptyResultResponse>() {


        @Override
        protected void onTransactionFailedUI(int action, int code, int subCode, Object data) {
            // Returning before updateLoadingStatus leaves mIsLoading true after destroy.
            if(mIsDestroy){
                return;
            }
            super.onTransactionFailedUI(action, code, subCode, data);
            updateLoadingStatus(false);
            if(null != mResultListener){
                mResultListener.hideConnectLoading();
            }
            if(null != mResultListener){
                mResultListener.showConnectError();
            }
            if(null != mResultListener){
                mResultListener.onDeviceBindNetWorkFail(mDeivceId, mSeries, mCategory, mManufactureCode,mPkgName,mIp,mName);
            }
            // Network availability is checked when the failure arrives to pick the toast: no
            // connection gives the no-network message, otherwise the generic bind-failure message
            // is shown.
            if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            } else {
                ToastUtil.getInstance().showToast(R.string.device_bind_network_fail);
            }
        }

        @Override
        protected void onTransactionSuccessUI(int action, int code, int subCode, EmptyResultResponse data) {
            if(mIsDestroy){
                return;
            }
            super.onTransactionSuccessUI(action, code, subCode, data);

            updateLoadingStatus(false);
            if(null != mResultListener){
                mResultListener.hideConnectLoading();
            }
            if(null != mResultListener){
                mResultListener.onDeviceBindNetWorkSuccess(mDeivceId, mSeries, mCategory, mManufactureCode,mPkgName,mIp,mName);
            }
        }
    };

}
