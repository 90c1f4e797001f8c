/*
 * Named command run with a context, plugin id, request string and callback.
 */
package com.heytap.smarthome.core.api;

import android.content.Context;

public interface Command {
    String name();
    void exec(Context context, int pluginId,String request, CmdResultBack cmdResultBack);
}
