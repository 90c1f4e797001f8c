/*
 * Declares an empty final class with no fields or methods.
 */
package com.heytap.smarthome.ui.widget.LoadingButton;

public final class LoadingButtonUtil {
}
