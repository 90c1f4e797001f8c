/*
 * Runs four LAN discovery transactions at once and gathers every entity they report into one
 * shared list. notifyStart clears the list and starts all four with the same listener, which
 * appends each non-empty result. collectObserveResult hands out that list itself, not a copy.
 * onDestroy stops the transactions, blocks late results through the destroy flag, and drops the
 * singleton so the next getInstance builds a fresh manager.
 */
package com.heytap.smarthome.api.autoscan.presenter;

import android.content.Context;

import com.heytap.smarthome.api.autoscan.ssdp.SSDPEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.api.autoscan.thread.SyvoVioDiscoveryTransaction;
import com.heytap.smarthome.api.autoscan.thread.HeyThingsLanDiscoveryTransaction;
import com.heytap.smarthome.api.autoscan.thread.SSDPTransaction;
import com.heytap.smarthome.api.autoscan.thread.ObbetiaTranscation;
import com.heytap.smarthome.api.autoscan.util.ListUtils;
import com.heytap.smarthome.api.autoscan.util.LogUtil;
import com.heytap.smarthome.api.transaction.TransactionUIListener;

import java.util.ArrayList;
import java.util.List;

public class LocalAreaNetworkManager {
    private static final String TAG = "LocalAreaNetworkManager";
    private static LocalAreaNetworkManager sLocalAreaNetworkManager = null;
    private List<SSDPEntity> mLocalAreaNetworkList;
    private boolean mIsDestroy = false;

    private LocalAreaNetworkManager() {
        mLocalAreaNetworkList = new ArrayList<>();
    }

    public static LocalAreaNetworkManager getInstance() {
        if (sLocalAreaNetworkManager == null) {
            synchronized (LocalAreaNetworkManager.class) {
                if (sLocalAreaNetworkManager == null) {
                    sLocalAreaNetworkManager = new LocalAreaNetworkManager();
                }
            }
        }
        return sLocalAreaNetworkManager;
    }

    /**
     * Entries are appended in arrival order and are not deduplicated here.
     */
    public List<SSDPEntity> collectObserveResult() {
        return mLocalAreaNetworkList;
    }

    private TransactionUIListener<SSDPResult> mLocalAreaNetworkListener =
            new TransactionUIListener<SSDPResult>() {
                @Override
                public void onTransactionSucess(int reqCode, int sequence, int resultCode, SSDPResult result) {
                    // Results that arrive after onDestroy are dropped, and the parent callback is
                    // then not run either.
                    if (!mIsDestroy) {
                        if (!ListUtils.isNullOrEmpty(result.getList())) {
                            mLocalAreaNetworkList.addAll(result.getList());
                        }
                        super.onTransactionSucess(reqCode, sequence, resultCode, result);
                    }
                }
            };

    public void notifyStart(Context mContext, long timeout) {
        LogUtil.d(TAG, "notifyStart scanTime:" + timeout);
        mLocalAreaNetworkList.clear();
        mIsDestroy = false;
        ObbetiaTranscation.discoveryDevice(mContext, timeout, mLocalAreaNetworkListener);
        // This transaction gets half the timeout: with 10000 ms it is given 5000, while the other
        // three get 10000.
        SyvoVioDiscoveryTransaction.discoveryDevice(mContext, timeout / 2, mLocalAreaNetworkListener);
        SSDPTransaction.discoverySSDP(mContext, timeout, mLocalAreaNetworkListener);
        HeyThingsLanDiscoveryTransaction.discoveryDevice(mContext, timeout, mLocalAreaNetworkListener);
    }


    public void onDestroy() {
        mIsDestroy = true;
        mLocalAreaNetworkList.clear();
        ObbetiaTranscation.setTerminate();
        SyvoVioDiscoveryTransaction.setTerminate();
        SSDPTransaction.setTerminate();
        HeyThingsLanDiscoveryTransaction.setTerminate();
        mLocalAreaNetworkListener = null;
        // Clearing the static reference makes getInstance create a new manager on its next call.
        sLocalAreaNetworkManager = null;
    }
}
