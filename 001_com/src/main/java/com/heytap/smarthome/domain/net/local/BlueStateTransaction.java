/*
 * Checks on a background IO transaction whether Bluetooth is enabled, giving it a short grace
 * period to turn on. It reports true through notifySuccess, or a failure with code 0.
 */
package com.heytap.smarthome.domain.net.local;

import android.bluetooth.BluetoothAdapter;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.NetHelper;

public class BlueStateTransaction extends BaseTransaction {

    private BluetoothAdapter mBlueAdapter;

    public BlueStateTransaction() {
        // The default adapter is fetched once at construction and reused by onTask.
        mBlueAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static void getBlueState(TransactionListener listener) {
        BaseTransaction transaction = new BlueStateTransaction();
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Boolean onTask() {
        if (mBlueAdapter.isEnabled()) {
            LogUtil.d(NetHelper.TAG, "blue open true");
            notifySuccess(true, 200);
            return true;
        } else {  //每个检测50毫秒 线程休眠
            int time = 0;
            // Polls up to 30 times at 50 ms each, about 1.5 seconds in all; if Bluetooth turns on
            // by the third sleep, the log shows time=150.
            for (int value = 0; value < 30; value ++){
               try{
                   Thread.sleep(50);
                   time =  time + 50;
                   if (mBlueAdapter.isEnabled()){
                       LogUtil.d(NetHelper.TAG, "blue open local time="+time);
                       notifySuccess(true, 200);
                       return  true;
                   }
               }catch (InterruptedException e){
                   e.printStackTrace();
               }

            }
            notifyFailed(0, null);
            return false;
        }
    }
}
