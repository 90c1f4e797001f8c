/*
 * Reads build configuration values by key, as strings or integers.
 */
package com.heytap.smarthome.basic.module;

public interface IBuildConfig {
    String getStringConfig(String key);

    int getIntConfig(String key);
}
