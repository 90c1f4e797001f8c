// Stands in for the OPlus TBL media player (com.oplus.tblplayer, an ExoPlayer-based player SDK the source
// lacks and no registry serves): an extractor fed by a pump data source.
package com.oplus.tblplayer.pump.extractor;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.upstream.DataSource;

public interface IPumpExtractor extends Extractor {
    void bindPumpDataSource(DataSource dataSource);
}
