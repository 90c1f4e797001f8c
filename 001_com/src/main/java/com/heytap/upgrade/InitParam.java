package com.heytap.upgrade;

import com.heytap.upgrade.enums.ServerType;

import java.io.File;
import java.net.Proxy;

/** How UpgradeSDK.init sets the SDK up: debug log, which server, where downloads go, a proxy. */
public class InitParam {
    private boolean debug;
    /**
     * The server type defaults to normal, and setServerType(null) falls back to it, so
     * getServerType never returns null.
     */
    private ServerType serverType = ServerType.SERVER_NORMAL;
    /**
     * A null directory makes UpgradeSDK download into the cache dir's "upgrade" folder.
     */
    private File downloadDir;
    private Proxy netProxy;

    /**
     * Each call starts from defaults: debug off and the normal server.
     */
    public static InitParam create() {
        return new InitParam();
    }

    public InitParam setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public InitParam setServerType(ServerType serverType) {
        this.serverType = serverType == null ? ServerType.SERVER_NORMAL : serverType;
        return this;
    }

    public InitParam setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
        return this;
    }

    public InitParam setNetProxy(Proxy netProxy) {
        this.netProxy = netProxy;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public ServerType getServerType() {
        return serverType;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    public Proxy getNetProxy() {
        return netProxy;
    }
}
