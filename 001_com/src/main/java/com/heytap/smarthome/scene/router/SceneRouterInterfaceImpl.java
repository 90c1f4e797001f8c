/*
 * Registers the scene module with the router under a route path and supplies its page table, a map
 * from integer keys to page-jump entries for the scene history and add-scene activities.
 * Initialization does nothing, and jump dispatch always declines by returning false.
 */
package com.heytap.smarthome.scene.router;

import android.app.Activity;
import android.content.Context;

import com.heytap.smarthome.jump.infos.PageJumpData;
import com.heytap.smarthome.router.facade.annotation.RouteNode;
import com.heytap.smarthome.routerbase.SceneRouterInterface;
import com.heytap.smarthome.scene.addscene.AddSceneActivity;
import com.heytap.smarthome.scene.scenehist.SceneHistoryActivity;

import java.util.HashMap;
import java.util.Map;

@RouteNode(path = "/smartscene/interface", desc = "scenerouter interface")
public class SceneRouterInterfaceImpl implements SceneRouterInterface {

    @Override
    public void init(Context value) {

    }

    @Override
    public boolean dispatchJumpActionScene(Activity activity, String jumpKey, String jumpValue) {
        return false;
    }

    @Override
    public Map<Integer, PageJumpData> getPageMapScene() {
        Map<Integer, PageJumpData> sceneMap = new HashMap<>();
        // This string matches the page id that the history fragment reports from getPageId.
        sceneMap.put(4005, new PageJumpData(SceneHistoryActivity.class, "1018", true));
        sceneMap.put(4004, new PageJumpData(AddSceneActivity.class, "1023", true));

        return sceneMap;
    }
}
