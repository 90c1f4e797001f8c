/*
 * Holds an immutable protobuf message of five optional strings and one optional 32-bit integer,
 * with a Builder that assembles instances and a ProtoAdapter that converts between the message and
 * wire bytes. The adapter's decode fills a Builder tag by tag, and build() then fixes those
 * values, plus any unrecognized fields, in a new message. encode and encodedSize walk the same six
 * fields in tag order and append the kept unknown bytes, so the two must always agree. newBuilder
 * copies an instance back into a Builder, which allows changed copies without mutating the
 * original.
 */
package com.heytap.store.protobuf.productdetail;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class PromotionDetail extends Message<PromotionDetail, PromotionDetail.Builder> {
  /**
   * Every constructor hands this adapter to the superclass, so each instance is encoded, decoded
   * and sized by it.
   */
  public static final ProtoAdapter<PromotionDetail> ADAPTER = new ProtoAdapter_PromotionDetail();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TYPE = "";

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_DESC = "";

  public static final String DEFAULT_LINK = "";

  /**
   * Decoding never fills in this 0: when tag 5 is absent, isExtra stays null, so unboxing it to
   * int without a null check throws NullPointerException.
   */
  public static final Integer DEFAULT_ISEXTRA = 0;

  public static final String DEFAULT_SUBDESC = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String desc;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isExtra;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String subDesc;

  public PromotionDetail(String type, String title, String desc, String link, Integer isExtra, String subDesc) {
    // Form without unknown fields; ByteString.EMPTY leaves the message holding only its six
    // declared fields.
    this(type, title, desc, link, isExtra, subDesc, ByteString.EMPTY);
  }

  public PromotionDetail(String type, String title, String desc, String link, Integer isExtra, String subDesc, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.title = title;
    this.desc = desc;
    this.link = link;
    this.isExtra = isExtra;
    this.subDesc = subDesc;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.title = title;
    builder.desc = desc;
    builder.link = link;
    builder.isExtra = isExtra;
    builder.subDesc = subDesc;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PromotionDetail)) return false;
    PromotionDetail other = (PromotionDetail) o;
    // Unrecognized wire data takes part in equality, so matching declared fields alone are not
    // enough for two messages to be equal; Internal.equals counts two nulls as equal.
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(type, other.type)
        && Internal.equals(title, other.title)
        && Internal.equals(desc, other.desc)
        && Internal.equals(link, other.link)
        && Internal.equals(isExtra, other.isExtra)
        && Internal.equals(subDesc, other.subDesc);
  }

  @Override
  public int hashCode() {
    // The cached value lives in an inherited field, where zero stands for "not computed", so a
    // hash that is truly zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      // Integer.hashCode is the int value itself, so isExtra = 1 adds 1 at this step before the
      // final multiply by 37 for subDesc.
      result = result * 37 + (isExtra != null ? isExtra.hashCode() : 0);
      result = result * 37 + (subDesc != null ? subDesc.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (title != null) builder.append(", title=").append(title);
    if (desc != null) builder.append(", desc=").append(desc);
    if (link != null) builder.append(", link=").append(link);
    if (isExtra != null) builder.append(", isExtra=").append(isExtra);
    if (subDesc != null) builder.append(", subDesc=").append(subDesc);
    // Replacing the first two characters removes the leading ", " of the first present field. With
    // only isExtra = 1, ", isExtra=1" becomes "PromotionDetail{isExtra=1}"; with every field null
    // the result is "PromotionDetail{}".
    return builder.replace(0, 2, "PromotionDetail{").append('}').toString();
  }

  /**
   * Mutable, chainable holder for the six fields; build() enforces no required field and accepts
   * nulls anywhere.
   */
  public static final class Builder extends Message.Builder<PromotionDetail, Builder> {
    public String type;

    public String title;

    public String desc;

    public String link;

    public Integer isExtra;

    public String subDesc;

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder isExtra(Integer isExtra) {
      this.isExtra = isExtra;
      return this;
    }

    public Builder subDesc(String subDesc) {
      this.subDesc = subDesc;
      return this;
    }

    @Override
    public PromotionDetail build() {
      // The superclass turns unknown fields added to this builder into bytes, so they survive a
      // decode-then-build round trip.
      return new PromotionDetail(type, title, desc, link, isExtra, subDesc, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PromotionDetail extends ProtoAdapter<PromotionDetail> {
    ProtoAdapter_PromotionDetail() {
      // LENGTH_DELIMITED means an enclosing message writes this one as a byte length followed by
      // its content.
      super(FieldEncoding.LENGTH_DELIMITED, PromotionDetail.class);
    }

    @Override
    public int encodedSize(PromotionDetail value) {
      // The sum must match what encode writes, since it becomes the length prefix when this
      // message is nested. For isExtra = 1, one key byte for tag 5 and one varint byte give 2; a
      // negative value such as -1 is sign-extended to a ten-byte varint, giving 11.
      return (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.type) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.desc) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
          + (value.isExtra != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.isExtra) : 0)
          + (value.subDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.subDesc) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PromotionDetail value) throws IOException {
      if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.desc);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
      if (value.isExtra != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.isExtra);
      if (value.subDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.subDesc);
      // Unknown bytes come after the declared fields, so a message that was decoded and re-encoded
      // still carries fields this class does not know.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PromotionDetail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must be paired with the same token; nextTag signals the end of
      // this message's bytes by returning -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          // Each setter overwrites the previous value, so a repeated tag keeps only its last
          // occurrence.
          case 5: builder.isExtra(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.subDesc(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognized tag is read with the raw adapter for its wire type and stored on the
            // builder, which keeps its data and moves the reader past it.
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
    public PromotionDetail redact(PromotionDetail value) {
      Builder builder = value.newBuilder();
      // Redaction here removes only the unknown fields; every declared field, isExtra included, is
      // kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
