/*
 * Turns an object into a value of type T through copy().
 */
package com.platform.usercenter.support.db.model;

public interface IClonable<T> {
    T copy();
}
