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

    public long getTraceId() { return traceId; }
    public String getImei() { return imei; }
    public long getBeginTime() { return beginTime; }
    public long getEndTime() { return endTime; }
    public int getForce() { return force; }
    public String getTracePkg() { return tracePkg; }
}
