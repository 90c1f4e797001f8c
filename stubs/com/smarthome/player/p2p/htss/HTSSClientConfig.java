// Stands in for the HTSS P2P SDK's client configuration (the camera's P2P streaming library, not in the tree and
// served by no registry): buffer sizes and the callbacks the native client calls with what the camera sends.
package com.smarthome.player.p2p.htss;

public class HTSSClientConfig {
    public int audio_rbuf_size;
    public int video_rbuf_size;
    public int audio_sbuf_size;
    public int video_sbuf_size;
    public int cmd_rbuf_size;
    private DataReceiveCallback mDataReceiveCallback;
    private OnDissConnectCallback mConnCallback;

    public void setDataReceiverCallback(DataReceiveCallback callback) {
        mDataReceiveCallback = callback;
    }

    public void setConnCallback(OnDissConnectCallback callback) {
        mConnCallback = callback;
    }

    public interface DataReceiveCallback {
        void receiveReliableData(byte[] data, int length, float connectId);

        void receiveCmdData(byte[] data, int length, float connectId);

        void receiveVideoData(HTSSFrame frame, float connectId);

        void receiveAudioData(HTSSFrame frame, float connectId);
    }

    public interface OnDissConnectCallback {
        void onClientDisconnect(int reason, float connectId);
    }
}
