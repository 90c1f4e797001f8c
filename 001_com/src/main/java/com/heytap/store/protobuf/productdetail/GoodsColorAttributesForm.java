/*
 * Holds one product colour attribute, a colour value and a colour URL, as an immutable Wire
 * protobuf message with two optional string fields under tags 1 and 2. A Builder gathers the
 * values and build() creates the message. ADAPTER decodes bytes by filling a Builder tag by tag.
 * It encodes by writing each non-null string with its tag followed by the saved unknown bytes, so
 * tags it does not know survive a round trip. redact() returns the same two strings with the
 * unknown fields removed.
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

/**
 * 商品颜色属性
 */
public final class GoodsColorAttributesForm extends Message<GoodsColorAttributesForm, GoodsColorAttributesForm.Builder> {
  public static final ProtoAdapter<GoodsColorAttributesForm> ADAPTER = new ProtoAdapter_GoodsColorAttributesForm();

  private static final long serialVersionUID = 0L;

  /**
   * Empty-string default for color; the constructors never substitute it, so a colour absent from
   * the input stays null.
   */
  public static final String DEFAULT_COLOR = "";

  public static final String DEFAULT_COLORURL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String color;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String colorUrl;

  public GoodsColorAttributesForm(String color, String colorUrl) {
    this(color, colorUrl, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps the raw bytes of unrecognised tags; the two-argument constructor passes
   * ByteString.EMPTY for none.
   */
  public GoodsColorAttributesForm(String color, String colorUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.color = color;
    this.colorUrl = colorUrl;
  }

  /**
   * Copies both strings and the unknown fields into a fresh Builder, so a message rebuilt from it
   * without changes encodes to the same bytes.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.color = color;
    builder.colorUrl = colorUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsColorAttributesForm)) return false;
    GoodsColorAttributesForm o = (GoodsColorAttributesForm) other;
    // Two messages with the same color and colorUrl but different unrecognised bytes compare
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(color, o.color)
        && Internal.equals(colorUrl, o.colorUrl);
  }

  @Override
  public int hashCode() {
    // Cached in Message's hashCode field, where 0 means not yet computed, so a hash that really is
    // 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (colorUrl != null ? colorUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // With color "red" and no colorUrl, ", color=red" becomes
    // "GoodsColorAttributesForm{color=red}" once replace swaps the leading ", " for the class
    // name.
    StringBuilder builder = new StringBuilder();
    if (color != null) builder.append(", color=").append(color);
    if (colorUrl != null) builder.append(", colorUrl=").append(colorUrl);
    return builder.replace(0, 2, "GoodsColorAttributesForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GoodsColorAttributesForm, Builder> {
    public String color;

    public String colorUrl;

    public Builder() {
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    public Builder colorUrl(String colorUrl) {
      this.colorUrl = colorUrl;
      return this;
    }

    @Override
    public GoodsColorAttributesForm build() {
      return new GoodsColorAttributesForm(color, colorUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GoodsColorAttributesForm extends ProtoAdapter<GoodsColorAttributesForm> {
    ProtoAdapter_GoodsColorAttributesForm() {
      super(FieldEncoding.LENGTH_DELIMITED, GoodsColorAttributesForm.class);
    }

    @Override
    public int encodedSize(GoodsColorAttributesForm value) {
      // Must match what encode writes byte for byte: a null string adds nothing, while an empty
      // one still adds its tag and a zero length.
      return (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.color) : 0)
          + (value.colorUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.colorUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GoodsColorAttributesForm value) throws IOException {
      if (value.color != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.color);
      if (value.colorUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.colorUrl);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GoodsColorAttributesForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a second occurrence of tag 1 or 2 overwrites the earlier
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.colorUrl(ProtoAdapter.STRING.decode(reader)); break;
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
    public GoodsColorAttributesForm redact(GoodsColorAttributesForm value) {
      // Both strings are kept as they are, so redaction here only clears the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
