/*
 * Defines an immutable protobuf message with two optional strings, item at tag 1 and color at tag
 * 2, and keeps fields it does not recognise as raw bytes. Instances come from the constructors or
 * the nested Builder, and newBuilder copies a message back into a Builder for editing. The private
 * adapter behind ADAPTER does all binary work. Encoding skips null fields and appends the kept
 * unknown bytes, decoding fills a Builder tag by tag, and redaction drops the unknown bytes.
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

public final class AttributesConfigsValues extends Message<AttributesConfigsValues, AttributesConfigsValues.Builder> {
  public static final ProtoAdapter<AttributesConfigsValues> ADAPTER = new ProtoAdapter_AttributesConfigsValues();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ITEM = "";

  public static final String DEFAULT_COLOR = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String item;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String color;

  public AttributesConfigsValues(String item, String color) {
    this(item, color, ByteString.EMPTY);
  }

  /**
   * Stores the values as given, with no null or default substitution. unknownFields holds the
   * bytes of tags this class does not know, and encode writes them back unchanged.
   */
  public AttributesConfigsValues(String item, String color, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.item = item;
    this.color = color;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.item = item;
    builder.color = color;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AttributesConfigsValues)) return false;
    AttributesConfigsValues o = (AttributesConfigsValues) other;
    // Unknown bytes count toward equality, so two messages with the same item and color but
    // different unrecognised fields are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(item, o.item)
        && Internal.equals(color, o.color);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache inherited from Message, and 0 means not yet computed. A real hash of 0
    // is recomputed on every call, which gives the same value each time because every field is
    // final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Example: with unknown-bytes hash u, item "a" and color null, the result is (u*37 +
      // "a".hashCode())*37, with int overflow wrapping.
      result = result * 37 + (item != null ? item.hashCode() : 0);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (item != null) builder.append(", item=").append(item);
    if (color != null) builder.append(", color=").append(color);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // class prefix. With both fields null the builder is empty, the end index is clamped, and the
    // result is "AttributesConfigsValues{}".
    return builder.replace(0, 2, "AttributesConfigsValues{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AttributesConfigsValues, Builder> {
    public String item;

    public String color;

    public Builder item(String item) {
      this.item = item;
      return this;
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    @Override
    public AttributesConfigsValues build() {
      return new AttributesConfigsValues(item, color, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AttributesConfigsValues extends ProtoAdapter<AttributesConfigsValues> {
    ProtoAdapter_AttributesConfigsValues() {
      super(FieldEncoding.LENGTH_DELIMITED, AttributesConfigsValues.class);
    }

    @Override
    public int encodedSize(AttributesConfigsValues value) {
      // Must stay in step with encode, which writes exactly these parts: each non-null field with
      // its tag and length prefix, then the unknown bytes.
      return (value.item != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.item) : 0)
          + (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.color) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AttributesConfigsValues value) throws IOException {
      if (value.item != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.item);
      }
      if (value.color != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AttributesConfigsValues decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. A repeated tag overwrites the
      // earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.item(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          // Any other tag is read with the raw adapter for its wire type and kept in the Builder,
          // so it survives a decode and re-encode.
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
    public AttributesConfigsValues redact(AttributesConfigsValues value) {
      // Redaction keeps item and color and only clears the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
