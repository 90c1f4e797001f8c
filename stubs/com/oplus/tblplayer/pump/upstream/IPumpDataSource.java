// Stands in for the OPlus TBL media player (com.oplus.tblplayer, an ExoPlayer-based player SDK the source
// lacks and no registry serves): a data source the app pushes packets into.
package com.oplus.tblplayer.pump.upstream;

import com.google.android.exoplayer2.upstream.BaseDataSource;

import java.util.List;

public abstract class IPumpDataSource extends BaseDataSource {
    protected PumpEventCallback eventCallback;

    protected IPumpDataSource(boolean isNetwork) {
        super(isNetwork);
    }

    public interface PumpEventCallback {
        void onPumpStateChanged(int newState);
    }

    public abstract void addPumpEventCallback(PumpEventCallback eventCallback);

    public abstract void removePumpEventCallback(PumpEventCallback eventCallback);

    public abstract void configureAudio(String mimeType, int channelCount, int sampleRate, int pcmEncoding,
            int maxInputSize, List<byte[]> initializationData);

    public abstract boolean pushMediaPacket(MediaPacket packet);

    public abstract MediaPacket takeMediaPacket() throws InterruptedException;
}
