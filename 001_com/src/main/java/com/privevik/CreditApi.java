/*
 * Declares the credit service endpoints as a Retrofit interface; CreditUtils.getCreditApi builds
 * the shared implementation against a base URL chosen by environment. Each method posts its
 * request object as the body and returns an unexecuted Call, whose data is wrapped in
 * CreditCoreResponse. Callers run the call and hand results to callbacks such as
 * FlipDialogCallback, which pass them on to CreditUtils.dealResponse or dealFailure.
 */
package com.privevik;

import com.heytap.uccreditlib.respository.request.GetDailySignInfoRequest;
import com.heytap.uccreditlib.respository.request.GetFlipDialogRequest;
import com.heytap.uccreditlib.respository.request.GetSignRuleRequest;
import com.heytap.uccreditlib.respository.request.GetSignStatusRequest;
import com.heytap.uccreditlib.respository.request.GetTaskRemindRequest;
import com.heytap.uccreditlib.respository.request.UserSignRequest;
import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetDailySignInfoData;
import com.heytap.uccreditlib.respository.response.GetFlipDialogData;
import com.heytap.uccreditlib.respository.response.GetSignStatusData;
import com.heytap.uccreditlib.respository.response.GetTaskRemindData;
import com.heytap.uccreditlib.respository.response.UserSignData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so they resolve under the base URL's path rather than replacing it;
 * getSignRule's payload is a plain String.
 */
public interface CreditApi {

    /**
     *  获取签到信息
     */
    @POST("dailySignInfo")
    Call<CreditCoreResponse<GetDailySignInfoData>> getDailySignInfo(@Body GetDailySignInfoRequest request);

    /**
     * 参与签到
     */
    @POST("route/sdk/sign")
    Call<CreditCoreResponse<UserSignData>> userSign(@Body UserSignRequest request);


    /**
     * 获取签到状态
     */
    @POST("query/v2/sign-info")
    Call<CreditCoreResponse<GetSignStatusData>> getSignStatus(@Body GetSignStatusRequest request);

    /**
     * query the sign rule description
     */
    @POST("query/v2/sign-rule")
    Call<CreditCoreResponse<String>> getSignRule(@Body GetSignRuleRequest request);

    /**
     * query the task remind dialog
     */
    @POST("sdk/query-task-remind")
    Call<CreditCoreResponse<GetTaskRemindData>> getTaskRemind(@Body GetTaskRemindRequest request);


    /**
     * 获取弹窗信息
     */
    @POST("query/flip-windows")
    Call<CreditCoreResponse<GetFlipDialogData>> getFlipDialog(@Body GetFlipDialogRequest request);


}
