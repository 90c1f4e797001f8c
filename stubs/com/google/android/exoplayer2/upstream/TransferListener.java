// Stands in for ExoPlayer 2.11 (com.google.android.exoplayer2, which the OPlus TBL player is built on; the registry
// serves no ExoPlayer 2.x): hears of a data source's transfers.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
    void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork);

    void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork);

    void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork);
}
