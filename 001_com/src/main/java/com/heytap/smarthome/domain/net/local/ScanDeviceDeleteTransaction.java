/*
 * Deletes the cached scan-device records stored under one key, on an IO transaction started by
 * deleteScanDevice.
 */
package com.heytap.smarthome.domain.net.local;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.db.util.DbScanDeviceUtil;
import com.heytap.smarthome.domain.net.NetHelper;

/**
 * Description: 删除搜索设备
 */
public class ScanDeviceDeleteTransaction extends BaseTransaction {

    private String mScanDeviceKey;

    public ScanDeviceDeleteTransaction(String scanDeviceKey) {
        mScanDeviceKey = scanDeviceKey;
    }

    /**
     * 删除扫描设备
     *
     * @param scanDeviceKey DB缓存用的key
     * @param tl TransactionListener
     */
    public static void deleteScanDevice(String scanDeviceKey, TransactionListener tl){
        BaseTransaction transaction = new ScanDeviceDeleteTransaction(scanDeviceKey);
        transaction.setListener(tl);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Integer onTask() {
        // The int from DbScanDeviceUtil goes to the listener unchanged with code 200. This
        // transaction reports no failure of its own, so the listener must read the value to judge
        // the outcome.
        int result = DbScanDeviceUtil.deleteScanDevice(AppUtil.getAppContext(), mScanDeviceKey);
        notifySuccess(result, 200);
        return result;
    }
}
