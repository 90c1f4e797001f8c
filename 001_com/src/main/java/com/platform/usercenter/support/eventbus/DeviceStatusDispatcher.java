package com.platform.usercenter.support.eventbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码自动读取: 页面按 hash 登记验证码位数和回调, 收到短信时取出对应位数的数字交给回调
 */
public class DeviceStatusDispatcher {

    public interface DeviceSmsListener {
        void onSmsRCodeReceive(int hash, String smsCode);
    }

    private static volatile DeviceStatusDispatcher sInstance;
    private final Context mContext;
    /**
     * A concurrent map, because dispatchSms iterates it without the lock while pages register and
     * unregister.
     */
    private final Map<Integer, Registration> mRegistrations = new ConcurrentHashMap<>();
    private boolean mReceiverRegistered;

    private static class Registration {
        final int codeLength;
        final DeviceSmsListener listener;

        Registration(int codeLength, DeviceSmsListener listener) {
            this.codeLength = codeLength;
            this.listener = listener;
        }
    }

    private final BroadcastReceiver mSmsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null) {
                return;
            }
            StringBuilder body = new StringBuilder();
            // A long SMS arrives in several parts; joining them finds a code that spans parts.
            for (SmsMessage message : messages) {
                if (message != null && message.getMessageBody() != null) {
                    body.append(message.getMessageBody());
                }
            }
            dispatchSms(body.toString());
        }
    };

    private DeviceStatusDispatcher(Context context) {
        mContext = context.getApplicationContext();
    }

    public static DeviceStatusDispatcher getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeviceStatusDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new DeviceStatusDispatcher(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void regitserSms(int hash, int codeLength, DeviceSmsListener listener) {
        // One entry per hash, so registering the same hash again replaces its length and listener.
        mRegistrations.put(hash, new Registration(codeLength, listener));
        if (!mReceiverRegistered) {
            // One receiver serves every page. It sits on the application context, so it outlives
            // any single page.
            IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // This overload with a flag exists only from Android 13 (TIRAMISU).
                mContext.registerReceiver(mSmsReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(mSmsReceiver, filter);
            }
            mReceiverRegistered = true;
        }
    }

    public synchronized void unRegitserSms(int hash) {
        mRegistrations.remove(hash);
        // The receiver is dropped only when the last page unregisters. Unregistering an unknown
        // hash changes nothing else.
        if (mRegistrations.isEmpty() && mReceiverRegistered) {
            mContext.unregisterReceiver(mSmsReceiver);
            mReceiverRegistered = false;
        }
    }

    /** 从短信内容中取出各页面要的验证码 */
    public void dispatchSms(String body) {
        for (Map.Entry<Integer, Registration> entry : mRegistrations.entrySet()) {
            Registration registration = entry.getValue();
            // A codeLength of 0 or less means 4 digits.
            int length = registration.codeLength > 0 ? registration.codeLength : 4;
            // The lookarounds demand exactly that many digits. With length 6, "Code 123456, ref
            // 98765432" yields "123456".
            Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + length + "}(?!\\d)").matcher(body);
            // Each page gets only the first match, on the thread that called dispatchSms (the main
            // thread from onReceive).
            if (matcher.find() && registration.listener != null) {
                registration.listener.onSmsRCodeReceive(entry.getKey(), matcher.group());
            }
        }
    }
}
