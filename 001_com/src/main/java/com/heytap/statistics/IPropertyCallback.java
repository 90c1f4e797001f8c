package com.heytap.statistics;

/**
 * Tells the statistics SDK whether the device is in a state (such as running hot) in which it should not upload.
 */
public interface IPropertyCallback {
    boolean isDangerStatus();
}
