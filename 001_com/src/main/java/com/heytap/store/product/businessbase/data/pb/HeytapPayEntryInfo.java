/*
 * Wraps two nested protobuf messages, a Meta and an EntryInfoDetail, into one immutable Wire
 * message. The nested adapter hands each part to that type's own ADAPTER for sizing, encoding,
 * decoding and redaction, so nesting works by delegation. Decode collects the parts in a Builder
 * and builds once the message's scope ends, and unrecognised tags are kept as unknown fields.
 * Either part may be null, and a null part is neither written nor counted in the size.
 */
package com.heytap.store.product.businessbase.data.pb;

import com.heytap.store.protobuf.EntryInfoDetail;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class HeytapPayEntryInfo extends Message<HeytapPayEntryInfo, HeytapPayEntryInfo.Builder> {
  /**
   * Each constructor passes this adapter to Message, which uses it for serialisation of the whole
   * wrapper and, through delegation, of both nested messages.
   */
  public static final ProtoAdapter<HeytapPayEntryInfo> ADAPTER = new ProtoAdapter_HeytapPayEntryInfo();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final com.heytap.store.base.core.protobuf.Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.EntryInfoDetail#ADAPTER"
  )
  public final EntryInfoDetail detail;

  public HeytapPayEntryInfo(com.heytap.store.base.core.protobuf.Meta meta, EntryInfoDetail detail) {
    // Builds a message with no unknown fields, so encoding writes only the two nested tags.
    this(meta, detail, ByteString.EMPTY);
  }

  public HeytapPayEntryInfo(com.heytap.store.base.core.protobuf.Meta meta, EntryInfoDetail detail, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.detail = detail;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.detail = detail;
    // Keeping unknown fields lets a rebuilt message write back tags this class does not interpret.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HeytapPayEntryInfo)) return false;
    HeytapPayEntryInfo o = (HeytapPayEntryInfo) other;
    // Equality goes through the nested messages' own equals, and unknown fields must match as
    // well.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(detail, o.detail);
  }

  @Override
  public int hashCode() {
    // Uses the hash cached in the inherited field; 0 means uncomputed, so a true result of 0 is
    // recomputed each time.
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
    return builder.replace(0, 2, "HeytapPayEntryInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HeytapPayEntryInfo, Builder> {
    public com.heytap.store.base.core.protobuf.Meta meta;

    public EntryInfoDetail detail;

    public Builder() {
    }

    public Builder meta(com.heytap.store.base.core.protobuf.Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder detail(EntryInfoDetail detail) {
      this.detail = detail;
      return this;
    }

    @Override
    public HeytapPayEntryInfo build() {
      return new HeytapPayEntryInfo(meta, detail, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HeytapPayEntryInfo extends ProtoAdapter<HeytapPayEntryInfo> {
    ProtoAdapter_HeytapPayEntryInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, HeytapPayEntryInfo.class);
    }

    @Override
    public int encodedSize(HeytapPayEntryInfo value) {
      // Each nested part costs a key byte, a varint length and the nested message's own encoded
      // size; a Meta encoding to 10 bytes adds 12 bytes here.
      return (value.meta != null ? com.heytap.store.base.core.protobuf.Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.detail != null ? EntryInfoDetail.ADAPTER.encodedSizeWithTag(2, value.detail) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HeytapPayEntryInfo value) throws IOException {
      if (value.meta != null) com.heytap.store.base.core.protobuf.Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.detail != null) EntryInfoDetail.ADAPTER.encodeWithTag(writer, 2, value.detail);
      // Unknown fields follow the known tags in their stored wire form.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HeytapPayEntryInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each nested value is decoded by its own adapter inside its length-delimited range; a
          // repeated tag replaces the earlier part.
          case 1: builder.meta(com.heytap.store.base.core.protobuf.Meta.ADAPTER.decode(reader)); break;
          case 2: builder.detail(EntryInfoDetail.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is read according to its wire type and stored, so it is written
            // back on re-encode.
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
    public HeytapPayEntryInfo redact(HeytapPayEntryInfo value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into both nested messages so their own rules apply, then drops this
      // wrapper's unknown fields.
      if (builder.meta != null) builder.meta = com.heytap.store.base.core.protobuf.Meta.ADAPTER.redact(builder.meta);
      if (builder.detail != null) builder.detail = EntryInfoDetail.ADAPTER.redact(builder.detail);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
