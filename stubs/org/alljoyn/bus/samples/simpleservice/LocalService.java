// Stand-in for the SyvoVio AllJoyn service library's org.alljoyn.bus.samples.simpleservice.LocalService:
// the local AllJoyn service object that reports to a listener; not served by any registry.
package org.alljoyn.bus.samples.simpleservice;

public class LocalService {
    private final LocalDeviceListener listener;

    public LocalService(LocalDeviceListener listener) {
        this.listener = listener;
    }

    public LocalDeviceListener getListener() {
        return listener;
    }
}
