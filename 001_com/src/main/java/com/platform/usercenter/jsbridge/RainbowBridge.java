package com.platform.usercenter.jsbridge;

/**
 * JS 桥入口: RainbowBridge.getInstance().clazz(X.class).inject()
 */
public class RainbowBridge {
    private static final RainbowBridge INSTANCE = new RainbowBridge();

    public static RainbowBridge getInstance() {
        return INSTANCE;
    }

    /**
     * Forwards to the shared helper; nothing can be called until inject() runs.
     */
    public NativeMethodInjectHelper clazz(Class<?> clazz) {
        return NativeMethodInjectHelper.getInstance().clazz(clazz);
    }
}
