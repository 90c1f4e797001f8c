/*
 * Acts as an ExoPlayer extractor for a pushed P2P stream with a video track that is fed HEVC
 * packets and, unless built video-only, an audio track. init declares the tracks and a
 * non-seekable seek map. read finds the P2PPumpDataSource behind the extractor input, registers
 * itself for its packet and state callbacks, switches it to reading and then blocks the loading
 * thread. Packets then arrive through onPumpMediaPacket on whichever thread calls pushMediaPacket,
 * are filtered by timestamp and codec and fed to the matching reader. The block ends when the
 * source moves to any state other than 2, or on release, after which read reports end of input.
 */
package com.oplus.tblplayer.pump.p2p;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.oplus.tblplayer.pump.extractor.AudioReader;
import com.oplus.tblplayer.pump.extractor.H265Reader;
import com.oplus.tblplayer.pump.extractor.IPumpExtractor;
import com.oplus.tblplayer.pump.upstream.IPumpDataSource;
import com.oplus.tblplayer.pump.upstream.MediaPacket;
import com.oplus.tblplayer.utils.LogUtil;
import com.oplus.tblplayer.utils.ReflectUtil;

import java.io.IOException;

/**
 * Describe: 数据提取，并写入播放源
 */
public class P2PPumpExtractor implements IPumpExtractor, IPumpDataSource.PumpEventCallback,
    P2PPumpDataSource.PumpDataCallback {

    private static final String TAG = "P2PExtractor";
    /**
     * The input is not seekable.
     */
    private static final int SEEK_POSITION_STREAMING = 0;
    /**
     * 视频轨道号
     */
    public static final int TRACK_ID_VIDEO = 0;
    /**
     * 音频轨道号
     */
    public static final int TRACK_ID_AUDIO = 1;
    /**
     * 仅视频标记；为true时不创建音频轨道
     */
    private boolean isVideoOnly = false;
    /**
     * 音视频提取工厂类
     */
    public static final ExtractorsFactory FACTORY =
        () -> new Extractor[]{new P2PPumpExtractor()};
    /**
     * 仅视频提取工厂类
     */
    public static final ExtractorsFactory VIDEO_SOURCE_FACTORY =
        () -> new Extractor[]{new P2PPumpExtractor(true)};
    // resource
    private H265Reader h265Reader;
    /**
     * Left null in video-only mode and after release; audio packets are skipped while it is null.
     */
    private AudioReader audioReader;

    private P2PPumpDataSource dataSource;

    private ExtractorOutput extractorOutput;

    private ParsableByteArray singleSampleArray;

    /**
     * First audio timestamp since the last reset; it is only assigned while unset, so later audio
     * packets are compared against this value.
     */
    private long lastAudioPts = C.TIME_UNSET;

    private long lastVideoPts = C.TIME_UNSET;

    /**
     * Timestamp of the previous packet of either type, used to detect a backward jump.
     */
    private long lastTimeStamp;

    /**
     * Opened by state changes and release, closed and waited on inside read.
     */
    private final ConditionVariable loadCondition;
    /**
     * 构造方法
     */
    public P2PPumpExtractor() {
        this.loadCondition = new ConditionVariable();
        h265Reader = new H265Reader();
        audioReader = new AudioReader(true);
    }

    public P2PPumpExtractor(boolean videoOnly) {
        isVideoOnly = videoOnly;
        this.loadCondition = new ConditionVariable();
        h265Reader = new H265Reader();
        if (!isVideoOnly) {
            audioReader = new AudioReader(true);
        }
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
        return true;
    }

    @Override
    public void init(ExtractorOutput output) {
        extractorOutput = output;
        h265Reader.createTrack(TRACK_ID_VIDEO, output);
        if (!isVideoOnly) {
            audioReader.createTrack(TRACK_ID_AUDIO, output);
        }
        // Tracks are ended at once because the full set is known before any packet arrives.
        extractorOutput.endTracks();
        extractorOutput.seekMap(new PumpSeekMap());
    }

    @Override
    public void bindPumpDataSource(DataSource dataSource) {
        if (dataSource instanceof P2PPumpDataSource) {
            this.dataSource = (P2PPumpDataSource) dataSource;
        }
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
        throws IOException, InterruptedException {
        Log.d(TAG, "read: ");

        bindPumpDataSource(input);
        dataSource.addPumpEventCallback(this);
        dataSource.addPumpDataCallback(this);
        // If the source was not already reading, switching it fires onPumpStateChanged(1), which
        // opens the condition; closing it right after discards that signal, so block waits for a
        // later state change or release.
        dataSource.read(null, 0, 0);
        loadCondition.close();
        loadCondition.block();
        // The whole stream is consumed during this one call, so once it unblocks the extractor
        // reports end of input.
        return RESULT_END_OF_INPUT;
    }

    @Override
    public void seek(long position, long timeUs) {
        //ignored
    }

    /**
     * feed the MediaPacket data to the matching sample reader
     *
     * @param packet data frame packet
     */
    private void readSampleData(MediaPacket packet) {
        // Arrival time in microseconds, taken from the elapsed-realtime clock in milliseconds.
        packet.setRecvTimeUs(SystemClock.elapsedRealtime() * 1000L);
        LogUtil.d(TAG, "readSampleData: current system time is "
            + System.currentTimeMillis() + ", "
            + String.format("%s packet timestamp is %s", packet.getPacketTypeString(),
            String.valueOf(packet.getTimestamp())));

        // A drop of more than 59000 from the previous packet's timestamp is treated as a restart:
        // previous 120000 and current 60000 give 60000 > 59000, so the readers' base timestamps
        // and both last-PTS values are cleared; a drop of 30000 is not.
        if (lastTimeStamp - packet.getTimestamp() > 59000) {
            h265Reader.baseUnixTimestamp = C.TIME_UNSET;
            lastAudioPts = C.TIME_UNSET;
            lastVideoPts = C.TIME_UNSET;
            if (!isVideoOnly) {
                if (audioReader != null) {
                    audioReader.baseUnixTimestamp = C.TIME_UNSET;
                }
            }
        }
        lastTimeStamp = packet.getTimestamp();

        switch (packet.getType()) {
            case 1:
                // Audio packets whose timestamp does not exceed lastAudioPts, including an exact
                // repeat of the first one, are dropped.
                if (lastAudioPts == C.TIME_UNSET) {
                    lastAudioPts = packet.getTimestamp();
                } else if (packet.getTimestamp() <= lastAudioPts) {
                    LogUtil.d(TAG, "audio timestamp is not correct: timeStamp: "
                        + packet.getTimestamp() + ", last timestamp: " + lastAudioPts);
                    return;
                }

                // Only G.711 A-law audio is fed; the reader is initialised from the format the
                // data source attached to type 1 packets, then given the packet as one sample
                // between packetStarted and packetFinished.
                if (audioReader != null && packet.getCodec().equals("audio/g711-alaw")) {
                    audioReader.init(packet.getFormat());
                    audioReader.packetStarted(packet.getTimestamp(), packet.getFlags());
                    singleSampleArray =
                        new ParsableByteArray(packet.getData(), packet.getSize());
                    audioReader.consume(singleSampleArray);
                    audioReader.packetFinished();
                }
                break;
            case 2:
                if (lastVideoPts == C.TIME_UNSET) {
                    lastVideoPts = packet.getTimestamp();
                } else if (packet.getTimestamp() <= lastVideoPts) {
                    LogUtil.d(TAG, "video timestamp is not correct: timeStamp: "
                        + packet.getTimestamp() + ", last timestamp: " + lastVideoPts);
                    return;
                }

                // Only HEVC video is passed on; other video codecs are skipped after the timestamp
                // check.
                if (packet.getCodec().equals("video/hevc")) {
                    h265Reader.packetStarted(packet.getTimestamp(), packet.getFlags());
                    singleSampleArray = new ParsableByteArray(packet.getData(), packet.getSize());
                    h265Reader.consume(singleSampleArray);
                    h265Reader.packetFinished();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPumpMediaPacket(MediaPacket packet) {
        LogUtil.d(TAG, "onPumpMediaPacket: packet = " + packet);
        readSampleData(packet);
    }

    @Override
    public void onPumpStateChanged(int newState) {
        LogUtil.d(TAG, "onPumpStateChanged: state = " + newState);
        // Any state but 2 wakes read, including the return to idle on close.
        if (newState != 2) {
            loadCondition.open();
        }
    }

    @Override
    public void release() {
        LogUtil.d(TAG, "release: ");

        h265Reader = null;
        audioReader = null;
        // Opening the condition lets a read blocked on it return end of input.
        loadCondition.open();
    }

    public void bindPumpDataSource(ExtractorInput input) {
        if (dataSource != null) {
            return;
        }
        if (input instanceof DefaultExtractorInput) {
            DefaultExtractorInput defExtractorInput = (DefaultExtractorInput) input;
            // the data source held by the input wraps the actual pump data source
            DataSource dataSourceReader =
                ReflectUtil.getField(defExtractorInput, DataSource.class, "dataSource");

            DataSource dataSource =
                ReflectUtil.getField(dataSourceReader, DataSource.class, "dataSource");

            // If either reflective lookup does not yield a P2PPumpDataSource, the extractor stays
            // unbound.
            if (dataSource instanceof P2PPumpDataSource) {
                this.dataSource = (P2PPumpDataSource) dataSource;
            }
        }
    }

    /**
     * Seek map for non-seekable streams (p2p, camera video stream, etc).
     */
    public static class PumpSeekMap implements SeekMap {

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return 0;
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            // Every seek point is the requested time at byte position 0, consistent with
            // isSeekable returning false.
            return new SeekPoints(new SeekPoint(timeUs, SEEK_POSITION_STREAMING));
        }
    }
}
