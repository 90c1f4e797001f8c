package com.heytap.store.usercenter;

/**
 * Told when the account signs in or out.
 */
public abstract class OnLoginStateChangedListenerImp {
    /**
     * Every hook is empty, so a subclass overrides only those it needs.
     */
    public void onLoginSuccess() {
    }

    public void onLogout() {
    }

    /** The account's token changed (signed in again). */
    public void onTokenChange() {
    }
}
