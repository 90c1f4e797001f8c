/*
 * Reports through the listener whether QuickAppUtil finds the asset version newer, as an IO
 * transaction queued by extractQuickApp.
 */
package com.heytap.smarthome.domain.net.local;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.util.QuickAppUtil;

/**
 * Description: 获取Quick版本
 */
@Deprecated()
public class RequestQuickAppVersionTransaction extends BaseTransaction {

    @Deprecated()
    public static void extractQuickApp(TransactionListener tl){
        BaseTransaction transaction = new RequestQuickAppVersionTransaction();
        if (tl != null) {
            transaction.setListener(tl);
        }
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Boolean onTask() {
        // Only devices of the three brands DeviceUtil checks go on. Others get false returned
        // without notifySuccess or notifyFailed being called, so the listener hears nothing.
        if (!DeviceUtil.isOppoBrand() && !DeviceUtil.isOnePlusBrand() && !DeviceUtil.isRealmeBrand()) {
            return false;
        } else {
            boolean result = QuickAppUtil.isAssetVersionNew();
            notifySuccess(result, 200);
            return result;
        }
    }
}
