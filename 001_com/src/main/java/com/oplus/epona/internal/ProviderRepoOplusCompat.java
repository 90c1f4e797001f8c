/*
 * Registers a component name with its package in the remote registry through the
 * RemoteTransferCompat singleton.
 */
package com.oplus.epona.internal;

import com.oplus.epona.ipc.local.RemoteTransferCompat;

public class ProviderRepoOplusCompat {

    public static void registerProviderCompat(String componentName, String  componentPkg) {
        RemoteTransferCompat.getInstance().registerToRemote(componentName, componentPkg);
    }

}
