/*
 * Callback contract for an upgrade check: start, completion with the upgrade decision and info,
 * and failure with an error code.
 */
package com.heytap.instant.upgrade;

import com.heytap.instant.upgrade.model.UpgradeInfo;

public interface ICheckUpgradeListener {

    void onStartCheck(int type);

    void onCompleteCheck(int type, boolean needUpgrade, UpgradeInfo upgradeInfo);

    int ERROR_NETWORK = 11;

    void onCheckError(int type, int errorCode);
}
