/*
 * Gives the router this app module's page table. A singleton returns, on each call, a new map from
 * integer page ids to the activity and string code that each id opens.
 */
package com.heytap.smarthome;

import com.heytap.smarthome.jump.infos.PageJumpData;
import com.heytap.smarthome.routerbase.IPlatformInterface;

import java.util.HashMap;
import java.util.Map;

public class PlatformModuleHandler implements IPlatformInterface {

    private PlatformModuleHandler() {
    }

    private static volatile PlatformModuleHandler sInstance = null;

    /**
     * Double-checked locking on a volatile field, so only one handler is ever created, even under
     * concurrent first calls.
     */
    public static IPlatformInterface getInstance() {
        if (sInstance == null) {
            synchronized (PlatformModuleHandler.class) {
                if (sInstance == null) {
                    sInstance = new PlatformModuleHandler();
                }
            }
        }

        return sInstance;
    }

    @Override
    public Map<Integer, PageJumpData> getPageMapApp() {
        Map<Integer, PageJumpData> pageMap = new HashMap<>();
        pageMap.put(4001, new PageJumpData(MainActivity.class, "300", false));
        pageMap.put(4002, new PageJumpData(LauncherActivity.class, "1022", false));
        pageMap.put(601, new PageJumpData(MainActivity.class, "300", false));
        pageMap.put(602, new PageJumpData(MainActivity.class, "303", false));
        pageMap.put(603, new PageJumpData(MainActivity.class, "302", false));
        pageMap.put(604, new PageJumpData(MainActivity.class, "301", false));
        return pageMap;
    }
}
