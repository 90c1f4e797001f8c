/*
 * Declares two Retrofit POST endpoints that send a request body and return the device recycle
 * price list as an RxJava Observable of DeviceRecycleBean. Both share the same path on different
 * hosts, and because each URL is absolute, Retrofit ignores any configured base URL for them.
 */
package com.heytap.store.http.api;

import com.heytap.http.ResponseFormat;
import com.heytap.store.entity.DeviceRecycleBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DuihuanApiService {
  public static final String HOST_URL = "https://openapi.danghuan.com";
  /**
   * 获取回收价格列表接口
   */
  @POST("https://openapi.store.example/api/v1/huantai/recyclePrice")
  @ResponseFormat("json")
  Observable<DeviceRecycleBean> getDeviceRecycle(@Body RequestBody body);

  /**
   * 正式获取回收价格列表接口
   */
  @POST("https://openapi.danghuan.com/api/v1/huantai/recyclePrice")
  @ResponseFormat("json")
  Observable<DeviceRecycleBean> getReleaseDeviceRecycle(@Body RequestBody body);

}
