// Stand-in for the ColorOS scene-service SDK (com.coloros.sceneservice), which tells the app about the
// user's home / company places and location events. The service is not on this host: it reports no
// statement agreed, no places and no supported or subscribed scenes, and delivers no events.
package com.coloros.sceneservice;

import android.content.Context;

import com.coloros.sceneservice.sceneprovider.api.IClient;

import java.util.concurrent.CopyOnWriteArrayList;

public class SceneSDKInit {

    private static final CopyOnWriteArrayList<IClient> sClients = new CopyOnWriteArrayList<>();

    public static void init(Context context) {
    }

    public static void enableLogSwitch(boolean enable) {
    }

    public static void addClient(IClient client) {
        sClients.addIfAbsent(client);
    }

    public static void removeClient(IClient client) {
        sClients.remove(client);
    }
}
