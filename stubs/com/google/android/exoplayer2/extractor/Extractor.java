// Stands in for ExoPlayer 2.11 (com.google.android.exoplayer2, which the OPlus TBL player is built on; the registry
// serves no ExoPlayer 2.x): reads samples out of a container.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.C;

import java.io.IOException;

public interface Extractor {
    int RESULT_CONTINUE = 0;
    int RESULT_SEEK = 1;
    int RESULT_END_OF_INPUT = C.RESULT_END_OF_INPUT;

    boolean sniff(ExtractorInput input) throws IOException, InterruptedException;

    void init(ExtractorOutput output);

    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException;

    void seek(long position, long timeUs);

    void release();
}
