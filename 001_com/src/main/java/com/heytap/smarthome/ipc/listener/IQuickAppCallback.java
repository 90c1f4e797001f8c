/*
 * Receives an action's outcome as a numeric code plus a message string.
 */
package com.heytap.smarthome.ipc.listener;

public interface IQuickAppCallback {
      void getIotIpcResult(int code, String action, String message);
}
