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

public final class OtherParamsForm extends Message<OtherParamsForm, OtherParamsForm.Builder> {
  public static final ProtoAdapter<OtherParamsForm> ADAPTER = new ProtoAdapter_OtherParamsForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tips;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  public OtherParamsForm(String tips, String link) {
    this(tips, link, ByteString.EMPTY);
  }

  public OtherParamsForm(String tips, String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tips = tips;
    this.link = link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tips = tips;
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OtherParamsForm)) return false;
    OtherParamsForm o = (OtherParamsForm) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tips, o.tips)
        && Internal.equals(link, o.link)
        ;
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tips != null ? tips.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (tips != null) builder.append(", tips=").append(tips);
    if (link != null) builder.append(", link=").append(link);
    return builder.replace(0, builder.length() > 0 ? 2 : 0, "OtherParamsForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OtherParamsForm, Builder> {
    public String tips;

    public String link;

    public Builder() {
    }

    public Builder tips(String tips) {
      this.tips = tips;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public OtherParamsForm build() {
      return new OtherParamsForm(tips, link, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OtherParamsForm extends ProtoAdapter<OtherParamsForm> {
    ProtoAdapter_OtherParamsForm() {
      super(FieldEncoding.LENGTH_DELIMITED, OtherParamsForm.class);
    }

    @Override
    public int encodedSize(OtherParamsForm value) {
      return 0
          + (value.tips != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.tips) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.link) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OtherParamsForm value) throws IOException {
      if (value.tips != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tips);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OtherParamsForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tips(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link(ProtoAdapter.STRING.decode(reader)); break;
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
    public OtherParamsForm redact(OtherParamsForm value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
