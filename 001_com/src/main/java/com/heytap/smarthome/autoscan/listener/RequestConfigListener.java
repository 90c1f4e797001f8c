/*
 * Result callback for a config request: configFail on failure, or configSuccess with the
 * QuickAppConfigWrapper response.
 */
package com.heytap.smarthome.autoscan.listener;

import com.heytap.smarthome.api.autoscan.entity.QuickAppConfigWrapper;

public interface RequestConfigListener {

    void configFail();

    void configSuccess(QuickAppConfigWrapper responseBody);
}
