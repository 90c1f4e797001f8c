/*
 * Adapts Observer so subclasses receive the network snapshot already cast to SimpleNetworkInfo.
 */
package com.heytap.store.util.connectivity;

import java.util.Observable;
import java.util.Observer;

/**
 * 网络状态监测观察者抽象接口
 */
public abstract class NetworkObserver implements Observer {

    @Override
    public void update(Observable o, Object arg) {
        // An argument of any other type throws ClassCastException.
        notify((ConnectivityManagerProxy.SimpleNetworkInfo)arg);
    }

    public abstract void notify(ConnectivityManagerProxy.SimpleNetworkInfo state);
}
