/*
 * Callback for objects that react when the host Activity is destroyed.
 */
package com.heytap.smarthome.jsbridge.plugin;

/**
 * 基于插件生命周期的观察者模式
 */
public interface LifeCyclerObserver {
    void onActDestroy();
}
