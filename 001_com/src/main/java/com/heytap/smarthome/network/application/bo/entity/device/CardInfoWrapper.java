/*
 * Pairs a CardInfo with a cardId and a version that is stored apart from the version field inside
 * CardInfo; the class only gets and sets these three fields.
 */
package com.heytap.smarthome.network.application.bo.entity.device;

public class CardInfoWrapper {
    private String cardId;
    private CardInfo cardInfo;
    private int version;

    public String getCardId() {
        return this.cardId;
    }

    public CardInfo getCardInfo() {
        return this.cardInfo;
    }

    public int getVersion() {
        return this.version;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
