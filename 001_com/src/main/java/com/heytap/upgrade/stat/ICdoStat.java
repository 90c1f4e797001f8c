/*
 * Pluggable event sink behind CdoStatManager, which passes its boolean result back to its callers.
 */
package com.heytap.upgrade.stat;

import java.util.Map;

public interface ICdoStat {
  boolean onEvent(String category, String name, long lValue, Map<String, String> attributes);
}
