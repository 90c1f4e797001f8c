/*
 * Turns incoming Firebase messages into app behaviour. Messages with a notification payload are
 * shown as a system notification built here, and data-only messages go to the subclass's
 * processMessage. A notification is built in a fixed order: take a channel id from the data map,
 * create that channel on Android O and later, then build the title, body, optional big picture,
 * small icon and click intent. The click intent is chosen by the data key "clickActionType", and
 * the notification is posted under an id taken from the clock. Data-map entries also become string
 * extras on the in-app click intents, so the opened screen can read the push payload.
 */
package com.heytap.ups.platforms.upsfcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.heytap.ups.HeyTapUPSManager;
import com.heytap.ups.app.AppIconUtils;
import com.heytap.ups.app.BrowserLaunchUtils;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Map;

/**
 * Subclasses supply the small icon and the handling of data-only messages, and may override the
 * icon, large-icon, click-intent and browser steps.
 */
public abstract class HeyTapFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "HeyTapFirebaseMessagingService";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // The context comes from the UPS manager singleton, not from the service, so a message
        // that arrives before that manager holds a context is dropped with only a log entry.
        Context context    = HeyTapUPSManager.getInstance().getContext();

        if (context == null) {

            HeyTapUPSDebugLogUtils.d(TAG, "onMessageReceived context is null ");

            return;
        }

        if (remoteMessage == null) {

            HeyTapUPSDebugLogUtils.d(TAG, "remoteMessage is null ");

            return;
        }

        // 收到消息
        HeyTapUPSDebugLogUtils.d(TAG, "收到推送 From: " + remoteMessage.getFrom());

        // A message with a notification payload is never passed to processMessage. Only data-only
        // messages reach the subclass.
        if (remoteMessage.getNotification() != null) {

            HeyTapUPSDebugLogUtils.d(TAG, "收到通知 Message Notification Body: " + remoteMessage.getNotification().getBody());
            dealNotificationMessage(context, remoteMessage);

        } else {
            processMessage(remoteMessage);
        }

    }


    /**
     * 处理消息
     */
    protected abstract void processMessage(RemoteMessage remoteMessage);


    /**
     * 处理通知消息
     */
    public void dealNotificationMessage(Context context, RemoteMessage remoteMessage) {


        // The channel must be created before posting, because on Android O and later a
        // notification sent to a channel that does not exist is not shown.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId                        = getChannelId(remoteMessage);
        createNotificationChannel(context, notificationManager, channelId);
        final Notification notification = createNotification(context, remoteMessage, channelId);
        showNotification(notification, notificationManager);
    }


    /**
     * 显示通知
     */
    private void showNotification(Notification notification, NotificationManager notificationManager) {
        // The current time in milliseconds, cast to int, is the id, so notifications posted in
        // different milliseconds get separate ids and do not replace each other. The same id and
        // notification are then given to PushAutoTrackHelper.
        int            notifyID = (int) System.currentTimeMillis();
        notificationManager.notify(notifyID, notification);

        PushAutoTrackHelper.onNotify(notificationManager, notifyID, notification);


    }


    /**
     * 获取notification桌面图标和label
     */
    private Notification createNotification(Context context, RemoteMessage remoteMessage, String channelId) {
        Notification.Builder notificationBuilder = new Notification.Builder(context);
        // Channel ids exist only from API 26, so older versions skip this call and ignore the
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(channelId);

        }


        notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
        notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
        notificationBuilder.setTicker(remoteMessage.getNotification().getBody());

        // 设置大图标
        setNotifyLargeIcon(remoteMessage, notificationBuilder);

        // 设置小图标
        setNotifyIcon(notificationBuilder);

        // 设置Intent
        setNotifyIntent(context, notificationBuilder, remoteMessage);


        //自动关闭通知
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setShowWhen(true);


        return notificationBuilder.build();
    }

    protected abstract int getNotifyIcon();


    protected void setNotifyIcon(Notification.Builder notificationBuilder) {

        // Zero means the subclass gave no icon, so the platform default app icon is used instead.
        // Android requires a small icon before a notification can be shown.
        int appIcon = getNotifyIcon();
        if (appIcon != 0) {
            notificationBuilder.setSmallIcon(getNotifyIcon());
        } else {
            notificationBuilder.setSmallIcon(android.R.drawable.sym_def_app_icon);
        }

    }


    protected void setNotifyIntent(Context context, Notification.Builder notificationBuilder, RemoteMessage remoteMessage) {

        Map<String, String> data             = remoteMessage.getData();
        String              clickActionType  = "";
        // A missing map, an empty map or a missing key each end as "0" through the isEmpty check
        // below, because a missing key makes get return null.
        if (data != null && data.size() != 0) {
            clickActionType = data.get("clickActionType");
        }


        if (TextUtils.isEmpty(clickActionType)) {
            clickActionType = "0";
        }


        // "1" opens an in-app activity by action name, "2" opens a URL in a browser, and any other
        // value, including the default "0", opens the app's main entry.
        if ("1".equals(clickActionType)) {

            // 打开应用内页
            startInnerActionIntent(context, notificationBuilder, remoteMessage);

        } else if ("2".equals(clickActionType)) {

            // 打开网页
            startBrowserIntent(context, notificationBuilder, remoteMessage);
        } else {

            // 打开应用首页
            startMainIntent(context, notificationBuilder, remoteMessage);

        }

    }


    /**
     * Example: data {channelId=promo} gives "promo". An empty map, or a map without that key,
     * gives "Heytap_PUSH". A present key is returned as it is, without checking its value.
     */
    private String getChannelId(RemoteMessage messageBean) {

        String CHANNEL_ID = "Heytap_PUSH";

        Map<String, String> extras = messageBean.getData();
        if (extras == null || extras.size() == 0) {
            return CHANNEL_ID;
        }

        if (extras.containsKey("channelId")) {
            return extras.get("channelId");

        } else {
            return CHANNEL_ID;
        }

    }


    /**
     * 创建通知渠道
     *
     * @param context             上下文
     * @param notificationManager 通知管理类
     * @param channelId           通道id
     */
    private void createNotificationChannel(Context context, NotificationManager notificationManager, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel mNotificationChannel;

            // The channel id also serves as the name users see. Creating a channel that already
            // exists with the same values does nothing, so repeating this for every message is
            // harmless.
            mNotificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(mNotificationChannel);
        }
    }


    /**
     * 设置大图标内容
     */
    protected void setNotifyLargeIcon(RemoteMessage remoteMessage, Notification.Builder notificationBuilder) {

        RemoteMessage.Notification notification = remoteMessage.getNotification();

        Uri uri = notification.getImageUrl();

        // Only messages with an image URL get a large icon and the big-picture style. Otherwise
        // the standard text layout is kept.
        if (uri != null) {

            notificationBuilder.setLargeIcon(AppIconUtils.getAppLargeBitmap(uri.toString()));

            Bitmap bitmap = AppIconUtils.getAppLargeBitmap(uri.toString());
            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
            // Passing a null bitmap hides the large icon in the expanded view, so the big picture
            // is shown on its own.
            bigPictureStyle.bigLargeIcon((Bitmap) null);
            bigPictureStyle.bigPicture(bitmap);
            bigPictureStyle.setBigContentTitle(remoteMessage.getNotification().getTitle());
            bigPictureStyle.setSummaryText(remoteMessage.getNotification().getBody());
            notificationBuilder.setStyle(bigPictureStyle);

        }
    }


    /**
     * 启动设置的首页
     */
    private void startMainIntent(Context context, Notification.Builder notificationBuilder, RemoteMessage remoteMessage) {
        // 默认打开主Activity
        Intent intent = new Intent();
        // Limiting the intent to this package, with ACTION_MAIN and the DEFAULT category, makes it
        // resolve to an activity of this app whose filter declares both.
        intent.setPackage(context.getPackageName());
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = getNotificationBundle(remoteMessage.getData());

        if (bundle != null) {
            intent.putExtras(bundle);
        }


        Context appContext = context.getApplicationContext();
        // The tracking hook is called before and after PendingIntent.getActivity with the same
        // context and intent, so it sees the intent the pending intent is built from.
        PushAutoTrackHelper.hookIntentGetActivity(appContext, 0, intent, 0x08000000);

        // A request code taken from the clock makes each pending intent distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, appContext, 0, intent, 0x08000000);
        notificationBuilder.setContentIntent(pendingIntent);
    }


    /**
     * 打开内页
     */
    private void startInnerActionIntent(Context context, Notification.Builder builder, RemoteMessage remoteMessage) {

        Intent intent = new Intent();


        Map<String, String> data           = remoteMessage.getData();
        String              activityAction = "";
        if (data != null && data.size() != 0) {
            // The action name comes from "clickActionActivity". When it is missing the action
            // falls back to ACTION_MAIN, which makes this path behave like startMainIntent.
            activityAction = data.get("clickActionActivity");
        }


        if (TextUtils.isEmpty(activityAction)) {
            activityAction = Intent.ACTION_MAIN;
        }



        intent.setPackage(context.getPackageName());
        intent.setAction(activityAction);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = getNotificationBundle(remoteMessage.getData());
        if (bundle != null) {
            intent.putExtras(bundle);
        }


        Context appContext = context.getApplicationContext();
        PushAutoTrackHelper.hookIntentGetActivity(appContext, 0, intent, 0x08000000);


        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, appContext, 0, intent, 0x08000000);
        builder.setContentIntent(pendingIntent);
    }



    protected void startBrowserIntent(Context context, Notification.Builder builder, RemoteMessage remoteMessage) {


        Map<String, String> data              = remoteMessage.getData();
        Uri                 uri              = null;
        // The URL is built from "clickActionUrl" and "actionParameters". If there is no data, or
        // the builder returns null, the method returns before setting a content intent, and the
        // notification then has no click action.
        if (data != null && data.size() != 0) {
            uri             = BrowserLaunchUtils.buildBrowserUri(data.get("clickActionUrl"), data.get("actionParameters"));
        }
        if (uri == null) {
            return;
        }


        HeyTapUPSDebugLogUtils.d("startBrowserImpl --" + "uri:" + uri.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Clearing the component and adding the BROWSABLE category lets the system choose any app
        // that can open the URL.
        intent.setComponent(null);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Context appContext = context.getApplicationContext();
        PushAutoTrackHelper.hookIntentGetActivity(appContext, 0, intent, 0x08000000);

        // The request code is fixed at 0, but pending intents still differ by URI: two
        // notifications with different URLs keep separate intents, while the same URL shares and
        // updates one.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, appContext, 0, intent, 0x08000000);
        builder.setContentIntent(pendingIntent);
    }






    /**
     * Returns null for a null or empty map so that callers skip putExtras. Any exception is
     * logged, and the bundle filled so far, or null, is returned.
     */
    private static Bundle getNotificationBundle(Map<String, String> extras) {
        Bundle bundle = null;
        try {
            if (extras != null) {
                if (extras.size() > 0) {
                    bundle = new Bundle();
                    for (Map.Entry<String, String> entry : extras.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Exception e) {
            HeyTapUPSDebugLogUtils.e("getSptNotificationBundle" + e.getMessage());
        }
        return bundle;
    }

}
