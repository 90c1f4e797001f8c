// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (Google's push is a host service; the artifact
// is not served here): only the auto-init switch the UPS SDK sets.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /**
     * Starts false, unlike Firebase, where auto-init is on unless the manifest turns it off.
     */
    private boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
