/*
 * Records one sharing-history entry as a subject string, an int predicate, an object string, a ts
 * string and a homeId. It has plain accessors and a toString that prints all five fields.
 */
package com.heytap.smarthome.network.application.bo.entity.main;

import java.io.Serializable;

public class SharedHistoriesBo implements Serializable {

    private String subject;
    /**
     * Kept as a raw int with no named values defined here; it reads 0 until set.
     */
    private int predicate;
    private String object;
    /**
     * Stored as text as received; nothing here parses or orders it.
     */
    private String ts;
    private String homeId;

    public String getHomeId() {
        return homeId;
    }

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

    public void setHomeId(String homeId) {
        this.homeId = homeId;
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

    @Override
    public String toString() {
        return "SharedHistoriesBo{" +
                "subject='" + subject + '\'' +
                ", predicate=" + predicate +
                ", object='" + object + '\'' +
                ", ts='" + ts + '\'' +
                ", homeId='" + homeId + '\'' +
                '}';
    }
}
