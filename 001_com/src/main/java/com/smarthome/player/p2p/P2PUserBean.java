package com.smarthome.player.p2p;

/**
 * The P2P session of a camera: the cloud's p2p info and the native client's id once connected.
 */
public class P2PUserBean {
    private String p2pInfoString;
    /**
     * 0 until a client id is set.
     */
    private long p2pClientId;

    /**
     * Null until set.
     */
    public String getP2PInfoString() {
        return p2pInfoString;
    }

    public void setP2PInfoString(String p2pInfoString) {
        this.p2pInfoString = p2pInfoString;
    }

    public long getP2PClientID() {
        return p2pClientId;
    }

    public void setP2PClientID(long p2pClientId) {
        this.p2pClientId = p2pClientId;
    }
}
