/*
 * Turns an HTSSFrame into a MediaPacket for the player. The timestamp, length and data come from
 * the frame, and the mime type and key-frame flag are chosen from the track type.
 */
package com.smarthome.player.media.player;

import android.media.MediaFormat;

import com.oplus.tblplayer.pump.upstream.MediaPacket;
import com.smarthome.player.p2p.htss.HTSSFrame;

/**
 * HTSSFrame数据转MediaPacket
 */

public class HTSSPacket extends MediaPacket {

    public final static int P2P_TYPE_LIVE = 1;
    public final static int P2P_TYPE_SDCARD = 2;

    public HTSSPacket(int trackType, String mMime, int flags, long pts, int size, byte[] buf) {
        super(trackType, mMime, flags, pts, size, buf);
    }


    /**
     * trackType chooses both the mime type and the flag mapping; the frame's own flags matter only
     * for type 2.
     */
    public static HTSSPacket createMediaPacket(int trackType, HTSSFrame frameBuffer) {
        return new HTSSPacket(trackType, getPacketCodecType(trackType), getPacketFlags(trackType, frameBuffer.flags), frameBuffer.timestamp, frameBuffer.length, frameBuffer.data);
    }

    //根据trackType 决定mime类型
    private static String getPacketCodecType(int trackType) {
        // Type 1 maps to G.711 A-law audio, type 2 to HEVC video, and any other value to
        // "x-unknown".
        switch (trackType) {
            case P2P_TYPE_LIVE:
                return MediaFormat.MIMETYPE_AUDIO_G711_ALAW;
            case P2P_TYPE_SDCARD:
                return MediaFormat.MIMETYPE_VIDEO_HEVC;
            default:
                return "x-unknown";
        }
    }

    //根据P2PFlag 返回 Mediaplayer所需要数据flag
    private static int getPacketFlags(int trackType, int flag) {
        // For example, type 2 gives 1 for frame flag 1 and 0 for frame flag 2. Type 1 gives 1
        // whatever the frame flag is, and unknown types give 0.
        switch (trackType) {
            case P2P_TYPE_LIVE:
                return 1;  /* 音频也当作I帧 */
            case P2P_TYPE_SDCARD:
                return flag == 1 ? 1 : 0; // P2PFlag ＝ 1 是I帧 MediaFlag = 1同样也是I帧
            default:
                return 0;
        }
    }


}
