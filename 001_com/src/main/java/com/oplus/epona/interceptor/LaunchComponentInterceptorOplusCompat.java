/*
 * Asks the RemoteTransferCompat singleton for the remote transfer registered under a component
 * name and returns it untyped.
 */
package com.oplus.epona.interceptor;

import com.oplus.epona.ipc.local.RemoteTransferCompat;

public class LaunchComponentInterceptorOplusCompat {
    public static Object isComponentRegisteredCompat(String componentName) {
        return RemoteTransferCompat.getInstance().findRemoteTransfer(componentName);
    }
}
