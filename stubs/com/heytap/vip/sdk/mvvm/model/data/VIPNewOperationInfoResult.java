// Stand-in for the HeyTap VIP SDK's VIPNewOperationInfoResult (the operation positions).
package com.heytap.vip.sdk.mvvm.model.data;

public class VIPNewOperationInfoResult {
    public boolean success;
}
