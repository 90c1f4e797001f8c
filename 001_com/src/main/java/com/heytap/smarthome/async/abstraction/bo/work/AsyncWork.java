package com.heytap.smarthome.async.abstraction.bo.work;

/**
 * A piece of work run off the caller's thread; its result goes to the callback, if any.
 */
public interface AsyncWork<T> {

    /**
     * A thrown exception is logged and no callback is made.
     */
    T runWork();
}
