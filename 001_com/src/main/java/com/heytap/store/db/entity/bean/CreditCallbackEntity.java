/*
 * Serializable value holder for a credit callback result: a boolean for the current day's status
 * and two integer amounts, a total and an expired part. Each field is read and written through
 * plain accessors, and toString prints all three together for logging.
 */
package com.heytap.store.db.entity.bean;

import java.io.Serializable;

public class CreditCallbackEntity implements Serializable {
    /**
     * All three fields stay false and 0 until their setters run.
     */
    private boolean todayStatus;
    private int amount;
    private int expiredAmount;

    public int getAmount() {
        return amount;
    }

    public int getExpiredAmount() {
        return expiredAmount;
    }

    public boolean isTodayStatus() {
        return todayStatus;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExpiredAmount(int expiredAmount) {
        this.expiredAmount = expiredAmount;
    }

    public void setTodayStatus(boolean todayStatus) {
        this.todayStatus = todayStatus;
    }

    @Override
    public String toString() {
        return "CreditCallbackEntity{" +
                "todayStatus=" + todayStatus +
                ", amount=" + amount +
                ", expiredAmount=" + expiredAmount +
                '}';
    }
}
