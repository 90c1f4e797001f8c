package com.obbetia.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obbetia.sdk.entity.ObbetiaRequest;
import com.obbetia.sdk.entity.ObbetiaResponse;
import com.obbetia.sdk.util.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * LAN scan for Skyworth (Obbetia) devices: broadcasts the JSON "search" request over UDP and hands each JSON reply
 * ({"method":"search","reply":{device_id, product_model, ...}}) to the listener, until the scan time is over or
 * the listener or {@link #setTerminate} stops it. Runs on the caller's thread.
 * The source names neither the port nor the broadcast address; {@link #SEARCH_PORT} is this file's choice.
 */
public class ObbetiaLocalScanPresenter {
    private static final String TAG = "ObbetiaLocalScanPresenter";
    public static final int SEARCH_PORT = 9999;
    private static final int RECEIVE_TIMEOUT_MS = 500;

    private final long mScanTime;
    /**
     * Volatile so a setTerminate call from another thread is seen by the scan loop at its next
     * check.
     */
    private volatile boolean mTerminate;
    private OnLocalScanResultListener mListener;
    private final Gson mGson = new Gson();

    public ObbetiaLocalScanPresenter(Context context, long scanTime) {
        mScanTime = scanTime;
    }

    public void setOnLocalScanResultListener(OnLocalScanResultListener listener) {
        mListener = listener;
    }

    public void setTerminate(boolean terminate) {
        mTerminate = terminate;
    }

    private boolean stopped() {
        return mTerminate || (mListener != null && mListener.isTerminate());
    }

    public void scanLocalDevice() {
        ObbetiaRequest request = new ObbetiaRequest();
        request.setRequest(new ObbetiaRequest.Body());
        byte[] data = mGson.toJson(request).getBytes(StandardCharsets.UTF_8);
        // The deadline is fixed before the broadcast. A scanTime of zero or less still sends the
        // one request but never waits for a reply.
        long end = System.currentTimeMillis() + mScanTime;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            // Each receive waits at most 500 ms, so stop requests and the deadline are rechecked
            // at least twice a second. A scan can run up to about 500 ms past its end.
            socket.setSoTimeout(RECEIVE_TIMEOUT_MS);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("255.255.255.255"), SEARCH_PORT));
            // One buffer serves every reply. A reply longer than 2048 bytes is cut short, and then
            // it is usually logged as not a search reply.
            byte[] buffer = new byte[2048];
            while (!stopped() && System.currentTimeMillis() < end) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                // Only packet.getLength() bytes are decoded, because the buffer may still hold
                // bytes from a longer earlier reply.
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                try {
                    ObbetiaResponse response = mGson.fromJson(text, ObbetiaResponse.class);
                    // Gson yields null for empty text, so an empty datagram is skipped.
                    if (response != null && mListener != null) {
                        mListener.onScan(response);
                    }
                } catch (JsonSyntaxException e) {
                    LogUtil.d(TAG, "not a search reply: " + text);
                }
            }
        } catch (IOException e) {
            // Failures to open the socket or send the broadcast end the scan here, with only a log
            // line and no callback.
            LogUtil.d(TAG, "scan failed: " + e.getMessage());
        }
    }
}
