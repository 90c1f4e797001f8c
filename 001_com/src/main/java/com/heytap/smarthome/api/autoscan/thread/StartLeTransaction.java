/*
 * Starts a Bluetooth LE scan off the caller's thread: startLeScan wraps the adapter and callback
 * in a transaction and schedules it, and onTask calls the adapter's startLeScan with that
 * callback. Devices found go to the callback, not the listener; the listener only gets the value 1
 * with HTTP 200 once the scan call returns. Nothing here stops the scan.
 */
package com.heytap.smarthome.api.autoscan.thread;

import android.bluetooth.BluetoothAdapter;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;

import java.net.HttpURLConnection;

/**
 * @desc 发现ble设备
 */
public class StartLeTransaction extends BaseTransaction {
    public static final String TAG = SchedulerUtil.TAG + "StartLeTransaction";

    private BluetoothAdapter mBlueAdapter;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    /**
     * The caller must keep this same callback instance, since an LE scan started with it is
     * stopped by passing it again.
     */
    public StartLeTransaction(BluetoothAdapter bluetoothAdapter, BluetoothAdapter.LeScanCallback leScanCallback) {
        this.mBlueAdapter = bluetoothAdapter;
        this.mLeScanCallback = leScanCallback;
    }

    public static void startLeScan(BluetoothAdapter blueAdapter, BluetoothAdapter.LeScanCallback leScanCallback,
                                   TransactionListener listener) {
        BaseTransaction transaction = new StartLeTransaction(blueAdapter, leScanCallback);
        ((StartLeTransaction) transaction).setListener(listener);
        SchedulerUtil.startIOTransaction(transaction);
    }

    @Override
    protected Integer onTask() {
        mBlueAdapter.startLeScan(mLeScanCallback);
        Integer temp = 1;
        notifySuccess(temp, HttpURLConnection.HTTP_OK);
        return temp;
    }
}
