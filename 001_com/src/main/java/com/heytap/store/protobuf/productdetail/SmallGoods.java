/*
 * Pairs an optional Meta with an ordered list of GoodsDetailForm entries as an immutable protobuf
 * message, with meta under tag 1 and each entry under tag 2. The Builder keeps a mutable list that
 * decode appends to, one entry per tag-2 field. build freezes that list by copying it into the
 * message, and newBuilder copies it back out for edits. Redaction goes through each nested
 * message's own adapter before the unknown bytes are cleared, and unknown tags otherwise survive
 * decoding and re-encoding.
 */
package com.heytap.store.protobuf.productdetail;

import com.heytap.store.protobuf.Meta;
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

public final class SmallGoods extends Message<SmallGoods, SmallGoods.Builder> {
  public static final ProtoAdapter<SmallGoods> ADAPTER = new ProtoAdapter_SmallGoods();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.GoodsDetailForm#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GoodsDetailForm> detail;

  public SmallGoods(Meta meta, List<GoodsDetailForm> detail) {
    this(meta, detail, ByteString.EMPTY);
  }

  public SmallGoods(Meta meta, List<GoodsDetailForm> detail, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    // The message keeps an immutable snapshot, so the builder's list can keep changing without
    // affecting it.
    this.detail = Internal.immutableCopyOf("detail", detail);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // A new mutable copy, so adding to builder.detail never touches this message's list.
    builder.detail = Internal.copyOf("detail", detail);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SmallGoods)) return false;
    SmallGoods o = (SmallGoods) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && detail.equals(o.detail);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      // Uses the list's order-sensitive hash; an empty list still adds its fixed empty-list hash.
      result = result * 37 + detail.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    // Only a non-empty list is shown; with meta null and no entries the output is "SmallGoods{}".
    if (!detail.isEmpty()) builder.append(", detail=").append(detail);
    return builder.replace(0, 2, "SmallGoods{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SmallGoods, Builder> {
    public Meta meta;

    public List<GoodsDetailForm> detail;

    public Builder() {
      // Starts empty, so decode can call add without a null check.
      detail = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder detail(List<GoodsDetailForm> detail) {
      // Throws on any null element before storing the list by reference; build makes the immutable
      // copy later.
      Internal.checkElementsNotNull(detail);
      this.detail = detail;
      return this;
    }

    @Override
    public SmallGoods build() {
      return new SmallGoods(meta, detail, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SmallGoods extends ProtoAdapter<SmallGoods> {
    ProtoAdapter_SmallGoods() {
      super(FieldEncoding.LENGTH_DELIMITED, SmallGoods.class);
    }

    @Override
    public int encodedSize(SmallGoods value) {
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + GoodsDetailForm.ADAPTER.asRepeated().encodedSizeWithTag(2, value.detail)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SmallGoods value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      // Writes every entry in list order, each under tag 2; nothing is written for an empty list.
      GoodsDetailForm.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.detail);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SmallGoods decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Each tag-2 occurrence decodes one nested GoodsDetailForm and appends it.
          case 2: builder.detail.add(GoodsDetailForm.ADAPTER.decode(reader)); break;
          default: {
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
    public SmallGoods redact(SmallGoods value) {
      Builder builder = value.newBuilder();
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      // Replaces each element in the builder's list with its redacted form from GoodsDetailForm's
      // adapter.
      Internal.redactElements(builder.detail, GoodsDetailForm.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
