// Stand-in for the SyvoVio AllJoyn service library's org.alljoyn.bus.samples.simpleservice.LocalDeviceInfo
// (a device the AllJoyn bus found on the local network); not served by any registry.
package org.alljoyn.bus.samples.simpleservice;

public class LocalDeviceInfo {
    private final String sn;
    private final int deviceID;

    public LocalDeviceInfo(String sn, int deviceID) {
        this.sn = sn;
        this.deviceID = deviceID;
    }

    public String getSN() {
        return sn;
    }

    public int getDeviceID() {
        return deviceID;
    }
}
