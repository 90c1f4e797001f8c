// Stand-in for the user-trace service's com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto (the answer of
// the log upload check, read from JSON by HLogUtil); no registry serves it.
package com.usertrace.cdo.usertrace.domain.dto;

public class UserTraceConfigDto {
    private long traceId;
    private String imei;
    private long beginTime;
    private long endTime;
    private int force;
    private String tracePkg;
    private String openId;
    private String registrationId;

    public long getTraceId() { return traceId; }
    public String getImei() { return imei; }
    public long getBeginTime() { return beginTime; }
    public long getEndTime() { return endTime; }
    public int getForce() { return force; }
    public String getTracePkg() { return tracePkg; }
    public String getOpenId() { return openId; }
    public String getRegistrationId() { return registrationId; }
    public void setTraceId(long traceId) { this.traceId = traceId; }
    public void setImei(String imei) { this.imei = imei; }
    public void setBeginTime(long beginTime) { this.beginTime = beginTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public void setForce(int force) { this.force = force; }
    public void setTracePkg(String tracePkg) { this.tracePkg = tracePkg; }
    public void setOpenId(String openId) { this.openId = openId; }
    public void setRegistrationId(String registrationId) { this.registrationId = registrationId; }
}
