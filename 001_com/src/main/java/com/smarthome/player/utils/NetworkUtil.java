package com.smarthome.player.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.heytap.smarthome.basic.util.AppUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The network the player streams over, and who hears when it changes.
 */
public class NetworkUtil {

    public enum NetworkState {
        NONE, WIFI, MOBILE
    }

    public interface OnNetWorkStateChanged {
        void onNetWorkStateChanged(NetworkState networkState);
    }

    /**
     * Copy-on-write, so listeners can be added or removed while onReceive walks the list.
     */
    private static final List<OnNetWorkStateChanged> sListeners = new CopyOnWriteArrayList<>();
    private static BroadcastReceiver sReceiver;

    public static boolean checkNetwork(Context context) {
        return com.heytap.smarthome.basic.util.NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isMobileNetWork(Context context) {
        return com.heytap.smarthome.basic.util.NetworkUtil.getCurrentNetworkState(context)
                == com.heytap.smarthome.basic.util.NetworkUtil.NetworkState.NET_MOBILE;
    }

    public static NetworkState getNetworkState(Context context) {
        if (!checkNetwork(context)) {
            return NetworkState.NONE;
        }
        // Any available network that is not mobile counts as WIFI.
        return isMobileNetWork(context) ? NetworkState.MOBILE : NetworkState.WIFI;
    }

    /**
     * synchronized guards the one-time creation of the receiver. Removing a listener touches only
     * the list.
     */
    public static synchronized void addNetWorkStateChangedListener(OnNetWorkStateChanged listener) {
        // The same listener added twice is called twice per change.
        sListeners.add(listener);
        // One receiver serves all listeners. It stays registered after the last listener is
        // removed.
        if (sReceiver == null) {
            sReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkState state = getNetworkState(context);
                    for (OnNetWorkStateChanged l : sListeners) {
                        // The state is read once per broadcast, and every listener gets the same
                        // value.
                        l.onNetWorkStateChanged(state);
                    }
                }
            };
            // The app context keeps the receiver independent of any one page.
            AppUtil.getAppContext().registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void removeNetWorkStateChangedListener(OnNetWorkStateChanged listener) {
        // Removes one occurrence of the listener.
        sListeners.remove(listener);
    }
}
