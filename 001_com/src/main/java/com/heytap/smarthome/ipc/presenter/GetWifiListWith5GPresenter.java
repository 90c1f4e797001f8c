/*
 * Fetches the Wi-Fi list through WifiListWith5GTransaction and returns it to the calling package
 * as a JSON array, with a 5G flag on each entry. requestData stores the context, package and
 * action, marks the presenter as loading and starts the transaction with mListener. The listener
 * clears the loading flag and sends either the filtered list or a fixed failure to
 * IQuickAppCallback, then notifies ActionCompleteListener. onDestroy only sets a flag, after which
 * both listener methods return at once.
 */
package com.heytap.smarthome.ipc.presenter;

import android.content.Context;

import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.domain.net.local.WifiListWith5GTransaction;
import com.heytap.smarthome.ipc.IotIpcService;
import com.heytap.smarthome.ipc.entity.WifiEntityWrapper;
import com.heytap.smarthome.ipc.entity.WifiList;
import com.heytap.smarthome.ipc.key.QuickConst;
import com.heytap.smarthome.ipc.listener.ActionCompleteListener;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.ipc.listener.IpcPresenterLisener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWifiListWith5GPresenter implements IpcPresenterLisener {


    private Context mContext;
    private IQuickAppCallback mCallback;
    private ActionCompleteListener mActionListener;

    /**
     * Set by requestData and cleared by the listener; requestData does not check it, so
     * overlapping calls each start a transaction.
     */
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;

    public boolean isLoading() {
        return mIsLoading;
    }


    protected final void updateLoadingStatus(boolean status){
        mIsLoading = status;
    }

    private String mPkgName;
    private String mAction;

    @Override
    public void init(ActionCompleteListener listener, IQuickAppCallback callback) {
        mActionListener = listener;
        mCallback = callback;
    }


    @Override
    public void onDestroy() {
        // Nothing is cancelled here; the running transaction still finishes, and the listener
        // drops its result.
        this.mIsDestroy = true;
    }


    public void requestData(Context context, final String pkgName,final String action) {
        updateLoadingStatus(true);
        mContext = context;
        this.mPkgName = pkgName;
        this.mAction = action;
        // Every call shares mListener, so a result is reported under whatever pkgName and action
        // were stored most recently.
        WifiListWith5GTransaction.getWifiList(mContext,true, mListener);

    }


    private TransactionListener<WifiList> mListener = new TransactionListener<WifiList>() {
        @Override
        public void onTransactionFailed(int subscribeId, int type, int errorCode, Object error) {
            if (mIsDestroy) {
                return;
            }
            updateLoadingStatus(false);

            try {
                JSONObject dataJsonObject = new JSONObject();
                dataJsonObject.put(QuickConst.P_CODE, -1);
                dataJsonObject.put(QuickConst.P_MESSAGE, "fail");
                mCallback.getIotIpcResult(200, mAction, dataJsonObject.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            if (mActionListener != null) {
                mActionListener.onActionComplete(mPkgName, mAction);
            }
        }

        @Override
        public void onTransactionSucess(int subscribeId, int type, int errorCode, WifiList data) {
            if (mIsDestroy) {
                return;
            }
            updateLoadingStatus(false);

            if (mCallback != null) {
                try {

                    JSONObject dataJson = new JSONObject();
                    JSONObject dataJsonObject = new JSONObject();
                    // An empty list still succeeds with an empty array; a null list throws, and
                    // the catch reports code 202.
                    List<WifiEntityWrapper> list = data.getList();
                    JSONArray array = new JSONArray();
                    for (WifiEntityWrapper oneEntity : list) {
                        // only wrappers of other types than 2 and 0 carry a wifi entry
                        if(oneEntity.getType() != 2 && oneEntity.getType() != 0) {
                            JSONObject oneEntityJson = new JSONObject();
                            oneEntityJson.put("ssid", oneEntity.getEntity().getSsid());
                            oneEntityJson.put("capabilities", oneEntity.getEntity().getCapabilities());
                            oneEntityJson.put("BSSID", oneEntity.getEntity().getBssid());
                            oneEntityJson.put("level", oneEntity.getEntity().getLevel());
                            oneEntityJson.put("calculateLevel", oneEntity.getEntity().getCalculatelevel());
                            oneEntityJson.put("frequency", oneEntity.getEntity().getFrequency());

                            // The boolean is sent as 1 or 0 rather than as a JSON boolean.
                            if(oneEntity.getEntity().isIs5G()) {
                                oneEntityJson.put("is5G",1);
                            }else {
                                oneEntityJson.put("is5G",0);
                            }
                            array.put(oneEntityJson);
                        }
                    }
                    // The final shape is {P_CODE: 0, P_MESSAGE: {KEY_WIFI_LIST: [entries]}}, sent
                    // with result code 0.
                    dataJsonObject.put(QuickConst.KEY_WIFI_LIST,array);
                    dataJson.put(QuickConst.P_CODE, 0);
                    dataJson.put(QuickConst.P_MESSAGE, dataJsonObject);
                    mCallback.getIotIpcResult(0, mAction, dataJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers JSON errors and null fields in an entry; the completion notice below
                    // is still sent.
                    IotIpcService.callBackError(202,mAction, e.getMessage(), mCallback);
                }
            }

            // Runs after success, after an exception, or when mCallback is null.
            if (mActionListener != null) {
                mActionListener.onActionComplete(mPkgName, mAction);
            }
        }
    };
}
