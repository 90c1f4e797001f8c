/*
 * Listener for SDK package download progress, failure and success; through its parent interface it
 * also receives plugin info results.
 */
package com.heytap.smarthome.nativejump.view;

import com.heytap.smarthome.heyplugin.listener.HeyPluginInfoListener;

public interface NativePluginDownLoad extends HeyPluginInfoListener {

    void onProgress(int progress);

    void onSdkDownFail(int errorCode);

    void onSdkDownSuccess(String filePath);

}
