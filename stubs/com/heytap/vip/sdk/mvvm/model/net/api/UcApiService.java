// Stand-in for the HeyTap VIP SDK's UcApiService (the usercenter's VIP account API, on the account server).
package com.heytap.vip.sdk.mvvm.model.net.api;

import com.heytap.vip.sdk.mvvm.model.data.VIPInfo;
import com.heytap.vip.sdk.mvvm.model.net.param.VipInfoParam;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UcApiService {
    @POST("api/vip/v1/account-info")
    Call<CoreResponse<VIPInfo>> reqVipAccount(@Body VipInfoParam param);
}
