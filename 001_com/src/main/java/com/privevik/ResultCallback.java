/*
 * Single-method callback that hands one result of type T to its receiver.
 */
package com.privevik;

public interface ResultCallback<T> {

  void onResult(T result);
}
