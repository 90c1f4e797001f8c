/*
 * Sends a text message and reports the result through ISendSMSCallback. sendSMSMessage registers
 * two receivers under action names made unique per send, wraps those actions in PendingIntents,
 * arms a 60-second timeout and hands the message to the platform SmsManager or to DoubleSimHelper.
 * The receivers, the timeout and cancleSendSMS share the flags mIsSending, mIsCancle and
 * mIsRegister, which decide whether a result still reaches the caller. Callers construct it with a
 * context and callback, send, may cancel, and call onDestory when done, which drops both
 * references.
 */
package com.platform.usercenter.support;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.sim.DoubleSimHelper;
import com.platform.usercenter.support.webview.StatisticsHelper;

import java.util.ArrayList;
import java.util.UUID;

public class SmsSendHelper {

    private Context mContext;

    private static String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";
    private static String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION";

    private String mSendAction = SMS_SEND_ACTIOIN;
    private String mDeliveredAction = SMS_DELIVERED_ACTION;

    private SMSSendReceiver mReceiverSent = null;
    private SMSSendReceiver mReceiverDeliver = null;

    private ISendSMSCallback mCallback = null;
    /**
     * Set by cancleSendSMS; suppresses onSuccess and onFail in the gated result branches until the
     * next send resets it in registerReceiver.
     */
    private boolean mIsCancle = false;
    private boolean mIsSending = false;
    private boolean mIsRegister = false;
    private final Handler mHandler = new Handler();

    public interface ISendSMSCallback {
        void onCancle();
        void onSuccess();
        void onFail(int resultCode);
    }

