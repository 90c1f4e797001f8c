package com.heytap.ups.callback;

/** The app's side of a UPS register: done, with the UPS registration id (or why not). */
public interface HeyTapUPSRegisterCallBack {
    /**
     * On failure upsRegisterToken carries the failure message in place of an id.
     */
    void onRegisterFinished(boolean success, String upsRegisterToken);
}
