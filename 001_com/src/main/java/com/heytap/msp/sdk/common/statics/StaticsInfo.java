/*
 * Plain holder for one statistics record, whose string fields default to empty except the fixed
 * base SDK version.
 */
package com.heytap.msp.sdk.common.statics;

public class StaticsInfo {

    public String resultId = "";
    public String reason = "";
    public String reqCost = "";
    public String serviceId = "";
    public String methodName = "";
    public String requestId = "";
    public String baseSdkVersion = "1.11.3";
    public String busiSdkVersion = "";
    public String choice = "";
    public String extra1 = "";
    public String extra2 = "";
    public String extra3 = "";
    public String extra4 = "";
    public String extra5 = "";

    @Override
    public String toString() {
        // The text starts with "StaticsInfo{, ", labels busiSdkVersion as businessSdkVersion and
        // leaves out the choice field.
        return "StaticsInfo{" +
                ", resultId='" + resultId + '\'' +
                ", reason='" + reason + '\'' +
                ", reqCost='" + reqCost + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", methodName='" + methodName + '\'' +
                ", requestId='" + requestId + '\'' +
                ", baseSdkVersion='" + baseSdkVersion + '\'' +
                ", businessSdkVersion='" + busiSdkVersion + '\'' +
                ", extra1='" + extra1 + '\'' +
                ", extra2='" + extra2 + '\'' +
                ", extra3='" + extra3 + '\'' +
                ", extra4='" + extra4 + '\'' +
                ", extra5='" + extra5 + '\'' +
                '}';
    }
}
