/*
 * Runs SdkUtil.ipcCheck for a package on a background transaction and allows only one check at a
 * time, using a flag kept in SdkManager. checkIpcSdk queues the transaction on NetHelper's IO
 * runner with the given listener. If a check is already running, onTask fails at once with code 0.
 * Otherwise it sets the flag, runs the check, clears the flag and reports the Boolean result as
 * success.
 */
package com.heytap.smarthome.ipc.transaction;

import android.content.Context;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.net.NetHelper;

/**
 * Describe:ipc校验
 */

public class IpcCheckTransaction extends BaseTransaction<Boolean> {
    private static String TAG = "IpcCheckTransaction";
    private Context mContext;
    private String mPkgName;

    public IpcCheckTransaction(Context context1, String pkgName) {
        this.mContext = context1;
        this.mPkgName = pkgName;
    }

    public static void checkIpcSdk(Context context1, String pkgName, TransactionListener listener) {
        BaseTransaction transaction = new IpcCheckTransaction(context1, pkgName);
        if (listener != null) {
            transaction.setListener(listener);
        }
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Boolean onTask() {
        LogUtil.d(TAG,"IpcCheckTransaction start check1");
        Boolean check = false;
        try {
            // A busy check is the only path to notifyFailed, and IpcCheckPresenter turns that
            // failure into checkLock.
            if (SdkManager.getInstance().getCheckLoading()){
                LogUtil.d(TAG,"IpcCheckTransaction loading false");
                notifyFailed(0, null);
                return check;
            }
            LogUtil.d(TAG,"IpcCheckTransaction start check2");
            SdkManager.getInstance().setCheckLoading(true);
            check = SdkUtil.ipcCheck(mContext, mPkgName);
            SdkManager.getInstance().setCheckLoading(false);
        } catch (Throwable e) {
            e.printStackTrace();
            // The flag is cleared on error as well, so a throwing check does not block later ones.
            // The result then stays false and is still reported as success.
            SdkManager.getInstance().setCheckLoading(false);
        }
        notifySuccess(check, 200);
        return check;
    }
}
