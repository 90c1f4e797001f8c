/*
 * Base RxJava Observer for HTTP results: onNext sends a null item to onFailure as EmptyException,
 * otherwise posts any non-null public meta field of the result on RxBus and then calls the
 * subclass's onSuccess. onError folds connection, unknown-host and timeout errors into a new
 * ConnectException, without the original as cause, before calling onFailure. When built with a
 * tag, the subscription's Disposable is stored in ObserverCollection under that tag so it can be
 * disposed later together with others.
 */
package com.heytap.http;

import android.os.Looper;
import android.util.Log;

import com.heytap.store.util.RxBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class HttpResultSubscriber<T> implements io.reactivex.Observer<T> {
    final String TAG = HttpResultSubscriber.class.getSimpleName();
    private Object tag;

    public HttpResultSubscriber() {
    }

    public HttpResultSubscriber(Object tag) {
        this.tag = tag;
    }

    protected abstract void onSuccess(T t);

    @Deprecated
    @Override
    public void onError(Throwable e) {
        // Any Throwable thrown by an overriding onFailure is caught and discarded here.
        try {
            if (e instanceof ConnectException) {
                onFailure(new ConnectException("ConnectException converto ServerException"));
            } else if (e instanceof UnknownHostException) {
                onFailure(new ConnectException("UnknownHostException converto ConnectException"));
            } else if (e instanceof SocketTimeoutException) {
                onFailure(new ConnectException("SocketTimeoutException converto ConnectException"));
            } else {
                if (e instanceof BaseMessageException) {
                    if (isPrintMsg() && Looper.myLooper() == Looper.getMainLooper()) {
                        int errorCode = ((BaseMessageException) e).code;
                    }
                }
                onFailure(e);
            }
        } catch (Throwable throwable) {
        }
    }

    protected void onFailure(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNext(T t) {
        try {


            if (t == null) {
                onFailure(new EmptyException());
            } else {
                // Runs before onSuccess, so the meta post happens even if onSuccess then throws; a
                // throw from onSuccess goes to onFailure.
                loginValidityCheck(t);
                onSuccess(t);
            }
        } catch (Throwable throwable) {
            onFailure(throwable);
        }
    }


    /**
     * 如果返回结果带有公开的meta字段且不为空, 通过RxBus发出meta以检查登录状态
     */
    private void loginValidityCheck(T tResult) {
        try {
            Class<T> tClass = (Class<T>) tResult.getClass();
            Field field = null;
            Object metaObject = null;
            try {
                // getField finds only public fields, including inherited ones; a result type
                // without a public meta field returns early with no log.
                field = tClass.getField("meta");
                field.setAccessible(true);
                metaObject = field.get(tResult);
            } catch (NoSuchFieldException e) {
                return;
            }
            if (metaObject != null) {
                Log.i(HttpResultSubscriber.class.getSimpleName(), "网络返回结果有meta对象,检查登录状态, 该数据是: " + tResult.getClass().getSimpleName());
                RxBus.get().post(metaObject);
            }

        } catch (Exception e) {
            Log.w(HttpResultSubscriber.class.getSimpleName(), "检查登录态有效性反射报错");
            e.printStackTrace();
        }
    }

    public boolean isPrintMsg() {
        return false;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Without a tag the Disposable is not stored, so ObserverCollection cannot dispose it.
        if (tag != null) {
            ObserverCollection.getInstance().add(disposable, tag);
        }
    }

    @Override
    public void onComplete() {

    }
}
