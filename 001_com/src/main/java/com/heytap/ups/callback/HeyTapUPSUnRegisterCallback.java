package com.heytap.ups.callback;

/** The app's side of a UPS unregister. */
public interface HeyTapUPSUnRegisterCallback {
    /**
     * message is a failure reason, or the server's code as text when the server answered.
     */
    void unRegisterFinished(boolean success, String message);
}
