package com.platform.usercenter.uws.service.interfaces;

import android.app.Activity;

import org.json.JSONObject;

/**
 * uws 跳转服务 (按业务的跳转信息打开页面)
 */
public interface IUwsJumpService {

    /**
     * Implementations are kept per product id in UwsServiceManager.
     */
    void launchActivity(Activity activity, JSONObject linkInfo);

    /** The instant-app jumps a product handles itself. */
    interface IInstantService {
    }
}
