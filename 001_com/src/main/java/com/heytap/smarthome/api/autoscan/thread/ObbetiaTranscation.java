/*
 * Runs a LAN device scan through ObbetiaLocalScanPresenter on a scheduler thread and reports each
 * newly seen device to the listener as its own SSDPResult. discoveryDevice builds the transaction,
 * attaches the listener and hands it to SchedulerUtil; onTask installs a scan callback, clears the
 * stop flags, records the start time and starts the presenter. The callback drops replies once the
 * scan time has passed or the static stop flag set by setTerminate is on. It skips device ids
 * already stored in mSSDPResult, which accumulates every device found. onTask returns null, so
 * results reach the caller only through notifySuccess.
 */
package com.heytap.smarthome.api.autoscan.thread;

import android.content.Context;

import com.heytap.smarthome.api.autoscan.ssdp.SSDPEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.api.autoscan.util.LogUtil;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.obbetia.sdk.OnLocalScanResultListener;
import com.obbetia.sdk.ObbetiaLocalScanPresenter;
import com.obbetia.sdk.entity.ObbetiaResponse;

import java.net.HttpURLConnection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @desc Skyworth局域网设备扫描
 */
public class ObbetiaTranscation extends BaseTransaction<SSDPResult> {
    private static final String TAG = "ObbetiaSendcastTranscation";
    /**
     * 局域网扫描设备
     */
    private ObbetiaLocalScanPresenter mObbetiaLocalScanPresenter;
    /**
     * 扫描超时
     */
    private long mScanTime;
    /**
     * 开始扫描时间
     */
    private long mStartTime;
    /**
     * 是否立即停止
     */
    private static AtomicBoolean mTerminate = new AtomicBoolean(false);
    /**
     * 发现的设备
     */
    private volatile SSDPResult mSSDPResult;


    /**
     * scanTime goes both to the presenter and into mScanTime, which the callback uses for its own
     * elapsed-time check; mSSDPResult starts empty and grows for the life of this instance.
     */
    public ObbetiaTranscation(Context context, long scanTime) {
        mSSDPResult = new SSDPResult();
        mObbetiaLocalScanPresenter = new ObbetiaLocalScanPresenter(context, scanTime);
        this.mScanTime = scanTime;
    }

    public static void discoveryDevice(Context context, long scanTime, TransactionListener listener) {
        BaseTransaction transaction = new ObbetiaTranscation(context, scanTime);
        ((ObbetiaTranscation) transaction).setListener(listener);
        SchedulerUtil.startIOTransaction(transaction);
    }

    /**
     * The flag is static, so one call stops the scan of every instance, but onTask clears it when
     * a scan starts, so a call made before onTask runs is undone.
     */
    public static void setTerminate() {
        mTerminate.set(true);
    }

    @Override
    protected SSDPResult onTask() {
        /**
         * 设置结果监听
         */
        mObbetiaLocalScanPresenter.setOnLocalScanResultListener(new OnLocalScanResultListener() {
            // Lets the presenter poll the shared stop flag while it scans.
            @Override
            public boolean isTerminate() {
                // 是否已要求停止扫描
                return mTerminate.get();
            }

            @Override
            public synchronized void onScan(ObbetiaResponse response) {
                // Replies later than mScanTime ms after onTask started are dropped and the
                // presenter is told to stop; with scanTime 5000, a reply at 5200 ms is ignored.
                if ((System.currentTimeMillis() - mStartTime) > mScanTime) {
                    LogUtil.d(TAG, "result beyond time");
                    mObbetiaLocalScanPresenter.setTerminate(true);
                    return;
                }
                if (mTerminate.get()) {
                    LogUtil.d(TAG, "interrupt");
                    mObbetiaLocalScanPresenter.setTerminate(true);
                    return;
                }

                // Replies without a reply body are ignored; otherwise the device id is compared
                // with the uuid of every device already found.
                if (response != null && response.getReply() != null) {
                    boolean exist = false;
                    for (SSDPEntity en : mSSDPResult.getList()) {
                        if (en.getUuid().equals(response.getReply().getDevice_id())) {
                            exist = true;
                        }
                    }

                    // The per-reply result holds only the new device, so the listener receives one
                    // entity per call, never the accumulated list.
                    SSDPResult result = new SSDPResult();
                    CopyOnWriteArrayList<SSDPEntity> list = new CopyOnWriteArrayList<>();
                    if (!exist) {
                        SSDPEntity ssdpEntity = new SSDPEntity();
                        // The entity's ip field is filled from the reply's mac address, and its
                        // uuid from the device id.
                        ssdpEntity.setIp(response.getReply().getMac_address());
                        ssdpEntity.setUuid(response.getReply().getDevice_id());
                        ssdpEntity.setName(response.getReply().getProduct_model());
                        // Brand id 1 gives the manufacturer string "obbetia" and any other id an
                        // empty string; the category is the numeric type id as a decimal string,
                        // e.g. 3 becomes "3".
                        ssdpEntity.setManufacture(response.getReply().getProduct_brand_id() == 1 ? "obbetia" : "");
                        ssdpEntity.setCategory(response.getReply().getProduct_type_id() + "");
                        mSSDPResult.getList().add(ssdpEntity);
                        list.add(ssdpEntity);

                        result.setList(list);
                        notifySuccess(result, HttpURLConnection.HTTP_OK);
                    }
                }
            }
        });

        // Flags are cleared and mStartTime recorded before scanLocalDevice, because callbacks
        // compare against mStartTime and would otherwise measure from zero.
        mTerminate.set(false);
        mObbetiaLocalScanPresenter.setTerminate(false);
        mStartTime = System.currentTimeMillis();
        mObbetiaLocalScanPresenter.scanLocalDevice();
        // The return value carries no devices; everything found has already gone out through
        // notifySuccess.
        return null;
    }
}
