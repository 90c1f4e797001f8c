/*
 * Holds a tid and an attach string as a plain mutable bean, with setters storing values as given
 * and no validation.
 */
package com.heytap.smarthome.network.application.bo.request.other;

public class IntegralTaskRequest {
    private String attach;
    private String tid;

    public String getAttach() {
        return this.attach;
    }

    public String getTid() {
        return this.tid;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as the text null between quotes.
     */
    public String toString() {
        return "IntegralTaskRequest{tid='" + this.tid + '\'' + ", attach='" + this.attach + '\'' + '}';
    }
}
