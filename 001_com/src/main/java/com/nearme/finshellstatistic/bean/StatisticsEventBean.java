package com.nearme.finshellstatistic.bean;

/** One recorded statistics event, as stored in the event table and uploaded. */
public class StatisticsEventBean {
    /**
     * Row id in the event table. getRequestBody does not send it.
     */
    private long id;
    /**
     * ssid, lat, lng, lbs and uid are kept with the event, but getRequestBody does not upload
     * them.
     */
    private String ssid;
    private String bssid;
    private String lat;
    private String lng;
    private String lbs;
    private String chan;
    private String schan;
    private String ctype;
    private String cver;
    private String appver;
    private String sysid;
    private String eventid;
    /**
     * Event time as a long. It is uploaded as a number under "clttime".
     */
    private long clttime;
    private String uid;
    private String ssoid;
    private String detail;
    private String region;
    /**
     * Uploaded under the key "countrycode".
     */
    private String countryCode;
    /**
     * Uploaded per event under "label". Setters here take null without checks.
     */
    private String label;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLbs() {
        return lbs;
    }

    public void setLbs(String lbs) {
        this.lbs = lbs;
    }

    public String getChan() {
        return chan;
    }

    public void setChan(String chan) {
        this.chan = chan;
    }

    public String getSchan() {
        return schan;
    }

    public void setSchan(String schan) {
        this.schan = schan;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCver() {
        return cver;
    }

    public void setCver(String cver) {
        this.cver = cver;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public long getClttime() {
        return clttime;
    }

    public void setClttime(long clttime) {
        this.clttime = clttime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
