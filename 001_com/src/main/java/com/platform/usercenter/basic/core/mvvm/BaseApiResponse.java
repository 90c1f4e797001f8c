package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * 把一次请求的 ApiResponse 转成 CoreResponse: 网络失败或 HTTP 错误转为 error
 */
public abstract class BaseApiResponse<T> {
    private final MediatorLiveData<CoreResponse<T>> result = new MediatorLiveData<>();

    public BaseApiResponse() {
        // createCall runs inside this constructor, before subclass field initializers, so it must
        // not depend on them.
        final LiveData<ApiResponse<CoreResponse<T>>> source = createCall();
        result.addSource(source, response -> {
            // Only the first value is used.
            result.removeSource(source);
            // A 2xx with no body becomes an error carrying that HTTP code.
            if (response != null && response.isSuccessful() && response.body != null) {
                result.setValue(response.body);
            } else {
                result.setValue(CoreResponse.<T>error(response == null ? ApiResponse.NETWORK_ERROR : response.code,
                        response == null ? null : response.message, null));
            }
        });
    }

    @NonNull
    protected abstract LiveData<ApiResponse<CoreResponse<T>>> createCall();

    public LiveData<CoreResponse<T>> asLiveData() {
        return result;
    }
}
