package com.heytap.smarthome.domain.net.local;

import android.content.Context;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.quickconfig.ChannelUtil;
import com.heytap.smarthome.domain.quickconfig.WifiVendorIESendUtil;
import com.heytap.smarthome.quickconfig.PrivisionManager;
import com.heytap.smarthome.quickconfig.PrivisionVendorData;
import com.heytap.smarthome.opensdk.schedule.SchedluleManager;

import java.nio.charset.StandardCharsets;

/**
 * Sends the quick-setup message to a device found by its Wi-Fi vendor IE: the network's name and password (and
 * its PMK when the device takes one) wrapped as QuickSetup.SetupInfo, encrypted for the device from the vendor
 * data it advertised and the iv, sent as probe requests on the device's channel a few times. Answers the length
 * of the message sent; fails when nothing could be sent or the quick-setup library is not there.
 */
public class VendorIEConfigDeviceTransaction extends BaseTransaction<Integer> {
    private static final String TAG = "VendorIEConfigDevice";
    private static final int SEND_TIMES = 3;
    /**
     * Shared by all instances. onDestroy stops every send loop still running, and init allows
     * sending again.
     */
    private static volatile boolean sStopped;

    private final boolean mSupportPmk;
    private final String mSsid;
    private final String mPassword;
    private final int mFrequency;
    private final byte[] mVendorData;
    private final byte[] mPublicKey;
    private final byte[] mIv;
    private final int mDeviceFrequency;

    /**
     * Nulls become empty strings or arrays, so onTask can take bytes and lengths without null
     * checks.
     */
    private VendorIEConfigDeviceTransaction(Context context, boolean supportPmk, String ssid, String password,
                                            int frequency, byte[] vendorData, byte[] publicKey, byte[] iv,
                                            int deviceFrequency) {
        super(context);
        mSupportPmk = supportPmk;
        mSsid = ssid == null ? "" : ssid;
        mPassword = password == null ? "" : password;
        mFrequency = frequency;
        mVendorData = vendorData == null ? new byte[0] : vendorData;
        mPublicKey = publicKey == null ? new byte[0] : publicKey;
        mIv = iv == null ? new byte[0] : iv;
        mDeviceFrequency = deviceFrequency;
    }

    /** A quick-setup page opens: sending is allowed again. */
    public static void init() {
        sStopped = false;
    }

    /** The quick-setup page closes: sends still queued stop. */
    public static void onDestroy() {
        sStopped = true;
    }

    /**
     * isCustomSmartConfig is only logged and has no other effect.
     */
    public static void sendQuickConfigVendorData(boolean isCustomSmartConfig, boolean supportPmk, String ssid,
                                                 String password, int frequency, byte[] vendorData, byte[] publicKey,
                                                 byte[] iv, int deviceFrequency, TransactionListener<Integer> listener) {
        LogUtil.d(TAG, "sendQuickConfigVendorData custom=" + isCustomSmartConfig + " ssid=" + ssid);
        VendorIEConfigDeviceTransaction transaction = new VendorIEConfigDeviceTransaction(AppUtil.getAppContext(),
                supportPmk, ssid, password, frequency, vendorData, publicKey, iv, deviceFrequency);
        transaction.setListener(listener);
        SchedluleManager.getInstance().getTransactionManager().startTransaction(transaction);
    }

    @Override
    protected Integer onTask() {
        try {
            PrivisionManager manager = PrivisionManager.getInstance();
            // The PMK is derived only when the device takes one. Otherwise an empty array is
            // passed.
            byte[] pmk = mSupportPmk ? manager.getPmk(mSsid, mPassword) : new byte[0];
            byte[] setupInfo = WifiVendorIESendUtil.wrapSetUpInfo(mSupportPmk, mSsid, mPassword, pmk,
                    ChannelUtil.convertFrequencyToChannelFrequency(mFrequency), mPublicKey);
            // The SSID is sent as UTF-8 bytes, and the byte length is passed, not the character
            // count.
            byte[] ssid = mSsid.getBytes(StandardCharsets.UTF_8);
            PrivisionVendorData data = manager.getPrivisionEncodeData(ssid, ssid.length, mVendorData,
                    mVendorData.length, mIv, mIv.length, setupInfo, setupInfo.length);
            String random = WifiVendorIESendUtil.byteToHex(mIv);
            boolean sent = false;
            // At most SEND_TIMES (3) attempts are made, and the loop stops early once onDestroy
            // sets sStopped. One successful attempt is enough for success.
            for (int i = 0; i < SEND_TIMES && !sStopped; i++) {
                sent |= WifiVendorIESendUtil.sendConfigDevice(data, mIv, random, i, mDeviceFrequency);
            }
            if (sent) {
                // The success value is the length of the encrypted message.
                notifySuccess(data.getEncodeData().length, 200);
                return data.getEncodeData().length;
            }
            notifyFailed(-1, "not sent");
        } catch (Throwable e) {
            LogUtil.e(TAG, "sendQuickConfigVendorData: " + e);
            notifyFailed(-1, e.getMessage());
        }
        // Returns null on failure, after the listener has been told.
        return null;
    }
}
