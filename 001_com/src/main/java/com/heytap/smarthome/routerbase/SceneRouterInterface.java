package com.heytap.smarthome.routerbase;

import android.app.Activity;

import com.heytap.smarthome.jump.infos.PageJumpData;
import com.heytap.smarthome.router.core.IRouterInterface;

import java.util.Map;

/**
 * Component interface of the scene module, path "/smartscene/interface".
 */
public interface SceneRouterInterface extends IRouterInterface {
    boolean dispatchJumpActionScene(Activity activity, String jumpKey, String jumpValue);

    Map<Integer, PageJumpData> getPageMapScene();
}
