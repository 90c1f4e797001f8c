// Stand-in for Huawei Mobile Services' PushReceiver (HMS push is a host service no registry serves): the
// receiver HMS tells tokens, messages, the push state and events. The a(...) methods are the SDK's own
// (obfuscated) entries that its public callbacks hand on to: a(context, msg, token) for a message,
// a(context, event, extras) for an event, a(context, state) for the push state.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {
    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("token")) {
            onToken(context, intent.getStringExtra("token"), intent.getExtras());
        }
        if (intent.hasExtra("msg")) {
            onPushMsg(context, intent.getByteArrayExtra("msg"), intent.getExtras());
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        a(context, msg, bundle == null ? null : bundle.getString("token"));
        return true;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
        a(context, event, extras);
    }

    public void onPushState(Context context, boolean pushState) {
        a(context, pushState);
    }

    public void a(Context context, byte[] msg, String token) {
    }

    public void a(Context context, Event event, Bundle extras) {
    }

    public void a(Context context, boolean pushState) {
    }
}
