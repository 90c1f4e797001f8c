/*
 * Generic reply holding a message, a status, a success flag and a typed payload; subclasses fix
 * the payload type, and parsers fill the public fields directly.
 */
package com.customer.feedback.sdk.model;

import androidx.annotation.NonNull;

/**
 * 数据模型基类
 */
public class ReplyModel<T> {

    public String       msg;
    public String       status;
    public boolean      success;
    public T            data;

    public ReplyModel() {
        super();
    }

    @Override
    @NonNull public String toString() {
        return "msg: " + this.msg + ", status:" + this.status + ", success: " + this.success + ", data: " + this.data;
    }

    public static class Data {
        public String id;
        public int    count;
    }

    /**
     * Sets only data, so msg and status stay null and success stays false.
     */
    public ReplyModel(T data) {
        this.data = data;
    }
}
