// Stands in for the HTSS P2P SDK's frame (the camera's P2P streaming library, not in the tree and served by no
// registry): one audio or video frame as the native client hands it over or takes it.
package com.smarthome.player.p2p.htss;

public class HTSSFrame {
    public byte[] data;
    public int length;
    public long timestamp;
    public int codec;
    public int flags;
    public int sequence;

    /** Bit 0 of the flags marks a key frame. */
    public boolean isKeyFrame() {
        return (flags & 1) != 0;
    }

    public String toVideoFrameString() {
        return toString();
    }

    @Override
    public String toString() {
        return "HTSSFrame{codec=" + codec + ", flags=" + flags + ", sequence=" + sequence + ", length=" + length
                + ", timestamp=" + timestamp + "}";
    }
}
