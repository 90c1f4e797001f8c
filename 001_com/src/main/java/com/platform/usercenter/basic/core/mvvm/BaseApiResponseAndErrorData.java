package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * 把带错误附加数据的请求结果交给子类解析成 CoreResponse
 */
public abstract class BaseApiResponseAndErrorData<T, E> {
    private final MediatorLiveData<CoreResponse<T>> result = new MediatorLiveData<>();

    public BaseApiResponseAndErrorData() {
        // Called from the constructor, before subclass fields are initialized.
        final LiveData<ApiResponse<CoreResponseAndError<T, E>>> source = createCall();
        result.addSource(source, response -> {
            result.removeSource(source);
            CoreResponse<T> parsed = null;
            if (response != null && response.isSuccessful()) {
                // body may be null here; the subclass must handle it.
                parsed = parseCoreResponse(response.body);
            }
            // A parse that returns null is reported as an error with the HTTP code, even after a
            // 2xx.
            if (parsed == null) {
                parsed = CoreResponse.error(response == null ? ApiResponse.NETWORK_ERROR : response.code,
                        response == null ? null : response.message, null);
            }
            result.setValue(parsed);
        });
    }

    @NonNull
    protected abstract LiveData<ApiResponse<CoreResponseAndError<T, E>>> createCall();

    protected abstract CoreResponse<T> parseCoreResponse(CoreResponseAndError<T, E> response);

    public LiveData<CoreResponse<T>> asLiveData() {
        return result;
    }
}
