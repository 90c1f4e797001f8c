/*
 * Stores an SSID and password in the local Wi-Fi database on a background transaction. updateWifi
 * builds the transaction with its arguments, attaches the listener if one is given and queues it
 * on NetHelper's IO runner. onTask then writes the values through DbWifiUtil.updateWifiComplex.
 */
package com.heytap.smarthome.ipc.transaction;

import android.content.Context;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;

/**
 * Describe:更新wifi
 */

public class UpdateWifiPassTransaction extends BaseTransaction<Integer> {
    private Context mContext;
    private IQuickAppCallback mCallback;
    private String mVendorId;
    private String mSSID;
    private String mPwd;
    private String mAction;

    public UpdateWifiPassTransaction(Context context1, String vendorId, String action, String ssid, String pwd, IQuickAppCallback callback) {
        this.mContext = context1;
        this.mVendorId = vendorId;
        this.mAction = action;
        this.mSSID = ssid;
        this.mPwd = pwd;
        this.mCallback = callback;
    }

    /**
     * The listener is optional, and the write still runs without one.
     */
    public static void updateWifi(Context context1, String vendorId, String action, String ssid, String pwd, IQuickAppCallback callback, TransactionListener listener) {
        BaseTransaction transaction = new UpdateWifiPassTransaction(context1,vendorId,action,ssid,pwd,callback);
        if (listener != null) {
            transaction.setListener(listener);
        }
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Integer onTask() {
        // The listener always receives 0 with code 200, whether the write succeeded or threw. An
        // exception is only printed.
        Integer result = 0;
        try {
            DbWifiUtil.updateWifiComplex(mContext,mSSID,mPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifySuccess(result, 200);
        return result;
    }
}
