// Stand-in for the HeyTap VIP SDK's VipCardOperatinParam.
package com.heytap.vip.sdk.mvvm.model.net.param;

public class VipCardOperatinParam {
    public final String token;

    public VipCardOperatinParam(String token) {
        this.token = token;
    }
}
