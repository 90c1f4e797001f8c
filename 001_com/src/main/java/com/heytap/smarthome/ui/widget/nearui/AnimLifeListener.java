/*
 * Declares a single no-argument callback, theEndAnim, for implementers.
 */
package com.heytap.smarthome.ui.widget.nearui;

public interface AnimLifeListener {
    void theEndAnim();
}
