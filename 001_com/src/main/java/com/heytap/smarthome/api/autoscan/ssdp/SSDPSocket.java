/*
 * Wraps a multicast socket bound to port 1900 that joins the SSDP group, sends search text to it
 * and reads the replies. Construct it, then call init before send, since send needs the group
 * address that init resolves; call close when done.
 */
package com.heytap.smarthome.api.autoscan.ssdp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class SSDPSocket {
    private MulticastSocket multicastSocket;
    private InetAddress inetAddress;

    /**
     * Binds port 1900 here, so construction throws IOException if the port cannot be bound.
     */
    public SSDPSocket() throws IOException {
        multicastSocket = new MulticastSocket(SSDPConstants.PORT);
    }

    public void init() throws IOException {
        multicastSocket.setSoTimeout(2000);
        inetAddress = InetAddress.getByName(SSDPConstants.ADDRESS);
        multicastSocket.joinGroup(inetAddress);
    }

    public void send(String msg) throws IOException {
        DatagramPacket mSendDatagramPacket = new DatagramPacket
                (msg.getBytes(), msg.length(), inetAddress, SSDPConstants.PORT);
        multicastSocket.send(mSendDatagramPacket);
    }

    /**
     * Blocks for up to 2000 ms, then throws SocketTimeoutException. Replies longer than 1024 bytes
     * are cut.
     */
    public DatagramPacket receive() throws IOException {
        byte buffer[] = new byte[1024];
        DatagramPacket mReceivePacket = new DatagramPacket(buffer, buffer.length);
        multicastSocket.receive(mReceivePacket);
        return mReceivePacket;
    }

    public void close() {
        if (multicastSocket != null) {
            multicastSocket.close();
        }
    }
}
