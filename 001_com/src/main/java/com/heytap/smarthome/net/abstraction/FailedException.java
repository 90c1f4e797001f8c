package com.heytap.smarthome.net.abstraction;

/**
 * A failed cloud call: the server's error code and message, or a local code (-10..-15) for no network,
 * no response or an unreadable one.
 */
public class FailedException extends Exception {

    private final int mCode;
    private final String mMsg;

    public FailedException(int code, String msg) {
        super(msg);
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    @Override
    public String toString() {
        // Logs show the code beside the message, not only the message.
        return "FailedException{code=" + mCode + ", msg='" + mMsg + "'}";
    }
}
