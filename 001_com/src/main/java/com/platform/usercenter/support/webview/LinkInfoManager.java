/*
 * Singleton that forwards link-open requests to a single ILinkInfo delegate set through
 * setInstall. open returns early while no delegate is set. Otherwise it parses linkInfo with Gson
 * into the delegate's class purely as a check, and passes the original string to the delegate only
 * when that parse is non-null.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;

import com.google.gson.Gson;

public class LinkInfoManager implements ILinkInfo {
    private ILinkInfo install;

    private static class SingletonHolder {
        private static LinkInfoManager INSTANCE = new LinkInfoManager();
    }

    public static LinkInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LinkInfoManager() {
    }

    /**
     * Returns true when no delegate is set, which open takes as the signal to stop.
     */
    public boolean existInstall() {
        return install == null;
    }

    @Override
    public void open(Context context, String linkInfo) {
        if (existInstall()) {
            return;
        }
        ILinkInfo info = new Gson().fromJson(linkInfo, install.getClass());
        if (info == null) {
            return;
        }
        install.open(context, linkInfo);
    }

    public void setInstall(ILinkInfo install) {
        this.install = install;
    }

}
