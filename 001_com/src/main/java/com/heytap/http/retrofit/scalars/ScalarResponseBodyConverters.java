/*
 * Turns an HTTP response body into one scalar value. Each nested converter reads the whole body as
 * text with ResponseBody.string() and parses it with the wrapper type's valueOf. The string
 * converter returns the text as is, and the character converter requires exactly one character.
 * Each converter is a stateless singleton kept in a static instance field, so the same object can
 * be handed out for every call. Bad numeric text surfaces as the wrapper's NumberFormatException;
 * only the character converter throws IOException itself.
 */
package com.heytap.http.retrofit.scalars;

import com.heytap.http.retrofit.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Non-instantiable holder: the private constructor leaves it as a namespace for the nested
 * converters.
 */
final class ScalarResponseBodyConverters {
    private ScalarResponseBodyConverters() {
    }

    static final class ShortResponseBodyConverter implements Converter<ResponseBody, Short> {
        static final ShortResponseBodyConverter instance;

        static {
            instance = new ShortResponseBodyConverter();
        }

        public Short convert(ResponseBody responseBody) throws IOException {
            // Short.valueOf parses a signed decimal in -32768..32767, so a body such as "40000"
            // throws NumberFormatException rather than wrapping.
            return Short.valueOf(responseBody.string());
        }
    }

    static final class LongResponseBodyConverter implements Converter<ResponseBody, Long> {
        static final LongResponseBodyConverter instance;

        static {
            instance = new LongResponseBodyConverter();
        }

        public Long convert(ResponseBody responseBody) throws IOException {
            // Long.valueOf does not trim whitespace, so a body of "42\n" fails; the text must be
            // the bare number.
            return Long.valueOf(responseBody.string());
        }
    }

    static final class IntegerResponseBodyConverter implements Converter<ResponseBody, Integer> {
        static final IntegerResponseBodyConverter instance;

        static {
            instance = new IntegerResponseBodyConverter();
        }

        public Integer convert(ResponseBody responseBody) throws IOException {
            // Same rule as the long case: "42" gives 42, but " 42" or "42\n" throws
            // NumberFormatException.
            return Integer.valueOf(responseBody.string());
        }
    }

    static final class FloatResponseBodyConverter implements Converter<ResponseBody, Float> {
        static final FloatResponseBodyConverter instance;

        static {
            instance = new FloatResponseBodyConverter();
        }

        public Float convert(ResponseBody responseBody) throws IOException {
            // Float.valueOf tolerates surrounding whitespace and accepts forms such as "1e3" or
            // "NaN".
            return Float.valueOf(responseBody.string());
        }
    }

    static final class DoubleResponseBodyConverter implements Converter<ResponseBody, Double> {
        static final DoubleResponseBodyConverter instance;

        static {
            instance = new DoubleResponseBodyConverter();
        }

        public Double convert(ResponseBody responseBody) throws IOException {
            // Parses like the float case but with double precision, so "0.1" keeps more digits.
            return Double.valueOf(responseBody.string());
        }
    }

    static final class CharacterResponseBodyConverter implements Converter<ResponseBody, Character> {
        static final CharacterResponseBodyConverter instance;

        static {
            instance = new CharacterResponseBodyConverter();
        }

        public Character convert(ResponseBody responseBody) throws IOException {
            String strRespBody = responseBody.string();
            // An empty body has length 0 and "ab" has length 2; both fall through to the
            // IOException, which reports that length.
            if (strRespBody.length() == 1) {
                return Character.valueOf(strRespBody.charAt(0));
            }
            throw new IOException("Expected body of length 1 for Character conversion but was " + strRespBody.length());
        }
    }

    static final class ByteResponseBodyConverter implements Converter<ResponseBody, Byte> {
        static final ByteResponseBodyConverter instance;

        static {
            instance = new ByteResponseBodyConverter();
        }

        public Byte convert(ResponseBody responseBody) throws IOException {
            // Byte range is -128..127, so a body of "200" throws NumberFormatException.
            return Byte.valueOf(responseBody.string());
        }
    }

    static final class BooleanResponseBodyConverter implements Converter<ResponseBody, Boolean> {
        static final BooleanResponseBodyConverter instance;

        static {
            instance = new BooleanResponseBodyConverter();
        }

        public Boolean convert(ResponseBody responseBody) throws IOException {
            // Boolean.valueOf never throws: "true" in any letter case gives true, and every other
            // body, including an empty one, gives false.
            return Boolean.valueOf(responseBody.string());
        }
    }

    static final class StringResponseBodyConverter implements Converter<ResponseBody, String> {
        static final StringResponseBodyConverter instance;

        static {
            instance = new StringResponseBodyConverter();
        }

        public String convert(ResponseBody responseBody) throws IOException {
            // string() decodes and consumes the entire body, so each converter reads it only once.
            return responseBody.string();
        }
    }
}
