/*
 * RxJava success consumer that forwards a result to a main-thread callback, holding both the
 * callback and the lifecycle probe through SoftReference. Nothing is delivered when the probe has
 * been cleared or reports destroyed. On the main thread the data goes straight to
 * SubscribeUtil.handleOnData. On any other thread it is re-emitted through a one-item Observable
 * observed on the Android main thread, so the callback runs there.
 */
package com.heytap.smarthome.net.basic.util;

import com.heytap.smarthome.net.basic.abstraction.OnRequestResultMainCallback;
import com.heytap.smarthome.net.basic.abstraction.RequestLifeCallback;
import com.heytap.smarthome.net.sdk.LogUtilSmartHomeNet;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;

public class ConsumerDataWrapper implements Consumer<Object> {

    private static final String TAG = "ConsumerData.";
    private SoftReference<OnRequestResultMainCallback> mWeakMainCallback = new SoftReference<>(null);
    private SoftReference<RequestLifeCallback> mWeakRequestLifeCallback = new SoftReference<>(null);

    /**
     * 结果回调
     *
     * @param callback 结果回调
     */
    public ConsumerDataWrapper(@NonNull OnRequestResultMainCallback callback, @NonNull RequestLifeCallback requestLifeCallback) {
        LogUtilSmartHomeNet.v(TAG, "ConsumerDataWrapper lifeCallback:" + requestLifeCallback + "  MainCallback:" + callback);
        mWeakMainCallback = new SoftReference<>(callback);
        mWeakRequestLifeCallback = new SoftReference<>(requestLifeCallback);
    }

    @Override
    public void accept(final Object data) throws Exception {
        LogUtilSmartHomeNet.v(TAG, "accept lifeCallback:" + mWeakRequestLifeCallback.get() + "  MainCallback:" + mWeakMainCallback.get());
        if (mWeakRequestLifeCallback.get() != null && !mWeakRequestLifeCallback.get().isDestroy()) {
            if (!LooperUtil.isMainLooper()) {
                // The one-item Observable emits the data and completes, and observeOn moves
                // delivery onto the main thread. There getConsumerOnData handles the item, and
                // getConsumerThrowable receives any exception handleOnData throws, such as the
                // FailedException for a failing BaseResponse code.
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                        emitter.onNext(data);
                        emitter.onComplete();
                    }
                })
                        .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求到的结果
                        .subscribe(SubscribeUtil.getConsumerOnData(mWeakMainCallback.get(), mWeakRequestLifeCallback.get()),
                                SubscribeUtil.getConsumerThrowable(mWeakMainCallback.get(), mWeakRequestLifeCallback.get()));
            } else {
                // Already on the main thread, so any exception thrown here, such as the
                // FailedException for null data, propagates to whoever called accept.
                SubscribeUtil.handleOnData(data, mWeakMainCallback.get(), mWeakRequestLifeCallback.get());
            }
        }
    }

}
