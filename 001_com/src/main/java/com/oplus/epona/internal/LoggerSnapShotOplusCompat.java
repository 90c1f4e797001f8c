/*
 * Returns the remote snapshot from the RemoteTransferCompat singleton, as an untyped Object, to
 * callers in this package.
 */
package com.oplus.epona.internal;

import com.oplus.epona.ipc.local.RemoteTransferCompat;

public class LoggerSnapShotOplusCompat {
    static Object remoteSnapshotCompat() {
        return RemoteTransferCompat.getInstance().remoteSnapshot();
    }
}
