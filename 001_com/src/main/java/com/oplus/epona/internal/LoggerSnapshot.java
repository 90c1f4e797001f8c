/*
 * Writes component registration snapshots to the debug log. The local snapshot asks the Repo to
 * pass its info to a callback, which logs it. The remote snapshot picks RemoteTransfer or the
 * compat helper depending on the platform version.
 */
package com.oplus.epona.internal;

import com.oplus.compatsdk.annotation.OplusCompatibleMethod;
import com.oplus.epona.Repo;
import com.oplus.epona.ipc.local.RemoteTransfer;
import com.oplus.epona.utils.Logger;
import com.oplus.epona.utils.VersionUtils;

public class LoggerSnapshot implements Snapshot {

    private static final String TAG = "LoggerSnapshot";

    @Override
    public void localSnapshot(Repo repo) {
        repo.requestSnapshot(info -> {
            Logger.d(TAG, "Local Snapshot:");
            Logger.d(TAG, info);
        });
    }

    @OplusCompatibleMethod
    private static Object remoteSnapshotCompat() {
        return LoggerSnapShotOplusCompat.remoteSnapshotCompat();
    }

    @Override
    public void remoteSnapshot() {
        Logger.d(TAG, "Remote Snapshot:");
        if (VersionUtils.VERSION_GREATER_OR_EQUALS_TO_11_3) {
            Logger.d(TAG, RemoteTransfer.getInstance().remoteSnapshot());
        } else {
            // Appending an empty string turns the untyped result into text, and a null result is
            // logged as "null".
            Logger.d(TAG, remoteSnapshotCompat() + "");
        }
    }
}
