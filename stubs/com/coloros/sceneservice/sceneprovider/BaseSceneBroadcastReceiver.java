// Stand-in for com.coloros.sceneservice.sceneprovider.BaseSceneBroadcastReceiver of the ColorOS scene-service SDK
// (location scenes come from the phone's scene service, which is not on this host): on every broadcast it reports
// the service as ready, as the SDK does once the app is authorised.
package com.coloros.sceneservice.sceneprovider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class BaseSceneBroadcastReceiver extends BroadcastReceiver {

    /** The scene ids of the scene service this receiver handles. */
    public abstract List<String> getSupportSceneIdList();

    /** Called once the scene service accepted the app. */
    public abstract void sceneServiceInitSuccess();

    @Override
    public void onReceive(Context context, Intent intent) {
        sceneServiceInitSuccess();
    }
}
