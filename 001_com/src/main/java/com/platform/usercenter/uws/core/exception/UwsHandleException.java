/*
 * Checked exception, built with or without a message, that adds nothing beyond what Exception
 * itself holds.
 */
package com.platform.usercenter.uws.core.exception;

public class UwsHandleException extends Exception {

    public UwsHandleException() {
        super();
    }

    public UwsHandleException(String message) {
        super(message);
    }
}
