/*
 * Feeds live P2P camera frames into the player's pump data source, holding back all media until a
 * video key frame has arrived. The base class's receive callback calls pushVideoPacket and
 * pushAudioPacket. A key frame opens the mReceivedKeyFrame gate and notifies the
 * ReceiverFrameCallback, and from then on each passing frame's length is reported and the frame is
 * pushed as a media packet. Video is pushed with type 2 and audio with type 1. setPause closes the
 * gate again, so media waits for a fresh key frame.
 */
package com.smarthome.player.media.player;

import android.content.Context;

import com.heytap.smarthome.basic.util.LogUtil;
import com.smarthome.player.p2p.P2PManager;
import com.smarthome.player.p2p.htss.HTSSFrame;

/**
 * p2p流 直播player
 */
public class HtP2PLivePlayer extends HtP2P_Player {
    private static final String TAG = "PhoneLog__#__HtP2PLivePlayer";

    public HtP2PLivePlayer(Context context, P2PManager p2PManager) {
        super(context,p2PManager);
        LogUtil.d(TAG,"HtP2PLivePlayer construct");
    }

    /**
     * Gate for all pushed media: false until a video frame decodes to type 1, and reset on every
     * setPause call.
     */
    private boolean mReceivedKeyFrame;

    public void setReceiverFrameCallback(ReceiverFrameCallback receiverFrameCallback) {
        // The callback must be non-null, because this log line calls hashCode on it before storing
        // it.
        LogUtil.d(TAG,"setReceiverFrameCallback  callback = "+receiverFrameCallback.hashCode() + " this ="+this.hashCode());
        this.mReceiverFrameCallback = receiverFrameCallback;
    }

    @Override
    protected void pushVideoPacket(HTSSFrame p2pReceivedFrame, float connectId) {
        // Frames with either of the two low flag bits set are dropped. For example, flags 0x05
        // returns here, while 0x04 passes.
        if ((p2pReceivedFrame.flags & 3) != 0)
            return;

        // bits 2-3 carry the frame type; 1 marks a key frame
        p2pReceivedFrame.flags >>= 2;
        // This rewrites the frame's own flags field, so the later log line and the pushed packet
        // both see the decoded type. For example, 0x04 becomes 1, a key frame, and 0x08 becomes 2.
        p2pReceivedFrame.flags &= 0x03;
        if (p2pReceivedFrame.flags == 1) {
            mReceivedKeyFrame = true;
            if (mReceiverFrameCallback != null) {
                LogUtil.d(TAG,"pushVideoPacket receiverKeyFrame success");
                mReceiverFrameCallback.receiverKeyFrame();
            }else{
                LogUtil.d(TAG,"mReceiverFrameCallback is null");
            }
        }

        // Video arriving before the first key frame is discarded, and is neither counted nor
        // pushed.
        if (!mReceivedKeyFrame) {
            return;
        }

        if (mReceiverFrameCallback != null) {
            mReceiverFrameCallback.receiverDataLength(p2pReceivedFrame.length);
        }
        LogUtil.d(TAG, "push Video  player flags=" + p2pReceivedFrame.flags
                + "  time =" + LogUtil.dateFormat1.format(p2pReceivedFrame.timestamp)
                + "  sequence =" + p2pReceivedFrame.sequence + "  length" + p2pReceivedFrame.length
                +" connectId="+connectId);
        mDataSource.pushMediaPacket(HTSSPacket.createMediaPacket(2, p2pReceivedFrame));
    }


    @Override
    protected void pushAudioPacket(HTSSFrame linkAudioFrame,float connectId) {
        if ((linkAudioFrame.flags & 3) != 0)
            return;
        // Audio shares the video key-frame gate, so it is also dropped until video has delivered a
        // key frame.
        if (!mReceivedKeyFrame) {
            return;
        }
        if (mReceiverFrameCallback != null) {
            mReceiverFrameCallback.receiverDataLength(linkAudioFrame.length);
        }
        LogUtil.d(TAG, "push Audio  player flags=" + linkAudioFrame.flags
                + "  time =" + LogUtil.dateFormat1.format(linkAudioFrame.timestamp)
                + "  sequence =" + linkAudioFrame.sequence + "  length" + linkAudioFrame.length
                +" connectId="+connectId);
        mDataSource.pushMediaPacket(HTSSPacket.createMediaPacket(1, linkAudioFrame));
    }

    @Override
    public void setPause(boolean pause) {
        LogUtil.d(TAG, "setPlayerPause isPause=" + pause);
        super.setPause(pause);
        // The gate resets whether pausing or resuming, so playback after a resume starts from the
        // next key frame.
        mReceivedKeyFrame = false;
    }

    @Override
    public void release() {
        LogUtil.d(TAG,"release");
        super.release();
        // The callback is cleared after the base release, so frames arriving later report nothing.
        mReceiverFrameCallback = null;
    }

}
