package com.heytap.store.util.statistics.bean;

/** The latest campaign (utm_*) parameters a store link came with, and when. */
public class UtmBean {
    private String latest_utm_source;
    private String latest_utm_medium;
    private String latest_utm_campaign;
    private String latest_utm_term;
    /**
     * This is 0 until updateTime runs. The setters do not touch it, so call updateTime after
     * setting the parameters.
     */
    private long latest_utm_time;

    public void setLatest_utm_source(String v) {
        latest_utm_source = v;
    }

    public void setLatest_utm_medium(String v) {
        latest_utm_medium = v;
    }

    public void setLatest_utm_campaign(String v) {
        latest_utm_campaign = v;
    }

    public void setLatest_utm_term(String v) {
        latest_utm_term = v;
    }

    public String getLatest_utm_source() {
        return latest_utm_source;
    }

    public String getLatest_utm_medium() {
        return latest_utm_medium;
    }

    public String getLatest_utm_campaign() {
        return latest_utm_campaign;
    }

    public String getLatest_utm_term() {
        return latest_utm_term;
    }

    public long getLatest_utm_time() {
        return latest_utm_time;
    }

    public void updateTime() {
        latest_utm_time = System.currentTimeMillis();
    }
}