    public SmsSendHelper(Context context, ISendSMSCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Fires 60 seconds after a send unless a result or cancel removes it first, and reports
     * failure with code -1.
     */
    private final Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (mCallback != null) {
                UCLogUtil.i("time out");
                mHandler.removeCallbacks(mTimeoutTask);
                StatisticsHelper.onEventWithSource("31301", 10000);
                mCallback.onFail(-1);
            }
        }
    };

    /**
     * Without a context, the failure is reported with code 5001 instead of registering.
     */
    private void registerReceiver() {
        if (mContext == null) {
            if (mCallback != null) {
                mCallback.onFail(5001);
            }
            return;
        }

        // Receivers from an earlier send are removed first; this also clears mIsSending, which is
        // why it is set only afterwards.
        unRegisterReceiver();
        mIsSending = true;
        // A random UUID suffix gives each send its own action names, for example
        // SMS_SEND_ACTIOIN.<uuid>, so broadcasts meant for an earlier send do not match the
        // current receivers.
        String suffix = "." + UUID.randomUUID().toString();
        mSendAction = SMS_SEND_ACTIOIN + suffix;
        mDeliveredAction = SMS_DELIVERED_ACTION + suffix;
        IntentFilter filter = new IntentFilter(mSendAction);
        mReceiverSent = new SMSSendReceiver();
        mContext.registerReceiver(mReceiverSent, filter);

        IntentFilter filter2 = new IntentFilter(mDeliveredAction);
        mReceiverDeliver = new SMSSendReceiver();
        mContext.registerReceiver(mReceiverDeliver, filter2);
        mIsRegister = true;
        mIsCancle = false;
        // Clears a timeout left from a previous send; sendSMSMessage posts a fresh one after this
        // returns.
        mHandler.removeCallbacks(mTimeoutTask);
    }

    private void sendSMS(String destinationAddress, String text, PendingIntent sentIntent,
            PendingIntent deliveryIntent) {
        // 获取短信管理器
        android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
        // If there is no SmsManager, nothing is sent and no broadcast arrives, so only the timeout
        // ends the wait.
        if (smsManager != null && !TextUtils.isEmpty(text)) {
            // 拆分短信内容
            if (text.length() > 70) {
                ArrayList<String> divideContents = smsManager.divideMessage(text);
                for (String msg : divideContents) {
                    if (!TextUtils.isEmpty(msg)) {
                        smsManager.sendTextMessage(destinationAddress, null, msg, sentIntent, deliveryIntent);
                    }
                }
            } else {
                smsManager.sendTextMessage(destinationAddress, null, text, sentIntent, deliveryIntent);
            }
        }
    }

    private class SMSSendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            StringBuilder resultMessage = new StringBuilder("action = ").append(action).append(",")
                    .append("getResultCode() = ").append(getResultCode());
            UCLogUtil.i("SMSSendReceiver", resultMessage.toString());
            // Action names are compared with the current per-send values, so only broadcasts for
            // the latest send are handled.
            if (mSendAction.equals(action)) {
                switch (getResultCode()) {
                case Activity.RESULT_OK:
                    UCLogUtil.i("SMSSendReceiver", "短信发送成功");
                    mHandler.removeCallbacks(mTimeoutTask);
                    // A result counts only while the send is registered and not cancelled.
                    if (mCallback != null && !mIsCancle && mIsRegister) {
                        mCallback.onSuccess();
                    }
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    mHandler.removeCallbacks(mTimeoutTask);
                    if (mCallback != null && !mIsCancle && mIsRegister) {
                        mCallback.onFail(getResultCode());
                        UCLogUtil.i(SMS_SEND_ACTIOIN);
                    }
                    break;
                // Any other result code also ends the wait and is passed to onFail.
                default:
                    mHandler.removeCallbacks(mTimeoutTask);
                    mCallback.onFail(getResultCode());
                    break;
                }
            } else if (mDeliveredAction.equals(action)) {
                // Delivery reports are handled like send results, except that unlisted codes are
                // ignored and a failure also shows a toast.
                switch (getResultCode()) {
                case Activity.RESULT_OK:
                    UCLogUtil.i("SMSSendReceiver", "短信发送成功");
                    mHandler.removeCallbacks(mTimeoutTask);
                    if (mCallback != null && !mIsCancle && mIsRegister) {
                        mCallback.onSuccess();
                    }
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    mHandler.removeCallbacks(mTimeoutTask);
                    if (mCallback != null && !mIsCancle && mIsRegister) {
                        mCallback.onFail(getResultCode());
                        UCLogUtil.i(SMS_DELIVERED_ACTION);
                        CustomToast.makeText(mContext, R.string.one_key_reg_error_sendsms_fail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
                }

            }
        }
    }

    /**
     * 主动取消的发送短信方法
     */
    public boolean cancleSendSMS() {
        // Returns true and calls onCancle only while a send is in progress; otherwise returns
        // false with no callback. Receivers stay registered until unRegisterReceiver or the next
        // send.
        if (mIsSending) {
            UCLogUtil.i("cancle send sms callback");
            mIsSending = false;
            mIsCancle = true;
            mHandler.removeCallbacks(mTimeoutTask);
            if (mCallback != null) {
                mCallback.onCancle();
            }
            return true;
        }
        return false;
    }

    /**
     * 在onDestory生命周期方法中，调用此方法
     */
    public void onDestory() {
        unRegisterReceiver();
        // Passing null removes every pending task and message on this handler, including the
        // timeout.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacks(mTimeoutTask);
        mCallback = null;
        // With the context cleared, later sendSMSMessage calls return early.
        mContext = null;
    }

    public void sendSMSMessage(boolean isDoubleSim, int simID, String number, String content) {
        if (mContext == null) {
            UCLogUtil.e("sendSMSMessage","context is null");
            return;
        }

        // An empty number or content only shows a toast; no receiver, timeout or callback is
        // involved.
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(content)) {
            registerReceiver();
            Intent send = new Intent(mSendAction);
            // Restricting the intents to this app's own package keeps the result broadcasts inside
            // it.
            send.setPackage(BaseApp.mContext.getPackageName());
            Intent delivery = new Intent(mDeliveredAction);
            delivery.setPackage(BaseApp.mContext.getPackageName());
            PendingIntent sentIntent = PendingIntent.getBroadcast(BaseApp.mContext, 0, send, 0);
            PendingIntent deliveredIntent = PendingIntent.getBroadcast(BaseApp.mContext, 0, delivery, 0);
            // The timeout is posted before sending, so it also covers the send call itself.
            mHandler.postDelayed(mTimeoutTask, 60000L);
            if(!isDoubleSim) {
                sendSMS(number, content, sentIntent, deliveredIntent);
            } else {
                DoubleSimHelper.sendMessage(mContext, simID, number, null, content, sentIntent, deliveredIntent);
            }
        } else {
            CustomToast.showToast(mContext, "参数异常");
        }
    }

    public void unRegisterReceiver() {
        // Failures from unregistering are swallowed so the flags below are still reset.
        try {
            if (mReceiverSent != null && mIsRegister) {
                mContext.unregisterReceiver(mReceiverSent);
            }

            if (mReceiverDeliver != null && mIsRegister) {
                mContext.unregisterReceiver(mReceiverDeliver);
            }
        } catch (Exception e) {
        }
        mIsRegister = false;
        mIsSending = false;
    }

}
