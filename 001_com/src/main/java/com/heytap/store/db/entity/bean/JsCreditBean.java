/*
 * Plain holder of two integers, a status and a credit; the status is read and written through
 * getStates and setStates.
 */
package com.heytap.store.db.entity.bean;

public class JsCreditBean {
    int status;
    int credit;

    public int getCredit() {
        return credit;
    }

    public int getStates() {
        return status;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setStates(int status) {
        this.status = status;
    }
}
