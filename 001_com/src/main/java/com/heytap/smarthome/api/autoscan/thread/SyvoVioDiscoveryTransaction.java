/*
 * Polls a native device manager for nearby devices, reporting each new one to the listener and
 * finally the whole list. onTask first loads the "ippin" native library; if that fails it reports
 * an empty result and returns at once. Otherwise it holds a Wi-Fi multicast lock and polls
 * IPPControlManager.getAllDeviceList until mScanTime passes or setTerminate is called. Each poll
 * turns devices into SSDPEntity objects with fixed manufacture, category and name, and the device
 * serial number as uuid. Entities not already in result are sent together as one batch. The lock
 * is released in finally, and the full accumulated result is then notified once more and returned.
 */
package com.heytap.smarthome.api.autoscan.thread;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.syvovio.ipp2.device.manager.IPPControlManager;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.api.autoscan.util.LogUtil;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.alljoyn.bus.samples.simpleservice.LocalDeviceInfo;

public class SyvoVioDiscoveryTransaction extends BaseTransaction {
    public static final String TAG = SchedulerUtil.TAG + "SyvoVioDiscoveryTransaction";
    private Context mContext;
    private WifiManager.MulticastLock mMulticastLock;
    private long mScanTime;
    private long mScanInterval = 2000;
    /**
     * These three values are the same for every entity built below, so entities differ only by
     * uuid.
     */
    private String mCustomManufactureCode = "syvovio";
    private String mCustomCategory = "CH_SMART_TV";
    private String mName = "65Q5R";
    /**
     * Static, so setTerminate affects whichever instance of this class is running.
     */
    private static AtomicBoolean mTerminate = new AtomicBoolean(false);

    public SyvoVioDiscoveryTransaction(Context context, long scanTime) {
        this.mContext = context;
        this.mScanTime = scanTime;
    }

    /**
     * The lock is reference-counted, so the single release in releaseMultiLock matches this single
     * acquire.
     */
    private void acquireMultiLock() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mMulticastLock = wifiManager.createMulticastLock("multicastLock");
        mMulticastLock.setReferenceCounted(true);
        mMulticastLock.acquire();
    }

    /**
     * Any Throwable, including a missing native library, yields false instead of ending the
     * transaction.
     */
    private static boolean checkLoadSoLib() {
        boolean result = true;
        try {
            System.loadLibrary("ippin");
        } catch (Throwable e) {
            result = false;
            LogUtil.e(TAG, "checkLoadSoLib failed");
        }
        return result;
    }

    public static void discoveryDevice(Context context, long scanTime, TransactionListener listener) {
        BaseTransaction smartLinkTransaction = new SyvoVioDiscoveryTransaction(context, scanTime);
        smartLinkTransaction.setListener(listener);
        SchedulerUtil.startIOTransaction(smartLinkTransaction);
    }

    private void releaseMultiLock() {
        if (mMulticastLock != null) {
            mMulticastLock.release();
        }
    }

    public static void setTerminate() {
        mTerminate.set(true);
    }


    @Override
    protected SSDPResult onTask() {
        SSDPResult result = new SSDPResult();
        // Without the native library nothing can be discovered; the listener still gets an empty
        // result with code 200.
        if (false == checkLoadSoLib()) {
            notifySuccess(result, 200);
            return result;
        }
        acquireMultiLock();
        try {
            long start = System.currentTimeMillis();
            mTerminate.set(false);
            IPPControlManager manager = IPPControlManager.getInstance(mContext);
            // Each pass waits 1000 ms, checks the time and the terminate flag, polls, then waits
            // mScanInterval (2000 ms), so polls happen about every 3 s. With mScanTime 10000 they
            // fall near 1 s, 4 s and 7 s, and the check near 10 s ends the loop.
            while (true) {
                Thread.sleep(1000);
                if ((System.currentTimeMillis() - start) > mScanTime) {
                    LogUtil.d(TAG, "result beyond time");
                    break;
                }
                if (mTerminate.get()) {
                    LogUtil.d(TAG, "interrupt");
                    break;
                }
                List<LocalDeviceInfo> lst = manager.getAllDeviceList();
                if (lst != null && lst.size() >= 1) {
                    SSDPResult data = new SSDPResult();
                    CopyOnWriteArrayList<SSDPEntity> entityList = new CopyOnWriteArrayList<>();
                    for (LocalDeviceInfo localInfo : lst) {
                        boolean selected = false;
                        SSDPEntity entity = new SSDPEntity();
                        entity.setManufacture(mCustomManufactureCode);
                        entity.setUuid(localInfo.getSN());
                        entity.setCategory(mCustomCategory);
                        entity.setName(mName);
                        entity.setIp("");
                        LogUtil.i(TAG, "entity=" + entity.getCategory() + "-" + entity.getName() + "-" + entity.getIp());
                        // Since manufacture, category and name are constant, this check in
                        // practice keeps entities unique by serial number.
                        for (SSDPEntity item : result.getList()) {
                            if (item.getManufacture().equals(entity.getManufacture()) && item.getCategory().equals(entity.getCategory()) &&
                                    item.getName().equals(entity.getName()) && item.getUuid().equals(entity.getUuid())) {
                                selected = true;
                            }
                        }
                        if (!selected) {
                            result.getList().add(entity);
                            entityList.add(entity);
                        }
                    }
                    // Only new entities are sent in this batch; a poll that finds nothing new
                    // sends nothing.
                    if (entityList.size() > 0) {
                        data.setList(entityList);
                        notifySuccess(data, 200);
                    }
                    Thread.sleep(mScanInterval);
                    continue;
                }
                if (LogUtil.detailDebug) {
                    LogUtil.d(TAG, "list is empty");
                }
                Thread.sleep(mScanInterval);
            }

        } catch (Throwable e) {
            // An interrupted sleep also lands here and ends polling, and the final result below is
            // still sent.
            e.printStackTrace();
        } finally {
            releaseMultiLock();
        }
        for (SSDPEntity res : result.getList()) {
            LogUtil.d(TAG, "result:" + res.getManufacture() + "-" + res.getCategory() + "-" + res.getName() + "-" + res.getIp());
        }
        // The listener gets the full list of every distinct device found, after any per-poll
        // batches.
        notifySuccess(result, 200);
        return result;
    }
}
