package com.heytap.upgrade.stat;

import android.text.TextUtils;

import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.util.Util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends statistics events. sendEvent checks its inputs, merges the shared common parameters into
 * the event's map, logs the event in debug mode and hands it to the pluggable ICdoStat, returning
 * that result. The other send methods fill in the category, while the add and put methods grow the
 * common parameters. These are kept in a static ConcurrentHashMap so any thread can update them.
 */
public class CdoStatManager {

  private static String LOG_TAG = "upgrade_stat";

  /**
   * Starts as DefaultCdoStat, which returns false, until setStatImpl replaces it.
   */
  private static ICdoStat statImpl = new DefaultCdoStat();

  //统计公共参数
  private static Map<String, String> commonParams = new ConcurrentHashMap<>();

  /**
   * 将输入参数进行日志化
   *
   * @param category 事件类型
   * @param name     事件名称
   * @param value    事件值
   */
  private static void logEvent(String category, String name, Map<String, String> value) {
    if (Util.isDebug()) {
      StringBuilder sb = new StringBuilder();

      sb.append("[category:").append(category).append("]");
      sb.append("[name:").append(name).append("]");
      sb.append("[value:").append("]");

      if (value != null) {
        for (String key : value.keySet()) {
          sb.append("[").append(key).append(":").append(value.get(key)).append("]");
        }
      }
      LogHelper.info(LOG_TAG, sb.toString());
    }
  }

  /**
   * 自定义category，name, value
   *
   * @param category
   * @param name
   * @param value
   */
  public static boolean sendEvent(String category, String name, Map<String, String> value) {
    //-------参数验证----------------------------
    if (TextUtils.isEmpty(category) || TextUtils.isEmpty(name) || value == null) {
      // An empty category, an empty name or a null map drops the event and returns false without
      // calling the implementation.
      return false;
    }

    //-------参数加隐含公共参数----------------------------
    try {
      // This changes the caller's map, and common values overwrite keys of the same name: a caller
      // map {remark:x} with common {remark:y} is sent as {remark:y}. If the map cannot be written,
      // the exception is swallowed and the event is sent without the common values.
      value.putAll(commonParams);
    } catch (Exception e) {
    }

    logEvent(category, name, value);

    // The long value passed from this path is always 0.
    return statImpl.onEvent(category, name, 0, value);
  }

  /**
   * 发送默认category是appEventId的事件
   *
   * @param name
   * @param value
   */
  public static boolean sendDefaultEvent(String name, Map<String, String> value) {
    return sendEvent(StatEvents.appEventId, name, value);
  }

  /**
   * 发送带公共参数的app默认事件
   *
   * @param name
   */
  public static boolean sendCommonEvent(String name) {

    // The map merged into here is commonParams itself, so the implementation receives the shared
    // live map.
    return sendEvent(StatEvents.appEventId, name, commonParams);
  }

  /**
   * 添加公共参数到上传中去，参数不支持为空
   *
   * @param map
   */
  public static void addCommonParams2(Map<String, String> map) {
    if (map != null) {
      try {
        commonParams.putAll(map);
      } catch (Exception e) {
      }
    }
  }

  /**
   * 增加一个上传参数
   *
   * @param key
   * @param value
   */
  public static void putCommonParam(String key, String value) {
    try {
      // ConcurrentHashMap rejects a null key or value by throwing, and the exception is swallowed,
      // so such a pair is silently dropped.
      commonParams.put(key, value);
    } catch (Exception e) {

    }
  }

  public static void addCommonParams(Map<String, String> params) {
    if (params != null) {
      try {
        commonParams.putAll(params);
      } catch (Exception e) {

      }
    }

  }

  public static void setStatImpl(ICdoStat statImpl) {
    CdoStatManager.statImpl = statImpl;
  }
}
