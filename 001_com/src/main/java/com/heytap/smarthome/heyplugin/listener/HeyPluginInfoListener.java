/*
 * Callback for a plugin info request: success passes a JumpCameraPara, and failure passes nothing.
 */
package com.heytap.smarthome.heyplugin.listener;

import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;

/**
 * heyplugin数据请求listener
 */
public interface HeyPluginInfoListener {
    void onGetHeyPluginInfoSuccess(JumpCameraPara mData);

    void onGetHeyPluginInfoFail();
}
