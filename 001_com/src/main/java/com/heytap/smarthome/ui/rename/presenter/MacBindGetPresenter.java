package com.heytap.smarthome.ui.rename.presenter;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.entity.BindMacItem;
import com.heytap.smarthome.domain.net.local.MacBindDelTransaction;
import com.heytap.smarthome.domain.net.local.MacBindGetTransaction;

/**
 * After a device was configured: the MAC address its quick app stored for the binding (if any) is read,
 * logged with the product, and cleared, so the next configuration of that package starts clean.
 */
public class MacBindGetPresenter {
    private static final String TAG = "MacBindGetPresenter";
    private boolean mIsDestroy;
    private BindMacItem mBindMacItem;

    public void requestData(final String pkgName, final String category, final String series, final String uuid) {
        MacBindGetTransaction.getBindMac(pkgName, new TransactionUIListener<BindMacItem>() {
            @Override
            protected void onTransactionSuccessUI(int type, int id, int code, BindMacItem result) {
                // A null result means nothing was stored, so nothing is deleted. After onDestroy
                // the stored MAC is left in place.
                if (mIsDestroy || result == null) {
                    return;
                }
                mBindMacItem = result;
                LogUtil.d(TAG, "bind mac of " + pkgName + " category=" + category + " series=" + series
                        + " uuid=" + uuid + " from=" + result.getFrom());
                // No listener is passed, so the outcome of the delete is not observed. The item
                // read stays available from getBindMacItem.
                MacBindDelTransaction.delBindMac(pkgName, null);
            }
        });
    }

    /**
     * Null until a read has succeeded.
     */
    public BindMacItem getBindMacItem() {
        return mBindMacItem;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }
}
