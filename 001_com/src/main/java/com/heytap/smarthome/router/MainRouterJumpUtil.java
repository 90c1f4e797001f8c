/*
 * Static helpers that look up another module's router interface by path through SmartRouter and
 * call it. When a lookup returns null, the void jumps do nothing, jumpStore returns false and the
 * page map getters return null, so callers must handle those results.
 */
package com.heytap.smarthome.router;

import android.app.Activity;
import android.content.Context;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.jump.infos.PageJumpData;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandBindInfo;
import com.heytap.smarthome.router.api.SmartRouter;
import com.heytap.smarthome.routerbase.MainRouterInterface;
import com.heytap.smarthome.routerbase.MineRouterInterface;
import com.heytap.smarthome.routerbase.SceneRouterInterface;
import com.heytap.smarthome.routerbase.StoreRouterInterface;

import java.util.Map;

public class MainRouterJumpUtil {

    public static void jumpFeedback(Activity from) {
        // The cast assumes the object registered at the path implements the named interface.
        MineRouterInterface mineRouterInterface = (MineRouterInterface) SmartRouter.getInstance().getRouterInterface(from, "/smartmine/interface");
        if (null != mineRouterInterface) {
            mineRouterInterface.jumpFeedback(from);
        }
    }

    public static void jumpUserExperiencePlanActivity(Context activity, boolean backSetting) {
        // Resolves the /smartmain/interface route, which MainRouterInterfaceImpl registers, and
        // that class in turn delegates to MainJumpUtil.
        MainRouterInterface mainRouterInterface = (MainRouterInterface) SmartRouter.getInstance().getRouterInterface(activity, "/smartmain/interface");
        if (null != mainRouterInterface) {
            mainRouterInterface.jumpUserExperiencePlanActivity(activity, backSetting);
        }
    }

    public static void jumpAccountAuthPage(Activity from, BrandBindInfo brandBindInfo) {
        MineRouterInterface mineRouterInterface = (MineRouterInterface) SmartRouter.getInstance().getRouterInterface(from, "/smartmine/interface");
        if (null != mineRouterInterface) {
            mineRouterInterface.jumpAccountAuthPage(from, brandBindInfo);
        }
    }

    /**
     * Returns the store module's own result, or false when no store interface is registered.
     */
    public static boolean jumpStore(Activity context, String yellowPageUrl, String storePageUrl, String requestMethod, String postData) {
        StoreRouterInterface storeRouterInterface = (StoreRouterInterface) SmartRouter.getInstance().getRouterInterface(context, "/smartstore/interface");
        if (null != storeRouterInterface) {
            return storeRouterInterface.jumpStore(context, yellowPageUrl, storePageUrl, requestMethod, postData);
        }
        return false;
    }

    public static Map<Integer, PageJumpData> getPageMapScene() {
        // Uses the application context because a getter has no caller context to pass.
        SceneRouterInterface sceneRouterInterface = (SceneRouterInterface) SmartRouter.getInstance().getRouterInterface(AppUtil.getAppContext(), "/smartscene/interface");
        return null != sceneRouterInterface ? sceneRouterInterface.getPageMapScene() : null;
    }

    /**
     * Same null fallback as the scene map, resolved from the mine module path.
     */
    public static Map<Integer, PageJumpData> getPageMapMine() {
        MineRouterInterface mineRouterInterface = (MineRouterInterface) SmartRouter.getInstance().getRouterInterface(AppUtil.getAppContext(), "/smartmine/interface");
        return null != mineRouterInterface ? mineRouterInterface.getPageMapMine() : null;
    }

}
