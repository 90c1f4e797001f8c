package com.heytap.store.payment.data;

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
 * Holds four optional strings under tags 1 to 4. A null field is left out of the encoding and
 * decodes back as null.
 */
public final class HeytapSdkForm extends Message<HeytapSdkForm, HeytapSdkForm.Builder> {
  public static final ProtoAdapter<HeytapSdkForm> ADAPTER = new ProtoAdapter_HeytapSdkForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String appId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String partnerCode;

  /**
   * toString prints this value in full along with the other fields, and redact keeps it.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sign;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra;

  public HeytapSdkForm(String appId, String partnerCode, String sign, String extra) {
    this(appId, partnerCode, sign, extra, ByteString.EMPTY);
  }

  public HeytapSdkForm(String appId, String partnerCode, String sign, String extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.appId = appId;
    this.partnerCode = partnerCode;
    this.sign = sign;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.appId = appId;
    builder.partnerCode = partnerCode;
    builder.sign = sign;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HeytapSdkForm)) return false;
    HeytapSdkForm o = (HeytapSdkForm) other;
    // Unknown fields count toward equality and are checked before the four strings.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(appId, o.appId)
        && Internal.equals(partnerCode, o.partnerCode)
        && Internal.equals(sign, o.sign)
        && Internal.equals(extra, o.extra)
        ;
  }

  @Override
  public int hashCode() {
    // A value of 0 means the cached hash is not yet computed. Each field adds as result * 37 +
    // hash, with null adding 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (appId != null ? appId.hashCode() : 0);
      result = result * 37 + (partnerCode != null ? partnerCode.hashCode() : 0);
      result = result * 37 + (sign != null ? sign.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (appId != null) builder.append(", appId=").append(appId);
    if (partnerCode != null) builder.append(", partnerCode=").append(partnerCode);
    if (sign != null) builder.append(", sign=").append(sign);
    if (extra != null) builder.append(", extra=").append(extra);
    // With no field set nothing is replaced and the text is "HeytapSdkForm{}". Otherwise the
    // leading ", " gives way to the prefix.
    return builder.replace(0, builder.length() > 0 ? 2 : 0, "HeytapSdkForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HeytapSdkForm, Builder> {
    public String appId;

    public String partnerCode;

    public String sign;

    public String extra;

    public Builder() {
    }

    public Builder appId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder partnerCode(String partnerCode) {
      this.partnerCode = partnerCode;
      return this;
    }

    public Builder sign(String sign) {
      this.sign = sign;
      return this;
    }

    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public HeytapSdkForm build() {
      return new HeytapSdkForm(appId, partnerCode, sign, extra, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HeytapSdkForm extends ProtoAdapter<HeytapSdkForm> {
    ProtoAdapter_HeytapSdkForm() {
      super(FieldEncoding.LENGTH_DELIMITED, HeytapSdkForm.class);
    }

    @Override
    public int encodedSize(HeytapSdkForm value) {
      // Must match encode exactly, since the enclosing writer uses this as the length prefix. A
      // string of n ASCII characters (n under 128) costs n + 2 bytes, so "abcd" takes 6, while a
      // null field costs nothing.
      return 0
          + (value.appId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.appId) : 0)
          + (value.partnerCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.partnerCode) : 0)
          + (value.sign != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.sign) : 0)
          + (value.extra != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.extra) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HeytapSdkForm value) throws IOException {
      if (value.appId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appId);
      if (value.partnerCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.partnerCode);
      if (value.sign != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sign);
      if (value.extra != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HeytapSdkForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag keeps its last value, and -1 marks the end of this message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.appId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.partnerCode(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.sign(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are stored with their encoding so encode writes them back after the
            // known fields.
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
    public HeytapSdkForm redact(HeytapSdkForm value) {
      // Drops only unknown fields; all four strings, sign included, are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
