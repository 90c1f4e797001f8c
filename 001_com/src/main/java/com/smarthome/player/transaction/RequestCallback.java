/*
 * A callback pair for the outcome of one request: onSuccess receives the parsed object, and
 * onFailed receives a numeric code with a message.
 */
package com.smarthome.player.transaction;

public interface RequestCallback<T> {

    void onSuccess(T dto);

    void onFailed(int code, String msg);
}
