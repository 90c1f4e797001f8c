// Stand-in for the HeyTap VIP SDK's IVipInfoAndPrivilegeResultCallback (VIP info and the privilege list).
package com.heytap.vip.sdk.mvvm.model.net.callback;

import com.heytap.vip.sdk.mvvm.model.data.VIPPrivilegeResult;

public interface IVipInfoAndPrivilegeResultCallback extends IBaseResultCallBack {
    void onPrivilegeReceived(VIPPrivilegeResult result);
}
