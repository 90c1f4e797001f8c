package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;

/**
 * 发起请求并把结果转成界面观察的 Resource: 先 loading, 再 success 或 error
 */
public class BaseNetworkBound<T> {
    private final MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();

    public BaseNetworkBound(BaseProtocolNoTokenHandle<T> handle) {
        // setValue and addSource require the main thread, so construct this there; observers see
        // loading before the result.
        result.setValue(Resource.<T>loading(null));
        final LiveData<CoreResponse<T>> source = handle.createCall();
        result.addSource(source, response -> {
            // Detached after the first value, so one request yields one outcome.
            result.removeSource(source);
            if (response != null && response.isSuccess()) {
                result.setValue(Resource.success(response.data));
            } else if (response != null) {
                // The error keeps the server's data for the caller.
                result.setValue(Resource.error(response.getCode(), response.getMessage(), response.data));
            } else {
                result.setValue(Resource.<T>error(ApiResponse.NETWORK_ERROR, null, null));
            }
        });
    }

    public LiveData<Resource<T>> asLiveData() {
        return result;
    }
}
