/*
 * Checked exception built with or without a message, holding nothing beyond what Exception
 * provides.
 */
package com.platform.usercenter.uws.core.exception;

public class UwsParamException extends Exception {

    public UwsParamException() {
        super();
    }

    public UwsParamException(String message) {
        super(message);
    }
}
