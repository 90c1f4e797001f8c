/*
 * Turns CountDownTimer into a plain timeout: the tick interval equals the duration, ticks are
 * ignored, and onFinish calls onTimeout.
 */
package com.platform.usercenter.utils;

import android.os.CountDownTimer;

public abstract class TimeOutTimer extends CountDownTimer {
    public TimeOutTimer(long millisInFuture) {
        super(millisInFuture, millisInFuture);
    }

    protected abstract void onTimeout();


    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        onTimeout();
    }
}
