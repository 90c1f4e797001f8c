package com.oppo.store.web.bean;

/** What the page's getIntegral hears: the user's credits and whether notifications are on ("1") or off ("2"). */
public class JsCreditBean {

    private String credit;
    /**
     * Notification state as text, "1" on and "2" off, not a boolean.
     */
    private String states;

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }
}
