/*
 * Single-method listener called, with no arguments, when a home is removed.
 */
package com.heytap.smarthome.scene;

public interface OnSceneHomeRemovedListener {
    void onHomeRemoved();
}
