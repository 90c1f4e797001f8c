/*
 * Checked exception with an optional message; like its siblings, it carries no fields beyond those
 * of Exception.
 */
package com.platform.usercenter.uws.core.exception;

public class UwsNotWhiteListException extends Exception {

    public UwsNotWhiteListException() {
        super();
    }

    public UwsNotWhiteListException(String message) {
        super(message);
    }
}
