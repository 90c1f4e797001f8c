package com.platform.usercenter.support.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 接口返回, 数据与错误各有类型: {"success":..,"data":T,"error":E}
 */
public class TypeResponse<T, E> {
    public boolean success;
    public T data;
    public E error;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Needs a full parameterized type, or data and error become generic maps. Any parse failure
     * gives null.
     */
    public static <T, E> TypeResponse<T, E> fromJson(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
