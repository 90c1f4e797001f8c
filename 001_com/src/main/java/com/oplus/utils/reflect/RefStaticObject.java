/*
 * Generic counterpart for a static field of any type: it resolves the field once, then reads it,
 * writes it or reports its declared type, always with null as the receiver.
 */
package com.oplus.utils.reflect;

import android.util.Log;

import java.lang.reflect.Field;

public class RefStaticObject<T> {
    private final static String TAG = "RefStaticObject";

    private Field mField;

    public RefStaticObject(Class<?> clazz, Field field) throws NoSuchFieldException {
        mField = clazz.getDeclaredField(field.getName());
        mField.setAccessible(true);
    }

    public T get() {
        Object value = null;
        try {
            value = mField.get(null);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // The cast is unchecked, so a wrong T only fails where the caller uses the value; a failed
        // read returns null.
        return (T) value;
    }

    public T getWithException() throws IllegalAccessException, IllegalArgumentException {
        return (T) mField.get(null);
    }

    public void set(T value) {
        try {
            mField.set(null, value);
        } catch (Exception e) {
            // Write failures, such as a value of the wrong type, are only logged and the field
            // keeps its old value.
            Log.e(TAG, e.toString());
        }
    }

    public Class<?> type() {
        return mField.getType();
    }
}
