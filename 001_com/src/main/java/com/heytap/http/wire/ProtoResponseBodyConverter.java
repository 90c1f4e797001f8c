/*
 * Decodes a whole HTTP response body into a Wire message, turning any decoding failure into a
 * BaseMessageException with a fixed message and 500.
 */
package com.heytap.http.wire;

import com.heytap.http.BaseMessageException;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ProtoResponseBodyConverter<T extends Message<T, ?>> implements
    Converter<ResponseBody, T> {

  private final ProtoAdapter<T> adapter;

  ProtoResponseBodyConverter(ProtoAdapter<T> adapter) {
    this.adapter = adapter;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    byte[] bytes = value.bytes();
    try {
      return adapter.decode(bytes);
    } catch (Exception e) {
      throw new BaseMessageException("service error(pb convert java bean)", 500);
    } finally {
      value.close();
    }
  }

}
