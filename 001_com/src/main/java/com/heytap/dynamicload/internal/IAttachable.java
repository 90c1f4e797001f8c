package com.heytap.dynamicload.internal;

import com.heytap.dynamicload.IActivityPlugin;

/**
 * Defined the method for attaching parent activity for plugin activity.
 */
public interface IAttachable {

    /**
     * Binds this plugin activity to its parent and the plugin manager.
     */
    void attach(IActivityPlugin parent, PluginManager pm);
}
