/*
 * Declares raw GET and POST calls, each optionally with a timestamp header; the interceptor
 * replaces their fixed paths with the final URL.
 */
package com.heytap.smarthome.net.sdk;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SmartRxService {

  @GET("/get")
  Call<ResponseBody> queryGet();

  @GET("/get")
  Call<ResponseBody> queryGet(@Header("timestamp") String timestamp);

  @POST("/post")
  Call<ResponseBody> queryPost();

  @POST("/post")
  Call<ResponseBody> queryPost(@Header("timestamp") String timestamp);
}
