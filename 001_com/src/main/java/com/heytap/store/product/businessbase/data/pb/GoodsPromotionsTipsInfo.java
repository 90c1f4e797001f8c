/*
 * Carries one promotion tip cell for buying a product as an immutable Wire protobuf message: a
 * main description, a jump link, an int flag saying whether a secondary text is shown, and that
 * secondary text. ADAPTER.decode reads tags into a Builder and builds the message, encode writes
 * the non-null fields in tag order and then any unknown fields, and encodedSize predicts that
 * exact byte count. newBuilder and build move values between the immutable message and its mutable
 * Builder. Every field may be null, and decode leaves a field null when its tag does not occur.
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
 * @Description:  商品购买促销tips cell
 */
public final class GoodsPromotionsTipsInfo extends Message<GoodsPromotionsTipsInfo, GoodsPromotionsTipsInfo.Builder> {
  public static final ProtoAdapter<GoodsPromotionsTipsInfo> ADAPTER = new ProtoAdapter_GoodsPromotionsTipsInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_DESC = "";

  public static final String DEFAULT_LINK = "";

  /**
   * These defaults are not filled in by decode or build; an absent isExtra is null, not 0, so
   * callers comparing it must handle null.
   */
  public static final Integer DEFAULT_ISEXTRA = 0;

  public static final String DEFAULT_SUBDESC = "";

  /**
   * cell描述
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String desc;

  /**
   * 跳转链接
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  /**
   * 主辅标文案组合标识 0：主
   * 1：辅（实际上1代表是有subDesc）
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isExtra;

  /**
   * 辅文案
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String subDesc;

  public GoodsPromotionsTipsInfo(String desc, String link, Integer isExtra, String subDesc) {
    // Starts with no unknown fields, so the encoded form holds only the four known tags.
    this(desc, link, isExtra, subDesc, ByteString.EMPTY);
  }

  public GoodsPromotionsTipsInfo(String desc, String link, Integer isExtra, String subDesc, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.desc = desc;
    this.link = link;
    this.isExtra = isExtra;
    this.subDesc = subDesc;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.desc = desc;
    builder.link = link;
    builder.isExtra = isExtra;
    builder.subDesc = subDesc;
    // Copying the unknown fields keeps tags from a newer sender intact when the message is changed
    // through the builder and rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsPromotionsTipsInfo)) return false;
    GoodsPromotionsTipsInfo o = (GoodsPromotionsTipsInfo) other;
    // Because unknown fields are compared, the same tip decoded from two payloads that differ only
    // in unrecognised tags gives unequal messages.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(desc, o.desc)
        && Internal.equals(link, o.link)
        && Internal.equals(isExtra, o.isExtra)
        && Internal.equals(subDesc, o.subDesc);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result; since 0 doubles as "not computed", a
    // combined hash of exactly 0 is rebuilt on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (isExtra != null ? isExtra.hashCode() : 0);
      result = result * 37 + (subDesc != null ? subDesc.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (desc != null) builder.append(", desc=").append(desc);
    if (link != null) builder.append(", link=").append(link);
    if (isExtra != null) builder.append(", isExtra=").append(isExtra);
    if (subDesc != null) builder.append(", subDesc=").append(subDesc);
    // Dropping the first two characters removes the ", " before the first present field; with desc
    // "x" and isExtra 1 the result is GoodsPromotionsTipsInfo{desc=x, isExtra=1}.
    return builder.replace(0, 2, "GoodsPromotionsTipsInfo{").append('}').toString();
  }

  /**
   * Fields start null, meaning unset, and build passes them through unchanged; isExtra and subDesc
   * are set independently, so nothing here keeps them consistent.
   */
  public static final class Builder extends Message.Builder<GoodsPromotionsTipsInfo, Builder> {
    public String desc;

    public String link;

    public Integer isExtra;

    public String subDesc;

    public Builder() {
    }

    /**
     * cell描述
     */
    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    /**
     * 跳转链接
     */
    public Builder link(String link) {
      this.link = link;
      return this;
    }

    /**
     * 主辅标文案组合标识 0：主
     * 1：辅（实际上1代表是有subDesc）
     */
    public Builder isExtra(Integer isExtra) {
      this.isExtra = isExtra;
      return this;
    }

    /**
     * 辅文案
     */
    public Builder subDesc(String subDesc) {
      this.subDesc = subDesc;
      return this;
    }

    @Override
    public GoodsPromotionsTipsInfo build() {
      return new GoodsPromotionsTipsInfo(desc, link, isExtra, subDesc, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GoodsPromotionsTipsInfo extends ProtoAdapter<GoodsPromotionsTipsInfo> {
    ProtoAdapter_GoodsPromotionsTipsInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GoodsPromotionsTipsInfo.class);
    }

    @Override
    public int encodedSize(GoodsPromotionsTipsInfo value) {
      // A string field costs a one-byte key, a varint length and its UTF-8 bytes, so desc "ab" is
      // 4 bytes; isExtra 1 is 2 bytes, but a negative isExtra is sign-extended to a 10-byte
      // varint.
      return (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.desc) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.link) : 0)
          + (value.isExtra != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.isExtra) : 0)
          + (value.subDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.subDesc) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GoodsPromotionsTipsInfo value) throws IOException {
      if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.desc);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link);
      if (value.isExtra != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.isExtra);
      if (value.subDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.subDesc);
      // Unknown fields are written last in their stored wire form, each already carrying its own
      // tag.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GoodsPromotionsTipsInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the limit set by beginMessage, and endMessage
      // then closes that scope.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag replaces the earlier value, so the last isExtra on the wire is the one
          // kept.
          case 3: builder.isExtra(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.subDesc(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // For a tag outside 1 to 4, the wire type picks the raw adapter that reads the value,
            // and the value is kept as an unknown field.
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
    public GoodsPromotionsTipsInfo redact(GoodsPromotionsTipsInfo value) {
      // All four fields are kept as they are, because none is marked redacted; only the unknown
      // fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
