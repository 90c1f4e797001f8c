/*
 * Reads the stored Wi-Fi password for an SSID from the local database on a background transaction.
 * getWifiPwd builds the transaction, attaches the listener if one is given and queues it on
 * NetHelper's IO runner. onTask queries DbWifiUtil and passes the result to the listener.
 */
package com.heytap.smarthome.ipc.transaction;

import android.content.Context;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;

/**
 * Describe:获取wifi密码
 */

public class GetWifiPassTransaction extends BaseTransaction<String> {
    private Context mContext;
    private IQuickAppCallback mCallback;
    private String mVendorId;
    private String mSSID;
    private String mAction;

    public GetWifiPassTransaction(Context context1, String vendorId, String action, String ssid, IQuickAppCallback callback) {
        this.mContext = context1;
        this.mVendorId = vendorId;
        this.mAction = action;
        this.mSSID = ssid;
        this.mCallback = callback;
    }

    public static void getWifiPwd(Context context1, String vendorId, String action, String ssid, IQuickAppCallback callback, TransactionListener listener) {
        BaseTransaction transaction = new GetWifiPassTransaction(context1,vendorId,action,ssid,callback);
        if (listener != null) {
            transaction.setListener(listener);
        }
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected String onTask() {
        // Success with code 200 is always reported. If the lookup throws, the password stays null
        // and the listener receives null rather than a failure.
        String pass = null;
        try {
            pass = DbWifiUtil.getWifiPass(mContext,mSSID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifySuccess(pass, 200);
        return pass;
    }
}
