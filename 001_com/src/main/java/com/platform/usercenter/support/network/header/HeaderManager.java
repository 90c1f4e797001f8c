/*
 * Process-wide singleton that forwards header values to an IHeader delegate set through
 * setInstall, returning empty strings while none is set.
 */
package com.platform.usercenter.support.network.header;

import android.content.Context;

public class HeaderManager implements IHeader {

    private static HeaderManager INSTANCE = new HeaderManager();

    private HeaderManager() {
    }

    public static HeaderManager getInstance() {
        return INSTANCE;
    }

    private IHeader install;

    /**
     * True when no delegate has been set; both getters check this first and then return "".
     */
    public boolean existInstall() {
        return install == null;
    }

    @Override
    public String getInstantVersion(Context context) {
        if (existInstall()) {
            return "";
        }
        return install.getInstantVersion(context);
    }

    @Override
    public String getRegisterID() {
        if (existInstall()) {
            return "";
        }
        return install.getRegisterID();
    }

    public void setInstall(IHeader install) {
        this.install = install;
    }
}
