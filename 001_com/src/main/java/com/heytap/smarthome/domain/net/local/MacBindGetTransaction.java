/*
 * Reads the stored MAC binding record for a package name from the local database and passes it to
 * the listener as the success result, even when it is null.
 */
package com.heytap.smarthome.domain.net.local;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.entity.BindMacItem;
import com.heytap.smarthome.domain.db.util.DbBindMacUtil;
import com.heytap.smarthome.domain.net.NetHelper;

public class MacBindGetTransaction extends BaseTransaction {
    public static final String TAG = NetHelper.TAG + "-MacBindGetTransaction";
    private String mPkgName;

    public MacBindGetTransaction(String pkgName) {
        mPkgName = pkgName;
    }

    public static void getBindMac(String pkgName, final TransactionListener listener) {
        final BaseTransaction transaction = new MacBindGetTransaction(pkgName);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected BindMacItem onTask() {
        final BindMacItem item = DbBindMacUtil.getBindMac(AppUtil.getAppContext(), mPkgName);
        // Only a record that was found gets logged. With no record, the listener still gets
        // notifySuccess with a null item and code 200, so callers must check for null rather than
        // wait for a failure.
        if (item != null) {
            LogUtil.d(TAG, "MacBindGet-pkgName=" + item.getPkgName()
                    + ", type=" + item.getType() + ",mac=" + item.getMac()+",from="+item.getFrom());
        }
        notifySuccess(item, 200);
        return item;
    }
}
