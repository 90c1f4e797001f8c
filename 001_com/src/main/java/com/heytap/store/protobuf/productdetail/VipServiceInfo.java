/*
 * Holds an optional title and text, fields 1 and 2, as an immutable Wire protobuf message and
 * converts it to and from wire bytes. Values flow through Builder into the final constructor, and
 * newBuilder reverses that for editing. The nested adapter's encode and encodedSize both skip null
 * fields, so the two must change together. Its decode keeps unrecognized tags as unknown fields,
 * and encode writes them back out after the known ones.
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

public final class VipServiceInfo extends Message<VipServiceInfo, VipServiceInfo.Builder> {
  public static final ProtoAdapter<VipServiceInfo> ADAPTER = new ProtoAdapter_VipServiceInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_TEXT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  /**
   * Builds a message with no unknown fields.
   */
  public VipServiceInfo(String title, String text) {
    this(title, text, ByteString.EMPTY);
  }

  public VipServiceInfo(String title, String text, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.title = title;
    this.text = text;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.title = title;
    builder.text = text;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VipServiceInfo)) return false;
    VipServiceInfo o = (VipServiceInfo) other;
    // Two messages differ when only their unknown fields differ, even if title and text match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(text, o.text);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next field's hash, so swapping title and text
      // usually changes the result, and a null field adds 0.
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    if (text != null) builder.append(", text=").append(text);
    // With title "T" only, ", title=T" becomes "VipServiceInfo{title=T}".
    return builder.replace(0, 2, "VipServiceInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VipServiceInfo, Builder> {
    public String title;

    public String text;

    public Builder() {
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    @Override
    public VipServiceInfo build() {
      // The unknown fields collected on this builder are frozen into the new message here.
      return new VipServiceInfo(title, text, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VipServiceInfo extends ProtoAdapter<VipServiceInfo> {
    ProtoAdapter_VipServiceInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, VipServiceInfo.class);
    }

    @Override
    public int encodedSize(VipServiceInfo value) {
      // A null field adds nothing, while title "Hi" adds a tag byte, a length byte and two data
      // bytes, so 4.
      return (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.title) : 0)
          + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VipServiceInfo value) throws IOException {
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      // Unknown fields are already in tagged wire form and are appended after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VipServiceInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The raw adapter for the peeked wire type reads the value so it can be kept and
            // re-encoded unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public VipServiceInfo redact(VipServiceInfo value) {
      Builder builder = value.newBuilder();
      // Neither field is marked redacted, so only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
