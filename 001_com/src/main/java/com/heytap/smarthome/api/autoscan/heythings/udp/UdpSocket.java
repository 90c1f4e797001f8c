/*
 * Keeps one shared UDP socket that sends broadcasts to port 5683 and reads the replies. Callers
 * call init before send or receive, and call release when they are done. Release does not close
 * the socket at once: it schedules close on the main thread 60 seconds later. An init within that
 * window cancels the close and keeps the open socket.
 */
package com.heytap.smarthome.api.autoscan.heythings.udp;

import android.os.Handler;
import android.os.Looper;

import com.heytap.smarthome.api.autoscan.thread.SchedulerUtil;
import com.heytap.smarthome.api.autoscan.util.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpSocket {
    public static final String TAG = SchedulerUtil.TAG + UdpSocket.class.getSimpleName();
    private static final int DELAY_CLOSE_MILLIS = 60 * 1000;

    private static final class InstanceHolder {
        private static final UdpSocket instance = new UdpSocket();
    }

    private DatagramSocket mDatagramSocket;
    private InetAddress inetAddress;
    private String mHost = "255.255.255.255";
    private int mPort = 5683;

    private AtomicBoolean mTerminate = new AtomicBoolean(false);

    private UdpSocket() {
    }

    public static UdpSocket getInstance() {
        return InstanceHolder.instance;
    }

    private Runnable mDelayedCloseRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the socket only when none is open, so the timeout takes effect only on that first
     * call. Later calls just clear the terminate flag and drop any pending close. Failures are
     * printed, not thrown, and leave the socket null.
     */
    public synchronized void init(int timeOut) {
        try {
            mTerminate.set(false);
            mHandler.removeCallbacks(mDelayedCloseRunnable);
            if ((mDatagramSocket == null)) {
                mDatagramSocket = new DatagramSocket();
                mDatagramSocket.setSoTimeout(timeOut);
                inetAddress = InetAddress.getByName(mHost);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks until a datagram arrives or the init timeout passes, which throws
     * SocketTimeoutException. Datagrams longer than 1024 bytes are cut.
     */
    public DatagramPacket receive() throws IOException {
        byte buffer[] = new byte[1024];
        DatagramPacket mReceivePacket = new DatagramPacket(buffer, buffer.length);
        mDatagramSocket.receive(mReceivePacket);
        return mReceivePacket;
    }

    public void release() {
        mTerminate.set(true);
        mHandler.postDelayed(mDelayedCloseRunnable, DELAY_CLOSE_MILLIS);
    }

    public void send(byte[] data) {
        try {
            DatagramPacket datagramPacket = new DatagramPacket(
                    data, data.length, inetAddress, mPort);
            mDatagramSocket.send(datagramPacket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if init ran after release, because init clears the terminate flag.
     */
    private synchronized void close() {
        if (mTerminate.get()) {
            LogUtil.d(TAG, "close");
            if (mDatagramSocket != null) {
                mDatagramSocket.close();
                mDatagramSocket = null;
            }

            inetAddress = null;
        }
    }
}
