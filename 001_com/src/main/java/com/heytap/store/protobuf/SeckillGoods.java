/*
 * Wire protobuf message with an optional Meta under tag 1 and a repeated SeckillGoodsDetail list
 * under tag 2, plus any unknown fields kept from decoding. Instances are immutable: to change one,
 * call newBuilder, edit the Builder and call build, which goes through the three-argument
 * constructor. The nested adapter decodes tags into a Builder, encodes fields back with the
 * unknown bytes appended, and reports a size that matches encode.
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
import java.util.List;

import okio.ByteString;

public final class SeckillGoods extends Message<SeckillGoods, SeckillGoods.Builder> {
  public static final ProtoAdapter<SeckillGoods> ADAPTER = new ProtoAdapter_SeckillGoods();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.SeckillGoodsDetail#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SeckillGoodsDetail> detail;

  public SeckillGoods(Meta meta, List<SeckillGoodsDetail> detail) {
    this(meta, detail, ByteString.EMPTY);
  }

  public SeckillGoods(Meta meta, List<SeckillGoodsDetail> detail, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    // An immutable copy means later edits to the builder's list cannot change this message.
    this.detail = Internal.immutableCopyOf("detail", detail);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // A mutable copy lets the builder add or remove details without touching this message's list.
    builder.detail = Internal.copyOf("detail", detail);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SeckillGoods)) return false;
    SeckillGoods o = (SeckillGoods) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && detail.equals(o.detail);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // real hash of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + detail.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (!detail.isEmpty()) builder.append(", detail=").append(detail);
    // Each part starts with ", ", so replacing the first two characters turns the leading
    // separator into the prefix. For example, with only meta set the result is
    // "SeckillGoods{meta=...}", and with nothing set it is "SeckillGoods{}".
    return builder.replace(0, 2, "SeckillGoods{").append('}').toString();
  }

  private static final class ProtoAdapter_SeckillGoods extends ProtoAdapter<SeckillGoods> {
    ProtoAdapter_SeckillGoods() {
      super(FieldEncoding.LENGTH_DELIMITED, SeckillGoods.class);
    }

    @Override
    public SeckillGoods decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the end of the message begun above is reached.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Each tag-2 record appends one element, so repeated entries build up in wire order.
          case 2: builder.detail.add(SeckillGoodsDetail.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are stored with their wire encoding so encode can write them back
            // unchanged.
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
    public void encode(ProtoWriter writer, SeckillGoods value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      // The repeated adapter writes one tagged record per element, so an empty list writes
      // nothing.
      SeckillGoodsDetail.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.detail);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(SeckillGoods value) {
      // This must add up exactly as encode writes, because the size is used as the length prefix.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + SeckillGoodsDetail.ADAPTER.asRepeated().encodedSizeWithTag(2, value.detail)
          + value.unknownFields().size();
    }

    @Override
    public SeckillGoods redact(SeckillGoods value) {
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.equals(builder.detail, SeckillGoodsDetail.ADAPTER);
      // The redacted copy keeps no unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SeckillGoods, Builder> {
    public Meta meta;

    public List<SeckillGoodsDetail> detail;

    public Builder() {
      // Starting with an empty mutable list lets decode append elements directly.
      detail = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder detail(List<SeckillGoodsDetail> detail) {
      // The caller's list is stored itself, not copied, after its elements are checked to be
      // non-null.
      Internal.checkElementsNotNull(detail);
      this.detail = detail;
      return this;
    }

    @Override
    public SeckillGoods build() {
      return new SeckillGoods(meta, detail, super.buildUnknownFields());
    }
  }
}
