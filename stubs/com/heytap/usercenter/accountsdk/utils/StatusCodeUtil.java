// Stand-in for the HeyTap account SDK's StatusCodeUtil: the messages of the VIP card's result codes.
package com.heytap.usercenter.accountsdk.utils;

public class StatusCodeUtil {
    public static String matchResultMsg(String code) {
        switch (String.valueOf(code)) {
            case "1000":
                return "success";
            case "1001":
                return "not signed in";
            case "1002":
                return "sign-in failed";
            case "1003":
                return "request failed";
            case "2000":
                return "cached member info";
            case "2001":
                return "no cached member info";
            default:
                return "unknown";
        }
    }
}
