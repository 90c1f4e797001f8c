/*
 * Records, through one shared instance, which entry point started the login flow. Boot guide,
 * outside app, settings, VIP and SDK are mutually exclusive: setting any of them to true clears
 * the other four. Setting one to false clears only that flag, so all five can be false at once.
 * The one-key-register flag is independent and never cleared by the other setters.
 */
package com.platform.usercenter.account.data.cache;

public class LoginSourceManager {
    /**
     * Eagerly created single instance; the flags keep their values until a setter changes them.
     */
    private static final LoginSourceManager INSTANCE = new LoginSourceManager();

    private boolean isFromBootGuide;
    private boolean isFromOutApp;
    private boolean isFromSettings;
    /**
     * Outside the exclusive group: none of the other setters touch it.
     */
    private boolean isFromOneKeyRegister;
    private boolean isFromVip;
    private boolean isFromSDK;

    public static LoginSourceManager getInstance() {
        return INSTANCE;
    }

    public boolean isFromBootGuide() {
        return isFromBootGuide;
    }

    public boolean isFromOneKeyRegister() {
        return isFromOneKeyRegister;
    }

    public boolean isFromOutApp() {
        return isFromOutApp;
    }

    public boolean isFromSDK() {
        return isFromSDK;
    }

    public boolean isFromSettings() {
        return isFromSettings;
    }

    public boolean isFromVip() {
        return isFromVip;
    }

    public void setFromBootGuide(boolean fromBootGuide) {
        isFromBootGuide = fromBootGuide;
        if (isFromBootGuide) {
            isFromOutApp = false;
            isFromSettings = false;
            isFromVip = false;
            isFromSDK = false;
        }
    }

    public void setFromOneKeyRegister(boolean fromOneKeyRegister) {
        isFromOneKeyRegister = fromOneKeyRegister;
    }

    public void setFromOutApp(boolean fromOutApp) {
        isFromOutApp = fromOutApp;
        if (isFromOutApp) {
            isFromSettings = false;
            isFromBootGuide = false;
            isFromVip = false;
            isFromSDK = false;
        }
    }

    public void setFromSDK(boolean fromSDK) {
        isFromSDK = fromSDK;
        if (isFromSDK) {
            isFromBootGuide = false;
            isFromOutApp = false;
            isFromVip = false;
            isFromSettings = false;
        }
    }

    public void setFromSettings(boolean fromSettings) {
        isFromSettings = fromSettings;
        if (isFromSettings) {
            isFromBootGuide = false;
            isFromOutApp = false;
            isFromVip = false;
            isFromSDK = false;
        }
    }

    public void setFromVip(boolean fromVip) {
        isFromVip = fromVip;
        // Example: after setFromSDK(true), a call to setFromVip(true) leaves isFromVip true and
        // isFromSDK false.
        if (isFromVip) {
            isFromBootGuide = false;
            isFromOutApp = false;
            isFromSettings = false;
            isFromSDK = false;
        }
    }
}
