/*
 * Supplies Wire protobuf converters for Retrofit request and response bodies, but only for
 * concrete classes that extend Message. For any other type both methods return null, so Retrofit
 * moves on to its next converter factory.
 */
package com.heytap.http.wire;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ProtoConverterFactory extends Converter.Factory {

  private ProtoConverterFactory() {
  }

  public static ProtoConverterFactory create() {
    return new ProtoConverterFactory();
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // A parameterized type such as List<Foo> is not a Class, so it is declined here before the
    // Message check.
    if (!(type instanceof Class)) {
      return null;
    }
    if (!Message.class.isAssignableFrom((Class<?>) type)) {
      return null;
    }

    ProtoAdapter adapter = ProtoAdapter.get((Class<Message>) type);
    return new ProtoRequestBodyConverter<>(adapter);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    if (!(type instanceof Class)) {
      return null;
    }
    if (!Message.class.isAssignableFrom((Class<?>) type)) {
      return null;
    }

    // ProtoAdapter.get looks up the message class's adapter; ProtoResponseBodyConverter reads the
    // whole body and decodes it with this adapter.
    ProtoAdapter adapter = ProtoAdapter.get((Class<Message>) type);
    return new ProtoResponseBodyConverter<>(adapter);
  }

}
