// Stand-in for the HeyTap VIP SDK's VipApiService (the VIP server's API).
package com.heytap.vip.sdk.mvvm.model.net.api;

import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult;
import com.heytap.vip.sdk.mvvm.model.data.VIPNewOperationInfoResult;
import com.heytap.vip.sdk.mvvm.model.net.param.VipCardOperatinParam;
import com.heytap.vip.sdk.mvvm.model.net.param.VipFeedbackParam;
import com.heytap.vip.sdk.mvvm.model.net.param.VipNewOperationInfoParam;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VipApiService {
    @POST("privilege/feedback")
    Call<CoreResponse<String>> uploadPrivilegeClickFeedback(@Body VipFeedbackParam param);

    @POST("card/entrance")
    Call<CoreResponse<VIPCardOperationResult.OperationInfo>> reqEntranceInfo(@Body VipCardOperatinParam param);

    @POST("operation/info")
    Call<VIPNewOperationInfoResult> reqNewOperationInfo(@Body VipNewOperationInfoParam param);
}
