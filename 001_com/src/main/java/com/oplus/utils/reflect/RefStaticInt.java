/*
 * Wraps one static int field for reflective reads and writes, resolving it once in the constructor
 * and reusing it with null as the receiver.
 */
package com.oplus.utils.reflect;

import android.util.Log;

import java.lang.reflect.Field;

public class RefStaticInt {
    private static final String TAG = "RefStaticInt";

    private Field mField;

    public RefStaticInt(Class<?> clazz, Field field) throws NoSuchFieldException {
        // The field is looked up again by name on clazz itself, so it must be declared there, not
        // inherited, or NoSuchFieldException is thrown.
        mField = clazz.getDeclaredField(field.getName());
        mField.setAccessible(true);
    }

    public int get() {
        try {
            return mField.getInt(null);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // A failed read returns 0, which callers cannot tell from a real 0; getWithException
            // exposes the error instead.
            return 0;
        }
    }

    public int getWithException() throws IllegalAccessException, IllegalArgumentException {
        return mField.getInt(null);
    }

    public void set(int value) {
        try {
            mField.setInt(null, value);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
