package com.heytap.upgrade.interfaces;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;

/** Result of UpgradeSDK.checkUpgrade, on the main thread. */
public interface ICheckUpgradeCallback {
    void onStartCheck();

    /**
     * This is called even when there is no newer version, so check isUpgradeAvailable.
     */
    void onResult(UpgradeInfo upgradeInfo);

    /**
     * This is also called when checkUpgrade runs before init.
     */
    void onCheckError(UpgradeException exception);
}
