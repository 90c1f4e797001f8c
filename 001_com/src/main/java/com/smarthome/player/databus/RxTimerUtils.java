package com.smarthome.player.databus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A repeating timer: runs an action count times, period ms apart, on the main thread, until cancelled.
 */
public class RxTimerUtils {
    private Disposable mDisposable;

    public interface RxAction {
        void action(int index);
    }

    public void interval(long delay, long period, int count, final RxAction action) {
        // Cancels first, so calling interval again replaces the running timer rather than adding a
        // second one.
        cancel();
        mDisposable = Observable.intervalRange(0, count, delay, period, java.util.concurrent.TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(index -> action.action(index.intValue()));
    }

    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }
}
