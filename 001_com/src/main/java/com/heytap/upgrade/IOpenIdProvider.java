package com.heytap.upgrade;

/**
 * @description 外部为设备提供的openid
 */
public interface IOpenIdProvider {
    /**
     * @return 设备的openid，是设备的唯一标识。
     */
    String getOpenIdSync();
}
