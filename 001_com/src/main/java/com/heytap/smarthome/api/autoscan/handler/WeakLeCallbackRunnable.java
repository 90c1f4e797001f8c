/*
 * Lets a BLE scanner hold its scan callback only weakly. The nested class keeps a weak reference
 * and passes each scan result to the callback while it is still reachable. Once the callback has
 * been collected, or if null was given, results are dropped without error. The outer class only
 * builds and hands out that nested instance.
 */
package com.heytap.smarthome.api.autoscan.handler;

import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;

import java.lang.ref.WeakReference;

public class WeakLeCallbackRunnable {
    private UpdateViewRunnable mHandler;

    public static class UpdateViewRunnable implements LeScanCallback {
        private WeakReference<LeScanCallback> mHandleMessage = null;

        public UpdateViewRunnable(LeScanCallback leScanCallback) {
            if (leScanCallback != null) {
                this.mHandleMessage = new WeakReference(leScanCallback);
            }
        }

        /**
         * Throws NullPointerException when the constructor was given null, because the reference
         * is then never created.
         */
        public LeScanCallback getWeakReference() {
            return this.mHandleMessage.get();
        }

        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Null only when the constructor got null, so this check keeps onLeScan quiet in that
            // case.
            if (this.mHandleMessage != null) {
                LeScanCallback leScanCallback = this.mHandleMessage.get();
                if (leScanCallback != null) {
                    leScanCallback.onLeScan(device, rssi, scanRecord);
                }
            }
        }
    }

    public WeakLeCallbackRunnable(LeScanCallback leScanCallback) {
        this.mHandler = new UpdateViewRunnable(leScanCallback);
    }

    public UpdateViewRunnable getRunnable() {
        return this.mHandler;
    }
}
