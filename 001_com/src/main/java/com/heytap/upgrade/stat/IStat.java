package com.heytap.upgrade.stat;

import java.util.Map;

/**
 * Backend used by UpgradeStatManager. The return value is ignored there.
 */
public interface IStat {

  /**
   * 自定义事件id/tag，上传属性及值
   * eventId 和 eventTag 与平台侧统计配置的字段保持一致，必填；
   * eventReturnType 表示在简单返回独占模式下，形如eventReturnType=1（开始），eventReturnType=2（结束），平台侧根据该字段来统计事件的时长；
   * mapEventValues用于补充记录事件属性，比如安装时app的包名、版本名等；
   *
   * @param eventId
   * @param eventTag
   * @param eventReturnType
   * @param duration
   * @param mapEventValues
   */
  boolean onEvent(String eventId, String eventTag, int eventReturnType, long duration, Map<String, String> mapEventValues);
}
