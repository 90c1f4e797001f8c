// Stand-in for the HeyTap VIP SDK's VipAccountResultCallback (the VIP card's account and entrance answers).
package com.heytap.vip.sdk.mvvm.model.net.callback;

import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult;

public interface VipAccountResultCallback extends IBaseResultCallBack {
    void onVipOperationResult(VIPCardOperationResult result);
}
