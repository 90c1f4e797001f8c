/*
 * Retrofit endpoint declarations for the OAuth authorize call and for fetching a profile picture
 * by absolute URL.
 */
package com.platform.oms.oauth;

import androidx.lifecycle.LiveData;

import com.platform.oms.bean.OMSOAuthResult;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface AuthService {
    /**
     * With encoded = true, Retrofit puts the map's keys and values into the URL as given, without
     * percent-encoding them again. The LiveData return type needs a matching Retrofit call
     * adapter.
     */
    @GET("api/oauth2/mobile/app/v1.2/authorize")
    LiveData<ApiResponse<CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>>> askAuth(@QueryMap(encoded = true) Map<String, String> map);

    @GET
    Call<ResponseBody> profilePicture(@Url String url);
}
