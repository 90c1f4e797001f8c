/*
 * IOException carrying a numeric code alongside the message; code stays 0 when the one-argument
 * constructor is used, and toString shows both.
 */
package com.heytap.http;

import java.io.IOException;

public class BaseMessageException extends IOException {
    public int code ;

    public BaseMessageException(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return "BaseMessageException{" +
                "code=" + code +
                ", detailMessage='" + getMessage() + '\'' +
                '}';
    }

    public BaseMessageException(String msg, int code) {
        super(msg);
        this.code = code;
    }
}
