/*
 * Receives Xiaomi push callbacks through the UPS receiver base class. Notification arrival and
 * click callbacks only build and log a description of the message. Pass-through messages are
 * forwarded to UpsPushUtil with platform code 103, the same code the HeyTap receivers use for app
 * messages.
 */
package com.heytap.smarthome.push.msgreceiver.xm;

import android.content.Context;

import com.heytap.smarthome.basic.BuildConfig;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.ups.platforms.upsxm.HeyTapUPSMiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * @ClassName HeytapMiPushReceiver.java
 * @Description 小米推送消息接收广播
 */
public class HeytapMiPushReceiver extends HeyTapUPSMiPushMessageReceiver {

    private static final String TAG = "HeytapMiPushReceiver";

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        // Builds the log line whether or not the message is null; a null message logs a fixed
        // placeholder instead of its fields.
        StringBuilder builder = new StringBuilder();
        builder.append("onNotificationMessageArrived() : ");
        if(miPushMessage == null){
            builder.append("<>");
            builder.append(" miPushMessage is null .");
        }else {
            builder.append(" messageId:");
            builder.append(miPushMessage.getMessageId());
            builder.append(" messageTitle :");
            builder.append(miPushMessage.getTitle());
            builder.append(" messageContent :");
            builder.append(miPushMessage.getContent());
        }
        LogUtil.d(TAG,builder.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        StringBuilder builder = new StringBuilder();
        builder.append("onNotificationMessageClicked() : ");
        if(miPushMessage == null){
            builder.append("<>");
            builder.append(" miPushMessage is null .");
        }else {
            builder.append(" messageId:");
            builder.append(miPushMessage.getMessageId());
            builder.append(" messageTitle :");
            builder.append(miPushMessage.getTitle());
            builder.append(" messageContent :");
            builder.append(miPushMessage.getContent());
            builder.append("  MessageExtra : ");
            // The extras map is printed with toString, so the click log requires getExtra to
            // return a non-null value.
            builder.append(miPushMessage.getExtra().toString());
        }
        // Logged at verbose level, unlike the debug-level arrival log.
        LogUtil.v(TAG,"onNotificationMessageClicked"+builder.toString());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        // A null message is dropped before any logging or dispatch.
        if(miPushMessage == null){
            return;
        }
        // Message details are logged only in debug builds.
        if (BuildConfig.DEBUG) {
            String messageId = miPushMessage.getMessageId();
            String messageTitle = miPushMessage.getTitle();
            String messageContent = miPushMessage.getContent();
            StringBuilder builder = new StringBuilder();
            builder.append(" messageId:");
            builder.append(messageId);
            builder.append(" messageTitle :");
            builder.append(messageTitle);
            builder.append(" messageContent :");
            builder.append(messageContent);
            LogUtil.d(TAG, builder.toString());
        }
        // Content goes to the dispatcher without the emptiness check the HeyTap receivers apply,
        // and the code is passed as a long literal.
        UpsPushUtil pushUtil = UpsPushUtil.getInstance();
        String msgContent = miPushMessage.getContent();
        pushUtil.dispatchPushMessage(103L,msgContent);
    }
}
