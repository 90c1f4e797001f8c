// Stand-in for the luojilab component library's service router (not served here): a map from
// interface name to the service a component registered. a(..)/b(..) are its short names.
package com.luojilab.component.componentlib.router;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final Router INSTANCE = new Router();
    private static final Map<String, com.luojilab.component.componentlib.applicationlike.IApplicationLike> COMPONENTS = new HashMap<>();
    private final Map<String, Object> services = new HashMap<>();

    public static Router getInstance() {
        return INSTANCE;
    }

    public static Router a() {
        return INSTANCE;
    }

    /** Starts a component by the class name of its IApplicationLike (as the library does). */
    public static void registerComponent(String classname) {
        try {
            Object o = Class.forName(classname).newInstance();
            if (o instanceof com.luojilab.component.componentlib.applicationlike.IApplicationLike) {
                synchronized (COMPONENTS) {
                    if (COMPONENTS.containsKey(classname)) return;
                    COMPONENTS.put(classname, (com.luojilab.component.componentlib.applicationlike.IApplicationLike) o);
                }
                ((com.luojilab.component.componentlib.applicationlike.IApplicationLike) o).onCreate();
            }
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            // the component is not part of this build
        }
    }

    public static void unregisterComponent(String classname) {
        com.luojilab.component.componentlib.applicationlike.IApplicationLike app;
        synchronized (COMPONENTS) {
            app = COMPONENTS.remove(classname);
        }
        if (app != null) app.onStop();
    }

    public synchronized void addService(String name, Object service) {
        if (name != null && service != null) services.put(name, service);
    }

    public synchronized Object getService(String name) {
        return name == null ? null : services.get(name);
    }

    public synchronized void removeService(String name) {
        if (name != null) services.remove(name);
    }

    public void a(String name, Object service) {
        addService(name, service);
    }

    public Object a(String name) {
        return getService(name);
    }

    public void b(String name) {
        removeService(name);
    }
}
