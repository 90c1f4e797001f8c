/*
 * Declares an empty final class in this package, with no fields or methods.
 */
package com.heytap.smarthome.ipc.util;

public final class WifiSignalHolder {
}
