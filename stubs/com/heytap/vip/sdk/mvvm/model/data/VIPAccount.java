// Stand-in for the HeyTap VIP SDK's VIPAccount (the member account the VIP card shows; the VIP SDK is not served by any registry).
package com.heytap.vip.sdk.mvvm.model.data;

public class VIPAccount {
    public boolean isLogin;
    public String resultCode;
    public String resultMsg;
    public String token;
    public String deviceId;
    public VIPInfo vipInfo;
}
