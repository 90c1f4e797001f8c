package com.heytap.smarthome.domain.net.local;

import android.content.Context;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;
import com.heytap.smarthome.opensdk.schedule.SchedluleManager;

/**
 * Forgets the password the app saved for a Wi-Fi network (the Wi-Fi detail screen's "remove"); answers the number
 * of rows removed.
 */
public class WifiRemoveTransaction extends BaseTransaction<Integer> {
    private final String mSsid;

    public WifiRemoveTransaction(Context context, String ssid) {
        super(context);
        mSsid = ssid;
    }

    /**
     * The listener is raw-typed, and it receives an Integer row count.
     */
    public static void delWifi(Context context, String ssid, TransactionListener listener) {
        WifiRemoveTransaction transaction = new WifiRemoveTransaction(context.getApplicationContext(), ssid);
        transaction.setListener(listener);
        SchedluleManager.getInstance().getTransactionManager().startTransaction(transaction);
    }

    /**
     * Always reports success, even when no row matched and 0 were removed. mSsid is passed to
     * DbWifiUtil as given.
     */
    @Override
    protected Integer onTask() {
        int removed = DbWifiUtil.delWifi(getContext(), mSsid);
        notifySuccess(removed, 200);
        return removed;
    }
}
