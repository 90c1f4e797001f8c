/*
 * Builds a single P2PPumpDataSource when constructed, registers the optional transfer listener on
 * it, and hands out that same instance from both createDataSource and getDataSource, so every
 * caller of one factory shares one source and its callbacks.
 */
package com.oplus.tblplayer.pump.p2p;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.oplus.tblplayer.pump.upstream.IPumpDataSourceFactory;

/**
 * Describe: P2P DataSourceFactory
 */
public final class P2PDataSourceFactory extends IPumpDataSourceFactory {
    private final DataSource internalDataSource;

    @Nullable
    private final TransferListener listener;

    public P2PDataSourceFactory() {
        this(null);
    }

    private synchronized DataSource createInternalDataSource() {
        BaseDataSource baseDataSource = new P2PPumpDataSource();
        if (listener != null) {
            baseDataSource.addTransferListener(listener);
        }
        return baseDataSource;
    }

    @Override
    public DataSource createDataSource() {
        // Returns the instance made in the constructor rather than a new one, so repeated calls
        // never yield separate sources.
        return internalDataSource;
    }

    @Override
    public DataSource getDataSource() {
        return internalDataSource;
    }

    public P2PDataSourceFactory(@Nullable TransferListener listener) {
        this.listener = listener;
        internalDataSource = createInternalDataSource();
    }
}
