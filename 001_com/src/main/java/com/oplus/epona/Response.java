package com.oplus.epona;

import android.os.Bundle;

/** The answer to a {@link Request}: success with a result Bundle, or a failure with its message and exception. */
public final class Response {
    private final boolean successful;
    private final String message;
    private final Bundle bundle;
    private final Throwable throwable;

    private Response(boolean successful, String message, Bundle bundle, Throwable throwable) {
        this.successful = successful;
        this.message = message;
        this.bundle = bundle;
        this.throwable = throwable;
    }

    public static Response newResponse(Bundle bundle) {
        return new Response(true, null, bundle, null);
    }

    public static Response errorResponse(String message) {
        // Failures carry an empty Bundle, never null, so getBundle needs no null check.
        return new Response(false, message, new Bundle(), null);
    }

    public static Response errorResponse(Throwable throwable) {
        // The message is the exception's toString, or "null" for a null throwable.
        return new Response(false, String.valueOf(throwable), new Bundle(), throwable);
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** Rethrows the exception the call failed with when it is of the given type. */
    public <T extends Throwable> void checkThrowable(Class<T> type) throws T {
        // Does nothing when the call succeeded or failed with another type.
        if (throwable != null && type.isInstance(throwable)) {
            throw type.cast(throwable);
        }
    }
}
