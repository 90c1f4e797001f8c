package com.privevik;

/** Guards the one-time creation of the credits server's request service (CreditUtils.getCreditApi). */
public final class RequestServiceHolder {
    /**
     * Private constructor: this class is never instantiated.
     */
    private RequestServiceHolder() {
    }
}
