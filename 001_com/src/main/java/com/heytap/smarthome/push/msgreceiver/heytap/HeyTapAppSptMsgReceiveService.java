/*
 * Receives HeyTap push data messages in a service and forwards the non-empty content of two
 * message types to the shared UpsPushUtil dispatcher. The service stops itself after each
 * dispatch. Other message types are only logged.
 */
package com.heytap.smarthome.push.msgreceiver.heytap;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.push.UpsPushUtil;

/**
 * @ClassName HeyTapAppSptMsgReceiveService.java
 * @Description oppo个推应用/支持级消息接收
 */
public class HeyTapAppSptMsgReceiveService extends DataMessageCallbackService {
    private static final String TAG = "HeyTapAppSptMsgReceiveService";

    /**
     * Logs, then defers to the inherited startService and returns its component unchanged.
     */
    @Override
    public ComponentName startService(Intent service) {
        LogUtil.i(TAG,"before startService");
        return super.startService(service);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG,"before onBind");
        return super.onBind(intent);
    }


    /**
     * Runs the inherited handling first for every message, then dispatches by type. appMessage is
     * dereferenced without a null check, so it must not be null.
     */
    @Override
    public void processMessage(Context context, DataMessage appMessage) {
          LogUtil.d(TAG,"processMessage()");
          super.processMessage(context,appMessage);
          LogUtil.i(TAG,"processMessage appMessage=====> "+appMessage);
          // Maps type 4098 to platform code 102 and type 4103 to 103. For example, an app message
          // with content "x" reaches dispatchPushMessage(103, "x").
          int type = appMessage.getMessageType();
          String content = appMessage.getContent();
          switch (type){
              // SPT data message
              case 4098:
                  LogUtil.i(TAG,"SptDataMessage-content="+content);
                  goDispatchPushMsg(102,content);
                  break;
              // app message
              case 4103:
                  LogUtil.i(TAG,"AppMessage-rule="+appMessage.getRule()+", content="+content);
                  goDispatchPushMsg(103,content);
                  break;
              default:
                  break;
          }
    }

    /**
     * Returns early on null or empty content, which also skips stopSelf, so only a dispatched
     * message stops the service.
     */
    private void goDispatchPushMsg(int platFormType, String msgContent) {
        if (TextUtils.isEmpty(msgContent)){
            return;
        }
        LogUtil.i(TAG,"before pushUtil");
        UpsPushUtil pushUtil = UpsPushUtil.getInstance();
        LogUtil.i(TAG,"before dispatchPushMessage");
        pushUtil.dispatchPushMessage(platFormType, msgContent);
        stopSelf();
    }


}
