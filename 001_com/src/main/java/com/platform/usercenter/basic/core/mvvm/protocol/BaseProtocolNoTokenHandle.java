package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * 不需要账号 token 的请求: 子类给出请求
 */
public abstract class BaseProtocolNoTokenHandle<T> {

    /**
     * BaseNetworkBound calls this once, inside its constructor, and observes the result.
     */
    @NonNull
    public abstract LiveData<CoreResponse<T>> createCall();
}
