/*
 * Deletes the stored MAC binding for a package name from the local database and reports success
 * with the value 0.
 */
package com.heytap.smarthome.domain.net.local;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.util.DbBindMacUtil;
import com.heytap.smarthome.domain.net.NetHelper;

public class MacBindDelTransaction extends BaseTransaction {
    public static final String TAG = NetHelper.TAG + "-MacBindDelTransaction";
    private String mPkgName;

    public MacBindDelTransaction(String pkgName) {
        mPkgName = pkgName;
    }

    /**
     * Queues the transaction through NetHelper's startIOTransaction; the listener is set first so
     * that the result from onTask reaches it.
     */
    public static void delBindMac(String pkgName, final TransactionListener listener) {
        final BaseTransaction transaction = new MacBindDelTransaction(pkgName);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Integer onTask() {
        LogUtil.d(NetHelper.TAG, "MacBindDel-pkgName=" + mPkgName );
        DbBindMacUtil.delBindMac(AppUtil.getAppContext(), mPkgName);
        // The outcome of the database call is not checked, so the listener always receives 0 with
        // code 200.
        final Integer number = 0;
        notifySuccess(number, 200);
        return number;
    }
}
