package com.smarthome.player.p2p;

/**
 * The answer to a command sent to the camera over P2P.
 */
public interface P2PReceiveCmdCallback {
    void onSendCmdStart();

    /**
     * The send stage and the receive stage report their failures apart, each with a code and text.
     */
    void onSendCmdDataFail(int code, String errInfo);

    void onReceiveCmdDataSuccess(byte[] data);

    void onReceiveCmdDataFail(int code, String errInfo);
}
