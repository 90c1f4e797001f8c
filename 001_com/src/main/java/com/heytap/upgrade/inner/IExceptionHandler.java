package com.heytap.upgrade.inner;

import com.heytap.upgrade.exception.UpgradeException;

/**
 * What a task does with a failure: return true to try again, or throw to give up.
 */
public interface IExceptionHandler {
    /**
     * Throwing the given exception ends the task with that failure.
     */
    boolean handle(UpgradeException exception) throws UpgradeException;
}
