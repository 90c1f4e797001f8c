// Stand-in for the HeyTap VIP SDK's VipInfoParam (the VIP account request: the account's token and the asking app).
package com.heytap.vip.sdk.mvvm.model.net.param;

import android.content.Context;

public class VipInfoParam {
    public final String token;
    public final String packageName;

    public VipInfoParam(Context context, String token) {
        this.token = token;
        this.packageName = context.getPackageName();
    }
}
