/*
 * Receives HeyTap push data messages like its app-level sibling, and also checks the binding
 * intent for a quick app URL to open. onBind runs that launch before the inherited binding.
 * processMessage maps message types to platform codes, and goDispatchPushMsg forwards the content
 * to UpsPushUtil and stops the service.
 */
package com.heytap.smarthome.push.msgreceiver.heytap;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.push.UpsPushUtil;

/**
 * @ClassName HeyTapSptMsgReceiveService.java
 * @Description oppo个推应用级消息接收
 */
public class HeyTapSptMsgReceiveService extends CompatibleDataMessageCallbackService {
    private static final String TAG = "HeyTapSptMsgReceiveService";
    /**
     * Extra keys read from the binding intent: the first holds an int type and the second the URL
     * to open.
     */
    public final static String PEDING_INTENT_QUICK_APP = "peding_intent_quick_app";
    public final static String PEDING_INTENT_QUICK_APP_URL = "peding_intent_quick_app_url";
    /**
     * Type value that selects the quick app launch. The type extra defaults to 0 when absent,
     * which never matches.
     */
    public final static int INTENT_QUICK_APP_TYPE = 101;

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d(TAG,"onBind()");
        // Any exception in the launch is caught and printed, so binding still reaches the
        // inherited onBind.
        try {
            if (intent!=null){
                int onlineType = intent.getIntExtra(PEDING_INTENT_QUICK_APP,0);
               if (onlineType==INTENT_QUICK_APP_TYPE){
                String onlineUrl = intent.getStringExtra(PEDING_INTENT_QUICK_APP_URL);
                LogUtil.d(TAG,"PEDING_INTENT_QUICK_APP_URL = "+onlineUrl);
                // With a non-empty URL it records statistic code 9001 with the URL and marks the
                // quick-config start time. It then starts the instant app as coming from the
                // desktop.
                if (!TextUtils.isEmpty(onlineUrl)){
                    StatisticsUserUtil.setIntent("9001", onlineUrl);
                    StatisticsConfigNetworkUtil.getInstance().setQuickConfigStartTime();
                    InstantManager.getInstance().start(HeyTapSptMsgReceiveService.this, InstantManager.FROM_DESKTOP, onlineUrl);
                }
            }}
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.onBind(intent);
    }

    @Override
    public void processMessage(Context context, DataMessage appMessage) {
        LogUtil.d(TAG,"processMessage()");
        super.processMessage(context, appMessage);
        LogUtil.i(TAG,"processMessage appMessage=====> "+appMessage);
        int type = appMessage.getMessageType();
        String content = appMessage.getContent();
        // Uses the same mapping as the app-level receiver, 4098 to 102 and 4103 to 103. There is
        // no default branch, so other types are ignored.
        switch (type){
            // SPT data message
            case 4098:
                LogUtil.d(TAG,"SptDataMessage-content="+content);
                goDispatchPushMsg(102,content);
                break;
            // app message
            case 4103:
                LogUtil.d(TAG,"AppMessage-rule="+appMessage.getRule()+", content="+content);
                goDispatchPushMsg(103,content);
                break;
        }
    }

    /**
     * Empty content returns before stopSelf, so the service only stops after a dispatch.
     */
    private void goDispatchPushMsg(int platFormType, String msgContent) {
        if (TextUtils.isEmpty(msgContent)){
            return;
        }

        UpsPushUtil pushUtil = UpsPushUtil.getInstance();
        pushUtil.dispatchPushMessage(platFormType, msgContent);
        stopSelf();
    }

}
