/*
 * One host strategy row from HostService. FieldIndex tags the fields 1 to 3, and the defaults
 * allow construction with no arguments.
 */
package com.heytap.ipswitcher.config

import com.heytap.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex

@Keep
data class HostEntity(@FieldIndex(index = 1) val host: String = "",
                      @FieldIndex(index = 2) val strategy: String = "",
                      @FieldIndex(index = 3) val isDefault: Int = 0)
