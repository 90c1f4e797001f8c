// Stand-in for the HeyTap VIP SDK's IBaseResultCallBack (the VIP account answer).
package com.heytap.vip.sdk.mvvm.model.net.callback;

import com.heytap.vip.sdk.mvvm.model.data.VIPAccount;

import retrofit2.Call;

public interface IBaseResultCallBack {
    void onVipAccountResult(VIPAccount vipAccount);

    void onError(Call call, Throwable throwable, String errorMessage);
}
