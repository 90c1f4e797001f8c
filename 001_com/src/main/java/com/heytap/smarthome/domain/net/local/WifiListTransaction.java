/*
 * Builds the Wi-Fi network list shown to the user, optionally requesting a fresh scan first, and
 * delivers it through notifySuccess as well as the return value. When scan results exist, each
 * network is looked up in the local password store. Networks with a saved password go into a
 * history group and the rest into a second group, each group preceded by a header entry, and 5 GHz
 * networks are dropped unless allow5G is set. When no networks are found, the status records
 * whether location services were off on Android M and later. start creates the transaction,
 * attaches the listener and hands it to NetHelper.startIOTransaction.
 */
package com.heytap.smarthome.domain.net.local;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.smarthome.api.autoscan.entity.WifiEntity;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.ipc.entity.WifiEntityWrapper;
import com.heytap.smarthome.ipc.entity.WifiList;
import com.heytap.smarthome.ipc.util.WifiUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiListTransaction extends BaseTransaction {

    /**
     * Has no initializer, so it holds 0, while statusNoLocation holds 1; these are the only values
     * written to the WifiList status.
     */
    public static int statusNormal;
    public static int statusNoLocation = 1;
    private Context context;
    private boolean refresh = false;
    private boolean allow5G;
    private boolean showConnected = false;

    public WifiListTransaction(Context context, boolean refresh, boolean showConnected, boolean allow5G) {
        this.context = context;
        this.refresh = refresh;
        this.showConnected = showConnected;
        this.allow5G = allow5G;
    }

    public static void start(Context context, boolean refresh, boolean showConnected, boolean allow5G, TransactionListener listener) {
        BaseTransaction transaction = new WifiListTransaction(context, refresh, showConnected, allow5G);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected WifiList onTask() {
        // A scan is requested only when refresh is set; otherwise the results WifiUtil already
        // holds are used as they are.
        if (refresh) {
            WifiUtil.startScan(context);
        }
        WifiList info = WifiUtil.getWifiList(context);
        info.setRefresh(refresh);
        info.setShowConnected(showConnected);

        List<WifiEntityWrapper> wifiEntityWrapperList = info.getWifiList();

        if (ListUtils.isEmpty(wifiEntityWrapperList)) {
            // Empty results below Android M always count as normal. From M on, an empty list with
            // location services off is marked with statusNoLocation instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                info.setStatus(statusNormal);
            } else if (!WifiUtil.isLocationEnabled(context)) {
                info.setStatus(statusNoLocation);
            } else {
                info.setStatus(statusNormal);
            }
        } else {
            info.setStatus(statusNormal);
            List<WifiEntityWrapper> consumerWifiList = new ArrayList<>();
            List<WifiEntityWrapper> history = new ArrayList<>();
            List<WifiEntityWrapper> list = new ArrayList<>();

            for (WifiEntityWrapper wifiEntityWrapper : wifiEntityWrapperList) {
                // Lookup is by SSID. A non-empty stored password puts the network in history with
                // type 1 and the password attached; otherwise it goes to the general list with
                // type 3. With allow5G false, 5 GHz networks are skipped in both groups.
                String password = DbWifiUtil.getPassword(context, wifiEntityWrapper.getWifiEntity().getSsid());
                if (TextUtils.isEmpty(password)) {
                    if (allow5G) {
                        wifiEntityWrapper.setType(3);
                        list.add(wifiEntityWrapper);
                    } else {
                        if (!wifiEntityWrapper.getWifiEntity().isIs5G()) {
                            wifiEntityWrapper.setType(3);
                            list.add(wifiEntityWrapper);
                        }
                    }
                } else {
                    if (allow5G) {
                        wifiEntityWrapper.setType(1);
                        wifiEntityWrapper.setPassword(password);
                        history.add(wifiEntityWrapper);
                    } else {
                        if (!wifiEntityWrapper.getWifiEntity().isIs5G()) {
                            wifiEntityWrapper.setType(1);
                            wifiEntityWrapper.setPassword(password);
                            history.add(wifiEntityWrapper);
                        }
                    }
                }
            }
            // Type 0 and type 2 entries are headers holding an empty WifiEntity, added only when
            // their group has members. Example: saved 2.4 GHz A, unsaved 5 GHz B and unsaved 2.4
            // GHz C with allow5G false give [header 0, A type 1, header 2, C type 3].
            if (!ListUtils.isEmpty(history)) {
                WifiEntityWrapper historyhead = new WifiEntityWrapper();
                WifiEntity info1 = new WifiEntity();
                historyhead.setWifiEntity(info1);
                historyhead.setType(0);
                consumerWifiList.add(historyhead);
            }
            consumerWifiList.addAll(history);
            if (!ListUtils.isEmpty(list)) {
                WifiEntityWrapper listhead = new WifiEntityWrapper();
                WifiEntity info1 = new WifiEntity();
                listhead.setWifiEntity(info1);
                listhead.setType(2);
                consumerWifiList.add(listhead);
            }
            consumerWifiList.addAll(list);

            // Replaces the scanned list with the grouped one, so a non-empty scan yields an empty
            // list when every network is 5 GHz and allow5G is false; the status stays normal in
            // that case.
            info.setWifiList(consumerWifiList);
        }

        // Each path that reaches here reports success with code 200; this method never calls
        // notifyFailed.
        notifySuccess(info, 200);

        return info;
    }
}
