package com.heytap.upgrade;

import com.heytap.upgrade.interfaces.ICheckUpgradeCallback;

/** What UpgradeSDK.checkUpgrade checks: the package, who asks (UpgradeId) and whom to tell. */
public class CheckParam {
    private final String packageName;
    private final UpgradeId upgradeId;
    private final ICheckUpgradeCallback callback;

    /**
     * This constructor is private, so create is the only way to build a CheckParam.
     */
    private CheckParam(String packageName, UpgradeId upgradeId, ICheckUpgradeCallback callback) {
        this.packageName = packageName;
        // A null id becomes an empty one, so getUpgradeId never returns null and checkUpgrade can
        // call getOpenId directly.
        this.upgradeId = upgradeId == null ? new UpgradeId() : upgradeId;
        this.callback = callback;
    }

    /**
     * Nothing is checked here. A null callback means UpgradeSDK runs the check and drops its
     * results.
     */
    public static CheckParam create(String packageName, UpgradeId upgradeId, ICheckUpgradeCallback callback) {
        return new CheckParam(packageName, upgradeId, callback);
    }

    public String getPackageName() {
        return packageName;
    }

    public UpgradeId getUpgradeId() {
        return upgradeId;
    }

    public ICheckUpgradeCallback getCallback() {
        return callback;
    }

    /** The asking device's ids. */
    public static class UpgradeId {
        private String openId;

        public UpgradeId setOpenId(String openId) {
            // This returns this for chaining. openId may stay null.
            this.openId = openId;
            return this;
        }

        public String getOpenId() {
            return openId;
        }
    }
}
