/*
 * Passes the shared statistics-callback hooks on to the statistics utilities: page pause and
 * resume, SDK download start and end, and the choice of upgrade callback. It is a lazily created
 * singleton that holds no state of its own.
 */
package com.heytap.smarthome;

import com.heytap.smarthome.basic.module.IStatisticsCallback;
import com.heytap.smarthome.basic.module.IUpgradeStatisticsCallBack;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.statis.StatisTool;

public class SimpleStatisticsHandler implements IStatisticsCallback {
    private SimpleStatisticsHandler() {
    }

    private static volatile IStatisticsCallback
            sInstance = null;

    public static IStatisticsCallback getInstance() {
        if (sInstance == null) {
            synchronized (SimpleStatisticsHandler.class) {
                if (sInstance == null) {
                    sInstance = new SimpleStatisticsHandler();
                }
            }
        }

        return sInstance;
    }

    /**
     * The current link-channel extra info is set on the page statistics before the pause is
     * recorded, so the pause entry uses the latest value.
     */
    @Override
    public void doPausedStat(String activityName) {
        String extraInfo = StatisticsConfigNetworkUtil.getLinkChannelExtraInfo();
        StatisticsPageUtil.getInstance().setExtraInfo(extraInfo);
        StatisticsPageUtil.getInstance().onPause(activityName);
    }

    @Override
    public void doResumedStat(String activityName) {
        StatisTool.onResume(activityName);
        String extraInfo = StatisticsConfigNetworkUtil.getLinkChannelExtraInfo();
        StatisticsPageUtil.getInstance().setExtraInfo(extraInfo);
        StatisticsPageUtil.getInstance().onResume(activityName);
    }

    /**
     * Start and end are both keyed by the SDK version URL. The end call also carries the error
     * code.
     */
    @Override
    public void doSDKDownloadEnd(String sdkVersionUrl, int errorCode) {
        StatisticsConfigNetworkUtil.getInstance().recordSDKDownLoadResult(sdkVersionUrl, errorCode);
    }

    @Override
    public void doSDKDownloadStart(String sdkVersionUrl) {
        StatisticsConfigNetworkUtil.getInstance().recordSdkDownloadStart(sdkVersionUrl);
    }

    @Override
    public IUpgradeStatisticsCallBack getStatisticsCallBack(int archiveType) {
        // 1: manual upgrade, otherwise automatic
        if (archiveType == 1) {
            return StatisticsMeUtil.getManualIUpgradeStatisticsCallBack();
        } else {
            return StatisticsMainUtil.getAutoStatisticsCallBack();
        }
    }

}
