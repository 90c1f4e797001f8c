// Stand-in for the SyvoVio AllJoyn service library's org.alljoyn.bus.samples.simpleservice.LocalDeviceListener:
// what the bus reports about local devices; not served by any registry.
package org.alljoyn.bus.samples.simpleservice;

public interface LocalDeviceListener {
    void localDeviceEvent(String serialNumber, int deviceID, byte[] message);

    void localDeviceInfoUpdateCB(LocalDeviceInfo info);

    void localDeviceOffline(String serialNumber);

    void localDeviceOnline(LocalDeviceInfo onLineDevice);
}
