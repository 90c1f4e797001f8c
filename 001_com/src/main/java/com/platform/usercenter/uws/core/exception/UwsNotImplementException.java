/*
 * Checked exception whose two constructors pass an optional message straight to Exception, adding
 * nothing else.
 */
package com.platform.usercenter.uws.core.exception;

public class UwsNotImplementException extends Exception {
    public UwsNotImplementException() {
        super();
    }

    public UwsNotImplementException(String message) {
        super(message);
    }
}
