/*
 * Discovers devices by SSDP multicast: onTask holds a Wi-Fi multicast lock, sends the
 * SSDPSearchMsg text over an SSDPSocket up to two times, and reads replies until the scan time
 * runs out or setTerminate is called. Each reply goes through parseResponseHeader. An entity whose
 * manufacture, category and name match no earlier entity is added to the running result and pushed
 * to the listener on its own through notifySuccess. After the loop the socket is closed and the
 * lock released, and the accumulated SSDPResult is returned. The static stop flag is shared by all
 * instances and cleared at the start of each onTask.
 */
package com.heytap.smarthome.api.autoscan.thread;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.heytap.smarthome.api.autoscan.ssdp.SSDPEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPSearchMsg;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPSocket;
import com.heytap.smarthome.api.autoscan.util.LogUtil;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @desc 发现ssdp设备
 */
public class SSDPTransaction extends BaseTransaction {
    public static final String TAG = SchedulerUtil.TAG + "SSDPTransaction";

    private long mScanTime;
    /**
     * Null until acquireMultiLock runs, which releaseMultiLock checks.
     */
    private WifiManager.MulticastLock mMulticastLock;
    private Context mContext;
    private static AtomicBoolean mTerminate = new AtomicBoolean(false);

    public SSDPTransaction(Context context, long scanTime) {
        this.mContext = context;
        this.mScanTime = scanTime;
    }

    /**
     * 打开多播锁
     */
    private void acquireMultiLock() {
        WifiManager manager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mMulticastLock = manager.createMulticastLock("multicastLock");
        // Android drops multicast packets to apps unless such a lock is held; being reference
        // counted, each acquire needs exactly one release, which onTask does after closing the
        // socket.
        mMulticastLock.setReferenceCounted(true);
        mMulticastLock.acquire();
    }

    public static void discoverySSDP(Context context, long scanTime, TransactionListener listener) {
        BaseTransaction ssdpTransaction = new SSDPTransaction(context, scanTime);
        ((SSDPTransaction) ssdpTransaction).setListener(listener);
        SchedulerUtil.startIOTransaction(ssdpTransaction);
    }

    /**
     * 解锁多播锁
     */
    private void releaseMultiLock() {
        if (mMulticastLock != null) {
            mMulticastLock.release();
        }
    }

    public static void setTerminate() {
        mTerminate.set(true);
    }

