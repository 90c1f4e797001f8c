/*
 * Writes the package name, type, MAC and source value into the local MAC binding store through
 * DbBindMacUtil and reports success with 0.
 */
package com.heytap.smarthome.domain.net.local;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.util.DbBindMacUtil;
import com.heytap.smarthome.domain.net.NetHelper;

public class MacBindUpdateTransaction extends BaseTransaction {
    public static final String TAG = NetHelper.TAG + "-MacBindUpdateTransaction";
    private String mPkgName;
    private int mType;
    private String mMac;
    private String mFrom;

    public MacBindUpdateTransaction(String pkgName, int type, String mac,String from) {
        mPkgName = pkgName;
        mType = type;
        mMac = mac;
        mFrom = from;
    }

    /**
     * The values are stored in the transaction's fields and used only when onTask runs after
     * NetHelper starts the transaction.
     */
    public static void updateBindMac(String pkgName, int type, String mac,String from,
                                     final TransactionListener listener) {
        final BaseTransaction transaction = new MacBindUpdateTransaction(pkgName, type, mac,from);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Integer onTask() {
        LogUtil.d(TAG, "MacBindUpdate-pkgName=" + mPkgName + ", type=" + mType + ",mac=" + mMac+",from="+mFrom);
        // Whether this adds or replaces a row is decided inside DbBindMacUtil; the result is not
        // checked, so the listener always receives 0 with code 200.
        DbBindMacUtil.updateBindMac(AppUtil.getAppContext(), mPkgName, mType, mMac,mFrom);
        final Integer number = 0;
        notifySuccess(number, 200);
        return number;
    }
}
