// Stand-in for the HeyTap VIP SDK's VIPInfo (the member's VIP data as the VIP server answers it).
package com.heytap.vip.sdk.mvvm.model.data;

public class VIPInfo {
    public String userName;
    public String ssoid;
    public String avatar;
    public int vipLevel;
    public String vipLevelName;
    public String portalUrl;
    public String payUrl;
}
