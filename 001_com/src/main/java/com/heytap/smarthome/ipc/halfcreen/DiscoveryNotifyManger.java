/*
 * Turns the result of a device-discovery request into a system notification and statistics
 * records, and may then shut the app's processes down. Callers store the scanned devices with
 * setScanList and pass getListener to the request; the single shared instance keeps that list for
 * the failure paths. When the response has a non-empty success list, success and fail entries are
 * converted, serialized to JSON, recorded and shown in a notification whose tap opens
 * AddMainActivity with that JSON. Otherwise only the stored list is recorded with a fail reason.
 * Every outcome of the listener ends in killProcessIfNeed.
 */
package com.heytap.smarthome.ipc.halfcreen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.smarthome.api.autoscan.entity.WifiEntity;
import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity;
import com.heytap.smarthome.api.autoscan.entity.WifiVendorEntity;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.entity.DiscoveryWifiEntityWrapper;
import com.heytap.smarthome.domain.net.entity.WifiScanEntityNotifyWrapper;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.opensdk.statis.TrackHelper;
import com.heytap.smarthome.ui.adddevice.main.AddMainActivity;
import com.heytap.smarthome.util.HeyThingsUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DiscoveryNotifyManger {
    private static final String TAG = "DiscoveryNotifyManger";
    /**
     * volatile so the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    private static volatile DiscoveryNotifyManger mInstance;
    /**
     * Fixed notification id, so each new discovery notification replaces the previous one instead
     * of stacking.
     */
    public static final int NOTIFY_UPGRADE = 10101;

    /**
     * Devices from the last setScanList call; recorded only when the request fails or returns no
     * successes.
     */
    private List<DeviceInfoNotify> mNotifyList = new ArrayList<>();

    private TransactionUIListener<DiscoveryWifiEntityWrapper> mDiscoveryListener = new TransactionUIListener<DiscoveryWifiEntityWrapper>() {

        @Override
        public void onTransactionFailed(int transactionId, int errorCode, int requestType, Object object) {
            // A failed request overwrites every stored device's reason with "3" before the process
            // check.
            doStatDiscoveryNotifyNetFail();
            LogUtil.d("DiscoveryNotifyManger", "onTransactionFailed killProcessIfNeed");
            killProcessIfNeed();
        }

        @Override
        public void onTransactionSucess(int transactionId, int errorCode, int requestType, DiscoveryWifiEntityWrapper entityWrapper) {

            // Three cases: a non-empty success list shows a notification with status "1"; a
            // response with no successes records the stored scan list with status "2"; a null
            // response is counted as a network failure.
            if (entityWrapper != null && !ListUtils.isNullOrEmpty(entityWrapper.getSuccessList())) {

                List<DeviceInfoNotify> successList = getListNotify(entityWrapper.getSuccessList());

                List<DeviceInfoNotify> failList = getListNotify(entityWrapper.getFailList());

                // Fail entries with no reason from the response default to "4"; those that have
                // one keep it.
                for (DeviceInfoNotify deviceInfo : failList) {
                    if (TextUtils.isEmpty(deviceInfo.getFailReason())) {
                        deviceInfo.setFailReason("4");
                    }
                }

                // Fail entries are appended after the successes, so the JSON and the count cover
                // both; e.g. 2 successes and 1 fail record a size of 3.
                successList.addAll(failList);

                String notifyJson = new Gson().toJson(successList);

                StatisticsConfigNetworkUtil.recordDiscoverySystemNotify(notifyJson, successList.size(), "1");

                showDownloadNotification(notifyJson);
            } else if (entityWrapper != null) {

                // Unlike the network-failure path, reasons already present are kept and only blank
                // ones become "4".
                for (DeviceInfoNotify deviceInfo : mNotifyList) {
                    if (TextUtils.isEmpty(deviceInfo.getFailReason())) {
                        deviceInfo.setFailReason("4");
                    }
                }

                StatisticsConfigNetworkUtil.recordDiscoverySystemNotify(new Gson().toJson(mNotifyList), mNotifyList.size(), "2");

            } else {
                doStatDiscoveryNotifyNetFail();
            }
            LogUtil.d("DiscoveryNotifyManger", "onTransactionSucess killProcessIfNeed");
            killProcessIfNeed();
        }
    };

    private DiscoveryNotifyManger() {
    }

    /**
     * Manufacture code comes from quick-app info, pid from the SSID only for access type 1, and
     * category code from the vendor pid bytes; network type and type are always "1" and "2".
     */
    private static DeviceInfoNotify covertDeviceNotify(WifiScanEntity wifiScanEntity) {
        DeviceInfoNotify deviceInfoNotify = new DeviceInfoNotify();

        if (wifiScanEntity.getQuickAppInfo() != null) {
            deviceInfoNotify.setManufaCode(wifiScanEntity.getQuickAppInfo().getManufactureCode());
        }

        if (wifiScanEntity.getDeviceAccessType() == 1) {
            if (wifiScanEntity.getWifiEntity() != null) {
                deviceInfoNotify.setPid(HeyThingsUtil.getPidFromAp(wifiScanEntity.getWifiEntity().getSsid()));
            }
        }

        if (wifiScanEntity.getWifiEntity() != null) {
            WifiEntity wifiEntity = wifiScanEntity.getWifiEntity();

            if (wifiEntity != null) {
                WifiVendorEntity vendorEntity = wifiEntity.getWifiVendorEntity();
                if (vendorEntity != null) {
                    byte[] pidArray = vendorEntity.getVendorPid();
                    if (pidArray != null) {
                        String pid = new String(pidArray);
                        // split takes a regex, hence the escaped "&". The category is the first
                        // field and is set only with at least three fields: "a&b&c" gives "a",
                        // while "a&b" leaves it unset.
                        String[] splits = pid.split("\\&");
                        if (splits.length >= 3) {
                            deviceInfoNotify.setCagegoryCode(splits[0]);
                        }
                    }
                }
            }
        }

        deviceInfoNotify.setFindDeviceNetworkType("1");
        deviceInfoNotify.setType("2");

        return deviceInfoNotify;
    }

    private void doStatDiscoveryNotifyNetFail() {

        // Overwrites any reason already present, unlike the blank-only defaulting in the success
        // callback.
        for (DeviceInfoNotify deviceInfo : mNotifyList) {
            deviceInfo.setFailReason("3");
        }

        StatisticsConfigNetworkUtil.recordDiscoverySystemNotify(new Gson().toJson(mNotifyList), mNotifyList.size(), "2");
    }

    /**
     * The unlocked check skips synchronization once the instance exists; the check inside the lock
     * stops two threads from both constructing one.
     */
    public static DiscoveryNotifyManger getInstance() {
        if (null == mInstance) {
            synchronized (DiscoveryNotifyManger.class) {
                if (null == mInstance) {
                    mInstance = new DiscoveryNotifyManger();
                }
            }
        }
        return mInstance;
    }


    /**
     * The list must be non-null, since the for-each dereferences it; an empty list gives an empty
     * result. Each entry's fail reason is copied from its wrapper and may be null.
     */
    public static List<DeviceInfoNotify> getListNotify(List<WifiScanEntityNotifyWrapper> list) {

        List<DeviceInfoNotify> deviceInfos = new ArrayList<>();

        for (WifiScanEntityNotifyWrapper entityNotifyWrapper : list) {
            DeviceInfoNotify deviceInfoNotify = covertDeviceNotify(entityNotifyWrapper.getWifiScanEntity());
            deviceInfoNotify.setFailReason(entityNotifyWrapper.getFailReason());
            deviceInfos.add(deviceInfoNotify);
        }

        return deviceInfos;
    }

    /**
     * Same conversion as getListNotify but leaves every fail reason unset.
     */
    public static List<DeviceInfoNotify> getListNotifyFromWifiList(List<WifiScanEntity> list) {

        List<DeviceInfoNotify> deviceInfos = new ArrayList<>();

        for (WifiScanEntity entity : list) {

            DeviceInfoNotify deviceInfoNotify = covertDeviceNotify(entity);
            deviceInfos.add(deviceInfoNotify);
        }

        return deviceInfos;
    }


    public TransactionListener<DiscoveryWifiEntityWrapper> getListener() {
        return mDiscoveryListener;
    }

    /**
     * Waits one second on a new Timer thread, then kills all processes only if the half screen has
     * not been shown and no activity is on the stack; the tracking upload starts at once, before
     * that check runs.
     */
    public static void killProcessIfNeed() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (!DiscoveryNotifyReceiver.Companion.getAlreadyShowHalf()) {

                    if (ListUtils.isNullOrEmpty(((BaseApplication) AppUtil.getAppContext()).getActivityStackList())) {
                        LogUtil.d("DiscoveryNotifyManger", "killProcessIfNeed activitiesStack null");
                        AppUtil.killAllProcess();
                    }

                }
            }
        }, 1000);
        TrackHelper.getInstance().startUpload();
    }

    /**
     * Replaces rather than appends; elements are copied into this list, so later additions or
     * removals in the caller's list are not seen here.
     */
    public void setScanList(List<DeviceInfoNotify> scanList) {
        mNotifyList.clear();
        mNotifyList.addAll(scanList);
    }

    public void showDownloadNotification(String notifyInfo) {
        Context mContext = AppUtil.getAppContext();
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(AppUtil.getAppContext(), AddMainActivity.class);
        intent.putExtra(AddMainActivity.KEY_NOTIFY_INFO, notifyInfo);
        // The tracking-helper calls around getActivity receive the same context, request code,
        // intent and flags as the real call.
        PushAutoTrackHelper.hookIntentGetActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT with request code 0 makes an existing PendingIntent carry this
        // call's JSON extra instead of an older one.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String title = AppUtil.getAppContext().getString(R.string.discovery_notify_title);
        Notification.Builder builder = new Notification.Builder(mContext)
                .setContentTitle(title)
                .setContentText(AppUtil.getAppContext().getString(R.string.discovery_notify_content))
                .setContentIntent(pendingIntent)
                .setTicker(title)
                .setShowWhen(true)
                .setOngoing(false);
        builder.setAutoCancel(true);
        // Channels exist only from API 26; creating one whose id already exists does not add a
        // second channel, so repeating this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(AppUtil.getAppContext().getString(R.string.notifi_channel_id));
            NotificationChannel mNotificationChannel1 = new NotificationChannel(AppUtil.getAppContext().getString(R.string.notifi_channel_id),
                    AppUtil.getAppContext().getString(R.string.notifi_channel_name_normal),
                    NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(mNotificationChannel1);
        }
        Notification notification = builder.build();
        // The builder chain never sets a small icon, so it is set on the built notification's
        // public field.
        notification.icon = R.mipmap.ic_launcher;
        mNotificationManager.notify(NOTIFY_UPGRADE, notification);
        PushAutoTrackHelper.onNotify(mNotificationManager, NOTIFY_UPGRADE, notification);
    }
}
