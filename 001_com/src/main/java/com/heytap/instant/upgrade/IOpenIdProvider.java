/*
 * Supplies an OpenID string on the caller's thread when the upgrade check asks for it.
 */
package com.heytap.instant.upgrade;

public interface IOpenIdProvider {
    String getOpenIdSync();
}
