/*
 * Event carrying a login type string that is fixed at construction and readable only through
 * getLoginType.
 */
package com.platform.usercenter.support.eventbus;

public class GoogleTypeEvent extends SingleSubscribeEvent {

    private String loginType;
    public GoogleTypeEvent(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginType() {
        return loginType;
    }
}
