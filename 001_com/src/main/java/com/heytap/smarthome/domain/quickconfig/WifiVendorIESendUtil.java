/*
 * Builds 802.11 vendor-specific information elements that carry serialized QuickSetup protobuf
 * messages, and hands them hex-encoded to VendorIEWifiManager to send as IoT probe requests. Each
 * send method returns false at once when the manager reports a busy scan. Otherwise it serializes
 * its message and puts a six-byte header before each payload: 0xdd, a length byte, three OUI bytes
 * chosen by the static flag, and a type byte. It then sends the result on the given channels.
 * Config payloads go through wrapConfigVendorData, which can split long data over several
 * elements, while wrapSetUpInfo only serializes the setup message and the hex helpers convert
 * between bytes and strings.
 */
package com.heytap.smarthome.domain.quickconfig;

import android.content.Context;

import com.google.protobuf.ByteString;
import com.heytap.smarthome.api.autoscan.VendorIEWifiManager;
import com.heytap.smarthome.api.autoscan.util.WifiVendorIEReceiveUtil;
import com.heytap.smarthome.basic.util.AESEncoder;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.quickconfig.PrivisionVendorData;
import com.heytap.smarthome.quickconfig.QuickSetup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WifiVendorIESendUtil {

    static public String TAG = "WifiVendorIESendUtil" + "-SmarthomeVendorIE";
    /**
     * Chooses which of the two three-byte OUI values every header builder below writes into bytes
     * 2 to 4; it starts as true and nothing in this class assigns it again.
     */
    private static boolean mIsMidea = true;

    // 字节转换成一个十六进制表示的字符的字符串(此字符串代表的也就是字节)
    public static String byteToHex(byte[] bytes) {
        char[] hexChars;
        // A null array yields an empty string rather than an exception, and an empty array also
        // yields an empty string.
        if (bytes == null)
            return "";
        else
            hexChars = new char[bytes.length * 2];
        // Each byte becomes two uppercase digits: 0xAB gives v = 171, v >>> 4 = 10 -> 'A', v &
        // 0x0F = 11 -> 'B'; masking with 0xFF first stops a negative byte from sign-extending into
        // the shift.
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String getRandomValue(int length) {
        StringBuilder sb = new StringBuilder();
        char c;
        for (int i = 0; i < length; i++) {
            // str is 0 or 1 with equal odds, so each position is a digit 0-9 or a letter a-f,
            // giving exactly length lowercase hex characters; a length of zero or less returns an
            // empty string.
            int str = (int) (Math.random() * 2);
            switch (str) {
                case 0:
                    c = (char) ((Math.random() * 10) + '0');
                    break;
                case 1:
                    c = (char) ((Math.random() * 6) + 'a');
                    break;
                default:
                    c = 0;
                    break;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static byte[] hexToByte(String hex) {
        int m = 0, n = 0;
        // Two characters make one byte, so an odd-length string drops its last character; null
        // input throws, and a non-hex pair throws NumberFormatException from Integer.valueOf.
        byte[] ret = new byte[hex.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            m = i * 2;
            n = m + 2;
            // byteValue keeps only the low eight bits, so "FF" parses to 255 and is stored as -1.
            ret[i] = Integer.valueOf(hex.substring(m, n), 16).byteValue();
        }
        return ret;
    }


    /**
     * Uppercase digits indexed by nibble value 0-15; static initialisation runs before any static
     * method is called, so byteToHex can read it even though it is declared below that method.
     */
    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();


    public static boolean sendConfigDevice(PrivisionVendorData privisionVendorData, byte[] iv, String mRandom, int count, int frequency) {
        LogUtil.d(TAG, "sendConfigDevice-PrivisionManager get encodeData=" + AESEncoder.toHex(privisionVendorData.getEncodeData()) + ", publickey=" + AESEncoder.toHex(privisionVendorData.getPublicKey()) + ", iv=" + AESEncoder.toHex(iv) + ", random=" + mRandom + ",count=" + count);


        // The false returned here for a busy scan looks the same to callers as a false send
        // result.
        if (VendorIEWifiManager.getInstance().iotConnectScanBusy()) { // 忙的话 不进行发送操作
            LogUtil.d(TAG, "sendConfigDevice busy");
            return false;
        }


        // The ECDH message carries the client public key, the caller's IV and the already
        // encrypted payload from privisionVendorData, each copied into a ByteString.
        QuickSetup.SetupReq.ECDH.Builder ecdhBuilder = QuickSetup.SetupReq.ECDH.newBuilder();
        ecdhBuilder.setClientPubKey(ByteString.copyFrom(privisionVendorData.getPublicKey()));
        ecdhBuilder.setIv(ByteString.copyFrom(iv));
        ecdhBuilder.setEncData(ByteString.copyFrom(privisionVendorData.getEncodeData()));

        QuickSetup.SetupReq.Builder stateReqBuilder = QuickSetup.SetupReq.newBuilder();
        stateReqBuilder.setEcdh(ecdhBuilder.build());

        QuickSetup.SetupReq stateReq = stateReqBuilder.build();
        byte[] stateReqBytes = stateReq.toByteArray();
        LogUtil.d(TAG, "sendConfigDevice-bytes=" + AESEncoder.toHex(stateReqBytes));

        // 联合成一条信息来组装
        String vendorData = WifiVendorIESendUtil.wrapConfigVendorData(stateReqBytes);


        // The incoming frequency is converted by ChannelUtil before sending, whereas
        // sendConfigStatus passes its frequency through unchanged; this single value is the only
        // channel used.
        int frequencyFinal = ChannelUtil.convertFrequencyToChannelFrequency(frequency);
        int[] channel = {frequencyFinal};

        boolean result = VendorIEWifiManager.getInstance().sendIOTConnectProbeReq(AppUtil.getAppContext(), vendorData, channel, mRandom);


        LogUtil.d(TAG, "sendConfigDevice-result=" + result + ",vendorIE.Length=" + vendorData.length() + ", vendorIE=" + vendorData + ",frequency=" + frequencyFinal + ",random=" + mRandom + ",count=" + count);

        return result;
    }


    public static boolean sendConfigStatus(byte[] vendorID, String mRandom, int frequency) {


        if (VendorIEWifiManager.getInstance().iotConnectScanBusy()) { // 忙的话 不进行发送操作
            LogUtil.d(TAG, "sendConfigStatus busy" + " frequency=" + frequency);
            return false;
        }

        // The StateReq is built with no fields set, so the serialized SetupReq only marks that a
        // state request is being made.
        QuickSetup.SetupReq.StateReq.Builder stateReqBuilder = QuickSetup.SetupReq.StateReq.newBuilder();

        QuickSetup.SetupReq.Builder builder = QuickSetup.SetupReq.newBuilder();
        builder.setStateReq(stateReqBuilder.build());
        QuickSetup.SetupReq result = builder.build();

        byte[] reqData = result.toByteArray();

        // For an n-byte message the array is n + 6 bytes and the length byte is n + 4, counting
        // the OUI, the type byte and the payload but not the first two bytes; for example n = 2
        // gives 8 bytes with length 6.
        byte[] reqVendor = new byte[reqData.length + 6];
        int vendorSize = reqData.length + 4;
        reqVendor[0] = (byte) 0xdd;
        reqVendor[1] = (byte) vendorSize;

        if (mIsMidea) {

            reqVendor[2] = 0x26;
            reqVendor[3] = 0x48;
            reqVendor[4] = 0x54;
        } else {

            reqVendor[2] = (byte) 0xfc;
            reqVendor[3] = (byte) 0xa5;
            reqVendor[4] = (byte) 0xd0;
        }



        // 这个数据是没有分包
        reqVendor[5] = (byte) 0x03;

        System.arraycopy(reqData, 0, reqVendor, 6, reqData.length);
        String vendorIE = AESEncoder.toHex(reqVendor);
        int[] frequencyFinal = {frequency};

        // vendorID's hex form goes into the same argument that sendConfigDevice fills with its
        // random string.
        String randomStr = byteToHex(vendorID);

        boolean result3 = VendorIEWifiManager.getInstance().sendIOTConnectProbeReq(AppUtil.getAppContext(), vendorIE, frequencyFinal, randomStr);


        LogUtil.d(TAG, "sendConfigStatus-result=" + result3 + ", vendorIE=" + vendorIE + ",frequency=" + frequency + ",randomStr=" + randomStr);
        return result3;
    }

    public static boolean sendDiscovery(Context context, int[] channel) {
        if (VendorIEWifiManager.getInstance().iotConnectScanBusy()) { // 忙的话 不进行发送操作
            LogUtil.d(TAG, "sendDiscovery busy");
            return false;
        }

        // Capability is fixed at 0x0001 and the element type byte below is 0x01, unlike the 0x03
        // written by the config and status paths.
        QuickSetup.DiscoveryReq.Builder builder = QuickSetup.DiscoveryReq.newBuilder();
        builder.setCapability(0x0001);
        QuickSetup.DiscoveryReq result = builder.build();

        byte[] reqData = result.toByteArray();

        byte[] reqVendor = new byte[reqData.length + 6];
        int vendorSize = reqData.length + 4;
        reqVendor[0] = (byte) 0xdd;
        reqVendor[1] = (byte) vendorSize;


        if (mIsMidea) {

            reqVendor[2] = 0x26;
            reqVendor[3] = 0x48;
            reqVendor[4] = 0x54;
        } else {

            reqVendor[2] = (byte) 0xfc;
            reqVendor[3] = (byte) 0xa5;
            reqVendor[4] = (byte) 0xd0;

        }


        reqVendor[5] = (byte) 0x01;

        System.arraycopy(reqData, 0, reqVendor, 6, reqData.length);
        String vendorIE = WifiVendorIEReceiveUtil.byteToHex(reqVendor);

        // The channel array is passed straight through and may be null, which the logging below
        // allows for; no random string is supplied.
        boolean result3 = VendorIEWifiManager.getInstance().sendIOTConnectProbeReq(context, vendorIE, channel, null);

        if (channel != null) {
            LogUtil.d(TAG, "sendDiscovery-result=" + result3 + ", vendorIE=" + vendorIE + ",channels=" + Arrays.toString(channel));
        } else {
            LogUtil.d(TAG, "sendDiscovery-result=" + result3 + ", vendorIE=" + vendorIE + ",channels null");
        }
        return result3;
    }


    /**
     * Turns a serialized message into one or more hex-encoded vendor elements joined into a single
     * string.
     */
    private static String wrapConfigVendorData(byte[] vendorData) {

        // Payloads of 1536 bytes or more give an empty string, so at most 1535 bytes are ever
        // split: six full chunks plus 29 bytes.
        if (vendorData.length >= 1536.0) {
            LogUtil.e(TAG, "wrapVendorData vendorDataPara too long-length=" + vendorData.length);
            return "";
        }

        // element id(1) + length(1) + vendor OUI(3) + type(1) + real data(n)
        byte[] reqVendor = null;
        // 251 is the largest chunk whose length byte, 251 + 4 = 255, still fits in one unsigned
        // byte; a payload of exactly 251 bytes takes this branch yet yields a single element.
        if (vendorData.length >= 251) {
            LogUtil.d(TAG, "wrapVendorData-split before vendorDataPara=" + byteToHex(vendorData));
            List<byte[]> vendorDataList = new ArrayList<>();
            int k = 0;
            // Cuts full 251-byte chunks in order; for example 600 bytes gives two full chunks, k
            // ends at 502, and the 98-byte tail is added below.
            while (vendorData.length - k >= 251) {
                byte[] b1 = new byte[251];// 每个分包最多传送251个字节
                System.arraycopy(vendorData, k, b1, 0, 251);
                k += 251;
                vendorDataList.add(b1);
                LogUtil.d(TAG, "wrapVendorData-LengthData b1=" + byteToHex(b1));
            }
            if (k < vendorData.length) {
                byte[] b2 = new byte[vendorData.length - k];
                System.arraycopy(vendorData, k, b2, 0, vendorData.length - k);
                vendorDataList.add(b2);
                LogUtil.d(TAG, "wrapVendorData-lessData b1=" + byteToHex(b2));
            }
            StringBuilder vendorIE = new StringBuilder();

            // Every chunk gets the same header and type byte with no index, and the hex is
            // appended in chunk order; for 600 bytes that is elements of 257, 257 and 104 bytes,
            // or 1236 hex characters.
            for (byte[] reqData : vendorDataList) {

                reqVendor = new byte[reqData.length + 6];
                int vendorSize = reqData.length + 4;
                reqVendor[0] = (byte) 0xdd;
                reqVendor[1] = (byte) vendorSize;
                if (mIsMidea) {
                    reqVendor[2] = 0x26;
                    reqVendor[3] = 0x48;
                    reqVendor[4] = 0x54;
                } else {
                    reqVendor[2] = (byte) 0xfc;
                    reqVendor[3] = (byte) 0xa5;
                    reqVendor[4] = (byte) 0xd0;

                }


                reqVendor[5] = (byte) 0x03; // 目前只有一个 请求回复
                System.arraycopy(reqData, 0, reqVendor, 6, reqData.length);

                String vendorStr = byteToHex(reqVendor);
                vendorIE.append(vendorStr);
                LogUtil.d(TAG, "wrapVendorData-data=" + vendorStr);
            }

            return vendorIE.toString();


        } else { // 没有用到分包
            // Below 251 bytes one element holds the whole payload; an empty payload still yields a
            // six-byte header with length 4.
            reqVendor = new byte[vendorData.length + 6];
            int vendorSize = vendorData.length + 4;
            reqVendor[0] = (byte) 0xdd;
            reqVendor[1] = (byte) vendorSize;

            if (mIsMidea) {
                reqVendor[2] = 0x26;
                reqVendor[3] = 0x48;
                reqVendor[4] = 0x54;
            } else {
                reqVendor[2] = (byte) 0xfc;
                reqVendor[3] = (byte) 0xa5;
                reqVendor[4] = (byte) 0xd0;

            }


            reqVendor[5] = (byte) 0x03; // 目前只有一个 请求回复

            System.arraycopy(vendorData, 0, reqVendor, 6, vendorData.length);
            String vendorStr = byteToHex(reqVendor);

            return vendorStr;
        }

    }


    /**
     * Serializes the network credentials: SSID and password as UTF-8, the share channel, and
     * publicKey in the vendor data field; it returns raw protobuf bytes and neither encrypts nor
     * sends them.
     */
    public static byte[] wrapSetUpInfo(boolean discoveryMode, String apSsid, String passward,byte[] randomKey, int channel, byte[] publicKey) {
        byte[] vendorData = null;

        QuickSetup.SetupInfo.Builder configInfoBuilder = QuickSetup.SetupInfo.newBuilder();


        configInfoBuilder.setApSSID(ByteString.copyFromUtf8(apSsid));
        configInfoBuilder.setApKey(ByteString.copyFromUtf8(passward));

        // PMK is filled from randomKey only in discovery mode; otherwise randomKey is not read and
        // the field stays unset.
        if (discoveryMode) {
            configInfoBuilder.setPMK(ByteString.copyFrom(randomKey));
        }


        configInfoBuilder.setShareChannel(channel);
        configInfoBuilder.setVendorData(ByteString.copyFrom(publicKey));

        QuickSetup.SetupInfo result1 = configInfoBuilder.build();
        vendorData = result1.toByteArray();

        return vendorData;
    }
}
