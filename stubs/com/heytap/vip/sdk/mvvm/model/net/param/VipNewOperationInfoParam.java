// Stand-in for the HeyTap VIP SDK's VipNewOperationInfoParam.
package com.heytap.vip.sdk.mvvm.model.net.param;

public class VipNewOperationInfoParam {
    public final String token;

    public VipNewOperationInfoParam(String token) {
        this.token = token;
    }
}
