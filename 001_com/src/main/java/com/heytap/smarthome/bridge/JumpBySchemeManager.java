/*
 * Routes a scheme jump to its target screen by the path parsed from the parameter map. A quick app
 * path opens the url through InstantManager, a web path opens it in the web view activity, and the
 * launch path opens the launch screen. Any other path does nothing.
 */
package com.heytap.smarthome.bridge;

import android.app.Activity;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.statis.StatisTool;

import java.util.Map;

public class JumpBySchemeManager {

    /**
     * 按 scheme 路径分发跳转
     *
     * @param activity
     * @param schemParamMap
     */
    public static void dispatch(Activity activity, Map<String, Object> schemParamMap) {
        SchemeManager schemeManager = new SchemeManager(schemParamMap);
        // getPath must not return null, since equals is called on it; the url and from values must
        // be Strings or the casts throw.
        String uri = schemeManager.getPath();
        if (uri.equals(Launcher.Path.QUICKAPP)) {
            String url = (String)schemeManager.getParam("url");
            String from = (String)schemeManager.getParam("from");
            LogUtil.info("iotbridge", "JumpBySchemeManager-jump quickapp-url=" + url);
            //统计数据
            StatisTool.doLaunch(from);
            InstantManager.getInstance().openQuickApp(activity, from, url);
        } else if (uri.equals(Launcher.Path.WEB)) {
            String url = (String)schemeManager.getParam("url");
            String from = (String)schemeManager.getParam("from");
            LogUtil.info("iotbridge", "JumpBySchemeManager-jump web-url=" + url);
            //统计数据
            StatisTool.doLaunch(from);
            MainJumpUtil.jumpWebViewActivity(activity, url, false, "", null);
        } else if (uri.equals(Launcher.Path.LAUNCH)) {
            LogUtil.info("iotbridge", "JumpBySchemeManager-jump LAUNCH");
            // The launch path reads no parameters and records no launch statistics.
            MainJumpUtil.jumpLaunch(activity);
        }


    }
}
