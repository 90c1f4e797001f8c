/*
 * Starts any BaseTransaction through the TransactionManager singleton on its scheduler's
 * computation pool; all four scan classes here start their work through it.
 */
package com.heytap.smarthome.api.autoscan.thread;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionManager;

public class SchedulerUtil {
    public static String TAG = "autoscan.";

    public static void startIOTransaction(BaseTransaction tractions) {
        TransactionManager.getInstance().startTransaction(tractions, TransactionManager.getScheduler().computation());
    }
}
