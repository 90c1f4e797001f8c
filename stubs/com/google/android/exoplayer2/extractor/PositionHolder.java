// Stands in for ExoPlayer 2.11 (com.google.android.exoplayer2, which the OPlus TBL player is built on; the registry
// serves no ExoPlayer 2.x): a position an extractor asks to seek to.
package com.google.android.exoplayer2.extractor;

public final class PositionHolder {
    public long position;
}
