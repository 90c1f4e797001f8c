/*
 * Hook that maps a value to another of the same type.
 */
package com.heytap.smarthome.net.basic.abstraction;

public interface RequestHttpInterceptor<T> {
    public T intercept(T t);
}
