/*
 * Fetches external account data for an add key and account type and hands the resulting
 * AccountInfoExternaData to GetTokenVendorIEListener. requestData checks connectivity first, then
 * sets the loading flag and calls NetHelper with mListener. Callbacks clear the flag, dismiss the
 * dialog when one is set, and report success or failure. After onDestroy both callbacks return at
 * once.
 */
package com.heytap.smarthome.ui.quickconfig.presenter;

import android.content.Context;

import com.heytap.iot.smarthome.server.service.bo.externaccountinfo.AccountInfoExternaData;
import com.heytap.iot.smarthome.server.service.bo.externaccountinfo.AccountInfoExternalResponse;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.util.HttpRequestUtil;

public class GetTokenVendorIEPresenter {

    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private NearRotatingSpinnerDialog mRotatingDialog;

    private Context mContext;
    private GetTokenVendorIEListener mResultListener;

    private TransactionUIListener<AccountInfoExternalResponse> mListener = new TransactionUIListener<AccountInfoExternalResponse>() {
        @Override
        protected void onTransactionFailedUI(int reqType, int operation, int errorCode, Object returnValue) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionFailedUI(reqType, operation, errorCode, returnValue);
            updateLoadingStatus(false);

            if (null != mRotatingDialog) {
                mRotatingDialog.dismiss();
            }

            // The fallback toast text is a string resource loaded through the application context,
            // used when HttpRequestUtil finds nothing better for the code.
            String defaultError = AppUtil.getAppContext().getString(R.string.room_delete_fail);
            String errorMsg = HttpRequestUtil.getToastErrorFromResponseCode(errorCode, returnValue, defaultError);
            ToastUtil.getInstance().showToast(errorMsg);

            if (null != mResultListener) {
                mResultListener.onGetTokenFail();
            }
        }

        @Override
        protected void onTransactionSuccessUI(int reqType, int operation, int responseCode, AccountInfoExternalResponse response) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionSuccessUI(reqType, operation, responseCode, response);
            updateLoadingStatus(false);

            if (null != mRotatingDialog) {
                mRotatingDialog.dismiss();
            }

            if (null != mResultListener) {
                // A successful call whose getData() is null is reported as onGetTokenFail, with no
                // toast.
                if (response.getData() != null) {
                    if (mResultListener != null) {
                        mResultListener.onGetTokenSuccess(response.getData());
                    }
                } else {
                    if (mResultListener != null) {
                        mResultListener.onGetTokenFail();
                    }

                }
            }
        }
    };

    public GetTokenVendorIEPresenter(Context ctx,
                                     GetTokenVendorIEListener listener) {
        mContext = ctx;
        mResultListener = listener;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    public void requestData(String addKei, String accountType) {
        // When offline, only a toast is shown: the loading flag is untouched and the listener is
        // not called.
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            return;
        }
        updateLoadingStatus(true);
        // The dialog is shown only when mRotatingDialog is non-null, matching the null checks
        // before dismiss.
        if (null != mRotatingDialog) {
            mRotatingDialog.show();
        }
        NetHelper.getInstance().getTokenVendorIEExternal(addKei,accountType, mListener);
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    public interface GetTokenVendorIEListener {
        void onGetTokenSuccess(AccountInfoExternaData accountExternaData);

        void onGetTokenFail();
    }
}
