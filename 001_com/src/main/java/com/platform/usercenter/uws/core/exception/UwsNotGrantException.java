/*
 * Checked exception with an optional message and no extra state or behaviour of its own.
 */
package com.platform.usercenter.uws.core.exception;

public class UwsNotGrantException extends Exception {

    public UwsNotGrantException() {
        super();
    }

    public UwsNotGrantException(String message) {
        super(message);
    }
}
