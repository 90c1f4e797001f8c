/*
 * Serializable holder for one traced request. AppTrace.startAppTrace and stopAppTrace fill it, and
 * it is then passed to AppTraceUtils.uploadTrace. The getters and setters do no checks; only
 * addAttachment filters its input.
 */
package okhttp3.httpdns.trace;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.httpdns.utils.StringUtils;

public class AppTraceSegment implements Serializable {
    /**
     * Taken from the request id or newly generated, and also sent as the traceId header.
     */
    private String traceId;
    /**
     * Written as "1." followed by the request index, matching the level header.
     */
    private String level;
    private String netType;
    /**
     * The application package name.
     */
    private String appId;
    /**
     * Its form depends on the trace level, with a literal IP host replaced by the Host header
     * value.
     */
    private String requestURL;
    /**
     * Final and filled only through addAttachment.
     */
    private final Map<String, String> attachment = new HashMap<>();//请求附带的字段，如key为uri时，value为uri
    /**
     * Set from System.currentTimeMillis when tracing starts.
     */
    private long startTime;
    private long endTime;
    /**
     * The HTTP status code as text, or "error" when no response arrived.
     */
    private String status;
    /**
     * The response message, or the caller's error text when there was no response.
     */
    private String errorMsg;
    private String serverIp;//实际连接的服务器ip
    private String appVersion;
    private String model;
    /**
     * This and the following timing fields are copied from the response's TimeStat and stay 0 when
     * the request failed without a response.
     */
    private long dnsStartTime;
    private long dnsEndTime;
    private long networkRequestStartTime;
    private long sslStartTime;
    private long sslEndTime;

    /**
     * A null or empty key or value is skipped silently; a repeated key replaces the earlier value.
     */
    public void addAttachment(String key, String value) {
        if (StringUtils.isNonEmpty(key) && StringUtils.isNonEmpty(value)) {
            attachment.put(key, value);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Returns the live map, so changes by the caller alter this segment.
     */
    public Map<String, String> getAttachment() {
        return attachment;
    }

    public long getDnsEndTime() {
        return dnsEndTime;
    }

    public long getDnsStartTime() {
        return dnsStartTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLevel() {
        return level;
    }

    public String getModel() {
        return model;
    }

    public String getNetType() {
        return netType;
    }

    public long getNetworkRequestStartTime() {
        return networkRequestStartTime;
    }

    public String getRequestURL() {
        return requestURL;
    }

    public String getServerIp() {
        return serverIp;
    }

    public long getSslEndTime() {
        return sslEndTime;
    }

    public long getSslStartTime() {
        return sslStartTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDnsEndTime(long dnsEndTime) {
        this.dnsEndTime = dnsEndTime;
    }

    public void setDnsStartTime(long dnsStartTime) {
        this.dnsStartTime = dnsStartTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setNetworkRequestStartTime(long networkRequestStartTime) {
        this.networkRequestStartTime = networkRequestStartTime;
    }

    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setSslEndTime(long sslEndTime) {
        this.sslEndTime = sslEndTime;
    }

    public void setSslStartTime(long sslStartTime) {
        this.sslStartTime = sslStartTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        // Lists every field, including the attachment map, for use in log lines.
        return "AppTraceSegment{" +
                "traceId='" + traceId + '\'' +
                ", level='" + level + '\'' +
                ", netType='" + netType + '\'' +
                ", appId='" + appId + '\'' +
                ", requestURL='" + requestURL + '\'' +
                ", attachment=" + attachment +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", status='" + status + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", serverIp='" + serverIp + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", model='" + model + '\'' +
                ", dnsStartTime=" + dnsStartTime +
                ", dnsEndTime=" + dnsEndTime +
                ", networkRequestStartTime=" + networkRequestStartTime +
                ", sslStartTime=" + sslStartTime +
                ", sslEndTime=" + sslEndTime +
                '}';
    }
}
