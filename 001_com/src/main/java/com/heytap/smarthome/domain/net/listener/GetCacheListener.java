/*
 * Callback contract for reporting and querying whether cached data exists.
 */
package com.heytap.smarthome.domain.net.listener;

public interface GetCacheListener {
    /**
     * 缓存状态回调
     */
    void onHasCache(boolean hasCache);

    /**
     * 是否有缓存
     */
    boolean getHasCache();
}
