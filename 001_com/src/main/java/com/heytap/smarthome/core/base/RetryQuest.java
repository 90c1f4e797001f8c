/*
 * Single callback that a view stores through setRetryQuest and can later invoke.
 */
package com.heytap.smarthome.core.base;

public interface RetryQuest {
    void retryQuest();
}
