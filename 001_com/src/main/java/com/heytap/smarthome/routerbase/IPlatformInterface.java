package com.heytap.smarthome.routerbase;

import com.heytap.smarthome.jump.infos.PageJumpData;

import java.util.Map;

/**
 * The application's own page map (page code -> page), handed out by PlatformApplication.getPlatformModuleHandler().
 */
public interface IPlatformInterface {
    Map<Integer, PageJumpData> getPageMapApp();
}
