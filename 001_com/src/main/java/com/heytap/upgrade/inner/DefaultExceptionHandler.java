/*
 * Exception handler that never asks for a retry: it rethrows every exception it receives.
 */
package com.heytap.upgrade.inner;

import com.heytap.upgrade.exception.UpgradeException;

/**
 * 默认的异常处理，直接通知用户
 */
public class DefaultExceptionHandler implements IExceptionHandler {

    @Override
    public boolean handle(UpgradeException exception) throws UpgradeException {
        throw exception;
    }
}
