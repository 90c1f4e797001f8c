/*
 * Finds devices on the local network by SSDP multicast and hands the list to the listener.
 * discoverySSDP queues the transaction, and onTask takes a Wi-Fi multicast lock and sends the
 * search message twice through SSDPSocket. It collects replies until the socket stops yielding
 * packets and turns each reply into an SSDPEntity with parseResponseHeader. Socket and lock are
 * released in finally, and success with the gathered SSDPResult is reported even when an error
 * ended the search early.
 */
package com.heytap.smarthome.domain.net.local;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.heytap.smarthome.api.autoscan.ssdp.SSDPEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPSearchMsg;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPSocket;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.NetHelper;

import java.net.DatagramPacket;
import java.util.List;

/**
 * Description: ssdp自动发现
 */
public class SSDPTransaction extends BaseTransaction {
    public static final String TAG = NetHelper.TAG + "-SSDPTransaction";
    private Context mContext;
    /**
     * Held only while onTask runs: acquireMultiLock must run before any receive and
     * releaseMultiLock after it, which onTask keeps through its finally block.
     */
    private WifiManager.MulticastLock mMulticastLock;

    public SSDPTransaction(Context context) {
        mContext = context;
    }

    private void acquireMultiLock() {
        // A multicast lock lets the Wi-Fi stack pass multicast packets to the app, which SSDP
        // replies need; it is reference-counted, so each acquire is matched by one release.
        WifiManager wifi = (WifiManager) AppUtil.getAppContext().getSystemService(Context.WIFI_SERVICE);
        mMulticastLock = wifi.createMulticastLock("multicastLock");
        mMulticastLock.setReferenceCounted(true);
        mMulticastLock.acquire();
    }

    public static void discoverySSDP(Context context, TransactionListener tl) {
        BaseTransaction transaction = new SSDPTransaction(context);
        transaction.setListener(tl);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    private void releaseMultiLock() {
        if (mMulticastLock != null) {
            mMulticastLock.release();
        }
    }

    /**
     * 解析ssdp返回
     *
     * @return SSDPEntity or null
     */
    public SSDPEntity parseResponseHeader(String content, String ip) {
        // Only replies carrying a 200 status line and the iot:rootdevice search target are parsed;
        // anything else returns null and onTask skips it.
        if (content.contains("HTTP/1.1 200 OK") && content.contains("ST: iot:rootdevice")) {
            String[] contentExpression = content.split("\r\n");
            for (int i = 0; i < contentExpression.length; i++) {
                // The first IOT header with a payload decides the result, and later IOT lines are
                // ignored.
                if (contentExpression[i].startsWith("IOT: ")
                        && contentExpression[i].length() > 5) {
                    String highestData = contentExpression[i].substring(5);
                    if (!TextUtils.isEmpty(highestData)) {
                        // Example: 'IOT: uuid:ab12::type:lamp::name:L1::manufacture:X' gives uuid
                        // ab12, category lamp, name L1 and manufacture X, plus the sender's ip.
                        // Fields with an unknown prefix or an empty value are left unset.
                        String[] ssdpInfos = highestData.split("::");
                        SSDPEntity ssdpEntity = new SSDPEntity();
                        ssdpEntity.setIp(ip);
                        for (int n = 0; n < ssdpInfos.length; n++) {
                            if (ssdpInfos[n].startsWith("uuid:")
                                    && ssdpInfos[n].length() > 5) {
                                ssdpEntity.setUuid(ssdpInfos[n].substring(5));
                            } else if (ssdpInfos[n].startsWith("type:")
                                    && ssdpInfos[n].length() > 5) {
                                ssdpEntity.setCategory(ssdpInfos[n].substring(5));
                            } else if (ssdpInfos[n].startsWith("name:")
                                    && ssdpInfos[n].length() > 5) {
                                ssdpEntity.setName(ssdpInfos[n].substring(5));
                            } else if (ssdpInfos[n].startsWith("manufacture:")
                                    && ssdpInfos[n].length() > 12) {
                                ssdpEntity.setManufacture(ssdpInfos[n].substring(12));
                            }
                        }

                        return ssdpEntity;
                    }
                }
            }
        }

        return null;
    }

    @Override
    protected SSDPResult onTask() {
        final SSDPResult ssdpResult = new SSDPResult();
        // 开启多播
        acquireMultiLock();
        SSDPSearchMsg ssdpPacket = new SSDPSearchMsg();
        SSDPSocket socket = null;
        try {
            socket = new SSDPSocket();
            socket.init();
            // Runs two rounds, each sending one search and reading replies until receive throws or
            // returns null, so a device missed in the first round can answer in the second.
            for (int i = 0; i < 2; i++) {
                socket.send(ssdpPacket.toString());
                LogUtil.d(TAG, "sendMSearchMessage：" + ssdpPacket.toString());
                while (true) {
                    DatagramPacket dp = null;
                    try {
                        dp = socket.receive();
                    } catch (Exception e) {
                        LogUtil.i(TAG, "ssdp receive exit");
                        break;
                    }
                    if (dp != null) {
                        // Decoding the whole buffer and trimming removes the unused trailing zero
                        // bytes, since trim drops every char at or below a space.
                        String str = new String(dp.getData()).trim();
                        String ip = dp.getAddress().toString().trim();
                        // When no host name is known, InetAddress.toString gives '/address'; the
                        // slash is cut to leave the bare address.
                        if (ip.startsWith("/")) {
                            ip = ip.substring(1);
                        }
                        // An empty payload is skipped but does not end the loop; only an exception
                        // or a null packet does.
                        if (TextUtils.isEmpty(str)) {
                            LogUtil.i(TAG, "ssdp exit receive timeout");
                            continue;
                        }
                        SSDPEntity response = parseResponseHeader(str, ip);
                        if (response != null) {
                            LogUtil.i(TAG, "ssdp receive entity=" + response.getCategory()
                                    + "-" + response.getName() + "-" + response.getIp());
                            // Duplicates are judged by manufacture, category and name only, so the
                            // same device answering both rounds, or from a second address, keeps
                            // its first entry.
                            boolean equal = false;
                            List<SSDPEntity> list = ssdpResult.getList();
                            for (SSDPEntity entity : list) {
                                if (entity.getManufacture().equals(response.getManufacture())
                                        && entity.getCategory().equals(response.getCategory())
                                        && entity.getName().equals(response.getName())) {
                                    equal = true;
                                    break;
                                }
                            }
                            if (!equal) {
                                list.add(response);
                            }
                        }
                    } else {
                        //退出循环
                        LogUtil.i(TAG, "ssdp dp null exit");
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            // Any error, including one during socket setup, ends the search but still falls
            // through to report what was collected.
            e.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
            releaseMultiLock();
        }
        List<SSDPEntity> list = ssdpResult.getList();
        for (SSDPEntity entity : list) {
            LogUtil.d(TAG, "result:" + entity.getManufacture() + "-" + entity.getCategory()
                    + "-" + entity.getName() + "-" + entity.getIp());
        }
        // Always reported as success, possibly with an empty list.
        notifySuccess(ssdpResult, 200);
        return ssdpResult;
    }


}
