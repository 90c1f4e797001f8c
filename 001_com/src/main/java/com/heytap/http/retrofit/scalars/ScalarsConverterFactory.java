/*
 * Plugs scalar conversion into the converter lookup. Given a declared type, it returns a shared
 * converter for String, the primitives boolean, byte, char, double, float, int, long and short,
 * and their wrapper classes. It returns null for any other type, leaving that type unhandled here.
 * Request types all map to the single ScalarRequestBodyConverter instance, while response types
 * map to the per-type singletons in ScalarResponseBodyConverters.
 */
package com.heytap.http.retrofit.scalars;

import com.heytap.http.retrofit.Converter;
import com.heytap.http.retrofit.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class ScalarsConverterFactory extends Converter.Factory {
    private ScalarsConverterFactory() {
    }

    /**
     * Each call builds a new factory, but the factory has no fields, so any two instances behave
     * the same.
     */
    public static ScalarsConverterFactory create() {
        return new ScalarsConverterFactory();
    }

    /**
     * Request side: comparisons are by identity against class objects, so only these exact raw
     * types match, never a subclass or a generic type such as List<String>. Primitive forms
     * (Integer.TYPE is int.class) and boxed forms get the same converter.
     */
    public Converter<?, RequestBody> a(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
        if (type == String.class || type == Boolean.TYPE || type == Boolean.class || type == Byte.TYPE
                || type == Byte.class || type == Character.TYPE || type == Character.class || type == Double.TYPE
                || type == Double.class || type == Float.TYPE || type == Float.class || type == Integer.TYPE
                || type == Integer.class || type == Long.TYPE || type == Long.class || type == Short.TYPE
                || type == Short.class) {
            return ScalarRequestBodyConverter.instance;
        }
        return null;
    }

    /**
     * Response side: checks types in turn and returns the first match. For example, a declared int
     * return type is Integer.TYPE, which the seventh check maps to the integer converter.
     */
    public Converter<ResponseBody, ?> a(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        if (type == String.class) {
            return ScalarResponseBodyConverters.StringResponseBodyConverter.instance;
        }
        if (type == Boolean.class || type == Boolean.TYPE) {
            return ScalarResponseBodyConverters.BooleanResponseBodyConverter.instance;
        }
        if (type == Byte.class || type == Byte.TYPE) {
            return ScalarResponseBodyConverters.ByteResponseBodyConverter.instance;
        }
        if (type == Character.class || type == Character.TYPE) {
            return ScalarResponseBodyConverters.CharacterResponseBodyConverter.instance;
        }
        if (type == Double.class || type == Double.TYPE) {
            return ScalarResponseBodyConverters.DoubleResponseBodyConverter.instance;
        }
        if (type == Float.class || type == Float.TYPE) {
            return ScalarResponseBodyConverters.FloatResponseBodyConverter.instance;
        }
        if (type == Integer.class || type == Integer.TYPE) {
            return ScalarResponseBodyConverters.IntegerResponseBodyConverter.instance;
        }
        if (type == Long.class || type == Long.TYPE) {
            return ScalarResponseBodyConverters.LongResponseBodyConverter.instance;
        }
        if (type == Short.class || type == Short.TYPE) {
            return ScalarResponseBodyConverters.ShortResponseBodyConverter.instance;
        }
        // Any other type, including parameterized and array types, falls through to null.
        return null;
    }
}
