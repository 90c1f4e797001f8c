package com.heytap.ups.callback;

/** What a maker's push platform reports to the UPS SDK: its token, or that it let go. */
public interface HeyTapUPSResultCallback {
    /**
     * token is what gets registered with the UPS server.
     */
    void onRegisterSuccess(String platform, String token);

    void onRegisterFailed(String reason);

    void onUnregisterSuccess(String platform);

    void onUnregisterFailed(String reason);
}
