package com.heytap.upgrade;

import com.heytap.upgrade.model.UpgradeInfo;

/** What UpgradeSDK.startDownload fetches: the package's new version and whom to tell. */
public class DownloadParam {
    private final String packageName;
    private final UpgradeInfo upgradeInfo;
    private final IUpgradeDownloadListener listener;
    /**
     * The default is 512 * 1024 = 524,288 bytes.
     */
    private long updateSize = 512 * 1024;

    private DownloadParam(String packageName, UpgradeInfo upgradeInfo, IUpgradeDownloadListener listener) {
        this.packageName = packageName;
        this.upgradeInfo = upgradeInfo;
        this.listener = listener;
    }

    /**
     * A null upgradeInfo makes startDownload return without starting. A null listener is replaced
     * by a no-op one.
     */
    public static DownloadParam create(String packageName, UpgradeInfo upgradeInfo, IUpgradeDownloadListener listener) {
        return new DownloadParam(packageName, upgradeInfo, listener);
    }

    public String getPackageName() {
        return packageName;
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public IUpgradeDownloadListener getListener() {
        return listener;
    }

    /** Bytes downloaded between two progress callbacks at the most. */
    public long getUpdateSize() {
        return updateSize;
    }

    /**
     * The value is not checked and this returns this for chaining.
     */
    public DownloadParam setUpdateSize(long updateSize) {
        this.updateSize = updateSize;
        return this;
    }
}
