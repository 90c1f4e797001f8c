/*
 * RxJava error consumer mirroring ConsumerDataWrapper. It logs the throwable and drops it when the
 * lifecycle probe is cleared or reports destroyed. Otherwise it delivers the error to the
 * main-thread callback's onError through SubscribeUtil.handleOnThrowable, switching to the Android
 * main thread first when called from elsewhere.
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

public class ConsumerThrowableWrapper implements Consumer<Throwable> {
    private static final String TAG = "ConsumerThrow.";
    private SoftReference<OnRequestResultMainCallback> mWeakMainCallback;
    private SoftReference<RequestLifeCallback> mWeakRequestLifeCallback;

    /**
     * 结果回调
     *
     * @param callback 结果回调
     */
    public ConsumerThrowableWrapper(@NonNull OnRequestResultMainCallback callback, @NonNull RequestLifeCallback requestLifeCallback) {
        mWeakMainCallback = new SoftReference<>(callback);
        mWeakRequestLifeCallback = new SoftReference<>(requestLifeCallback);
    }

    @Override
    public void accept(final Throwable throwable) throws Exception {
        LogUtilSmartHomeNet.e(TAG, "accept throwable:" + throwable.getMessage() + "  lifeCallback:" + mWeakRequestLifeCallback.get());

        if (mWeakRequestLifeCallback.get() != null && !mWeakRequestLifeCallback.get().isDestroy()) {
            if (!LooperUtil.isMainLooper()) {
                // This Observable emits only an error, so observeOn routes it to the throwable
                // consumer on the main thread and the data consumer is never called. The
                // onComplete after onError is ignored by the emitter.
                Observable.create(new ObservableOnSubscribe<Throwable>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Throwable> emitter) throws Exception {
                        emitter.onError(throwable);
                        emitter.onComplete();
                    }
                })
                        .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求到的结果
                        .subscribe(SubscribeUtil.getConsumerOnData(mWeakMainCallback.get(), mWeakRequestLifeCallback.get()),
                                SubscribeUtil.getConsumerThrowable(mWeakMainCallback.get(), mWeakRequestLifeCallback.get()));
            } else {
                // On the main thread the error is handled directly; a throwable that is not a
                // FailedException reaches onError wrapped with code -10.
                SubscribeUtil.handleOnThrowable(throwable, mWeakMainCallback.get(), mWeakRequestLifeCallback.get());
            }
        }

    }
}
