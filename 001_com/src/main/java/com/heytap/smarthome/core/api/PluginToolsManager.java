/*
 * Keeps a registry of plugins keyed by each plugin's own name and routes command calls to them.
 * registerPlugin adds a plugin only when its name is free, so the first registration wins;
 * unRegisterPlugin removes by name. dispatcherExeCmd looks up a plugin by name and calls its exec
 * with the command name, request and callback. onRecPlugin calls onDestroy on every stored plugin
 * and then empties the map. The three-argument getPlugin is separate: it maps a service string to
 * a plugin singleton and does not touch the registry.
 */
package com.heytap.smarthome.core.api;

import android.app.Activity;
import android.content.Context;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.jsbridge.plugin.AccountPlugin;
import com.heytap.smarthome.jsbridge.plugin.BLEPlugin;
import com.heytap.smarthome.jsbridge.plugin.BasePlugin;
import com.heytap.smarthome.jsbridge.plugin.CloudDevicePlugin;
import com.heytap.smarthome.jsbridge.plugin.CommPlugin;
import com.heytap.smarthome.jsbridge.plugin.GPSPlugin;
import com.heytap.smarthome.jsbridge.plugin.HostPlugin;
import com.heytap.smarthome.jsbridge.plugin.IotDevicePlugin;
import com.heytap.smarthome.jsbridge.plugin.MatterPlugin;
import com.heytap.smarthome.jsbridge.plugin.NativeComponentsPlugin;
import com.heytap.smarthome.jsbridge.plugin.WifiPlugin;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginToolsManager {
    private final static String TAG = "CommandsManager";
    /**
     * ConcurrentHashMap does not accept null keys, so a plugin whose name is null makes get and
     * put throw NullPointerException.
     */
    private final ConcurrentHashMap<String, BasePlugin> mPluginHashMap = new ConcurrentHashMap<>();

    /**
     * 分 发 命 令 请 求
     *
     * @param context
     * @param pluginName
     * @param cmdName
     * @param request
     * @param cmdResultBack
     */
    public Object dispatcherExeCmd(Context context, String pluginName, String cmdName, String request, CmdResultBack cmdResultBack) {
        // Precondition: pluginName must be registered; for a missing name the lookup returns null
        // and the exec call throws NullPointerException. The plugin's exec result is returned as
        // is.
        return getPlugin(pluginName).exec(context, cmdName, request, cmdResultBack);

    }

    /**
     * 获 取 plugin
     *
     * @param pluginName
     * @return
     */
    public BasePlugin getPlugin(String pluginName) {
        return mPluginHashMap.get(pluginName);
    }

    /**
     * Returns the live map itself, so callers' changes alter the registry directly.
     */
    public ConcurrentHashMap<String, BasePlugin> getPluginHashMap() {
        return mPluginHashMap;
    }

    public void onRecPlugin() {
        LogUtil.d(TAG, "onRecPlugin: ");
        // ConcurrentHashMap iterators are weakly consistent, so a plugin added during the loop may
        // be skipped; the clear below still removes it without onDestroy.
        Iterator<Map.Entry<String, BasePlugin>> iterator = mPluginHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Object plugin = iterator.next().getValue();
            if (plugin != null && plugin instanceof BasePlugin) {
                LogUtil.d(TAG, "onRecPlugin name = " + plugin.getClass().getName());
                ((BasePlugin) plugin).onDestroy();
            }
        }
        // Clearing after the loop means each plugin seen by the loop is destroyed before it leaves
        // the registry.
        mPluginHashMap.clear();
    }

    /**
     * 用 于 注 册 plugin
     *
     * @param basePlugin
     */
    public void registerPlugin(BasePlugin basePlugin) {
        // A duplicate name keeps the stored plugin and silently ignores the new instance.
        if (null == mPluginHashMap.get(basePlugin.PluginName())) {
            mPluginHashMap.put(basePlugin.PluginName(), basePlugin);
        }
    }

    /**
     * 反 注 册
     *
     * @param basePlugin
     */
    public void unRegisterPlugin(BasePlugin basePlugin) {
        if (null != mPluginHashMap.get(basePlugin.PluginName())) {
            // Removal goes by name, so it also removes a different instance stored under the same
            // name.
            mPluginHashMap.remove(basePlugin.PluginName());
        }
    }

    /**
     * getPlugin
     *
     * @param service
     * @return
     */
    public BasePlugin getPlugin(String service, List<String> events, Activity activity) throws Exception {
        // Each known service name picks that plugin class's getInstance with the activity, for
        // example "wifi" gives WifiPlugin.getInstance(activity); an unknown name falls to default
        // and the method returns null, and a null service throws NullPointerException at the
        // switch.
        BasePlugin plugin = null;
        switch (service) {
            case "account":
                plugin = AccountPlugin.getInstance(activity);
                break;
            case "iotDevice":
                plugin = IotDevicePlugin.getInstance(activity);
                break;
            case "cloudDevice":
                plugin = CloudDevicePlugin.getInstance(activity);
                break;
            case "wifi":
                plugin = WifiPlugin.getInstance(activity);
                break;
            case "ble":
                plugin = BLEPlugin.getInstance(activity);
                break;
            case "host":
                plugin = HostPlugin.getInstance(activity);
                break;
            case "comm":
                plugin = CommPlugin.getInstance(activity);
                break;
            case "components":
                plugin = NativeComponentsPlugin.getInstance(activity);
                break;
            case "gps":
                plugin = GPSPlugin.getInstance(activity);
                break;
            case "matter":
                plugin = MatterPlugin.getInstance(activity);
                break;
            default:
                break;
        }
        return plugin;

    }
}
