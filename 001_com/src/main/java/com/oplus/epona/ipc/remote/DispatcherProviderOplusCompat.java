/*
 * Supplies the name of a security permission as an untyped Object.
 */
package com.oplus.epona.ipc.remote;

public class DispatcherProviderOplusCompat {
    public static Object getSecurityPermission() {
        return "com.oppo.permission.safe.SECURITY";
    }
}
