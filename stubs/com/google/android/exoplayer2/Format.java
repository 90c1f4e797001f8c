// Stands in for ExoPlayer 2.11 (com.google.android.exoplayer2, which the OPlus TBL player is built on; the registry
// serves no ExoPlayer 2.x): a media format.
package com.google.android.exoplayer2;

import java.util.List;

/**
 * ExoPlayer's Format also keeps codecs, bitrate, language, frame rate and DRM data; the factories
 * here drop them.
 */
public final class Format {
    public static final int NO_VALUE = -1;
    public final String id;
    public final String sampleMimeType;
    public final int maxInputSize;
    public final int channelCount;
    public final int sampleRate;
    public final int pcmEncoding;
    public final int width;
    public final int height;
    public final List<byte[]> initializationData;

    private Format(String id, String sampleMimeType, int maxInputSize, int channelCount, int sampleRate, int pcmEncoding,
            int width, int height, List<byte[]> initializationData) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.maxInputSize = maxInputSize;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.pcmEncoding = pcmEncoding;
        this.width = width;
        this.height = height;
        this.initializationData = initializationData;
    }

    public static Format createAudioSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
            int maxInputSize, int channelCount, int sampleRate, int pcmEncoding, List<byte[]> initializationData,
            Object drmInitData, int selectionFlags, String language) {
        return new Format(id, sampleMimeType, maxInputSize, channelCount, sampleRate, pcmEncoding, NO_VALUE, NO_VALUE,
                initializationData);
    }

    public static Format createVideoSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
            int maxInputSize, int width, int height, float frameRate, List<byte[]> initializationData,
            Object drmInitData) {
        return new Format(id, sampleMimeType, maxInputSize, NO_VALUE, NO_VALUE, NO_VALUE, width, height,
                initializationData);
    }
}
