/*
 * Writes a list of scanned devices to the local cache on an IO transaction started by
 * InsertScanDevice.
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
 * Description: 添加扫描到的设备列表
 */

public class ScanDeviceInsertTransaction extends BaseTransaction {

    private List<ScanDeviceItem> mScanDeviceItemList;

    public ScanDeviceInsertTransaction(List<ScanDeviceItem> scanDeviceItemList) {
        mScanDeviceItemList = scanDeviceItemList;
    }

    /**
     * 添加扫描到的设备列表
     *
     * @param scanDeviceItemList 扫描到的设备列表
     * @param tl TransactionListener
     */
    public static void InsertScanDevice(List<ScanDeviceItem> scanDeviceItemList, TransactionListener tl){
        // The list reference is held until onTask runs on the IO side, so changing the list after
        // this call can change what gets stored.
        BaseTransaction transaction = new ScanDeviceInsertTransaction(scanDeviceItemList);
        transaction.setListener(tl);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Object onTask() {
        DbScanDeviceUtil.insertScanDevice(AppUtil.getAppContext(), mScanDeviceItemList);
        // Success carries a null payload, so the listener learns only that insertScanDevice
        // returned, not what was stored.
        notifySuccess(null, 200);
        return null;
    }
}
