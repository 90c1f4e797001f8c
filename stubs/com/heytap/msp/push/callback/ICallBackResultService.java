// Stand-in for the HeyTap push (OPush) SDK's ICallBackResultService (the push SDK is a host service no
// registry serves): what the push service reports back to the app.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String content);

    void onError(int code, String message);
}
