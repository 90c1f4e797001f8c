// Stands in for the OPlus TBL media player (com.oplus.tblplayer, an ExoPlayer-based player SDK the source
// lacks and no registry serves): the H.265 sample reader: counts what it was fed.
package com.oplus.tblplayer.pump.extractor;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

public class H265Reader {
    public long baseUnixTimestamp = C.TIME_UNSET;
    private int trackId;
    private Format format;
    private long packetTimestamp;
    private int packetFlags;
    private long bytesConsumed;

    public H265Reader() {
    }

    public void createTrack(int trackId, ExtractorOutput output) {
        this.trackId = trackId;
    }

    public void packetStarted(long timestamp, int flags) {
        if (baseUnixTimestamp == C.TIME_UNSET) {
            baseUnixTimestamp = timestamp;
        }
        packetTimestamp = timestamp;
        packetFlags = flags;
    }

    public void consume(ParsableByteArray data) {
        bytesConsumed += data.bytesLeft();
        data.skipBytes(data.bytesLeft());
    }

    public void packetFinished() {
    }
}
