/*
 * Loads card layout info from the database on a background IO transaction and stores the map in
 * the CardLayoutDataManger singleton. The result is shared through that singleton rather than
 * through notifySuccess, and onTask just returns 1.
 */
package com.heytap.smarthome.domain.net.local;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.card.CardLayoutDataManger;
import com.heytap.smarthome.domain.db.util.DbUiCardLayoutUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.network.application.bo.entity.device.CardInfo;

import java.util.Map;

public class CardDbGetTransaction extends BaseTransaction {

    public static final String TAG = NetHelper.TAG + "-CardDbGetTransaction";

    public static void getCardDbList(TransactionListener listener) {
        BaseTransaction transaction = new CardDbGetTransaction();
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Integer onTask() {
        Map<String, CardInfo> cardInfoList = DbUiCardLayoutUtil.getCardInfoList(AppUtil.getAppContext());
        // Readers of CardLayoutDataManger see the database contents only after this line has run.
        CardLayoutDataManger.getInstance().setMapCards(cardInfoList);
        return 1;
    }
}
