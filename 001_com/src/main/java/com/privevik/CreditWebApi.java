/*
 * Retrofit interface for web-page support: one endpoint fetches the business URL for an H5 page,
 * and the other fetches the domain whitelist configuration. Each posts its request as the body and
 * returns an unexecuted Call whose data is wrapped in CreditCoreResponse, with paths resolved
 * against the Retrofit instance's base URL.
 */
package com.privevik;

import com.heytap.uccreditlib.respository.request.GetH5BuzUrlRequest;
import com.heytap.uccreditlib.respository.request.JsDomainsWhitelistConfigRequest;
import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetH5BuzUrlData;
import com.heytap.uccreditlib.respository.response.JsDomainsWhitelistConfigData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CreditWebApi {

    /**
     *  获取H5业务url
     */
    @POST("v5.0/common-check/get-business-url")
    Call<CreditCoreResponse<GetH5BuzUrlData>> getBusinessUrl(@Body GetH5BuzUrlRequest request);


    /**
     * 获取域名白名单配置
     */
    @POST("config/domain-whitelist-configurations")
    Call<CreditCoreResponse<JsDomainsWhitelistConfigData>> getDomainWhitelist(@Body
                                                                          JsDomainsWhitelistConfigRequest request);
}
