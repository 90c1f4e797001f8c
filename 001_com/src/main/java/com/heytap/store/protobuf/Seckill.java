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

/**
 * Wire message with a title, three INT64 values (beginAt, startAt, endAt), a repeated goods list
 * and a status. The scalar fields stay null when absent; an absent goods list is empty rather than
 * null.
 */
public final class Seckill extends Message<Seckill, Seckill.Builder> {
  public static final ProtoAdapter<Seckill> ADAPTER = new ProtoAdapter_Seckill();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long beginAt;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long startAt;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long endAt;

  @WireField(
      tag = 5,
      adapter = "com.heytap.store.protobuf.SeckillGoodsVT#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SeckillGoodsVT> goods;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  public Seckill(String title, Long beginAt, Long startAt, Long endAt, List<SeckillGoodsVT> goods, Integer status) {
    this(title, beginAt, startAt, endAt, goods, status, ByteString.EMPTY);
  }

  public Seckill(String title, Long beginAt, Long startAt, Long endAt, List<SeckillGoodsVT> goods, Integer status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Assignment order here doesn't matter. Each field's tag comes from its @WireField annotation
    // and the adapter.
    this.status = status;
    this.title = title;
    this.beginAt = beginAt;
    this.startAt = startAt;
    this.endAt = endAt;
    // goods must not be null, because equals, hashCode and toString use it without a null check.
    this.goods = Internal.immutableCopyOf("goods", goods);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.title = title;
    builder.beginAt = beginAt;
    builder.startAt = startAt;
    builder.endAt = endAt;
    builder.goods = Internal.copyOf("goods", goods);
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Seckill)) return false;
    Seckill o = (Seckill) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(beginAt, o.beginAt)
        && Internal.equals(startAt, o.startAt)
        && Internal.equals(endAt, o.endAt)
        && goods.equals(o.goods)
        && Internal.equals(status, o.status)
        ;
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (beginAt != null ? beginAt.hashCode() : 0);
      result = result * 37 + (startAt != null ? startAt.hashCode() : 0);
      result = result * 37 + (endAt != null ? endAt.hashCode() : 0);
      result = result * 37 + goods.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    if (beginAt != null) builder.append(", beginAt=").append(beginAt);
    if (startAt != null) builder.append(", startAt=").append(startAt);
    if (endAt != null) builder.append(", endAt=").append(endAt);
    if (!goods.isEmpty()) builder.append(", goods=").append(goods);
    return builder.replace(0, builder.length() > 0 ? 2 : 0, "Seckill{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Seckill, Builder> {
    public Integer status;

    public String title;

    public Long beginAt;

    public Long startAt;

    public Long endAt;

    public List<SeckillGoodsVT> goods;

    public Builder() {
      // The builder starts with an empty list so decode can append each tag 5 entry straight to
      // it.
      goods = Internal.newMutableList();
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder beginAt(Long beginAt) {
      this.beginAt = beginAt;
      return this;
    }

    public Builder startAt(Long startAt) {
      this.startAt = startAt;
      return this;
    }

    public Builder endAt(Long endAt) {
      this.endAt = endAt;
      return this;
    }

    public Builder goods(List<SeckillGoodsVT> goods) {
      // Elements are checked for null, but the list object itself is kept. Later changes to it
      // before build() are seen in the built message.
      Internal.checkElementsNotNull(goods);
      this.goods = goods;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    @Override
    public Seckill build() {
      return new Seckill(title, beginAt, startAt, endAt, goods, status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Seckill extends ProtoAdapter<Seckill> {
    ProtoAdapter_Seckill() {
      super(FieldEncoding.LENGTH_DELIMITED, Seckill.class);
    }

    @Override
    public int encodedSize(Seckill value) {
      // This must equal what encode writes. INT64 is a plain varint: beginAt of 300 takes 1 key
      // byte plus 2 bytes, 3 in all. Any negative value takes 10 bytes plus the key.
      return 0
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.title) : 0)
          + (value.beginAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.beginAt) : 0)
          + (value.startAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.startAt) : 0)
          + (value.endAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.endAt) : 0)
          + SeckillGoodsVT.ADAPTER.asRepeated().encodedSizeWithTag(5, value.goods)
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.status) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Seckill value) throws IOException {
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      if (value.beginAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.beginAt);
      if (value.startAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.startAt);
      if (value.endAt != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.endAt);
      // goods is written between endAt and status, so the output follows tag order. An empty list
      // writes nothing.
      SeckillGoodsVT.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.goods);
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Seckill decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.beginAt(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.startAt(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.endAt(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag 5 occurrence appends one entry in wire order. A scalar tag seen twice keeps
          // only its last value.
          case 5: builder.goods.add(SeckillGoodsVT.ADAPTER.decode(reader)); break;
          case 6: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // status and the other scalars may be null here; decode never fills in a default.
      return builder.build();
    }

    @Override
    public Seckill redact(Seckill value) {
      // Only unknown fields are removed. The goods entries are kept unchanged, with their own
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
