/*
 * Reads the Wi-Fi list through WifiUtil on a scheduler thread: getWifiList attaches the listener
 * and starts the transaction, and onTask passes the list to notifySuccess with HTTP 200 before
 * returning it.
 */
package com.heytap.smarthome.api.autoscan.thread;

import android.content.Context;

import com.heytap.smarthome.api.autoscan.entity.WifiEntity;
import com.heytap.smarthome.api.autoscan.util.WifiUtil;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;

import java.net.HttpURLConnection;
import java.util.List;

/**
 * @desc 获取wifi列表
 */
public class SdkWifiListTransaction extends BaseTransaction {
    private Context mContext;

    public SdkWifiListTransaction(Context context) {
        this.mContext = context;
    }

    public static void getWifiList(Context context, TransactionListener listener) {
        BaseTransaction transaction = new SdkWifiListTransaction(context);
        ((SdkWifiListTransaction) transaction).setListener(listener);
        SchedulerUtil.startIOTransaction(transaction);
    }

    @Override
    protected List<WifiEntity> onTask() {
        // The list goes to the listener just as WifiUtil returns it, with no filtering or null
        // check here.
        List<WifiEntity> list = WifiUtil.getWifiList(mContext);
        notifySuccess(list, HttpURLConnection.HTTP_OK);
        return list;
    }
}
