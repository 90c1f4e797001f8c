/*
 * Reads the cached list of scanned devices stored under one key on an IO transaction and hands it
 * to the listener.
 */
package com.heytap.smarthome.domain.net.local;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.db.entity.ScanDeviceItem;
import com.heytap.smarthome.domain.db.util.DbScanDeviceUtil;
import com.heytap.smarthome.domain.net.NetHelper;

import java.util.List;

/**
 * Description: 获取扫描设备列表
 */

public class ScanDeviceGetTransaction extends BaseTransaction {

    private String mScanDeviceKey;

    public ScanDeviceGetTransaction(String scanDeviceKey) {
        mScanDeviceKey = scanDeviceKey;
    }

    /**
     * 获取扫描设备列表
     *
     * @param scanDeviceKey DB缓存用的key
     * @param tl TransactionListener
     */
    public static void getScanDeviceList(String scanDeviceKey, TransactionListener tl){
        BaseTransaction transaction = new ScanDeviceGetTransaction(scanDeviceKey);
        transaction.setListener(tl);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected List<ScanDeviceItem> onTask() {
        // The list from DbScanDeviceUtil goes to notifySuccess as it is, with no filtering or
        // copying here, and is also the task's return value; success is reported whatever it
        // contains.
        List<ScanDeviceItem> result = DbScanDeviceUtil.getScanDeviceList(AppUtil.getAppContext(), mScanDeviceKey);
        notifySuccess(result, 200);
        return result;
    }
}
