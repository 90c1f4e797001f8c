/*
 * Callback that receives one integer error code from its caller.
 */
package com.heytap.smarthome.base;

public interface OnHomeErrorListener {
    void onHomeErrorCode(int errorCode);
}
