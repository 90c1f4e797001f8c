/*
 * Turns a pushed packet feed into a data source that yields no bytes. open records the URI,
 * reports the transfer as started and sets the state to idle (0). The first read switches the
 * state to reading (1) and returns nothing. While the state is reading, pushMediaPacket tags each
 * packet with the configured audio or video format and hands it to the data callback. close
 * reports the transfer ended and drops back to idle, and every actual state change is reported to
 * the event callback.
 */
package com.oplus.tblplayer.pump.p2p;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Assertions;
import com.oplus.tblplayer.pump.upstream.IPumpDataSource;
import com.oplus.tblplayer.pump.upstream.MediaPacket;
import com.oplus.tblplayer.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 集成Pump P2P的DataSource
 */
public class P2PPumpDataSource extends IPumpDataSource {

    private static final String TAG = "P2PDataSource";

    private Uri uri;

    /**
     * Receives pushed packets; only one is kept, so a later addPumpDataCallback replaces the
     * earlier one.
     */
    private PumpDataCallback dataCallback;

    private Format audioFormat;
    private Format videoFormat;

    // 0: idle, 1: reading
    private volatile int state = 0;

    public P2PPumpDataSource() {
        super(false);
    }

    public interface PumpDataCallback {
        void onPumpMediaPacket(MediaPacket packet);
    }

    public void addPumpDataCallback(@NonNull PumpDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public void addPumpEventCallback(PumpEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public void removePumpEventCallback(PumpEventCallback eventCallback) {
        // Clears the current callback whatever argument is passed.
        this.eventCallback = null;
    }

    @Override
    public void close() throws IOException {
        LogUtil.d(TAG, "close: ");
        transferEnded();
        setState(0);
    }

    @Override
    public void configureAudio(@NonNull String mimeType, int channelCount, int sampleRate,
        @C.PcmEncoding int pcmEncoding, int maxInputSize,
        @Nullable List<byte[]> initializationData) {
        Assertions.checkNotEmpty(mimeType);

        // The format id "1" matches the packet type that maybeAppendMediaFormat treats as audio;
        // the initialization data list is copied into a new list, while the byte arrays inside it
        // are shared.
        audioFormat =
            Format.createAudioSampleFormat(Integer.toString(1), mimeType,
                null, Format.NO_VALUE, maxInputSize, channelCount, sampleRate,
                pcmEncoding, initializationData != null ?
                    new ArrayList<>(initializationData) :
                    null,
                null, Format.NO_VALUE, null);
    }

    public void configureVideo(String mimeType, int width, int height,
        @Nullable List<byte[]> initializationData) {
        // Id "2" matches the packet type treated as video; bitrate, max input size and frame rate
        // are left as NO_VALUE.
        videoFormat = Format.createVideoSampleFormat(Integer.toString(2),
            mimeType, null, Format.NO_VALUE, Format.NO_VALUE, width, height,
            Format.NO_VALUE, initializationData != null ?
                new ArrayList<>(initializationData) :
                null,
            null);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        transferStarted(dataSpec);

        setState(0);

        // -1 is the unknown-length value, since packets are pushed rather than read as a bounded
        // byte stream.
        return -1L;
    }

    @Override
    public synchronized boolean pushMediaPacket(MediaPacket packet) {
        // Packets arriving before the first read, after close, or with no data callback registered
        // are rejected with false instead of being queued.
        if (state != 1 || packet == null || dataCallback == null) {
            return false;
        }
        maybeAppendMediaFormat(packet);
        dataCallback.onPumpMediaPacket(packet);
        return true;
    }

    @Override
    public MediaPacket takeMediaPacket() throws InterruptedException {
        LogUtil.d(TAG, "takeMediaPacket: ");
        return null;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Reading is signalled only through the state; no bytes are ever copied into the buffer.
        setState(1);
        return C.RESULT_NOTHING_READ;
    }

    private void maybeAppendMediaFormat(MediaPacket packet) {
        if (packet == null) {
            return;
        }
        switch (packet.getType()) {
            case 1:
                if (audioFormat != null) {
                    packet.setFormat(audioFormat);
                }
                break;
            case 2:
                if (videoFormat != null) {
                    packet.setFormat(videoFormat);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Notifies only on a real change, so the idle reset in open after a close does not fire a
     * second event; it shares the instance lock with pushMediaPacket, so a state switch waits for
     * any packet delivery in progress.
     */
    private synchronized void setState(int state) {
        if (this.state != state) {
            this.state = state;
            if (eventCallback != null) {
                eventCallback.onPumpStateChanged(state);
            }
        }
    }
}
