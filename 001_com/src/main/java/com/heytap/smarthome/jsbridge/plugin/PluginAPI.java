/*
 * Contract each bridge plugin implements: a name, a generic exec entry point, and teardown.
 */
package com.heytap.smarthome.jsbridge.plugin;

import android.content.Context;

import com.heytap.smarthome.core.api.CmdResultBack;

public interface PluginAPI {
    public String PluginName();

    public Object exec(Context context, String action, String content, CmdResultBack callback);

    public void onDestroy();
}
