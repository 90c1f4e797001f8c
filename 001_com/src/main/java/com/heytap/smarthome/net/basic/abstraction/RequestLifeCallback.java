/*
 * Lifecycle probe; result handlers skip delivery once isDestroy returns true.
 */
package com.heytap.smarthome.net.basic.abstraction;

/**
 * 请求工具类的声明周期回调
 */
public interface RequestLifeCallback {

    public boolean isDestroy();

}
