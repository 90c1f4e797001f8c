/*
 * Wire protobuf message with an optional Meta at tag 1, a string skuIndex at tag 2 and a 64-bit
 * evaluationId at tag 3, any of which may be null. Instances are immutable: newBuilder() copies
 * all three fields and the unknown fields into a Builder, and build() creates a fresh message from
 * it. The private adapter published as ADAPTER computes sizes and writes and reads the fields in
 * tag order. It keeps tags it does not recognise as unknown fields so they survive a decode and
 * re-encode round trip.
 */
package com.heytap.store.product.businessbase.data.pb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * 放入购物车
 */
public final class PreInsertCart extends Message<PreInsertCart, PreInsertCart.Builder> {
  /**
   * Handed to the base Message by each constructor, so every instance encodes through this single
   * adapter.
   */
  public static final ProtoAdapter<PreInsertCart> ADAPTER = new ProtoAdapter_PreInsertCart();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_EVALUATIONID = 0L;

  public static final String DEFAULT_SKUINDEX = "";

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String skuIndex;

  /**
   * Encoded as a protobuf int64 varint, so small positive ids take few bytes while any negative id
   * takes ten.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long evaluationId;

  public PreInsertCart(Meta meta, String skuIndex, Long evaluationId) {
    // Shorter form for callers with no unknown fields; it forwards ByteString.EMPTY.
    this(meta, skuIndex, evaluationId, ByteString.EMPTY);
  }

  public PreInsertCart(Meta meta, String skuIndex, Long evaluationId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.skuIndex = skuIndex;
    this.evaluationId = evaluationId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.skuIndex = skuIndex;
    builder.evaluationId = evaluationId;
    // The builder shares the same field references, and String and Long are immutable, so editing
    // the builder never changes this message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PreInsertCart)) return false;
    PreInsertCart o = (PreInsertCart) other;
    // Unknown fields take part in equality, so two messages with the same three fields but
    // different unrecognised bytes are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(skuIndex, o.skuIndex)
        && Internal.equals(evaluationId, o.evaluationId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Lazily cached in the base Message, with zero meaning not yet computed. The fields are
      // folded in the order meta, skuIndex, evaluationId with factor 37, and a null field adds 0.
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (skuIndex != null ? skuIndex.hashCode() : 0);
      result = result * 37 + (evaluationId != null ? evaluationId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (skuIndex != null) builder.append(", skuIndex=").append(skuIndex);
    if (evaluationId != null) builder.append(", evaluationId=").append(evaluationId);
    // With skuIndex "A1" and the other fields null, the buffer holds ", skuIndex=A1", and the
    // result is "PreInsertCart{skuIndex=A1}".
    return builder.replace(0, 2, "PreInsertCart{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PreInsertCart, Builder> {
    public Meta meta;

    public String skuIndex;

    public Long evaluationId;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder skuIndex(String skuIndex) {
      this.skuIndex = skuIndex;
      return this;
    }

    public Builder evaluationId(Long evaluationId) {
      this.evaluationId = evaluationId;
      return this;
    }

    @Override
    public PreInsertCart build() {
      return new PreInsertCart(meta, skuIndex, evaluationId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PreInsertCart extends ProtoAdapter<PreInsertCart> {
    ProtoAdapter_PreInsertCart() {
      super(FieldEncoding.LENGTH_DELIMITED, PreInsertCart.class);
    }

    @Override
    public int encodedSize(PreInsertCart value) {
      // Sizes must match encode byte for byte. A skuIndex of "abc" costs one key byte, one length
      // byte and three data bytes, 5 in all. An evaluationId of 300 costs one key byte plus a
      // two-byte varint, 3 in all. A null field costs nothing.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.skuIndex != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.skuIndex) : 0)
          + (value.evaluationId != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.evaluationId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreInsertCart value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.skuIndex != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.skuIndex);
      if (value.evaluationId != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.evaluationId);
      // Unknown fields follow the known ones as the raw bytes captured during decode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreInsertCart decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at the end of the frame opened by beginMessage. A repeated
      // tag overwrites the earlier value through its setter, and tags other than 1 to 3 fall to
      // the default branch.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.skuIndex(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.evaluationId(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Decoding the unknown value raw by its wire encoding keeps it, so build() can pass it
            // back as unknownFields.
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
    public PreInsertCart redact(PreInsertCart value) {
      Builder builder = value.newBuilder();
      // Only meta goes through its adapter's redaction. skuIndex and evaluationId are returned
      // unchanged, and the unknown fields are cleared.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
