package com.platform.usercenter.support.net.toolbox;

public class Response<T> {
    public interface IResponseListener<T> {
        void onResponse(T response);
        void onErrorResponse(PerformError error);
    }

    /** The parsed response of the result. */
    public final T result;

    /** the error. Null is a success. */
    public final PerformError error;

    /**
     * Each constructor sets exactly one side. A success built with a null result still reports
     * isSuccess(), because only error is checked.
     */
    private Response(T result) {
        this.result = result;
        this.error = null;
    }

    private Response(PerformError error) {
        this.result = null;
        this.error = error;
    }

    public static <T> Response<T> error(PerformError error) {
        return new Response<T>(error);
    }

    public static <T> Response<T> success(T result) {
        return new Response<T>(result);
    }

    /**
     * Returns whether this response is considered successful.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
