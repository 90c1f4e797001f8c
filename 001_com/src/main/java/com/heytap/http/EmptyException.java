/*
 * Throwable signalling an empty result; HttpResultSubscriber hands it to onFailure when onNext
 * receives null.
 */
package com.heytap.http;

public class EmptyException extends Throwable {
    public EmptyException() {
    }

    public EmptyException(String message) {
        super(message);
    }
}
