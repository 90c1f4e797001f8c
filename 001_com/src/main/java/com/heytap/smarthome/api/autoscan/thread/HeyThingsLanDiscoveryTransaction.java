/*
 * Discovers unbound HeyThings devices on the local network from two sources at once: a DNS-SD
 * listener and up to three UDP request/response rounds. Both paths build an SSDPEntity named
 * "HeyThings.<pid>.<did>" and add it to the shared mResult only if no entity with that name is
 * already there. Each new device is reported at once to the listener in its own single-entry
 * SSDPResult, so the listener receives results one at a time. onTask registers the DNS-SD
 * listener, runs the UDP rounds until they finish, the time runs out or setTerminate is called,
 * then unregisters, stops DNS-SD and releases the socket in finally. It always returns null, so
 * results arrive only through notifySuccess.
 */
package com.heytap.smarthome.api.autoscan.thread;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.smarthome.api.autoscan.heythings.HeyThingsProtobuf;
import com.heytap.smarthome.api.autoscan.heythings.LanDeviceInfo;
import com.heytap.smarthome.api.autoscan.heythings.dnssd.DnsSdDiscovery;
import com.heytap.smarthome.api.autoscan.heythings.udp.DiscoveryDeviceReq;
import com.heytap.smarthome.api.autoscan.heythings.udp.UdpSocket;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.api.autoscan.util.LogUtil;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;

import java.net.DatagramPacket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Produces HeyThings LAN device results from DNS-SD and UDP discovery.
 */
public class HeyThingsLanDiscoveryTransaction extends BaseTransaction {

    public static final String TAG = SchedulerUtil.TAG + "HeyThingsLanDiscoveryTransaction";
    /**
     * Prefix for every device name, so both discovery paths produce comparable keys for the
     * duplicate checks.
     */
    private static String HEY_THINGS = "HeyThings.";
    private long mScanTime;
    /**
     * Passed to UdpSocket.init as an int for each run.
     */
    private long mScanInterval = 2000;
    /**
     * Static, so setTerminate stops whichever instance is running; onTask resets it to false at
     * start, so a call made before onTask begins has no effect.
     */
    private static AtomicBoolean mTerminate = new AtomicBoolean(false);
    private Context mContext;
    /**
     * Holds every device found so far by either path, used only for the duplicate check by name.
     */
    private SSDPResult mResult = new SSDPResult();
    private DnsSdDiscovery.OnDiscoveryDeviceListener mDnsSdListener = null;

    public HeyThingsLanDiscoveryTransaction(Context context, long scanTime) {
        this.mContext = context;
        this.mScanTime = scanTime;
        initDnsSdListener();
    }

    public static void discoveryDevice(Context context, long scanTime, TransactionListener listener) {
        BaseTransaction smartLinkTransaction = new HeyThingsLanDiscoveryTransaction(context, scanTime);
        smartLinkTransaction.setListener(listener);
        SchedulerUtil.startIOTransaction(smartLinkTransaction);
    }

    /**
     * For example, pid "p1" and did "d9" give "HeyThings.p1.d9".
     */
    private String getHeyThingsName(String pid, String did) {
        return HEY_THINGS + pid + "." + did;
    }

    private void initDnsSdListener() {
        mDnsSdListener = new DnsSdDiscovery.OnDiscoveryDeviceListener() {
            @Override
            public void onDeviceDiscovered(LanDeviceInfo deviceInfo) {

                // only unbound devices (bindStatus == 0) are reported
                if (deviceInfo.bindStatus != 0) {
                    return;
                }

                // A did or pid made only of spaces counts as empty, so the device is dropped.
                if (TextUtils.isEmpty(deviceInfo.deviceId) || TextUtils.isEmpty(deviceInfo.deviceId.trim())
                        || TextUtils.isEmpty(deviceInfo.pid) || TextUtils.isEmpty(deviceInfo.pid.trim())) {
                    //did/pid is empty
                    return;
                }

                // The name uses the trimmed device id, while the uuid set below keeps the id as
                // received.
                String name = getHeyThingsName(deviceInfo.pid, deviceInfo.deviceId.trim());
                boolean selected = false;
                for (SSDPEntity ssdpEntity : mResult.getList()) {
                    if (ssdpEntity.getName().equals(name)) {
                        selected = true;
                        break;
                    }
                }

                if (!selected) {
                    SSDPEntity ssdpEntity = new SSDPEntity();
                    ssdpEntity.setIp(deviceInfo.addr);
                    ssdpEntity.setUuid(deviceInfo.deviceId);
                    ssdpEntity.setName(name);
                    ssdpEntity.setManufacture(deviceInfo.pid);
                    ssdpEntity.setDeviceAccessType(SSDPEntity.DEVICE_ACCESS_TYPE_DIRECT);
                    mResult.getList().add(ssdpEntity);

                    // Only the new entity is sent, while mResult keeps the full set for later
                    // duplicate checks.
                    SSDPResult data = new SSDPResult();
                    data.getList().add(ssdpEntity);
                    notifySuccess(data, 200);
                }
            }

            @Override
            public void onDeviceLost(LanDeviceInfo deviceInfo) {

            }

            @Override
            public void onFailed(int errorCode) {

            }
        };
    }


