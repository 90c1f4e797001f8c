package com.oplus.compat.net.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.oplus.compat.utils.util.AdapterHelper;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/** WifiManager calls that are system APIs (hidden to apps): made by reflection where the platform has them. */
public final class WifiManagerNative {

    /** Result of {@link #connect}. */
    public interface ActionListenerNative {
        void onSuccess();

        void onFailure(int reason);
    }

    private WifiManagerNative() {
    }

    private static WifiManager wifiManager() throws UnSupportedApiVersionException {
        Context context = AdapterHelper.getContext();
        if (context == null) {
            throw new UnSupportedApiVersionException("AdapterHelper.init was not called");
        }
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static List<WifiConfiguration> getConfiguredNetworks() throws UnSupportedApiVersionException {
        try {
            return wifiManager().getConfiguredNetworks();
        } catch (SecurityException e) {
            throw new UnSupportedApiVersionException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static List<WifiConfiguration> getPrivilegedConfiguredNetWorks() throws UnSupportedApiVersionException {
        try {
            Method m = WifiManager.class.getMethod("getPrivilegedConfiguredNetworks");
            return (List<WifiConfiguration>) m.invoke(wifiManager());
        } catch (UnSupportedApiVersionException e) {
            throw e;
        } catch (Throwable t) {
            throw new UnSupportedApiVersionException(t);
        }
    }

    public static void connect(WifiManager manager, WifiConfiguration config, final ActionListenerNative listener)
            throws UnSupportedApiVersionException {
        try {
            Class<?> listenerClass = Class.forName("android.net.wifi.WifiManager$ActionListener");
            // The listener type is loaded by name and implemented by a dynamic proxy, so the
            // connect overload can be reached by reflection.
            Object proxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
                    (p, method, args) -> {
                        // With a null listener the connect still goes ahead and its result is
                        // dropped.
                        if (listener != null) {
                            if ("onSuccess".equals(method.getName())) {
                                listener.onSuccess();
                            } else if ("onFailure".equals(method.getName())) {
                                // The int reason arrives boxed in the proxy's argument array.
                                listener.onFailure((Integer) args[0]);
                            }
                        }
                        return null;
                    });
            WifiManager.class.getMethod("connect", WifiConfiguration.class, listenerClass).invoke(manager, config, proxy);
        } catch (Throwable t) {
            throw new UnSupportedApiVersionException(t);
        }
    }
}
