/*
 * Returns a static provider name, which holds null until it is assigned.
 */
package com.torrafen.iot;

/**
 * 三方获取Provider名称
 */
public class IotProvider {

  private static String providerName;

  public static String getProvider() {
     return providerName;
  }
}