    /**
     * Turns the packed pid into text by taking its four bytes low-order first; for pid 0x01020304
     * the bytes are 04, 03, 02, 01. A zero pid returns null, which the caller treats as missing.
     */
    private String parseIntPid(int pid) {
        if (pid == 0) {
            return null;
        }
        byte[] data = new byte[4];
        for (int n = 0; n < 4; n++) {
            if (n == 0) {
                data[n] = (byte) (pid & 0xff);
            } else {
                data[n] = (byte) ((pid) >> (n * 8) & 0xff);
            }
        }
        return new String(data);
    }

    /**
     * Same as parseIntPid but over eight bytes of a long; the byte cast keeps only the low 8 bits
     * of each shift. A zero did returns null, so the caller falls back to another id.
     */
    private String parseLongDid(long did) {
        if (did == 0) {
            return null;
        }
        byte[] data = new byte[8];
        for (int n = 0; n < 8; n++) {
            if (n == 0) {
                data[n] = (byte) (did & 0xff);
            } else {
                data[n] = (byte) ((did) >> (n * 8));
            }
        }
        return new String(data);
    }

    /**
     * Returns null when the pid is zero, the device is bound or parsing throws; otherwise builds
     * an entity addressed at the sender's ip.
     */
    private SSDPEntity parseReceiveData(byte[] receiveData, String ip) {
        SSDPEntity ssdpEntity = null;
        try {
            String deviceId;
            int n = 0;
            boolean bs = false,
                    bi = false,
                    bl = false,
                    bt = false;
            // header length depends on the flag bits in the first byte
            int flag = receiveData[n] & 0xFF;
            bs = (flag & 1) > 0;
            bi = (flag & 2) > 0;
            bl = (flag & 4) > 0;
            bt = (flag & 8) > 0;
            // The first two header bytes are always skipped, then 4 bytes for each of bits 1, 2
            // and 4 and 2 bytes for bit 8; for flag 0x05 the payload starts at index 2 + 4 + 4 =
            // 10.
            n += 2;
            if (bs) {
                n += 4;
            }
            if (bi) {
                n += 4;
            }
            if (bl) {
                n += 4;
            }
            if (bt) {
                n += 2;
            }

            // The protobuf payload is everything after the header.
            byte[] payloadData = Arrays.copyOfRange(receiveData, n, receiveData.length);
            if (LogUtil.detailDebug) {
                LogUtil.d(TAG, "payloadData: " + Arrays.toString(payloadData));
            }

            HeyThingsProtobuf.DiscoveryDeviceResp discoveryDeviceResp = HeyThingsProtobuf.DiscoveryDeviceResp.parseFrom(payloadData);
            if (LogUtil.detailDebug) {
                LogUtil.d(TAG, "discoveryDeviceResp: " + discoveryDeviceResp.toString());
            }
            String pid = parseIntPid(discoveryDeviceResp.getPid());
            String did = parseLongDid(discoveryDeviceResp.getDid());

            if (TextUtils.isEmpty(pid)) {
                if (LogUtil.detailDebug) {
                    LogUtil.d(TAG, "pid is null, ip: " + ip);
                }
                return null;
            }

            HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus bindStatus = discoveryDeviceResp.getBindStatus();
            if (bindStatus != HeyThingsProtobuf.DiscoveryDeviceResp.BindStatus.NO_BIND) {
                if (LogUtil.detailDebug) {
                    LogUtil.d(TAG, "has bind, pid=" + pid + "; ip: " + ip + "; id: " + did);
                }
                return null;
            }

            // When the did is zero, the string devId is used, and when that is empty too the pid
            // itself becomes the device id.
            if (TextUtils.isEmpty(did)) {
                if (!TextUtils.isEmpty(discoveryDeviceResp.getDevId())) {
                    did = discoveryDeviceResp.getDevId();
                } else {
                    did = pid;
                }
            }
            deviceId = did;


            String name = getHeyThingsName(pid, did);
            ssdpEntity = new SSDPEntity();
            ssdpEntity.setIp(ip);
            ssdpEntity.setUuid(deviceId);
            ssdpEntity.setName(name);
            ssdpEntity.setManufacture(pid);
            ssdpEntity.setDeviceAccessType(SSDPEntity.DEVICE_ACCESS_TYPE_DIRECT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssdpEntity;
    }

    public static void setTerminate() {
        mTerminate.set(true);
    }

    @Override
    protected SSDPResult onTask() {
        try {
            long start = System.currentTimeMillis();
            // Cleared at the start so a terminate request from an earlier run does not cut this
            // one short.
            mTerminate.set(false);

            LogUtil.d(TAG, "start discovery scanTime: " + mScanTime);
            // Stopping first ends any DNS-SD session already running before this listener is
            // registered and a new one starts.
            DnsSdDiscovery.getInstance().stop();
            DnsSdDiscovery.getInstance().registerListener(mDnsSdListener);
            DnsSdDiscovery.getInstance().start(mContext);

            UdpSocket.getInstance().init((int) mScanInterval);

            int REPEAT_NUM = 3;
            // Each round sends one request and reads at most one reply, so UDP finds no more than
            // three devices per run; DNS-SD finds keep arriving while the rounds run.
            for (int i = 0; i < REPEAT_NUM; i++) {
                if (mTerminate.get()) {
                    LogUtil.d(TAG, "interrupt");
                    break;
                }
                byte[] msg = DiscoveryDeviceReq.getMsg();
                UdpSocket.getInstance().send(msg);
                if (LogUtil.detailDebug) {
                    LogUtil.d(TAG, "sendReqMessage " + i + ": " + Arrays.toString(msg));
                }

                DatagramPacket receive = null;
                try {
                    // A failed or timed-out receive skips to the next round, which sends a new
                    // request.
                    receive = UdpSocket.getInstance().receive();
                } catch (Exception e) {
                    if (LogUtil.detailDebug) {
                        LogUtil.d(TAG, "receive i=" + i + ", timeout no data");
                    }
                    continue;
                }
                // The check comes after the receive, so a reply that arrives after mScanTime is
                // discarded and the rounds end.
                if ((System.currentTimeMillis() - start) > mScanTime) {
                    LogUtil.d(TAG, "result beyond time");
                    break;
                }

                if (receive == null) {
                    LogUtil.d(TAG, "receive is null");
                } else {
                    // The packet buffer can be longer than the data received, so only getLength()
                    // bytes are kept.
                    byte[] receiveData = Arrays.copyOf(receive.getData(), receive.getLength());
                    // Removes the '/' that InetAddress's text form puts before the numeric
                    // address.
                    String ip = receive.getAddress().toString().trim().replaceAll("/", "");

                    if (LogUtil.detailDebug) {
                        LogUtil.d(TAG, "receive：" + Arrays.toString(receiveData) + "; ip: " + ip);
                    }
                    SSDPEntity ssdpEntity = parseReceiveData(receiveData, ip);
                    if (ssdpEntity != null) {
                        LogUtil.i(TAG, "receive entity=" + ssdpEntity.getName() + "-" + ssdpEntity.getIp());
                        boolean selected = false;
                        for (SSDPEntity entity : mResult.getList()) {
                            if (entity.getName().equals(ssdpEntity.getName())) {
                                selected = true;
                                break;
                            }
                        }
                        if (!selected) {
                            mResult.getList().add(ssdpEntity);

                            SSDPResult data = new SSDPResult();
                            data.getList().add(ssdpEntity);
                            notifySuccess(data, 200);
                        }
                    }
                }
            }

        } catch (Throwable e) {
            // Errors are swallowed; finally still unregisters the listener, stops DNS-SD and
            // releases the socket.
            e.printStackTrace();
        } finally {
            DnsSdDiscovery.getInstance().unRegisterListener(mDnsSdListener);
            DnsSdDiscovery.getInstance().stop();
            UdpSocket.getInstance().release();
            LogUtil.d(TAG, "end discovery");
        }
        return null;
    }


}
