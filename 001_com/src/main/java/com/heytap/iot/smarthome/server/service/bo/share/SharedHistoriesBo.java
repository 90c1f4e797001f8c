/*
 * Holds one record of four values: object, subject and ts as strings, and predicate as an int,
 * which reads zero until set because it is primitive. The setters store values as given.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

public class SharedHistoriesBo {
    private String object;

    private int predicate;

    private String subject;

    private String ts;

    public String getObject() {
        return object;
    }

    public int getPredicate() {
        return predicate;
    }

    public String getSubject() {
        return subject;
    }

    public String getTs() {
        return ts;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setPredicate(int predicate) {
        this.predicate = predicate;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
