package com.oplus.compat.utils.util;

/** Thrown by the compat wrappers when the ROM does not offer the OPlus framework API they wrap. */
public class UnSupportedApiVersionException extends Exception {
    public UnSupportedApiVersionException() {
        super("not supported on this ROM / API level");
    }

    public UnSupportedApiVersionException(String message) {
        super(message);
    }

    /**
     * getMessage then shows the cause's class and message.
     */
    public UnSupportedApiVersionException(Throwable cause) {
        super(cause);
    }
}
