// Stands in for ExoPlayer 2.11 (com.google.android.exoplayer2, which the OPlus TBL player is built on; the registry
// serves no ExoPlayer 2.x): the input an extractor reads.
package com.google.android.exoplayer2.extractor;

public interface ExtractorInput {
    long getPosition();
}
