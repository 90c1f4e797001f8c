/*
 * Wraps an exception as a UseCase.Error, with a fixed message when no exception is given.
 */
package com.platform.usercenter.domain.exception;

import com.platform.usercenter.domain.UseCase;

public class UseCaseError implements UseCase.Error {

    private static final String DEFAULT_ERROR_MSG = "Unknown error";

    public static final int ERROR_CODE_DEFAULT = -1;

    private Exception exception;

    public UseCaseError(Exception errorMsg) {
        this.exception = errorMsg;
    }

    @Override
    public String getErrorMessage() {
        // With a null exception this returns "Unknown error"; otherwise it returns the exception's
        // own message, which may itself be null.
        return (exception != null ? exception.getMessage() : DEFAULT_ERROR_MSG);
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public int getErrorCode() {
        // Every instance reports 0, whatever its exception.
        return 0;
    }
}
