/*
 * Holds a config's id and type, plus a version that can change.
 */
package com.heytap.nearx.cloudconfig.bean

data class ConfigData(val configId: String,
                      val configType: Int = 0,
                      var configVersion: Int = 0)
