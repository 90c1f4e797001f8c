/*
 * Sends one device-bind network request and reports the outcome to a listener. requestData caches
 * the seven device fields, marks loading, shows a spinner the user cannot cancel, and calls
 * NetHelper with mListener. Unless onDestroy has run, either callback clears loading, dismisses
 * the spinner and passes the cached fields back to the DeviceBindNetWorkListener. The fields hold
 * only the latest request, so if requests overlap, both callbacks report the most recent values.
 */
package com.heytap.smarthome.ui.adddevice.main.presenter;

import android.app.Dialog;
import android.content.Context;

import com.heytap.iot.smarthome.server.service.bo.EmptyResultResponse;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.mainrouter.R;

public class ScanDeviceBindNetWorkPresenter {

    private Context mContext;
    /**
     * Set by onDestroy; once true, both callbacks do nothing, so there is no listener call, no
     * toast and no loading reset.
     */
    private boolean mIsDestroy = false;
    private boolean mIsLoading = false;
    private NearRotatingSpinnerDialog mRotatingDialog;
    private DeviceBindNetWorkListener mResultListener;

    /**
     * Cached by requestData only so the callbacks can pass them back; a second request before the
     * first response overwrites them.
     */
    private String mDeivceId, mSeries, mCategory, mManufactureCode, mPkgName, mIp, mName;

    public interface DeviceBindNetWorkListener {
        void onDeviceBindNetWorkSuccess(String deviceId, String series, String category, String manufactureCode,
                                        String pkgName, String ip, String name);

        void onDeviceBindNetWorkFail(String deviceId, String series, String category, String manufactureCode,
                                     String pkgName, String ip, String name);
    }

    /**
     * This constructor never creates the dialog; requestData creates it on demand.
     */
    public ScanDeviceBindNetWorkPresenter(Context context, DeviceBindNetWorkListener listener) {
        mContext = context;
        mResultListener = listener;
    }

    public ScanDeviceBindNetWorkPresenter(Context context, boolean showDialog, DeviceBindNetWorkListener listener) {
        mContext = context;
        mResultListener = listener;

        if (showDialog) {
            createSpinnerProgressDialog();
        }
    }

    /**
     * Progress is set to 0 of 100, the title is the loading string, and cancelling is disabled, so
     * only the callbacks or onDestroy dismiss it.
     */
    private Dialog createSpinnerProgressDialog() {
        mRotatingDialog = new NearRotatingSpinnerDialog(mContext);
        mRotatingDialog.setMax(100);
        mRotatingDialog.setProgress(0);
        mRotatingDialog.setTitle(mContext.getResources()
                .getString(R.string.page_view_loading));
        mRotatingDialog.setCancelable(false);
        return mRotatingDialog;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * The spinner is dismissed only if it was ever created; the flag then blocks any later
     * response.
     */
    public void onDestroy() {
        if (mRotatingDialog != null) {
            mRotatingDialog.dismiss();
        }
        mIsDestroy = true;
    }

    public void requestData(String deivceId, String series, String category, String manufactureCode, String pkgName,
                            String ip, String name) {

        mDeivceId = deivceId;
        mSeries = series;
        mCategory = category;
        mManufactureCode = manufactureCode;
        mPkgName = pkgName;
        mIp = ip;
        mName = name;

        // Loading stays true until a callback runs while not destroyed; after onDestroy it is
        // never reset.
        updateLoadingStatus(true);

        // Needed when built through the two-argument constructor or with showDialog false,
        // otherwise show would fail on a null dialog.
        if (mRotatingDialog == null) {
            createSpinnerProgressDialog();
        }
        mRotatingDialog.show();
        NetHelper.getInstance().netWorkDeviceBind(deivceId, series, category, manufactureCode, ip, name, mListener);
    }

    /**
     * Created with the presenter and reused for every request, so it reads whichever device fields
     * were cached last.
     */
    private TransactionUIListener<EmptyResultResponse> mListener = new TransactionUIListener<EmptyResultResponse>() {

        @Override
        protected void onTransactionFailedUI(int actionId, int resTag, int code, Object failedReason) {
            if (!mIsDestroy) {
                super.onTransactionFailedUI(actionId, resTag, code, failedReason);
                updateLoadingStatus(false);
                if (mRotatingDialog != null) {
                    mRotatingDialog.dismiss();
                }

                // The listener is notified before the toast is chosen.
                if (mResultListener != null) {
                    mResultListener.onDeviceBindNetWorkFail(mDeivceId, mSeries, mCategory, mManufactureCode, mPkgName, mIp, mName);
                }
                // The no-network toast is shown when the device is offline; otherwise the generic
                // bind-failure message is shown.
                if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                    ToastUtil.getInstance().showToast(R.string.page_view_no_network);
                } else {
                    ToastUtil.getInstance().showToast(R.string.device_bind_network_fail);
                }
            }
        }

        @Override
        protected void onTransactionSuccessUI(int actionId, int resTag, int code, EmptyResultResponse dataT) {
            if (!mIsDestroy) {
                super.onTransactionSuccessUI(actionId, resTag, code, dataT);
                updateLoadingStatus(false);

                if (mRotatingDialog != null) {
                    mRotatingDialog.dismiss();
                }

                if (mResultListener != null) {
                    mResultListener.onDeviceBindNetWorkSuccess(mDeivceId, mSeries, mCategory, mManufactureCode, mPkgName, mIp, mName);
                }

            }
        }
    };

    /**
     * The only place mIsLoading changes; callers read it through isLoading.
     */
    protected final void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }

}
