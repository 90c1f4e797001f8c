/*
 * Listens for connectivity change broadcasts and fires state event 513 through EventNotify only
 * when the network comes back after being lost. The state is held in static fields, so it is
 * shared by every instance of the receiver.
 */
package com.heytap.smarthome.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.event.EventNotify;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetStateChangeReceiver extends BroadcastReceiver {

    private static String TAG = "NetStateChangeReceiver";
    /**
     * Starts as true, so a first broadcast that finds the network up fires no event; only an up
     * state seen after a down state counts.
     */
    private static boolean lastNetAvaiable = true;
    private static boolean isNetAvailable;

    /**
     * Example: states down, up, up produce a single event, on the second broadcast; a down state
     * only records the loss.
     */
    private void notifyObserver() {
        if(isNetAvailable){
            if(lastNetAvaiable == false){
                LogUtil.d(TAG, "CONNECTIVITY_ACTION-NET_CONNECTED");
                EventNotify.getInstance().broadcastState(513);
            }
            lastNetAvaiable = true;
        }else {
            lastNetAvaiable = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Other actions are ignored; the network is checked again on the app context, not read
        // from the intent.
        if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            LogUtil.d(TAG, "CONNECTIVITY_ACTION");
            if (NetworkUtil.isNetworkAvailableRuntime(AppUtil.getAppContext())){
                isNetAvailable = true;
            }else{
                isNetAvailable = false;
            }
            notifyObserver();
        }
    }
}
