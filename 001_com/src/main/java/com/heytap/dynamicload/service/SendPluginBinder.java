package com.heytap.dynamicload.service;

import android.os.Binder;

/**
 * What a direct plugin's service returns from onBind (the plugin runs in the host's process, its classes
 * loaded over the host's): the host passes it the actions of the plugin process's AIDL.
 */
public abstract class SendPluginBinder extends Binder {
    /**
     * Called as a plain method, not through a transaction, so it runs on the caller's thread.
     */
    public abstract void sendMsgPlugin(String action, String param, PluginCallBack callBack);
}
