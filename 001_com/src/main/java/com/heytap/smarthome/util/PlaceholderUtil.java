/*
 * Empty final class with no members; it declares nothing callable.
 */
package com.heytap.smarthome.util;

public final class PlaceholderUtil {
}
