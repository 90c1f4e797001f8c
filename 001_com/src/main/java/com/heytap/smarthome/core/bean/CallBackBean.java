/*
 * Bundles an integer code, an action string, a result string and an Android Handler.Callback into
 * one mutable value. The constructor fills all four fields and each has a getter and a setter, but
 * nothing here invokes the callback, so the receiver of the bean decides when, or whether, to run
 * it.
 */
package com.heytap.smarthome.core.bean;

import android.os.Handler;

public class CallBackBean {

    private int code;

    private String action;

    private String result;

    private Handler.Callback callback;


    public CallBackBean(int code, String action, String result, Handler.Callback callback) {
        this.code = code;
        this.action = action;
        this.result = result;
        this.callback = callback;
    }

    public String getAction() {
        return action;
    }


    public Handler.Callback getCallback() {
        return callback;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCallback(Handler.Callback callback) {
        this.callback = callback;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The callback is appended through its own toString, and any null field prints as the word
        // null instead of throwing.
        final StringBuilder sb = new StringBuilder("CallBackBean{");
        sb.append("code=").append(code);
        sb.append(", action='").append(action).append('\'');
        sb.append(", result='").append(result).append('\'');
        sb.append(", callback=").append(callback);
        sb.append('}');
        return sb.toString();
    }
}
