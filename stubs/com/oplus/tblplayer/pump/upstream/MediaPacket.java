// Stands in for the OPlus TBL media player (com.oplus.tblplayer, an ExoPlayer-based player SDK the source
// lacks and no registry serves): one audio or video packet pushed into the player.
package com.oplus.tblplayer.pump.upstream;

import com.google.android.exoplayer2.Format;

public class MediaPacket {
    private final int type;
    private final String codec;
    private final int flags;
    private final long timestamp;
    private final int size;
    private final byte[] data;
    private Format format;
    private long recvTimeUs;

    public MediaPacket(int type, String codec, int flags, long timestamp, int size, byte[] data) {
        this.type = type;
        this.codec = codec;
        this.flags = flags;
        this.timestamp = timestamp;
        this.size = size;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getPacketTypeString() {
        return type == 1 ? "audio" : type == 2 ? "video" : "unknown";
    }

    public String getCodec() {
        return codec;
    }

    public int getFlags() {
        return flags;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getSize() {
        return size;
    }

    public byte[] getData() {
        return data;
    }

    public Format getFormat() {
        return format;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public void setRecvTimeUs(long recvTimeUs) {
        this.recvTimeUs = recvTimeUs;
    }

    @Override
    public String toString() {
        return "MediaPacket{" + getPacketTypeString() + ", codec=" + codec + ", flags=" + flags + ", timestamp=" + timestamp
                + ", size=" + size + "}";
    }
}
