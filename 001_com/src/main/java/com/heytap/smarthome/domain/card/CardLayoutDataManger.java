/*
 * A process-wide holder for CardInfo objects keyed by string, plus a flag for changed data that
 * still needs refreshing. getMapCards returns the map itself, not a copy, so all callers share and
 * can change one map, and setMapCards replaces it outright. The lazy getInstance uses
 * double-checked locking on a volatile field; map access itself is not synchronized.
 */
package com.heytap.smarthome.domain.card;

import com.heytap.smarthome.network.application.bo.entity.device.CardInfo;

import java.util.HashMap;
import java.util.Map;

public class CardLayoutDataManger {

    private Map<String, CardInfo> mapCards = new HashMap<String,CardInfo>();
    //判断变化数据是否刷新
    private boolean hasUpdate = false;

    private static volatile CardLayoutDataManger mInstance;

    public Map<String, CardInfo> getMapCards() {
        return mapCards;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setMapCards(Map<String, CardInfo> mapCards) {
        this.mapCards = mapCards;
    }


    public static CardLayoutDataManger getInstance() {
        if (mInstance == null) {
            synchronized (CardLayoutDataManger.class) {
                if (mInstance == null) {
                    mInstance = new CardLayoutDataManger();
                }
            }

        }
        return mInstance;
    }

    private CardLayoutDataManger() {
    }

}
