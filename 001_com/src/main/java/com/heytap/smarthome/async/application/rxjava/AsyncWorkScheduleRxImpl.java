package com.heytap.smarthome.async.application.rxjava;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.async.abstraction.AsyncWorkScheduleInterface;
import com.heytap.smarthome.async.abstraction.bo.callback.AsyncCallback;
import com.heytap.smarthome.async.abstraction.bo.work.AsyncWork;
import com.heytap.smarthome.async.application.rxjava.bo.callback.AsyncMainCallbackRx;
import com.heytap.smarthome.async.application.rxjava.bo.work.AsyncComputeWorkRx;
import com.heytap.smarthome.async.application.rxjava.bo.work.AsyncMainWorkRx;
import com.heytap.smarthome.basic.util.LogUtil;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs works on RxJava schedulers: main-thread works on the main thread, compute works on the computation
 * pool, the rest on the app's io pool. Main callbacks get their result on the main thread. Bound to a
 * lifecycle owner (when given), nothing is delivered after it is destroyed.
 */
public class AsyncWorkScheduleRxImpl implements AsyncWorkScheduleInterface {

    private static final String TAG = "AsyncWorkScheduleRxImpl";

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Set by onDestroy and read on pool threads, hence volatile.
     */
    private volatile boolean mDestroyed;

    /**
     * With a null owner nothing calls onDestroy automatically.
     */
    public AsyncWorkScheduleRxImpl(LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        onDestroy();
                    }
                }
            });
        }
    }

    private static Scheduler schedulerOf(AsyncWork<?> work) {
        if (work instanceof AsyncMainWorkRx) {
            return AndroidSchedulers.mainThread();
        }
        if (work instanceof AsyncComputeWorkRx) {
            return Schedulers.computation();
        }
        // Any other work goes to the bounded app pool, not Rx's own io scheduler.
        return AsyncIOWorkPool.getInstance().getScheduler();
    }

    private <T> void schedule(final AsyncWork<T> work, final AsyncCallback<T> callback, long delayMillis) {
        // Null works, and works given after destroy, are dropped without notice.
        if (work == null || mDestroyed) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Checked again when the task starts, since destroy may happen during the delay.
                if (mDestroyed) {
                    return;
                }
                final T result;
                try {
                    result = work.runWork();
                } catch (Throwable e) {
                    LogUtil.e(TAG, "runWork failed: " + e);
                    return;
                }
                // Checked again after runWork, since destroy may happen while the work runs.
                if (callback == null || mDestroyed) {
                    return;
                }
                if (callback instanceof AsyncMainCallbackRx) {
                    // The hand-off to the main thread is tracked too, so destroy also cancels it.
                    track(AndroidSchedulers.mainThread(), new Runnable() {
                        @Override
                        public void run() {
                            if (!mDestroyed) {
                                callback.onCall(result);
                            }
                        }
                    }, 0);
                } else {
                    // Other callbacks run on the work's own thread.
                    callback.onCall(result);
                }
            }
        };
        // A negative delay is treated as 0.
        track(schedulerOf(work), run, Math.max(0, delayMillis));
    }

    private void track(Scheduler scheduler, final Runnable task, long delayMillis) {
        // The holder is added before scheduling, so the task's removal in finally can never come
        // before the add.
        final SerialDisposable holder = new SerialDisposable();
        mDisposables.add(holder);
        holder.replace(scheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // delete removes the finished task without disposing it, so finished tasks do
                    // not pile up.
                    mDisposables.delete(holder);
                }
            }
        }, delayMillis, TimeUnit.MILLISECONDS));
    }

    @Override
    public <T> void startWork(AsyncWork<T> work) {
        schedule(work, null, 0);
    }

    @Override
    public <T> void startWork(AsyncWork<T> work, AsyncCallback<T> callback) {
        schedule(work, callback, 0);
    }

    @Override
    public <T> void postWork(AsyncWork<T> work, long delayMillis) {
        schedule(work, null, delayMillis);
    }

    @Override
    public void onDestroy() {
        // The flag is set before clearing, so works already running skip their callbacks and
        // schedule no new tasks.
        mDestroyed = true;
        mDisposables.clear();
    }
}
