/*
 * Extends Throwable, not Exception, so catch (Exception) does not catch it.
 */
package com.heytap.store;

public class EmptyException extends Throwable {
    public EmptyException() {
        super();
    }

    public EmptyException(String message) {
        super(message);
    }
}
