package com.heytap.smarthome.basic.module;

/**
 * Statistics of the self-upgrade dialogs and page.
 */
public interface IUpgradeStatisticsCallBack {
    void recordUpgradeDialogDisplay();

    void recordUpgradeDialogClickUpgrade();

    void recordUpgradeDialogClickCancel();

    void recordDownloadDialogDisplay();

    void recordDownloadDialogCancel();

    void recordCheckDialogDisplay();

    void recordCheckDialogErrorDisplay();

    void recordDownloadDialogErrorDisplay();

    /**
     * Paired with recordUpgradeActivityOnPause, from the upgrade page's onResume and onPause.
     */
    void recordUpgradeActivityOnResume();

    void recordUpgradeActivityOnPause();
}
