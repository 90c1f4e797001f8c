// Stand-in for the HeyTap VIP SDK's VIPCardOperationResult (the card's operation entrance).
package com.heytap.vip.sdk.mvvm.model.data;

public class VIPCardOperationResult {
    public boolean isSuccess;
    public OperationInfo info;

    public static class OperationInfo {
        public String title;
        public String linkUrl;
    }
}
