package com.heytap.store.usercenter.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.heytap.store.usercenter.OnLoginStateChangedListenerImp;

/**
 * Hears the account's sign-in and sign-out broadcasts and tells the store's listener.
 */
public class LoginStateChangedReceiver extends BroadcastReceiver {

    public static final String ACTION_LOGIN = "com.heytap.usercenter.account_login";
    public static final String ACTION_LOGOUT = "com.heytap.usercenter.account_logout";

    private OnLoginStateChangedListenerImp listener;

    /**
     * Registers on the application context, so registration is not tied to the caller's activity;
     * unReg unregisters from the same application context.
     */
    public void reg(Context context, OnLoginStateChangedListenerImp listener) {
        this.listener = listener;
        if (context == null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN);
        filter.addAction(ACTION_LOGOUT);
        context.getApplicationContext().registerReceiver(this, filter);
    }

    public void unReg(Context context) {
        if (context == null) return;
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is ignored so unReg may be called twice.
            context.getApplicationContext().unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before reg set a listener is dropped.
        if (listener == null || intent == null) return;
        if (ACTION_LOGIN.equals(intent.getAction())) {
            listener.onLoginSuccess();
        } else if (ACTION_LOGOUT.equals(intent.getAction())) {
            listener.onLogout();
        }
    }
}
