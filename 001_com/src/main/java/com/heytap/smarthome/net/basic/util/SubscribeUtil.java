/*
 * Shared result routing for request callbacks. getConsumerOnData and getConsumerThrowable build
 * consumers that hold the callback and lifecycle probe in SoftReferences and defer to handleOnData
 * and handleOnThrowable; the empty variants only log. handleOnData throws a FailedException for
 * null data or a BaseResponse whose code is neither 0 nor 200, so in an Rx chain the error
 * consumer receives it and reports it through onError. handleOnThrowable hands every error to
 * onError as a FailedException, and both stop silently once the probe reports destroyed.
 */
package com.heytap.smarthome.net.basic.util;

import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.OnRequestResultBasicCallback;
import com.heytap.smarthome.net.basic.abstraction.RequestLifeCallback;
import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.net.sdk.LogUtilSmartHomeNet;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;

public class SubscribeUtil {
    private static final String TAG = "SubscribeUtil.";

    /**
     * 获取请求成功回调
     *
     * @param <T>
     * @return
     */
    public static <T> Consumer<T> getConsumerOnData(OnRequestResultBasicCallback callback, @NonNull RequestLifeCallback requestLifeCallback) {
        LogUtilSmartHomeNet.v(TAG, "getConsumerOnData callback:" + callback);
        // If the callback is cleared before accept runs, null reaches handleOnData, which then
        // skips onData but still validates the result.
        final SoftReference<OnRequestResultBasicCallback> mWeakBasicCallback = new SoftReference<OnRequestResultBasicCallback>(callback);
        final SoftReference<RequestLifeCallback> mWeakRequestLifeCallback = new SoftReference<>(requestLifeCallback);
        return new Consumer<T>() {
            @Override
            public void accept(T object) throws Exception {
                handleOnData(object, mWeakBasicCallback.get(), mWeakRequestLifeCallback.get());
            }
        };
    }


    /**
     * 获取请求失败回调
     *
     * @return
     */
    public static Consumer<Throwable> getConsumerThrowable(OnRequestResultBasicCallback callback, @NonNull RequestLifeCallback requestLifeCallback) {
        final SoftReference<OnRequestResultBasicCallback> mWeakBasicCallback = new SoftReference<OnRequestResultBasicCallback>(callback);
        final SoftReference<RequestLifeCallback> mWeakRequestLifeCallback = new SoftReference<>(requestLifeCallback);
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleOnThrowable(throwable, mWeakBasicCallback.get(), mWeakRequestLifeCallback.get());
            }
        };
    }


    /**
     * No-op consumers for subscribers that only want results and errors logged.
     */
    public static <T> Consumer<T> getEmptyConsumerOnData() {
        return new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                LogUtilSmartHomeNet.d(TAG, " in empty consumer, accept data T:" + t);
            }
        };
    }


    public static Consumer<Throwable> getEmptyConsumerThrowable() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtilSmartHomeNet.d(TAG, " in empty consumer, accept Throwable T:" + throwable.getMessage());
            }
        };
    }

    /**
     * Checks destroy first, so a destroyed owner gets neither data nor error. For example, a
     * BaseResponse with code 200 goes to onData, while code 500 with message m throws
     * FailedException(500, m).
     */
    public static <T> void handleOnData(T t, OnRequestResultBasicCallback callback, @NonNull RequestLifeCallback requestLifeCallback) throws Exception {
        LogUtilSmartHomeNet.d(TAG, "handleOnData t:" + t);
        if (requestLifeCallback.isDestroy()) {
            LogUtilSmartHomeNet.e(TAG, "handleOnData life is destroy!!!");
            return;
        }
        // Null data counts as an error with code -10, not as an empty success.
        if (t == null) {
            throw new FailedException(-10, "handleOnData data is null!");
        } else {
            // Only BaseResponse values have their code checked; any other non-null value passes
            // straight to onData.
            if (t instanceof BaseResponse) {
                BaseResponse baseResponse = (BaseResponse) t;
                if (baseResponse.getCode() == 0 || baseResponse.getCode() == 200) {
                    LogUtilSmartHomeNet.v(TAG, "handleOnData instanceof BaseResponse callback:" + callback);
                    if (callback != null) {
                        callback.onData(t);
                    }
                } else {
                    throw new FailedException(baseResponse.getCode(), baseResponse.getMsg());
                }
            } else {
                LogUtilSmartHomeNet.v(TAG, "handleOnData callback:" + callback);
                if (callback != null) {
                    callback.onData(t);
                }
            }


        }
    }

    /**
     * A FailedException keeps its own code and message, while any other throwable is wrapped with
     * code -10 and its own message. For example, an IOException with message m becomes
     * FailedException(-10, m). Nothing is rethrown, and a null callback drops the error.
     */
    public static void handleOnThrowable(Throwable throwable, OnRequestResultBasicCallback callback, @NonNull RequestLifeCallback requestLifeCallback) throws Exception {
        LogUtilSmartHomeNet.e(TAG, "handleOnThrowable throwable:" + throwable.getMessage());
        if (requestLifeCallback.isDestroy()) {
            LogUtilSmartHomeNet.e(TAG, "handleOnThrowable life is destroy!!!");
            return;
        }
        if (throwable instanceof FailedException) {
            if (callback != null) {
                callback.onError((FailedException) throwable);
            }
        } else {
            if (callback != null) {
                callback.onError(new FailedException(-10, throwable.getMessage()));
            }
        }
    }
}
