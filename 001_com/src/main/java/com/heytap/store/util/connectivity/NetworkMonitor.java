/*
 * Keeps a lazily created, app-wide receiver for connectivity broadcasts. It refreshes a cached
 * SimpleNetworkInfo and pushes it to NetworkObserver instances through a NetworkObservable. The
 * constructor registers the receiver on the context from ContextGetter and takes a first snapshot.
 * Each broadcast then replaces the snapshot before observers are notified.
 */
package com.heytap.store.util.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.heytap.store.config.ContextGetter;

/**
 * 网络监听器，提供观察者模式，可以监听appContext的网络变化
 */
public class NetworkMonitor extends BroadcastReceiver {

    /**
     * This is the latest snapshot: replaced on every broadcast and returned as-is by
     * getNetworkInfo.
     */
    private ConnectivityManagerProxy.SimpleNetworkInfo networkInfo;

    /**
     * Stays null when construction found no context, which makes addObserver, delObserver and
     * clearAllObservers do nothing.
     */
    private NetworkObservable observable;

    /**
     * 此类为全局性被观察者，所有对于广播得到的网络变化都通知到所有的观察者
     */
    private static NetworkMonitor instance;

    /**
     * Double-checked lazy creation; the first call registers the receiver, so ContextGetter must
     * already hold a context by then.
     */
    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    private NetworkMonitor() {
        init(ContextGetter.getContext());
        // Runs after init, so the snapshot is taken once the receiver and observable are set up.
        networkInfo = ConnectivityManagerProxy.simplizeNetworkInfo(ContextGetter.getContext(),
                ConnectivityManagerProxy.getCurrentActiveNetworkInfo(ContextGetter.getContext()));
    }


    private void init(Context context) {
        if (context == null) {
            return;
        }

        observable = new NetworkObservable(context);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        //注册广播接收
        context.registerReceiver(this, filter);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        /* 观察广播到达后，于广播中携带网络信息 */
        notifyNetState(context);
    }

    private void notifyNetState(Context context) {

        // Any exception from the lookup or from an observer is printed and swallowed. If the
        // lookup fails, the previous snapshot stays cached.
        try {
            NetworkInfo info = ConnectivityManagerProxy.getCurrentActiveNetworkInfo(context);
            networkInfo = ConnectivityManagerProxy.simplizeNetworkInfo(context, info);
            //被观察者存活
            if (observable != null) {
                observable.notifyObservers(networkInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加观察者
     */
    public void addObserver(NetworkObserver observer) {
        if (observable != null) {
            observable.addObserver(observer);
        }
    }

    /**
     * 移除观察者
     */
    public void delObserver(NetworkObserver observer) {
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    /**
     * 清空观察者
     */
    public void clearAllObservers() {
        if (observable != null) {
            observable.deleteObservers();
        }
    }

    public ConnectivityManagerProxy.SimpleNetworkInfo getNetworkInfo() {
        return networkInfo;
    }

}
