/*
 * Holds one process-wide AbstractProtocol: init stores it and rejects null, and getRequestProtocol
 * returns it, or null before init.
 */
package com.platform.usercenter.support.net.toolbox;

public class RequestManager {
    private static AbstractProtocol mInstance;

    private RequestManager() {}

    public static AbstractProtocol getRequestProtocol() {
        return mInstance;
    }

    public static void init(AbstractProtocol protocol) {

        if (protocol == null) {
            throw new IllegalArgumentException("http protocol is null");
        }
        mInstance = protocol;
    }


}
