/*
 * Abstract player that connects a P2PManager's incoming frames to a TBL player through a P2P pump
 * data source. The constructor creates the data source, configures its audio and attaches it to a
 * muted player. It then registers a P2PReceiveCallback with the manager. That callback drops null
 * frames, frames received while paused and frames received while the camera is powered off, and
 * hands the rest to the subclass push methods. onPrepared starts playback, reCreatePlayer swaps in
 * a fresh player and data source, and release unregisters the callback.
 */
package com.smarthome.player.media.player;

import android.content.Context;

import com.heytap.smarthome.basic.util.LogUtil;
import com.oplus.tblplayer.IMediaPlayer;
import com.oplus.tblplayer.TBLPlayerManager;
import com.oplus.tblplayer.pump.p2p.P2PDataSourceFactory;
import com.oplus.tblplayer.pump.p2p.P2PPumpDataSource;
import com.smarthome.player.p2p.P2PManager;
import com.smarthome.player.p2p.htss.HTSSClientConfig;
import com.smarthome.player.p2p.htss.HTSSFrame;

public abstract class HtP2P_Player extends BaseHtPlayer {
    protected static final int PLAYERTYPE_LIVE = 11;
    protected static final int PLAYERTYPE_SDCARD = 12;
    protected  static String TAG = "PhoneLog__#__HtP2P_Player";
    protected P2PManager mP2PManager;
    /**
     * Set only by setPause. The receive callback drops every incoming frame while this is true.
     */
    protected boolean mIsPause;
    /**
     * The instance is kept so that release can remove the same callback it registered.
     */
    private HTSSClientConfig.DataReceiveCallback mP2PReceiveCallback;

    protected ReceiverFrameCallback mReceiverFrameCallback;

    /**
     * reCreatePlayer replaces this field, so subclasses must read it on every push rather than
     * caching it.
     */
    protected P2PPumpDataSource mDataSource;
    protected HtP2P_Player(Context context, P2PManager p2PManager) {
        super(context);
        mP2PManager = p2PManager;
        P2PDataSourceFactory dataSourceFactory = new P2PDataSourceFactory();//使用p2p定制的dataSourceFactory
        mDataSource = (P2PPumpDataSource) dataSourceFactory.getDataSource();

        // Audio format is configured on the data source before its factory is handed to the
        // player.
        mDataSource.configureAudio(audioMimeType, channelCount, sampleRate, pcmEncoding, -1, null);
        mTBLPlayer.setDataSource(dataSourceFactory);
        // Volume 0 keeps the player muted from creation.
        mTBLPlayer.setVolume(0);
        mP2PReceiveCallback = new P2PReceiveCallback();
        mP2PManager.addP2PReceiveCallback(mP2PReceiveCallback);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        super.onPrepared(iMediaPlayer);
        // Playback starts as soon as preparation finishes, including after reCreatePlayer's
        // prepareAsync.
        mTBLPlayer.start();
    }

    /**
     * Does nothing when no player exists. Otherwise it releases the old player, builds a new one
     * with this object as its listener and a new data source, and prepares it asynchronously. The
     * registered P2P callback stays in place, so frames flow into the new data source.
     */
    public void reCreatePlayer(){
        if(mTBLPlayer == null){
            return;
        }
        LogUtil.d("PhoneLog__#__-" + TAG,"start reCreatePlayer player");
        mTBLPlayer.release();
        mTBLPlayer =null;
        mTBLPlayer = TBLPlayerManager.createPlayer(mContext,0);
        mTBLPlayer.setOnPreparedListener(this);
        mTBLPlayer.setOnPlayerEventListener(this);
        mTBLPlayer.setOnErrorListener(this);
        P2PDataSourceFactory dataSourceFactory = new P2PDataSourceFactory();//使用p2p定制的dataSourceFactory
        mDataSource = (P2PPumpDataSource) dataSourceFactory.getDataSource();
        mDataSource.configureAudio(audioMimeType, channelCount, sampleRate, pcmEncoding, -1, null);
        mTBLPlayer.setDataSource(dataSourceFactory);
        mTBLPlayer.setVolume(0);
        mTBLPlayer.prepareAsync();
    }

    @Override
    public void release() {
        super.release();
        // Unregisters the callback from the manager so that no further frames reach this player.
        mP2PManager.removeP2PReceiveCallback(mP2PReceiveCallback);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void setPause(boolean pause) {
        // Only records the flag, which gates incoming frames. The TBL player itself is not paused
        // here.
        mIsPause = pause;
    }

    protected abstract void pushAudioPacket(HTSSFrame frame,float connectId);
    protected abstract void pushVideoPacket(HTSSFrame frame,float connectId);

    class P2PReceiveCallback implements HTSSClientConfig.DataReceiveCallback {

        /**
         * Reliable data and command data are ignored by this player.
         */
        @Override
        public void receiveReliableData(byte[] data, int length,float connectId) {

        }

        @Override
        public void receiveCmdData(byte[] data, int length,float connectId) {

        }

        @Override
        public void receiveVideoData(HTSSFrame frame,float connectId) {
            if (frame == null || mIsPause) {
                LogUtil.d("PhoneLog__#__-" + TAG, "receiveVideoData return mIsPause=" + mIsPause);
                return;
            }
            // The camera's power state is checked on every frame, so frames arriving while it is
            // off are discarded.
            if(!mP2PManager.getHeyTapCameraInfoBean().isPowerOn()){
                LogUtil.d("PhoneLog__#__-" + TAG,"receiveVideoData return POWER false");
                return;
            }
            pushVideoPacket(frame,connectId);
        }

        @Override
        public void receiveAudioData(final HTSSFrame frame,float connectId) {
            if (frame == null || mIsPause) {
                LogUtil.d("PhoneLog__#__-" + TAG, "receiveAudioData return isPause=" + mIsPause);
                return;
            }
            if(!mP2PManager.getHeyTapCameraInfoBean().isPowerOn()){
                LogUtil.d("PhoneLog__#__-" + TAG,"receiveAudioData return POWER false");
                return;
            }
            pushAudioPacket(frame,connectId);
        }
    }

    /**
     * Subclasses report each forwarded frame's byte length through receiverDataLength and signal
     * key frames through receiverKeyFrame.
     */
    public interface ReceiverFrameCallback {
        void receiverDataLength(int p2pBytesFrame);

        void receiverKeyFrame();
    }
}
