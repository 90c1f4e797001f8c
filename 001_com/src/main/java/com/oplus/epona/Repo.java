package com.oplus.epona;

/** The components registered in this process, which the logger snapshot prints. */
public interface Repo {

    /** Receives the snapshot text. */
    interface SnapshotCallback {
        void onSnapshot(String info);
    }

    /**
     * The snapshot is handed to the callback, not returned.
     */
    void requestSnapshot(SnapshotCallback callback);
}
