package com.oplus.epona.internal;

import com.oplus.epona.Repo;

/**
 * LoggerSnapshot implements both methods by writing to Logger.
 */
public interface Snapshot {
    /**
     * Print local registered Component Info
     */
    void localSnapshot(Repo repo);

    /**
     * Print remote registered Component Info
     */
    void remoteSnapshot();
}
