package com.heytap.store.sdk.service;

/**
 * The answer of a store data request.
 */
public interface IStoreDataCallBack<T> {
    /**
     * In OStore.getCouponsData exactly one of these runs, on the main thread.
     */
    void onResponse(T t);

    void onFailure(Throwable th);
}
