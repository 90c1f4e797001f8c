/*
 * Callback that UpdateViewHandler passes each received Message to, holding it only weakly.
 */
package com.heytap.smarthome.handler;

import android.os.Message;

/**
 * 消息回调处理
 */
public interface IHandleMessage {
    void handleMessage(Message msg);
}
