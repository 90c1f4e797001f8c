/*
 * Generic one-method test that a value meets an exposure condition.
 */
package com.heytap.store.util.statistics.exposure.condition;

public interface IExposureCondition<T> {
    boolean accept(T t);
}
