package com.heytap.smarthome.basic.module;

/**
 * Statistics hooks the application hands to the shared layers (BaseApplication.getStatisticsHandler()).
 */
public interface IStatisticsCallback {
    /**
     * Called with the activity's name, paired with doResumedStat.
     */
    void doPausedStat(String activityName);

    void doResumedStat(String activityName);

    /**
     * Ends the download started by doSDKDownloadStart for the same url.
     */
    void doSDKDownloadEnd(String sdkVersionUrl, int errorCode);

    void doSDKDownloadStart(String sdkVersionUrl);

    /** archiveType 1: manual upgrade, otherwise automatic. */
    IUpgradeStatisticsCallBack getStatisticsCallBack(int archiveType);
}
