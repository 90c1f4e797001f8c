package com.oplus.epona.interceptor;

import com.oplus.epona.ipc.local.RemoteTransferCompat;

/** Tells whether a call names a component that is registered for IPC (and so goes to another process). */
public class CallIPCComponentInterceptorCompat {

    public boolean isIPCComponent(String componentName) {
        // Only the Compat registry is consulted. Components registered on
        // RemoteTransfer.getInstance() are not found here.
        return RemoteTransferCompat.getInstance().findRemoteTransfer(componentName) != null;
    }
}
