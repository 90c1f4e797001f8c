package com.heytap.smarthome.ipc;

/**
 * Maps the fail result a device sends back over vendor IE (QuickSetup.SetupResp result) to the code the
 * config page gets: 10600 + the device's code, apart from the manager's own codes (10500 bind, 10501 online).
 */
public class QuickConfigResultUtil {
    public static final int DIRECT_CODE_BASE = 10600;

    public static int mapCodeToDirect(int result) {
        // Example: device result 3 gives 10603. Any negative result gives 10600.
        return result < 0 ? DIRECT_CODE_BASE : DIRECT_CODE_BASE + result;
    }
}
