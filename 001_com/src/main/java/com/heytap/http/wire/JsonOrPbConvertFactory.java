/*
 * Chooses a response converter for each Retrofit method: Gson when a ResponseFormat annotation has
 * the value "json", otherwise the Wire protobuf factory. Only response conversion is overridden,
 * so request bodies are left to the other registered factories.
 */
package com.heytap.http.wire;

import com.heytap.http.ResponseFormat;
import com.heytap.http.json.GsonConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonOrPbConvertFactory extends Converter.Factory {

  private Converter.Factory pbFactory;
  private Converter.Factory jsonFactory;

  private JsonOrPbConvertFactory() {
    this.pbFactory = ProtoConverterFactory.create();
    this.jsonFactory = GsonConverterFactory.create();
  }

  public static JsonOrPbConvertFactory create() {
    return new JsonOrPbConvertFactory();
  }

  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    // The first ResponseFormat with value "json" wins; any other value, or no such annotation,
    // falls through to protobuf, which returns null for non-Message types so Retrofit can try its
    // next factory.
    for (Annotation annotation : annotations) {
      if (annotation instanceof ResponseFormat && "json".equals(((ResponseFormat) annotation)
          .value())) {
        return jsonFactory.responseBodyConverter(type, annotations, retrofit);
      }
    }
    return pbFactory.responseBodyConverter(type, annotations, retrofit);
  }

}
