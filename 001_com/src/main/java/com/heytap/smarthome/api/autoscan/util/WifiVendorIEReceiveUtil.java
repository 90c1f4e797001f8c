/*
 * Pulls vendor-specific information elements out of Wi-Fi scan results and decodes them as
 * QuickSetup protobuf messages for device setup. Scan results come either from VendorIEWifiManager
 * or from the system WifiManager. For each result, the getScanResultVendorIE variants join the
 * payloads of every element whose id is 221 and whose four-byte header matches an accepted prefix
 * and type byte. The getConfigDeviceResult methods then parse that payload into a VendorIEStatus,
 * while getDiscoveryVendorEntity turns a discovery payload into a WifiVendorEntity. A shared
 * volatile flag together with the API level decides supportVendorIE, and the hex helpers serve
 * logging and conversion.
 */
package com.heytap.smarthome.api.autoscan.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.heytap.smarthome.api.autoscan.VendorIEWifiManager;
import com.heytap.smarthome.api.autoscan.entity.VendorIEStatus;
import com.heytap.smarthome.api.autoscan.entity.WifiVendorEntity;
import com.heytap.smarthome.quickconfig.QuickSetup;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WifiVendorIEReceiveUtil {
    private static String TAG = "WifiVendorIEReceiveUtil-SmarthomeVendorIE";
    /**
     * Lookup table indexed by a 4-bit nibble value from 0 to 15, used by byteToHex.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Volatile so a value written by setSupportVendorIE on one thread is seen by readers on other
     * threads. It starts false, so supportVendorIE returns false until it is set.
     */
    private static volatile boolean mSupportVendorIE = false;

    public WifiVendorIEReceiveUtil() {
    }

    public static void setSupportVendorIE(boolean supportVendorIE) {
        mSupportVendorIE = supportVendorIE;
    }

    public static boolean supportVendorIE() {
        // Both conditions must hold; ScanResult.getInformationElements, used below, exists from
        // API 30. For example, SDK 29 with the flag true still gives false.
        return Build.VERSION.SDK_INT >= 30 && mSupportVendorIE;
    }

    /**
     * Returns a VendorIEStatus built from the first scan result whose config-device payload parses
     * as SetupResp with the RESULT or STATUS case, or null if none does. isConfigDevice only
     * appears in log lines.
     */
    public static VendorIEStatus getConfigDeviceResultOrigin(Context context, boolean isConfigDevice) {
        VendorIEStatus returnStatus = null;
        VendorIEWifiManager instance = VendorIEWifiManager.getInstance();
        // size() is called right away, so the returned list must not be null.
        List<ScanResult> listVendor = instance.getIOTConnectScanResults(context);
        LogUtil.d(TAG, "getConfigDeviceResultOrigin listVendor.size()=" + listVendor.size());
        // The loop runs over a separate list, so changes to the manager's list during the loop do
        // not affect it.
        List<ScanResult> listVendorClone = new ArrayList();
        listVendorClone.addAll(listVendor);
        Iterator<ScanResult> iterator = listVendorClone.iterator();

        while(iterator.hasNext()) {
            ScanResult scanResult = iterator.next();
            // Always parsed as config-device vendor IE, regardless of isConfigDevice
            byte[] vendorIE = getScanResultVendorIEOrigin(scanResult, true);
            // Scan results with no matching element are skipped before any parsing.
            if (vendorIE == null) {
                continue;
            }

            LogUtil.d(TAG, "getConfigDeviceResultOrigin all isConfigDevice=" + isConfigDevice + ",vendorIE bytes =" + byteToHex(vendorIE) + ",timeStamp=" + scanResult.timestamp);

            try {
                // parseFrom throws on malformed bytes; the catch below logs the error and the loop
                // moves on to the next scan result.
                QuickSetup.SetupResp resp = QuickSetup.SetupResp.parseFrom(vendorIE);
                QuickSetup.SetupResp.CodeCase codeCase = resp.getCodeCase();
                // The first match wins and the method returns at once, so list order decides which
                // scan result and timestamp are reported.
                if (codeCase == QuickSetup.SetupResp.CodeCase.RESULT) {
                    LogUtil.d(TAG, "getConfigDeviceResultOrigin isConfigDevice=" + isConfigDevice + ",RESULT=" + resp.getResult().getNumber());
                    returnStatus = new VendorIEStatus();
                    returnStatus.setStatus(VendorIEStatus.STATUS_RESULT);
                    returnStatus.setResult(resp.getResult().getNumber());
                    returnStatus.setTimeStamp(scanResult.timestamp);
                    return returnStatus;
                }

                if (codeCase == QuickSetup.SetupResp.CodeCase.STATUS) {
                    LogUtil.d(TAG, "getConfigDeviceResultOrigin isConfigDevice=" + isConfigDevice + ",STATUS=" + resp.getStatusValue());
                    returnStatus = new VendorIEStatus();
                    returnStatus.setStatus(VendorIEStatus.STATUS_STATUS);
                    // For STATUS, the status enum's number goes into the result field, and
                    // STATUS_STATUS tells callers how to read it.
                    returnStatus.setResult(resp.getStatusValue());
                    returnStatus.setTimeStamp(scanResult.timestamp);
                    return returnStatus;
                }

                // Any other code case, such as none set, is logged and the next scan result is
                // tried.
                LogUtil.e(TAG, "getConfigDeviceResultOrigin codeCase error");
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtil.e(TAG, "getConfigDeviceResultOrigin codeCase e=" + e.getMessage());
            }
        }

        // returnStatus is only assigned just before a return, so this line always returns null.
        return returnStatus;
    }

    /**
     * Same flow as getConfigDeviceResultOrigin, but it reads WifiManager.getScanResults through
     * the application context. It also uses the extractor that catches exceptions from
     * getInformationElements and returns null for empty element lists.
     */
    public static VendorIEStatus getConfigDeviceResult(Context context, boolean isConfigDevice) {
        VendorIEStatus returnStatus = null;
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> listVendor = wifiManager.getScanResults();
        List<ScanResult> listVendorClone = new ArrayList();
        listVendorClone.addAll(listVendor);
        Iterator<ScanResult> iterator = listVendorClone.iterator();

        while(iterator.hasNext()) {
            ScanResult scanResult = iterator.next();
            // Always parsed as config-device vendor IE, regardless of isConfigDevice
            byte[] vendorIE = getScanResultVendorIE(scanResult, true);
            if (vendorIE == null) {
                continue;
            }

            try {
                QuickSetup.SetupResp resp = QuickSetup.SetupResp.parseFrom(vendorIE);
                QuickSetup.SetupResp.CodeCase codeCase = resp.getCodeCase();
                if (codeCase == QuickSetup.SetupResp.CodeCase.RESULT) {
                    LogUtil.d(TAG, "getConfigDeviceResult isConfigDevice=" + isConfigDevice + ",RESULT=" + resp.getResult().getNumber() + ",STATUS=" + resp.getStatusValue());
                    returnStatus = new VendorIEStatus();
                    returnStatus.setStatus(VendorIEStatus.STATUS_RESULT);
                    returnStatus.setResult(resp.getResult().getNumber());
                    returnStatus.setTimeStamp(scanResult.timestamp);
                    return returnStatus;
                }

                if (codeCase == QuickSetup.SetupResp.CodeCase.STATUS) {
                    LogUtil.d(TAG, "getConfigDeviceResult isConfigDevice=" + isConfigDevice + ",STATUS=" + resp.getStatusValue() + ",RESULT=" + resp.getResult().getNumber());
                    returnStatus = new VendorIEStatus();
                    returnStatus.setStatus(VendorIEStatus.STATUS_STATUS);
                    returnStatus.setResult(resp.getStatusValue());
                    returnStatus.setTimeStamp(scanResult.timestamp);
                    return returnStatus;
                }

                LogUtil.e(TAG, "getConfigDeviceResult codeCase error");
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtil.e(TAG, "getConfigDeviceResult codeCase e=" + e.getMessage());
            }
        }

        return returnStatus;
    }

    /**
     * Builds a WifiVendorEntity only when the parsed capability passes
     * WifiVendorEntity.supportL2SetUp. It returns null when the capability fails that check or
     * when parsing throws; ssid is used only in log messages.
     */
    public static WifiVendorEntity getDiscoveryVendorEntity(byte[] bytes, String ssid) {
        WifiVendorEntity wifiVendorEntity = null;

        try {
            QuickSetup.DiscoveryResp discoveryResp = QuickSetup.DiscoveryResp.parseFrom(bytes);
            if (WifiVendorEntity.supportL2SetUp(discoveryResp.getCapability())) {
                wifiVendorEntity = new WifiVendorEntity();
                wifiVendorEntity.setCapability(discoveryResp.getCapability());
                wifiVendorEntity.setPid(discoveryResp.getPid());
                // ALREADY_BIND and NEED_BIND map to their entity constants; any other status,
                // including unknown enum values, becomes STATUS_UNRECOGNIZED.
                if (discoveryResp.getStatus() == QuickSetup.DiscoveryResp.Status.ALREADY_BIND) {
                    wifiVendorEntity.setStatus(WifiVendorEntity.STATUS_ALREADY_BIND);
                } else if (discoveryResp.getStatus() == QuickSetup.DiscoveryResp.Status.NEED_BIND) {
                    wifiVendorEntity.setStatus(WifiVendorEntity.STATUS_NEED_BIND);
                } else {
                    wifiVendorEntity.setStatus(WifiVendorEntity.STATUS_UNRECOGNIZED);
                }

                wifiVendorEntity.setVendorData(discoveryResp.getVendorData().toByteArray());
                wifiVendorEntity.setRandom(discoveryResp.getRandom().toByteArray());
                wifiVendorEntity.setVendorPid(discoveryResp.getVendorPid().toByteArray());
                // The vendor pid bytes are decoded with the platform default charset for this log
                // line only; the entity keeps the raw bytes.
                LogUtil.d(TAG, "getDiscoveryVendorEntity success-ssid=" + ssid + ",vendorPid=" + new String(discoveryResp.getVendorPid().toByteArray()));
            } else {
                LogUtil.d(TAG, "getDiscoveryVendorEntity capibility not supportL2SetUp-ssid=" + ssid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getDiscoveryVendorEntity error=" + e.getMessage() + ",ssid=" + ssid);
            // Resets the entity so one that was partly filled before an exception is never
            // returned.
            wifiVendorEntity = null;
        }

        return wifiVendorEntity;
    }

    /**
     * Concatenates the payloads (after the 4-byte OUI/type header) of all matching
     * vendor-specific information elements of the scan result.
     */
    public static byte[] getScanResultVendorIE(ScanResult scanResult, boolean isConfigDevice) {
        // Returns null when the element list is null or empty, or when no element matches the
        // header check.
        byte[] vendorIE = null;
        List<ScanResult.InformationElement> infoList = null;

        // An exception from getInformationElements is swallowed, which leaves infoList null so the
        // method returns null below.
        try {
            infoList = scanResult.getInformationElements();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (ListUtils.isNullOrEmpty(infoList)) {
            return null;
        } else {
            int offset = 0;
            Iterator<ScanResult.InformationElement> iterator = infoList.iterator();

            while(iterator.hasNext()) {
                ScanResult.InformationElement inf = iterator.next();
                ByteBuffer byteBufferArray = inf.getBytes();
                // The raw element bytes, header included, are read through
                // ReflectHelp.getFieldValue by the field name "bytes". byteBufferArray is only
                // used in the log line.
                byte[] bytes = (byte[])ReflectHelp.getFieldValue(inf, "bytes");
                int byteLength;
                if (isConfigDevice) {
                    // Each helper returns the full element length when the header matches,
                    // otherwise -1.
                    byteLength = getConfigDeviceVendorDataLength(inf.getId(), bytes);
                } else {
                    byteLength = getDiscoveryVendorDataLength(inf.getId(), bytes);
                }

                // The payload is byteLength - 4 because the three prefix bytes and the type byte
                // are dropped. Example: matching elements of length 10 and then 7 give a 6-byte
                // array, then a 9-byte array with the second payload copied in at offset 6.
                if (byteLength > 0) {
                    if (vendorIE == null) {
                        vendorIE = new byte[byteLength - 4];
                    } else {
                        int newBytesLength = vendorIE.length;
                        // Grows the array by copying the earlier payloads into a larger one;
                        // newBytesLength equals offset at this point.
                        byte[] newBytes = new byte[newBytesLength + byteLength - 4];
                        System.arraycopy(vendorIE, 0, newBytes, 0, vendorIE.length);
                        vendorIE = newBytes;
                    }

                    System.arraycopy(bytes, 4, vendorIE, offset, byteLength - 4);
                    LogUtil.d(TAG, "getScanResultByte isConfigDevice=" + isConfigDevice + ",receive byteBufferArray = " + byteToHex(bytes) + ",byteBuffer=" + byteBufferArray);
                    // offset always equals vendorIE.length after each append, so the next payload
                    // lands right after the previous ones.
                    offset += byteLength - 4;
                } else {
                    LogUtil.d(TAG, "getScanResultByte isConfigDevice=" + isConfigDevice + ",receive continue byteLength = " + byteLength);
                }
            }

            LogUtil.d(TAG, "getScanResultByte isConfigDevice=" + isConfigDevice + ",vendorIE =" + byteToHex(vendorIE));
            return vendorIE;
        }
    }

    // 221 is the vendor-specific information element id; type 2 marks discovery data
    public static int getDiscoveryVendorDataLength(int id, byte[] bytes) {
        // Accepts id 221 with either of two fixed three-byte prefixes followed by type byte 2, and
        // returns the whole element length; anything else gives -1. The & 255 turns a signed byte
        // into 0-255 so it can be compared with values above 127; for example, a stored byte of -4
        // becomes 252.
        if (id == 221) {
            // Requiring more than 4 bytes means a match always has at least one payload byte, so
            // callers never build a zero-length payload.
            if (bytes != null && bytes.length > 4) {
                if ((bytes[0] & 255) == 252 && (bytes[1] & 255) == 165 && (bytes[2] & 255) == 208 && (bytes[3] & 255) == 2) {
                    return bytes.length;
                }

                if ((bytes[0] & 255) == 38 && (bytes[1] & 255) == 72 && (bytes[2] & 255) == 84 && (bytes[3] & 255) == 2) {
                    return bytes.length;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    // 221 is the vendor-specific information element id; type 4 marks config-device data
    public static int getConfigDeviceVendorDataLength(int id, byte[] bytes) {
        // Same check as getDiscoveryVendorDataLength, except the type byte must be 4.
        if (id == 221) {
            if (bytes != null && bytes.length > 4) {
                if ((bytes[0] & 255) == 252 && (bytes[1] & 255) == 165 && (bytes[2] & 255) == 208 && (bytes[3] & 255) == 4) {
                    return bytes.length;
                }

                if ((bytes[0] & 255) == 38 && (bytes[1] & 255) == 72 && (bytes[2] & 255) == 84 && (bytes[3] & 255) == 4) {
                    return bytes.length;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Joins payloads the same way as getScanResultVendorIE, but has no try/catch or null-or-empty
     * check around getInformationElements, so any exception from it reaches the caller. In
     * getConfigDeviceResultOrigin that call sits outside the try block. It also logs every
     * element, whether it matches or not.
     */
    public static byte[] getScanResultVendorIEOrigin(ScanResult scanResult, boolean isConfigDevice) {
        byte[] vendorIE = null;
        int offset = 0;
        List<ScanResult.InformationElement> infoList = scanResult.getInformationElements();
        Iterator<ScanResult.InformationElement> iterator = infoList.iterator();

        while(iterator.hasNext()) {
            ScanResult.InformationElement inf = iterator.next();
            ByteBuffer byteBufferArray = inf.getBytes();
            byte[] bytes = (byte[])ReflectHelp.getFieldValue(inf, "bytes");
            LogUtil.d(TAG, "getScanResultVendorIEOrigin test isConfigDevice=" + isConfigDevice + ",receive byteBufferArray = " + byteToHex(bytes) + ",byteBuffer=" + byteBufferArray);
            int byteLength;
            if (isConfigDevice) {
                byteLength = getConfigDeviceVendorDataLength(inf.getId(), bytes);
            } else {
                byteLength = getDiscoveryVendorDataLength(inf.getId(), bytes);
            }

            if (byteLength > 0) {
                if (vendorIE == null) {
                    vendorIE = new byte[byteLength - 4];
                } else {
                    byte[] newBytes = new byte[vendorIE.length + byteLength - 4];
                    System.arraycopy(vendorIE, 0, newBytes, 0, vendorIE.length);
                    vendorIE = newBytes;
                }

                System.arraycopy(bytes, 4, vendorIE, offset, byteLength - 4);
                LogUtil.d(TAG, "getScanResultVendorIEOrigin isConfigDevice=" + isConfigDevice + ",receive byteBufferArray = " + byteToHex(bytes) + ",byteBuffer=" + byteBufferArray);
                offset += byteLength - 4;
            } else {
                LogUtil.d(TAG, "getScanResultVendorIEOrigin isConfigDevice=" + isConfigDevice + ",receive continue byteLength = " + byteLength);
            }
        }

        LogUtil.d(TAG, "getScanResultVendorIEOrigin isConfigDevice=" + isConfigDevice + ",vendorIE =" + byteToHex(vendorIE));
        return vendorIE;
    }

    public static byte[] hexToByte(String hexString) {
        // Reads two characters per byte; length / 2 rounds down, so a trailing odd character is
        // ignored. Example: "0AFF" gives {10, -1}, because "FF" parses to 255 and byteValue wraps
        // it to -1.
        byte[] byteArray = new byte[hexString.length() / 2];

        for(int i = 0; i < byteArray.length; ++i) {
            // A non-hex character makes Integer.valueOf throw NumberFormatException, which is not
            // caught here.
            byteArray[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }

        return byteArray;
    }

    /**
     * True only for id 221, length over 4, the first of the two prefixes accepted by the length
     * helpers, and type byte 2 or 4. The second prefix is not accepted here.
     */
    public static boolean isFCA5D0Vendor(int id, byte[] bytes) {
        if (id != 221) {
            return false;
        } else if (bytes != null && bytes.length > 4) {
            if ((bytes[0] & 255) == 252 && (bytes[1] & 255) == 165 && (bytes[2] & 255) == 208) {
                return (bytes[3] & 255) == 2 || (bytes[3] & 255) == 4;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static String byteToHex(byte[] bytes) {
        // A null array gives an empty string, so the log lines can pass a payload that was never
        // found.
        if (bytes == null) {
            return "";
        } else {
            char[] hexChars = new char[bytes.length * 2];

            for(int j = 0; j < bytes.length; ++j) {
                // Masking to 0-255 before the shifts keeps negative bytes from producing an
                // out-of-range index. For example, -1 becomes 255, which yields 'F' and 'F'.
                int v = bytes[j] & 255;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 15];
            }

            return new String(hexChars);
        }
    }
}
