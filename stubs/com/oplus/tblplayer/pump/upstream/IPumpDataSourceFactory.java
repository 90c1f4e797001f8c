// Stands in for the OPlus TBL media player (com.oplus.tblplayer, an ExoPlayer-based player SDK the source
// lacks and no registry serves): makes the pump data source the player reads.
package com.oplus.tblplayer.pump.upstream;

import com.google.android.exoplayer2.upstream.DataSource;

public abstract class IPumpDataSourceFactory implements DataSource.Factory {
    public abstract DataSource getDataSource();
}
