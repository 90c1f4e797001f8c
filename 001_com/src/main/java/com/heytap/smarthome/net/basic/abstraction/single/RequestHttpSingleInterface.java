package com.heytap.smarthome.net.basic.abstraction.single;

import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.net.basic.abstraction.OnRequestResultMainCallback;
import com.heytap.smarthome.net.basic.abstraction.OnRequestResultThreadCallback;
import com.heytap.smarthome.net.basic.abstraction.RequestHttpInterceptor;

import io.reactivex.annotations.NonNull;

/**
 * Starts single requests. The shorter overloads take fewer of the optional callbacks, and the
 * longest adds a flag marking the final request of a batch.
 */
public interface RequestHttpSingleInterface {
    /**
     * 请求开始
     *
     * @param netBean      请求实体
     * @param mainCallback 主线线程处理数据回调
     * @param <T>          返回结果
     */
   <T> void requestData(@NonNull NetBean<T> netBean, OnRequestResultMainCallback mainCallback);

    <T> void requestData(@NonNull NetBean<T> netBean, OnRequestResultMainCallback mainCallback, OnRequestResultThreadCallback threadCallback);

    <T> void requestData(@NonNull NetBean<T> netBean, OnRequestResultMainCallback onRequestResultCallback, OnRequestResultThreadCallback threadCallback, RequestHttpInterceptor<T> httpInterceptor);

    /**
     * @param last           是否是最后一个请求
     * @param netBean        请求实体
     * @param mainCallback   主线线程处理数据回调
     * @param threadCallback 子线程处理数据回调
     * @param httpInterceptor GOT到的数据拦截
     * @param <T>
     */
    <T> void requestData(boolean last, @NonNull NetBean<T> netBean, OnRequestResultMainCallback mainCallback, OnRequestResultThreadCallback threadCallback, RequestHttpInterceptor<T> httpInterceptor);

    /**
     * 销毁所有请求
     */
    void dispose();
}
