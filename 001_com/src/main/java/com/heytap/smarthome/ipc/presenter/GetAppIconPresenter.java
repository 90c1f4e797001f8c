/*
 * Fetches the app icon through GetAppIconTransaction and reports it, together with the app's name,
 * as a JSON reply through IQuickAppCallback. init stores the callbacks. requestData saves the
 * package and action and starts the transaction with mListener, whose failure and success methods
 * build the reply and then notify the ActionCompleteListener.
 */
package com.heytap.smarthome.ipc.presenter;

import android.content.Context;

import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.ipc.IotIpcService;
import com.heytap.smarthome.ipc.key.QuickConst;
import com.heytap.smarthome.ipc.listener.ActionCompleteListener;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.ipc.listener.IpcPresenterLisener;
import com.heytap.smarthome.ipc.transaction.GetAppIconTransaction;
import com.heytap.smarthome.platform.R;

import org.json.JSONObject;

public class GetAppIconPresenter implements IpcPresenterLisener {

    private IQuickAppCallback mCallback;
    private ActionCompleteListener mActionListener;
    private String mPkgName;
    private String mAction;
    private Context mContext;

    /**
     * mIsLoading is true from requestData until a callback runs; mIsDestroy makes both callbacks
     * return before touching loading state or either listener.
     */
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;

    @Override
    public void init(ActionCompleteListener listener, IQuickAppCallback callback) {
        mActionListener = listener;
        mCallback = callback;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * Overwrites the saved package and action, so overlapping requests report under the latest
     * one.
     */
    public void requestData(Context context, String pkgName, String action) {
        updateLoadingStatus(true);

        mContext = context;
        mPkgName = pkgName;
        mAction = action;

        GetAppIconTransaction.getAppIcon(context, mListener);
    }

    private TransactionListener<String> mListener = new TransactionListener<String>() {

        // Builds {code: -1, message} with reply code 200; e.g. retCode 500 with object "timeout"
        // gives message "fail-code=500,message=timeout", while a non-String object leaves just
        // "fail-code=500".
        @Override
        public void onTransactionFailed(int transactionId, int status, int retCode, Object object) {
            if (mIsDestroy) {
                return;
            }

            updateLoadingStatus(false);

            try {
                JSONObject object1 = new JSONObject();
                object1.put(QuickConst.P_CODE, -1);
                if (object instanceof String) {
                    object1.put(QuickConst.P_MESSAGE, "fail-code=" + retCode + ",message=" + (String) object);
                } else {
                    object1.put(QuickConst.P_MESSAGE, "fail-code=" + retCode);
                }
                mCallback.getIotIpcResult(200, mAction, object1.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mActionListener != null) {
                mActionListener.onActionComplete(mPkgName, mAction);
            }
        }

        // On success the icon string goes under message.icon beside the app name from resources,
        // with reply code 0.
        @Override
        public void onTransactionSucess(int transactionId, int status, int retCode, String object) {
            if (mIsDestroy) {
                return;
            }

            updateLoadingStatus(false);

            if (mCallback != null) {
                try {
                    JSONObject object1 = new JSONObject();
                    JSONObject object2 = new JSONObject();
                    object2.put("icon", object);
                    object2.put("name", AppUtil.getAppContext().getString(R.string.app_name));
                    object1.put(QuickConst.P_CODE, 0);
                    object1.put(QuickConst.P_MESSAGE, object2);
                    mCallback.getIotIpcResult(0, mAction, object1.toString());
                }catch (Exception e) {
                    e.printStackTrace();
                    IotIpcService.callBackError(202, mAction, e.getMessage(), mCallback);
                }
            }

            // Notified after either outcome, even when mCallback is null.
            if (mActionListener != null) {
                mActionListener.onActionComplete(mPkgName, mAction);
            }
        }
    };

    protected final void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }
}
