package com.heytap.smarthome.domain.net.local;

import android.content.Context;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.ipc.entity.WifiList;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.opensdk.schedule.SchedluleManager;

/**
 * The Wi-Fi networks around, 2.4 GHz and 5 GHz alike (one entry a ssid, strongest first), for a vendor's quick app;
 * with a scan first when asked.
 */
public class WifiListWith5GTransaction extends BaseTransaction<WifiList> {
    private final boolean mNeedScan;

    public WifiListWith5GTransaction(Context context, boolean needScan) {
        super(context);
        mNeedScan = needScan;
    }

    public static void getWifiList(Context context, boolean needScan, TransactionListener<WifiList> listener) {
        WifiListWith5GTransaction transaction = new WifiListWith5GTransaction(context.getApplicationContext(), needScan);
        transaction.setListener(listener);
        SchedluleManager.getInstance().getTransactionManager().startTransaction(transaction);
    }

    /**
     * With needScan the scan runs first, so the list read afterwards can include its results. This
     * always reports success, and withScan tells the caller whether a scan was asked for.
     */
    @Override
    protected WifiList onTask() {
        if (mNeedScan) {
            WifiUtil.scanWifi(getContext());
        }
        WifiList wifiList = WifiUtil.getWifiList(getContext());
        wifiList.setWithScan(mNeedScan);
        notifySuccess(wifiList, 200);
        return wifiList;
    }
}
