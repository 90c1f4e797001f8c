// Stands in for ExoPlayer 2.11 (com.google.android.exoplayer2, which the OPlus TBL player is built on; the registry
// serves no ExoPlayer 2.x): the extractor input over a data source.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultExtractorInput implements ExtractorInput {
    private final DataSource dataSource;
    private final long position;

    public DefaultExtractorInput(DataSource dataSource, long position, long length) {
        this.dataSource = dataSource;
        this.position = position;
    }

    @Override
    public long getPosition() {
        // Stays at the constructor's value, unlike ExoPlayer's, which advances as bytes are read.
        return position;
    }
}
