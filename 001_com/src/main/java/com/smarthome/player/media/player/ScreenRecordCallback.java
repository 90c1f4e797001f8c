/*
 * Callback for screen recording that reports running out of storage with an error code and
 * description.
 */
package com.smarthome.player.media.player;

public interface ScreenRecordCallback {
    void storeNoEnough(int errorCode, String errorDes);
}
