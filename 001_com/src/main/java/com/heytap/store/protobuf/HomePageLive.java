/*
 * Defines an immutable protobuf message that holds an optional Meta at tag 1 and an optional
 * LiveRoomFormVT detail at tag 2, with unrecognized fields kept as raw bytes. Instances come from
 * the Builder, a constructor, or ADAPTER.decode, which fills a Builder tag by tag before building.
 * ADAPTER also writes instances back to bytes and makes redacted copies through newBuilder. A null
 * nested message is treated as absent throughout: it is skipped when encoding, it adds nothing to
 * the size, and it is left out of toString.
 */
package com.heytap.store.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class HomePageLive extends Message<HomePageLive, HomePageLive.Builder> {
  /**
   * This one adapter instance is handed to the superclass by every constructor and is used for all
   * encoding, decoding and redaction of this type.
   */
  public static final ProtoAdapter<HomePageLive> ADAPTER = new ProtoAdapter_HomePageLive();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.LiveRoomFormVT#ADAPTER"
  )
  public final LiveRoomFormVT detail;

  public HomePageLive(Meta meta, LiveRoomFormVT detail) {
    this(meta, detail, ByteString.EMPTY);
  }

  /**
   * The raw unknown bytes are stored alongside the known fields and are emitted again after them
   * when the message is encoded.
   */
  public HomePageLive(Meta meta, LiveRoomFormVT detail, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.detail = detail;
  }

  @Override
  public Builder newBuilder() {
    // Field references and unknown bytes go into a new Builder, so later Builder edits never alter
    // this instance.
    Builder builder = new Builder();
    builder.meta = meta;
    builder.detail = detail;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HomePageLive)) return false;
    HomePageLive o = (HomePageLive) other;
    // Two instances are equal only if their unknown bytes also match. Internal.equals treats two
    // nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(detail, o.detail);
  }

  @Override
  public int hashCode() {
    // Computed once and stored in the inherited hashCode field. A computed value of 0 looks
    // uncached, so it is recomputed each time. For unknown-bytes hash h, meta hash m and null
    // detail, the result is (h*37 + m)*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (detail != null ? detail.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (detail != null) builder.append(", detail=").append(detail);
    // The leading ", " of the first part is overwritten by "HomePageLive{", for example ",
    // detail=D" becomes "HomePageLive{detail=D}". With nothing set, the result is
    // "HomePageLive{}".
    return builder.replace(0, 2, "HomePageLive{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HomePageLive, Builder> {
    public Meta meta;

    public LiveRoomFormVT detail;

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder detail(LiveRoomFormVT detail) {
      this.detail = detail;
      return this;
    }

    @Override
    public HomePageLive build() {
      // Both fields are optional, so build accepts any combination, including both null.
      return new HomePageLive(meta, detail, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HomePageLive extends ProtoAdapter<HomePageLive> {
    ProtoAdapter_HomePageLive() {
      super(FieldEncoding.LENGTH_DELIMITED, HomePageLive.class);
    }

    @Override
    public int encodedSize(HomePageLive value) {
      // This must match what encode writes byte for byte: a null field contributes 0, and the
      // unknown fields contribute their stored length.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.detail != null ? LiveRoomFormVT.ADAPTER.encodedSizeWithTag(2, value.detail) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HomePageLive value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.detail != null) LiveRoomFormVT.ADAPTER.encodeWithTag(writer, 2, value.detail);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HomePageLive decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must be paired around the loop. The token restores the
      // reader's limit so that reading does not run past this message.
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. A repeated tag overwrites the field set earlier.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.detail(LiveRoomFormVT.ADAPTER.decode(reader)); break;
          default: {
            // Fields with unknown tags are decoded by their wire encoding and stored on the
            // builder, so re-encoding reproduces them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public HomePageLive redact(HomePageLive value) {
      // Redaction edits a builder copy rather than the input. Nested messages pass through their
      // own adapters' redact, and unknown fields are cleared.
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      if (builder.detail != null) builder.detail = LiveRoomFormVT.ADAPTER.redact(builder.detail);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
