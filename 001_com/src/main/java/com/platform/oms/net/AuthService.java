/*
 * Declares the Retrofit endpoints for the OAuth flow, as paths relative to the base URL that
 * RetrofitHelper configures. Query parameters are passed as a map. The LiveData return types
 * depend on the LiveData call adapter that RetrofitHelper registers.
 */
package com.platform.oms.net;

import androidx.lifecycle.LiveData;

import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.bean.response.OMSUserAuthInfoResponse;
import com.platform.oms.bean.response.OMSUserAuthResponse;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface AuthService {

    /**
     * With encoded = true, Retrofit treats the map's keys and values as already URL-encoded and
     * sends them unchanged; the v1.4 method below uses the same path under v1.4.
     */
    @GET("api/oauth2/mobile/app/v1.3/authorize")
    LiveData<ApiResponse<CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>>> askAuth(@QueryMap(encoded = true) Map<String, String> map);

    @GET("api/oauth2/mobile/app/v1.4/authorize")
    LiveData<ApiResponse<CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>>> askAuthNoToken(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * A POST whose parameters all travel in the query string; no request body is declared.
     */
    @POST("api/oauth2/mobile/app/v1.3/authorize/decision")
    LiveData<ApiResponse<CoreResponse<OMSUserAuthResponse>>> auth(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * This one omits encoded = true, so Retrofit percent-encodes the map values itself and callers
     * must pass them unencoded.
     */
    @POST("api/oauth2/mobile/app/v1.4/authorize/decision")
    LiveData<ApiResponse<CoreResponse<OMSUserAuthResponse>>> authFromH5(@QueryMap Map<String, String> map);

    @GET("api/oauth2/mobile/app/v1.3/authorize/challenge")
    LiveData<ApiResponse<CoreResponse<OMSUserAuthInfoResponse>>> getUserAuthInfo(@QueryMap(encoded = true) Map<String, String> map);

    @GET
    Call<ResponseBody> profilePicture(@Url String url);
}
