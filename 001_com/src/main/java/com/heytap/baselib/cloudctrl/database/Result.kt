/*
 * Wraps one step's output; value is a read-only alias of data.
 */
package com.heytap.baselib.cloudctrl.database

/**
 * 结果data包装类
 */
class Result<out T>(val data: T) {
    val value: T get() = data
}
