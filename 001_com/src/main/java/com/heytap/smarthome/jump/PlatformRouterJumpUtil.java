/*
 * Static entry points that open pages owned by the main module without a compile-time link to it.
 * Each method asks SmartRouter for the object registered under "/smartmain/interface" and casts it
 * to MainRouterInterface. It then forwards its arguments, sometimes adding fixed values. When the
 * router returns null, the call does nothing and the caller gets no signal. An object of another
 * type at that path would make the cast throw.
 */
package com.heytap.smarthome.jump;

import android.content.Context;

import com.heytap.smarthome.router.api.SmartRouter;
import com.heytap.smarthome.routerbase.MainRouterInterface;
import com.heytap.smarthome.ui.quickconfig.entity.VendorIEWebData;

public class PlatformRouterJumpUtil {
    public static void jumpUserExperiencePlanActivity(Context context, boolean matchNewTaskFlag) {
        MainRouterInterface mainRouterInterface = (MainRouterInterface) SmartRouter.getInstance().getRouterInterface(context, "/smartmain/interface");
        if (mainRouterInterface != null) {
            mainRouterInterface.jumpUserExperiencePlanActivity(context, matchNewTaskFlag);
        }
    }

    /**
     * The fifth argument is always an empty string, so callers of this overload cannot set it.
     */
    public static void jumpWebViewActivity(Context context, String curl, boolean isNeedLogin, String title) {
        MainRouterInterface mainRouterInterface = (MainRouterInterface) SmartRouter.getInstance().getRouterInterface(context, "/smartmain/interface");
        if (mainRouterInterface != null) {
            mainRouterInterface.jumpWebViewActivity(context, curl, isNeedLogin, title, "");
        }
    }

    /**
     * This overload puts isNeedLogin before a statistics code. The overload below takes a title
     * before isNeedLogin, so argument order alone picks between them.
     */
    public static void jumpPolicyWebViewActivity(Context context, String curl, boolean isNeedLogin, String statisticsCode) {
        MainRouterInterface mainRouterInterface = (MainRouterInterface) SmartRouter.getInstance().getRouterInterface(context, "/smartmain/interface");
        if (mainRouterInterface != null) {
            mainRouterInterface.jumpPolicyWebViewActivity(context, curl, isNeedLogin, statisticsCode);
        }
    }

    /**
     * Passes true as the third argument and moves isNeedLogin to the last position. Callers that
     * swap the String and boolean reach the other overload.
     */
    public static void jumpPolicyWebViewActivity(Context context, String curl, String title, boolean isNeedLogin) {
        MainRouterInterface mainRouterInterface = (MainRouterInterface) SmartRouter.getInstance().getRouterInterface(context, "/smartmain/interface");
        if (mainRouterInterface != null) {
            mainRouterInterface.jumpPolicyWebViewActivity(context, curl, true, title, isNeedLogin);
        }
    }

    /**
     * All six arguments pass through unchanged. The vendor web data may be handed on as whatever
     * the caller supplied, including null.
     */
    public static void jumpDeviceConfigNet(Context context, int configType, String configValue, int isOwner, String extraInfo, VendorIEWebData h50VendorWebData) {
        final MainRouterInterface mainRouterInterface = (MainRouterInterface) SmartRouter.getInstance().getRouterInterface(context, "/smartmain/interface");
        if (mainRouterInterface != null) {
            mainRouterInterface.jumpDeviceConfigNet(context, configType, configValue,isOwner,extraInfo,h50VendorWebData);
        }
    }

    /**
     * openLocationCheck is passed straight through; any location check is decided by the main
     * module.
     */
    public static void jumpManuAddDevice(Context context, boolean openLocationCheck) {
        final MainRouterInterface mainRouterInterface = (MainRouterInterface) SmartRouter.getInstance().getRouterInterface(context, "/smartmain/interface");
        if (mainRouterInterface != null) {
            mainRouterInterface.jumpManuAddDevice(context, openLocationCheck);
        }
    }

    /**
     * Takes only a context, so the target page gets no preselected home.
     */
    public static void jumpHomeGroupManageActivity(Context context) {
        final MainRouterInterface mainRouterInterface = (MainRouterInterface) SmartRouter.getInstance().getRouterInterface(context, "/smartmain/interface");
        if (mainRouterInterface != null) {
            mainRouterInterface.jumpHomeGroupManageActivity(context);
        }
    }
}
