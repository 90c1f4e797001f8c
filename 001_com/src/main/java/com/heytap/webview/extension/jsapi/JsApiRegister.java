package com.heytap.webview.extension.jsapi;

import java.util.HashMap;
import java.util.Map;

/**
 * The executors of the JS APIs by their names ("product.method").
 */
public final class JsApiRegister {
    public static final JsApiRegister INSTANCE = new JsApiRegister();

    private final Map<String, Class<? extends IJsApiExecutor>> mExecutors = new HashMap<>();

    private JsApiRegister() {
    }

    public synchronized void registerJsApiExecutor(String name, Class<? extends IJsApiExecutor> executor) {
        mExecutors.put(name, executor);
    }

    /** Registers a class annotated with @JsApi under its product.method. */
    public void registerJsApiExecutor(Class<? extends IJsApiExecutor> executor) {
        JsApi api = executor.getAnnotation(JsApi.class);
        if (api != null) {
            // Example: product "account" with method "login" gives "account.login", and an empty
            // product gives just "login". A second class under the same name replaces the first.
            registerJsApiExecutor(api.product().isEmpty() ? api.method() : api.product() + "." + api.method(), executor);
        }
    }

    public synchronized Class<? extends IJsApiExecutor> getJsApiExecutor(String name) {
        return mExecutors.get(name);
    }

    /** A new executor of name, or null when none is registered or it cannot be made. */
    public IJsApiExecutor newExecutor(String name) {
        Class<? extends IJsApiExecutor> cls = getJsApiExecutor(name);
        if (cls == null) {
            return null;
        }
        try {
            // A fresh instance is made per call. A class without a callable no-argument
            // constructor yields null, the same as an unknown name.
            return cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
