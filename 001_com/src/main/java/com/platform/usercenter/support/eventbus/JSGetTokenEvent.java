/*
 * Event holding a business code and a JsCallback, both public and set once by the constructor with
 * no checks.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.common.lib.jsbridge.JsCallback;

public class JSGetTokenEvent extends SingleSubscribeEvent{
    public JSGetTokenEvent(String businessCode, JsCallback callBack) {
        this.businessCode = businessCode;
        this.callBack = callBack;
    }

    public String businessCode;
    public JsCallback callBack;
}
