package com.platform.usercenter.uws.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备状态监听: 收到的短信中按登记的位数取验证码, 交给登记的回调
 */
public class DeviceStatusManager {
    private static volatile DeviceStatusManager sInstance;
    private final Context mContext;
    private final Map<Integer, SmsRequest> mSmsRequests = new ConcurrentHashMap<>();
    private BroadcastReceiver mSmsReceiver;

    public interface SmsCodeCallback {
        void onSmsCode(int code, String smsCode);
    }

    private static class SmsRequest {
        final int codeLength;
        final SmsCodeCallback callback;

        SmsRequest(int codeLength, SmsCodeCallback callback) {
            this.codeLength = codeLength;
            this.callback = callback;
        }
    }

    private DeviceStatusManager(Context context) {
        // Only the application context is kept, because this singleton outlives any Activity. The
        // first caller's context is the one used.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceStatusManager get(Context context) {
        if (sInstance == null) {
            synchronized (DeviceStatusManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceStatusManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * A request with the same code replaces the earlier one. A single receiver serves all requests
     * and is registered only once.
     */
    public synchronized void registerSms(int code, int codeLength, SmsCodeCallback callback) {
        mSmsRequests.put(code, new SmsRequest(codeLength, callback));
        if (mSmsReceiver == null) {
            mSmsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onSms(Telephony.Sms.Intents.getMessagesFromIntent(intent));
                }
            };
            // The SMS_RECEIVED broadcast needs the RECEIVE_SMS permission. Without a handler,
            // onReceive runs on the main thread.
            mContext.registerReceiver(mSmsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        }
    }

    /**
     * This removes only the request. The receiver stays registered until destroyReceiver.
     */
    public void unRegisterSms(int code) {
        mSmsRequests.remove(code);
    }

    public synchronized void destroyReceiver() {
        mSmsRequests.clear();
        if (mSmsReceiver != null) {
            try {
                mContext.unregisterReceiver(mSmsReceiver);
            } catch (IllegalArgumentException ignored) {
                // not registered any more
            }
            mSmsReceiver = null;
        }
    }

    private void onSms(SmsMessage[] messages) {
        if (messages == null) {
            return;
        }
        // The parts of a multipart message are joined first, so a code split across parts is still
        // found.
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        for (Map.Entry<Integer, SmsRequest> entry : mSmsRequests.entrySet()) {
            SmsRequest request = entry.getValue();
            // The lookarounds require a run of exactly codeLength digits. With 6, "code 123456."
            // matches but "1234567" does not.
            Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + request.codeLength + "}(?!\\d)").matcher(body);
            // Every registered callback is called on every SMS and gets "" when no code is found.
            request.callback.onSmsCode(entry.getKey(), matcher.find() ? matcher.group() : "");
        }
    }
}
