/*
 * Records that an advertising entry has been shown, doing the database work on a background IO
 * transaction. The static helper builds the transaction, attaches the listener and hands it to
 * NetHelper, and onTask then updates the row.
 */
package com.heytap.smarthome.domain.net.local;

import android.text.TextUtils;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.db.util.DbAdvertisingUtil;
import com.heytap.smarthome.domain.net.NetHelper;

public class AdvertisingUpdateTransaction extends BaseTransaction {
    private static final String TAG = "AdvertisingUpdateTransaction";

    private String mAdvertisingId;

    public AdvertisingUpdateTransaction(String advertisingId) {
        super();
        mAdvertisingId = advertisingId;
    }

    public static void updateDialogDb(String advertisingId, TransactionListener transactionListener) {
        BaseTransaction transaction = new AdvertisingUpdateTransaction(advertisingId);
        transaction.setListener(transactionListener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Object onTask() {
       String shownTime = DbAdvertisingUtil.getShownTime(AppUtil.getAppContext(),mAdvertisingId);
       // With no stored shown time the id is new and is simply inserted; otherwise the old row is
       // deleted first, so the record written by insertAdvertising replaces it.
       if(TextUtils.isEmpty(shownTime)){
           DbAdvertisingUtil.insertAdvertising(AppUtil.getAppContext(),mAdvertisingId);
       }else{
           DbAdvertisingUtil.deleteAdvetising(AppUtil.getAppContext(), mAdvertisingId);
           DbAdvertisingUtil.insertAdvertising(AppUtil.getAppContext(),mAdvertisingId);
       }
        // Nothing is passed to the listener through notifySuccess; the task only returns null.
        return null;
    }

}
