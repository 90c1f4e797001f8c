package com.heytap.http.wire;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/** Writes a wire message as an application/x-protobuf request body. */
final class ProtoRequestBodyConverter<T extends Message<T, ?>> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/x-protobuf");

    private final ProtoAdapter<T> adapter;

    ProtoRequestBodyConverter(ProtoAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // The whole message is encoded to bytes before the body is built, so the body's length is
        // known up front.
        return RequestBody.create(MEDIA_TYPE, adapter.encode(value));
    }
}
