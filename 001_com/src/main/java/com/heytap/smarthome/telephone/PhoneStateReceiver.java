/*
 * Broadcast receiver for phone call changes that fans call state out to registered listeners. The
 * outgoing-call action only logs the dialled number. Any other action reads the current call state
 * from TelephonyManager and calls the matching method on every live listener. Listeners are held
 * by integer id as weak references, so registering does not keep a listener alive. One that is
 * otherwise unreachable is collected and then skipped.
 */
package com.heytap.smarthome.telephone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PhoneStateReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneStateReceiver";
    /**
     * A plain HashMap with no locking. The order in which listeners are notified is unspecified.
     */
    private HashMap<Integer, WeakReference<CallListener>> mHashMapCallListener = new HashMap<Integer, WeakReference<CallListener>>();

    public interface CallListener {
        void onPhoneCallRinging();
        void onPhoneCallAccept();
        void onPhoneCallIdle();
    }

    public void addCallListener(int id, CallListener callListener) {
        // A second registration under the same id is ignored and the first listener stays, so
        // callers must remove an id before reusing it.
        if(!mHashMapCallListener.containsKey(id)) {
            mHashMapCallListener.put(id, new WeakReference<CallListener>(callListener));
        }
    }

    public void removeCallListener(int id) {
        if(mHashMapCallListener.containsKey(id)) {
            mHashMapCallListener.remove(id);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the broadcast to the Sensors Analytics auto-tracking helper before handling it.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
            { //如果是去电（拨出）
                String phonenumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                LogUtil.d(TAG, "call OUT:" + phonenumber);
            }
        } else {
            { //非去电即来电
                // The state is read from the system at receive time rather than from the intent
                // extras.
                TelephonyManager tm = (TelephonyManager) AppUtil.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                switch (tm.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        LogUtil.d(TAG, "RINGING");
                        for (WeakReference<CallListener> listenerWeakReference : mHashMapCallListener.values()) {
                            // Collected listeners are skipped but their entries are never removed,
                            // so they stay until removeCallListener is called for their id.
                            if(listenerWeakReference != null && listenerWeakReference.get() != null) {
                                listenerWeakReference.get().onPhoneCallRinging();
                            }
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        LogUtil.d(TAG, "incoming ACCEPT");
                        for (WeakReference<CallListener> listenerWeakReference : mHashMapCallListener.values()) {
                            if(listenerWeakReference != null && listenerWeakReference.get() != null) {
                                listenerWeakReference.get().onPhoneCallAccept();
                            }
                        }
                        break;
                    // Idle covers both a hung-up call and no call at all, so listeners get
                    // onPhoneCallIdle for either.
                    case TelephonyManager.CALL_STATE_IDLE:
                        LogUtil.d(TAG, "incoming IDLE");
                        //挂机或没来电
                        for (WeakReference<CallListener> listenerWeakReference : mHashMapCallListener.values()) {
                            if(listenerWeakReference != null && listenerWeakReference.get() != null) {
                                listenerWeakReference.get().onPhoneCallIdle();
                            }
                        }
                        break;
                }
            }
        }
    }
}
