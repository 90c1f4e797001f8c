package com.platform.usercenter.basic.core.mvvm;

/**
 * 界面观察的数据状态: 加载中 / 成功 / 失败, 附带数据和错误信息
 */
public class Resource<T> {
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    /**
     * One of LOADING, SUCCESS, ERROR; success and loading carry code 0 and a null message.
     */
    public final int status;
    public final T data;
    public final int code;
    public final String message;

    public Resource(int status, T data, int code, String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(SUCCESS, data, 0, null);
    }

    public static <T> Resource<T> error(int code, String message, T data) {
        return new Resource<>(ERROR, data, code, message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(LOADING, data, 0, null);
    }

    /**
     * Takes the status int, not a Resource, e.g. isSuccessed(r.status).
     */
    public static boolean isSuccessed(int status) {
        return status == SUCCESS;
    }

    public static boolean isError(int status) {
        return status == ERROR;
    }

    public static boolean isLoading(int status) {
        return status == LOADING;
    }
}
