/*
 * No-op IStat used by UpgradeStatManager until it is replaced; it ignores every event and returns
 * false.
 */
package com.heytap.upgrade.stat;

import java.util.Map;

public class DefaultStat implements IStat {

  @Override
  public boolean onEvent(String eventId, String eventTag, int eventEturnType, long value, Map<String, String> mapEventValues) {
    return false;
  }
}
