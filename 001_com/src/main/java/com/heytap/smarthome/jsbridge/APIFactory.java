/*
 * Maps a module name to a plugin instance obtained from that plugin class's getInstance with the
 * given activity. The activity is passed through unchanged, and apiNames is not read. An
 * unrecognised name returns null rather than throwing, so callers must handle a null plugin.
 */
package com.heytap.smarthome.jsbridge;

import android.app.Activity;

import com.heytap.smarthome.jsbridge.plugin.AccountPlugin;
import com.heytap.smarthome.jsbridge.plugin.BLEPlugin;
import com.heytap.smarthome.jsbridge.plugin.BasePlugin;
import com.heytap.smarthome.jsbridge.plugin.CloudDevicePlugin;
import com.heytap.smarthome.jsbridge.plugin.CommPlugin;
import com.heytap.smarthome.jsbridge.plugin.GPSPlugin;
import com.heytap.smarthome.jsbridge.plugin.HostPlugin;
import com.heytap.smarthome.jsbridge.plugin.NativeComponentsPlugin;
import com.heytap.smarthome.jsbridge.plugin.WifiPlugin;

import java.util.List;

/**
 * 功能模块工厂
 */
public class APIFactory {


  public static BasePlugin getApiImpl(String apiModuleName, List<String> apiNames, Activity activity) throws Exception {
    switch (apiModuleName) {
      case "host":
        return HostPlugin.getInstance(activity);
      case "ble":
        return BLEPlugin.getInstance(activity);
      case "gps":
        return GPSPlugin.getInstance(activity);
      case "wifi":
        return WifiPlugin.getInstance(activity);
      case "account":
        return AccountPlugin.getInstance(activity);
      case "cloudDevice":
        return CloudDevicePlugin.getInstance(activity);
      case "comm":
        return CommPlugin.getInstance(activity);
      case "components":
        return NativeComponentsPlugin.getInstance(activity);
      // Names are matched exactly and case-sensitively, so "BLE" or " ble" lands here and returns
      // null.
      default:
        break;
    }
    return null;
  }

}
