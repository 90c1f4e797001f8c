package com.heytap.smarthome.domain.net.local;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.ipc.entity.WifiEntityWrapper;
import com.heytap.smarthome.ipc.entity.WifiList;
import com.heytap.smarthome.ipc.util.WifiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi networks for a quick app that asked through IpcBaseService (getWifiListWith5G): 2.4 GHz and
 * 5 GHz alike, the ones the app saved a password for first (type saved, with the password), then the others.
 * With Wi-Fi off the list is empty.
 */
public class WifiListWith5GTransaction extends BaseTransaction {

    private final Context mContext;
    private final boolean mNeedScan;

    public WifiListWith5GTransaction(Context context, boolean needScan) {
        mContext = context;
        mNeedScan = needScan;
    }

    public static void getWifiList(Context context, boolean needScan, TransactionListener listener) {
        BaseTransaction transaction = new WifiListWith5GTransaction(context, needScan);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected WifiList onTask() {
        if (!WifiUtil.isWifiOpen(mContext)) {
            WifiList empty = new WifiList();
            notifySuccess(empty, 200);
            return empty;
        }
        if (mNeedScan) {
            WifiUtil.scanWifi(mContext);
        }
        WifiList scanned = WifiUtil.getWifiList(mContext);
        scanned.setWithScan(mNeedScan);
        List<WifiEntityWrapper> saved = new ArrayList<>();
        List<WifiEntityWrapper> others = new ArrayList<>();
        for (WifiEntityWrapper wrapper : scanned.getList()) {
            if (wrapper.getEntity() == null || TextUtils.isEmpty(wrapper.getEntity().getSsid())) {
                continue;
            }
            String password = DbWifiUtil.getWifiPass(mContext, wrapper.getEntity().getSsid());
            if (!TextUtils.isEmpty(password)) {
                wrapper.setType(WifiEntityWrapper.TYPE_SAVED_ITEM);
                wrapper.setPwd(password);
                wrapper.setAppSaved(true);
                saved.add(wrapper);
            } else {
                wrapper.setType(WifiEntityWrapper.TYPE_OTHER_ITEM);
                others.add(wrapper);
            }
        }
        List<WifiEntityWrapper> list = new ArrayList<>(saved);
        list.addAll(others);
        scanned.setList(list);
        notifySuccess(scanned, 200);
        return scanned;
    }
}
