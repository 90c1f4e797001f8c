/*
 * Stores the Wi-Fi credentials for a home on an IO transaction. The SSID and password go into the
 * home-network table under the home id and into the general Wi-Fi table, then true is reported.
 */
package com.heytap.smarthome.domain.net.local;

import android.text.TextUtils;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.db.util.DbHomeWifiUtil;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;
import com.heytap.smarthome.domain.net.NetHelper;

public class SaveHomeNetworkTransaction extends BaseTransaction {

    private String homid;
    private String ssid;
    private String password;

    public SaveHomeNetworkTransaction(String homid, String ssid, String password) {
        this.homid = homid;
        this.ssid = ssid;
        this.password = password;
    }

    public static void saveHomeNetWork(String homid, String ssid, String password, TransactionListener tl) {
        BaseTransaction transaction = new SaveHomeNetworkTransaction(homid, ssid, password);
        transaction.setListener(tl);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Object onTask() {
        // A missing home id fails with a message and writes nothing to either table.
        if (TextUtils.isEmpty(homid)) {
            notifyFailed(0, "homid == null");
            return null;
        }
        // Both writes are update-or-insert calls, and neither result is checked, so success is
        // reported once both calls return.
        DbHomeWifiUtil.updateOrInsertHomeNetwork(AppUtil.getAppContext(), homid, ssid, password);
        DbWifiUtil.updateOrInsertWifi(AppUtil.getAppContext(), ssid, password);
        notifySuccess(true, 200);
        return true;
    }
}
