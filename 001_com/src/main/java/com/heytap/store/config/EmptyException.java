/*
 * A checked Throwable that extends Throwable directly, with an optional message.
 */
package com.heytap.store.config;

/**
 * 数据如果为空，自定义异常，不进行任何处理
 */

public class EmptyException extends Throwable {

    public EmptyException() {
        super();
    }

    public EmptyException(String message) {
        super(message);
    }
}
