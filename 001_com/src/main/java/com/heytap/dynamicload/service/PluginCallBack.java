package com.heytap.dynamicload.service;

/** The answer of a direct plugin's service to a message the host sent it (SendPluginBinder.sendMsgPlugin). */
public interface PluginCallBack {
    void callback(int code, String msg);
}
