package com.heytap.smarthome.domain.openprovider;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.schedule.SchedluleManager;
import com.oplus.os.OplusBuild;

/**
 * Whether the system can use the smart-scene device-discovery switch: only ColorOS's scene service reads it, so it
 * is supported on ColorOS only. The answer is remembered for the process.
 */
public class IoTSupportDiscoveryCheckTransaction extends BaseTransaction<Boolean> {
    private static final String TAG = "IoTSupportDiscoveryCheck";
    /**
     * null means not yet checked. Two threads may both compute the answer, and they store the same
     * result.
     */
    private static volatile Boolean sSupported;

    public static void checkSupportDeviceDiscovery(TransactionListener<Boolean> listener) {
        IoTSupportDiscoveryCheckTransaction transaction = new IoTSupportDiscoveryCheckTransaction();
        // A null listener is simply not set, and the result is then only cached.
        if (listener != null) {
            transaction.setListener(listener);
        }
        SchedluleManager.getInstance().getTransactionManager().startTransaction(transaction);
    }

    public static boolean isSupported() {
        if (sSupported == null) {
            boolean supported;
            try {
                // Any throwable, for example the class being absent at runtime, counts as
                // unsupported.
                supported = OplusBuild.getOplusOSVERSION() > 0;
            } catch (Throwable e) {
                supported = false;
            }
            sSupported = supported;
            LogUtil.d(TAG, "device discovery supported: " + supported);
        }
        return sSupported;
    }

    @Override
    protected Boolean onTask() {
        boolean supported = isSupported();
        notifySuccess(supported, 200);
        return supported;
    }
}
