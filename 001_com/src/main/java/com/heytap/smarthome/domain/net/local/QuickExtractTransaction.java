/*
 * Runs QuickAppUtil.initAssetQuick on an IO transaction and, when it succeeds, starts auto-install
 * of the resulting Quick app file before reporting success.
 */
package com.heytap.smarthome.domain.net.local;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.util.QuickAppUtil;
import com.heytap.smarthome.opensdk.upgrade.util.Utilities;

/**
 * Description: 解压Quick
 */
@Deprecated()
public class QuickExtractTransaction extends BaseTransaction {

    @Deprecated()
    public static void extractQuickApp(TransactionListener tl){
        BaseTransaction transaction = new QuickExtractTransaction();
        // The listener is optional; without one the work still runs.
        if (tl != null) {
            transaction.setListener(tl);
        }
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    /**
     * Static, so isLoading reflects any instance of this transaction; it is true only while
     * initAssetQuick runs, not during the install step.
     */
    private static boolean mIsLoading = false;

    public static boolean isLoading() {
        return mIsLoading;
    }

    @Override
    protected Boolean onTask() {
        mIsLoading = true;
        boolean result = QuickAppUtil.initAssetQuick();
        mIsLoading = false;
        if (result) {
            Utilities.startAutoInstallApp(AppUtil.getAppContext(), QuickAppUtil.getQuickAppFile());
            notifySuccess(result, 200);
        } else {
            // Failure carries code 0 and no payload, and no install is started.
            notifyFailed(0, null);
        }

        return result;
    }
}
