package com.heytap.smarthome.domain.net.local;

import android.content.Context;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;
import com.heytap.smarthome.domain.net.NetHelper;

/** Forgets the password the app saved for a Wi-Fi network (the Wi-Fi detail page's "remove"). */
public class WifiRemoveTransaction extends BaseTransaction {

    private final Context mContext;
    private final String mSsid;

    public WifiRemoveTransaction(Context context, String ssid) {
        mContext = context;
        mSsid = ssid;
    }

    public static void delWifi(Context context, String ssid, TransactionListener listener) {
        BaseTransaction transaction = new WifiRemoveTransaction(context, ssid);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Boolean onTask() {
        DbWifiUtil.delWifi(mContext, mSsid);
        notifySuccess(Boolean.TRUE, 200);
        return Boolean.TRUE;
    }
}
