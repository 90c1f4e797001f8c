/*
 * Single-method listener that receives an integer mode value.
 */
package com.heytap.smarthome.scene;

public interface OnSceneEditModeListener {
    void changeMode(int i);
}
