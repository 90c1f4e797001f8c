/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.heytap.smarthome.ui.quickconfig;

public final class QuickConfigHelper {
}
