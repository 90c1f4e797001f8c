/*
 * An empty final class with no fields, methods or state.
 */
package com.heytap.smarthome.api.autoscan.util;

public final class EmptyVendorIEUtilC {
}
