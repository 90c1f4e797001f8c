// Stands in for ExoPlayer 2.11 (com.google.android.exoplayer2, which the OPlus TBL player is built on; the registry
// serves no ExoPlayer 2.x): a point a stream can be sought to.
package com.google.android.exoplayer2.extractor;

public final class SeekPoint {
    public final long timeUs;
    public final long position;

    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
