/*
 * Plain data holder for one record of event fields (action, label, value, category, page and event
 * names), session and device context (model, brand, OS and app versions, channel, network, IP,
 * user agent, referrer) and a few numeric readings. Each of its 26 fields has a getter and a
 * setter that store or return the value as given, with no checks or conversions. Fields that were
 * never set keep their defaults: null for strings, false for booleans and -1 for sensorType, speed
 * and altitude.
 */
package com.heytap.store.entity;

public class SensorsBean {
    private String action;
    private String value;
    private String label;
    private String source;
    private String category;
    private String sessionId;
    private String id;
    private String model;
    private String brand;
    private String osVersion;

    private String appVersion;
    private String channel;
    private String network;
    private String referrer;
    private String ip;
    private String userAgent;
    private String content;
    private String extra;
    /**
     * Starts at -1 rather than 0, so getSensorType returns -1 until setSensorType runs. A caller
     * cannot tell a stored -1 from an unset value.
     */
    private int sensorType = -1;
    /**
     * Uses the same -1 start value as sensorType: getSpeed returns -1.0 until set, and setSpeed
     * accepts any double, including negatives.
     */
    private double speed = -1;
    /**
     * Also starts at -1 and is not range-checked, so a stored -1 reads the same as no reading.
     */
    private double altitude = -1;
    /**
     * Kept as text, so its format is whatever the caller passes to setTime.
     */
    private String time;
    /**
     * Both flags stay false until their setters run.
     */
    private boolean foreground;
    private boolean enabled;
    private String pageName;
    private String eventName;

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public String getId() {
        return id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public double getSpeed() {
        return speed;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public String getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public int getSensorType() {
        return sensorType;
    }

    public String getIp() {
        return ip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNetwork() {
        return network;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Stores the value as given; nothing ties it to a fixed set of types.
     */
    public void setSensorType(int sensorType) {
        this.sensorType = sensorType;
    }

    public String getEventName() {
        return eventName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
