/*
 * Callback that receives one flag telling whether a page reached its end.
 */
package com.heytap.smarthome.base;

public interface PageToEndListener {
    void onPageToEnd(boolean isToEnd);
}
