package com.heytap.smarthome;

import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.routerbase.IPlatformInterface;

/**
 * The app's application base: BaseApplication plus the hooks of the platform layer.
 */
public abstract class PlatformApplication extends BaseApplication {

    /** The application's own page map (page codes of deep links and pushes). */
    public abstract IPlatformInterface getPlatformModuleHandler();
}
