/*
 * Pairs a success callback with an error callback for five operations: setting an account,
 * starting an online scan, stopping it, and encoding and decoding IE secret data. Errors arrive as
 * strings.
 */
package com.heytap.smarthome.ui.quickconfig;

public interface IQuickConfigSdkCallBack {
    void setAccountSuccess();
    void setAccountError(String error);

    void startScanOnlineSuccess(int netType, String ssid,String longtimeData);
    void startScanOnlineError(String error);

    void stopScanOnlineSuccess();
    void stopScanOnlineError(String error);

    void encodeIESecretDataSuccess(byte[] iESecretData);
    void encodeIESecretDataError(String error);

    void decodeIESecretDataSuccess(String key, byte[] data,String ip,String ssid);
    void decodeIESecretDataError(String error);
}
