/*
 * No-op ICdoStat that ignores every event and returns false.
 */
package com.heytap.upgrade.stat;

import java.util.Map;

public class DefaultCdoStat implements ICdoStat {
  @Override
  public boolean onEvent(String category, String name, long lValue, Map<String, String> attributes) {

    return false;
  }
}