    /**
     * Returns an entity only if the reply contains both the 200 status line and the "ST:
     * iot:rootdevice" header, else null. Lines split on CRLF; the first line starting with "IOT: "
     * supplies the entity, whose fields come from "::"-separated parts. For "IOT:
     * uuid:abc::type:light::name:lamp" it sets uuid abc, category light and name lamp. Parts with
     * an unknown prefix or nothing after the prefix set nothing, and later IOT lines are never
     * read.
     */
    public SSDPEntity parseResponseHeader(String header, String ip) {
        // 响应头中包含 "HTTP/1.1 200 OK" 和 "ST: iot:rootdevice"
        if (header.contains("HTTP/1.1 200 OK") && header.contains("ST: iot:rootdevice")) {
            String[] header_info = header.split("\r\n");
            for (int i = 0; i < header_info.length; i++) {
                // The length test makes sure something follows the five-character "IOT: " prefix.
                if (header_info[i].startsWith("IOT: ") && header_info[i].length() > 5) {
                    String res = header_info[i].substring(5);
                    if (!TextUtils.isEmpty(res)) {
                        String[] header_info_sub = res.split("::");
                        SSDPEntity entity = new SSDPEntity();
                        entity.setIp(ip);
                        for (int j = 0; j < header_info_sub.length; j++) {
                            if (header_info_sub[j].startsWith("uuid:") && header_info_sub[j].length() > 5) {
                                entity.setUuid(header_info_sub[j].substring(5));
                            } else if (header_info_sub[j].startsWith("type:") && header_info_sub[j].length() > 5) {
                                entity.setCategory(header_info_sub[j].substring(5));
                            } else if (header_info_sub[j].startsWith("name:") && header_info_sub[j].length() > 5) {
                                entity.setName(header_info_sub[j].substring(5));
                            } else if (header_info_sub[j].startsWith("manufacture:") && header_info_sub[j].length() > 12) {
                                entity.setManufacture(header_info_sub[j].substring(12));
                            }
                        }
                        return entity;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected SSDPResult onTask() {
        SSDPResult ssdpResult = new SSDPResult();
        acquireMultiLock();

        SSDPSearchMsg ssdpSearchMsg = new SSDPSearchMsg();
        SSDPSocket ssdpSocket = null;
        try {
            // Taken once before both sends, so mScanTime bounds the whole scan, not each round.
            long time = System.currentTimeMillis();
            mTerminate.set(false);
            ssdpSocket = new SSDPSocket();
            ssdpSocket.init();
            LogUtil.d(TAG, "ssdp discovery");
            // At most two rounds. A timeout or stop sets exit to 1 and skips the second send,
            // while a receive exception or a null packet ends only the inner loop, so the search
            // is sent again.
            for (int i = 0, exit = 0; i < 2 && exit == 0; i++) {
                try {
                    ssdpSocket.send(ssdpSearchMsg.toString());
                    if (LogUtil.detailDebug) {
                        LogUtil.d(TAG, "sendMSearchMessage：" + ssdpSearchMsg.toString());
                    }

                    while (true) {
                        if (System.currentTimeMillis() - time > mScanTime) {
                            LogUtil.d(TAG, "ssdp result beyond time");
                            exit = 1;
                            break;
                        }
                        if (mTerminate.get()) {
                            LogUtil.d(TAG, "ssdp interrupt");
                            exit = 1;
                            break;
                        }
                        DatagramPacket dp;
                        try {
                            // Any receive exception ends this round and leads to the next send, if
                            // one is left.
                            dp = ssdpSocket.receive();
                        } catch (Exception e) {
                            if (LogUtil.detailDebug) {
                                LogUtil.i(TAG, "ssdp receive exit");
                            }
                            break;
                        }
                        if (dp != null) {
                            // getData returns the whole buffer, so the decoded text can carry
                            // unused trailing bytes; trim drops them because they are zero chars.
                            String dpString = new String(dp.getData()).trim();
                            // InetAddress.toString has the form "host/address", with nothing
                            // before the slash when no host name is known, so a leading slash is
                            // removed to keep just the address.
                            String ip = dp.getAddress().toString().trim();
                            if (ip.startsWith("/")) {
                                ip = ip.substring(1);
                            }
                            if (LogUtil.detailDebug) {
                                LogUtil.d(TAG, "ssdp receive：\n" + dpString + "\n ip：" + ip);
                            }
                            // An empty payload is treated as a receive timeout and the loop goes
                            // on, so the time and stop checks run again.
                            if (TextUtils.isEmpty(dpString)) {
                                // 接收超时
                                LogUtil.i(TAG, "ssdp exit receive timeout");
                                continue;
                            }
                            SSDPEntity entity = parseResponseHeader(dpString, ip);
                            if (entity != null) {
                                LogUtil.i(TAG, "ssdp receive entity="
                                            + entity.getCategory()
                                            + "-"
                                            + entity.getName()
                                            + "-"
                                            + entity.getIp());
                                // Duplicates are judged by manufacture, category and name only;
                                // the same model answering from two IPs is reported once, with the
                                // first IP.
                                boolean exist = false;
                                for (SSDPEntity en : ssdpResult.getList()) {
                                    if (en.getManufacture().equals(entity.getManufacture())
                                        && en.getCategory().equals(entity.getCategory())
                                        && en.getName().equals(entity.getName())) {
                                        exist = true;
                                    }
                                }

                                SSDPResult sSDPResult = new SSDPResult();
                                CopyOnWriteArrayList<SSDPEntity> sSDPEntityList = new CopyOnWriteArrayList<>();

                                if (!exist) {
                                    ssdpResult.getList().add(entity);
                                    sSDPEntityList.add(entity);
                                }
                                if (sSDPEntityList.size() > 0) {
                                    sSDPResult.setList(sSDPEntityList);
                                    notifySuccess(sSDPResult, HttpURLConnection.HTTP_OK);
                                }
                            }
                        } else {
                            LogUtil.i(TAG, "ssdp dp null exit");
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Cleanup runs after every caught exception as well as after a normal finish, so the lock
        // is not left held.
        if (ssdpSocket != null) {
            ssdpSocket.close();
        }
        releaseMultiLock();

        for (SSDPEntity en : ssdpResult.getList()) {
            LogUtil.d(TAG,"result:" + en.getManufacture() + "-" + en.getCategory() + "-" + en.getName() + "-" + en.getIp());
        }
        return ssdpResult;
    }

}
