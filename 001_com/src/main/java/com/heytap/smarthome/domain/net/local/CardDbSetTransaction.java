/*
 * Writes a map of card layout info to the database on a background IO transaction; the static
 * helper builds it, attaches the listener and starts it.
 */
package com.heytap.smarthome.domain.net.local;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.db.util.DbUiCardLayoutUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.network.application.bo.entity.device.CardInfo;

import java.util.HashMap;
import java.util.Map;

public class CardDbSetTransaction extends BaseTransaction {

    public static final String TAG = NetHelper.TAG + "-CardDbSetTransaction";

    private Map<String, CardInfo> mMapCards = new HashMap<>();

    /**
     * Entries are copied into this transaction's own map, so the caller may change its map
     * afterwards, though the CardInfo values themselves are shared. A null map makes putAll throw
     * NullPointerException.
     */
    public CardDbSetTransaction(Map<String, CardInfo> mapCards) {
        mMapCards.clear();
        mMapCards.putAll(mapCards);
    }

    public static void setCardDbList(Map<String, CardInfo> mapCards, TransactionListener listener) {
        BaseTransaction transaction = new CardDbSetTransaction(mapCards);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Integer onTask() {
        DbUiCardLayoutUtil.updateCardInfoList(AppUtil.getAppContext(), mMapCards);
        // Nothing is passed through notifySuccess; onTask returns 1 after the update.
        return 1;
    }
}
