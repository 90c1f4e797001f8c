package com.oplus.epona.ipc.local;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The components this process registered for other processes to call (component name to package).
 * The system's Epona dispatcher is not reachable here, so the registry is the process's own.
 */
public class RemoteTransfer {
    private static final RemoteTransfer INSTANCE = new RemoteTransfer();

    /**
     * A concurrent map lets registration and lookup happen on different threads. Entry order is
     * unspecified, so snapshot lines have no fixed order.
     */
    protected final Map<String, String> registered = new ConcurrentHashMap<>();

    public static RemoteTransfer getInstance() {
        return INSTANCE;
    }

    public void registerToRemote(String componentName, String componentPkg) {
        // Null names or packages are dropped, since the map takes no nulls. Registering a name
        // again replaces its package.
        if (componentName != null && componentPkg != null) {
            registered.put(componentName, componentPkg);
        }
    }

    /** @return the package that registered the component, or null */
    public String findRemoteTransfer(String componentName) {
        return componentName == null ? null : registered.get(componentName);
    }

    public String remoteSnapshot() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : registered.entrySet()) {
            sb.append(e.getKey()).append(" -> ").append(e.getValue()).append('\n');
        }
        return sb.toString();
    }
}
