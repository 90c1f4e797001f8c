/*
 * Extends java.util.Observable so each notify call reaches every observer, and newly added
 * observers immediately receive the current network state.
 */
package com.heytap.store.util.connectivity;

import android.content.Context;
import android.net.NetworkInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * 通知网络观察者
 */
public class NetworkObservable extends Observable {

    private final Context context;

    public NetworkObservable(Context context) {
        this.context = context;
    }

    /**
     * 添加一个观察者，回调其update，将网络状态传递出去
     */
    @Override
    public void addObserver(Observer o) {
        try {
            super.addObserver(o);

            //告诉观察者，当前的网络状态
            NetworkInfo info = ConnectivityManagerProxy.getCurrentActiveNetworkInfo(context);
            // The observer is registered first and then given the current state, so it also gets
            // later broadcasts. Exceptions here are swallowed.
            o.update(this, ConnectivityManagerProxy.simplizeNetworkInfo(context, info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyObservers(Object arg) {
        try {
            // java.util.Observable skips notification unless the changed flag is set, so it is set
            // on every call.
            setChanged();
            super.notifyObservers(arg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
