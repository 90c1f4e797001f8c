package com.torrafen.iot;

/**
 * SDK version information.
 */
public class SDKInfo {

  // Two parts: major.minor version number
  /**
   * SDK major version.
   */
  public static final int MAJOR_VERSION = 2;
  /**
   * SDK minor version.
   */
  public static final int MINOR_VERSION = 0;
}
