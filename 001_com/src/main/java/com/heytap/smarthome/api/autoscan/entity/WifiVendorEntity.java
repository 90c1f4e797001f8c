/*
 * Serializable holder for a capability bit mask, a pid, a bind status and three byte arrays. The
 * capability helpers test single bits, and the category and series getters split vendorPid into
 * '&'-separated text fields.
 */
package com.heytap.smarthome.api.autoscan.entity;

import java.io.Serializable;
import java.util.Arrays;

public class WifiVendorEntity implements Serializable {
    /**
     * capability is a bit set. 0x01 and 0x04 each mark an L2SETUP variant, 0x02 marks PMK, and
     * CAP_DEFAULT (0) means no bits.
     */
    public static int CAP_DEFAULT = 0;
    public static int CAP_BIT_SUPPORT_L2SETUP_ECDH = 0x01;
    public static int CAP_BIT_SUPPORT_PMK = 0x02;
    public static int CAP_BIT_SUPPORT_L2SETUP_ECJPAKE = 0x04;
    /**
     * isBind is true only for STATUS_ALREADY_BIND (0). status also defaults to 0, so an object
     * whose status was never set reports itself bound.
     */
    public static int STATUS_NEED_BIND = 1;
    public static int STATUS_ALREADY_BIND = 0;
    public static int STATUS_UNRECOGNIZED = -1;

    int capability;
    String pid;
    int status;
    byte[] vendorData;
    byte[] random;
    byte[] vendorPid;

    /**
     * True if bit 0x01 or 0x04 is set. For example, 0x05 and 0x04 give true, while 0x02 alone
     * gives false.
     */
    public static boolean supportL2SetUp(int capability) {
        if (capability == WifiVendorEntity.CAP_DEFAULT) {
            return false;
        }
        if ((capability & 0x01) == CAP_BIT_SUPPORT_L2SETUP_ECDH) {
            return true;
        }
        if ((capability & 0x04) == CAP_BIT_SUPPORT_L2SETUP_ECJPAKE) {
            return true;
        }

        return false;
    }

    public int getCapability() {
        return capability;
    }

    /**
     * Returns the first '&' field, or null when vendorPid is null or splits into fewer than three
     * fields.
     */
    public String getCategory() {
        String[] arrays = getVendorPidArray();
        if (arrays != null) {
            return arrays[0];
        }

        return null;
    }

    public String getPid() {
        return pid;
    }

    public byte[] getRandom() {
        return random;
    }

    /**
     * A second field equal to "00000000" is treated as absent. For example, "A&00000000&B" gives
     * null here and "B" from getSeries2.
     */
    public String getSeries1() {
        String[] arrays = getVendorPidArray();
        if (arrays != null && !arrays[1].equals("00000000")) {
            return arrays[1];
        }

        return null;
    }

    public String getSeries2() {
        String[] arrays = getVendorPidArray();
        if (arrays != null && !arrays[2].equals("00000000")) {
            return arrays[2];
        }

        return null;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getVendorData() {
        return vendorData;
    }

    public byte[] getVendorPid() {
        return vendorPid;
    }

    /**
     * Decodes vendorPid with the platform default charset and splits on '&'. split drops trailing
     * empty strings, so "A&B&" gives two fields and the method returns null. Extra fields beyond
     * the third are kept in the returned array.
     */
    public String[] getVendorPidArray() {
        if (vendorPid != null) {
            String vendorPidStr = new String(vendorPid);
            String[] tempArrays = vendorPidStr.split("&");
            if (tempArrays != null && tempArrays.length >= 3) {
                return tempArrays;
            }
        }

        return null;
    }

    public boolean isBind() {

        return status == WifiVendorEntity.STATUS_ALREADY_BIND;
    }

    public boolean isSupportEcdh() {
        return (capability & 0x01) == CAP_BIT_SUPPORT_L2SETUP_ECDH;

    }

    public boolean isSupportEcjpake() {
        return (capability & 0x04) == CAP_BIT_SUPPORT_L2SETUP_ECJPAKE;

    }

    public boolean isSupportL2SetUp() {
        return supportL2SetUp(capability);
    }

    /**
     * Requires bit 0x02. For example, 0x03 gives true and 0x01 gives false.
     */
    public boolean isSupportPmk() {
        if (capability == WifiVendorEntity.CAP_DEFAULT) {
            return false;
        }
        return (capability & 0x02) == CAP_BIT_SUPPORT_PMK;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVendorData(byte[] vendorData) {
        this.vendorData = vendorData;
    }

    public void setVendorPid(byte[] vendorPid) {
        this.vendorPid = vendorPid;
    }

    @Override
    public String toString() {
        // Byte arrays are printed element by element through Arrays.toString rather than as array
        // identities.
        return "WifiVendorEntity{" + "capability=" + capability + ", pid='" + pid + '\'' + ", status=" + status
                + ", vendorData=" + Arrays.toString(vendorData) + ", random=" + Arrays.toString(random) + ", vendorPid="
                + Arrays.toString(vendorPid) + '}';
    }
}
