package com.oplus.epona.ipc.local;

/** The registry of {@link RemoteTransfer} as the pre-11.3 OS versions name it. */
public class RemoteTransferCompat extends RemoteTransfer {
    /**
     * A separate instance with its own map. Its entries are not shared with
     * RemoteTransfer.getInstance().
     */
    private static final RemoteTransferCompat INSTANCE = new RemoteTransferCompat();

    public static RemoteTransferCompat getInstance() {
        return INSTANCE;
    }
}
