package com.heytap.store.base.core.http

import java.io.IOException

class BaseMessageException : IOException {


    /**
     * Constructs an `IOException` with the given detail message.
     * The detail message is a text description of the exception.
     *
     * @param detailMessage
     * String containing a text description of the exception.
     */
    constructor(detailMessage: String?) : super(detailMessage)

    override fun toString(): String {
        return "BaseMessageException{" +
            "code=" + code +
            ", detailMessage='" + message + '\'' +
            '}'
    }

    /**
     * Stays 0 when the message-only constructor is used.
     */
    var code = 0


    constructor(detailMessage: String?, code: Int) : super(detailMessage) {
        this.code = code
    }

}
