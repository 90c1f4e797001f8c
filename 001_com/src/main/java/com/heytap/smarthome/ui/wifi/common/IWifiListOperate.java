/*
 * Callback contract through which the Wi-Fi list adapter passes refresh taps and network taps to
 * its controller.
 */
package com.heytap.smarthome.ui.wifi.common;

import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.smarthome.ipc.entity.WifiEntityWrapper;

public interface IWifiListOperate {
    void clickRefresh(LottieAnimationView progressBar, TextView textView);
    //wifi点击事件
    void onWifiItemClick(WifiEntityWrapper entity);
}
