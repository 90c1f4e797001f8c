// Stand-in for the SyvoVio AllJoyn service library's org.alljoyn.bus.samples.simpleservice.ServiceAlljoyn (the
// native AllJoyn bus that finds and controls IPP devices on the local network); not served by any registry.
// Here no bus runs: no device is found and a control gets no answer.
package org.alljoyn.bus.samples.simpleservice;

import java.util.ArrayList;
import java.util.List;

public class ServiceAlljoyn {
    private static LocalService sService;

    public static void start(LocalService service) {
        sService = service;
    }

    public static void reStart() {
    }

    public static List<LocalDeviceInfo> GetDeviceList() {
        return new ArrayList<>();
    }

    /** The device's answer to a control message, null when no device answers. */
    public static byte[] ControlDevice(String deviceId, byte[] params) {
        return null;
    }
}
