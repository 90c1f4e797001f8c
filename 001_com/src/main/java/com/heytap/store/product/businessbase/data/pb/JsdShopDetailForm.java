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

/** The nearest quick-delivery shop of a product (Wire-generated form, written by hand: the .proto is not in the tree). */
public final class JsdShopDetailForm extends Message<JsdShopDetailForm, JsdShopDetailForm.Builder> {
  /**
   * Serializes and parses this message; tags 1 to 7 must stay the same in encodedSize, encode and
   * decode.
   */
  public static final ProtoAdapter<JsdShopDetailForm> ADAPTER = new ProtoAdapter_JsdShopDetailForm();

  private static final long serialVersionUID = 0L;

  /**
   * A nested message, written and read with Meta's own adapter; null when absent.
   */
  @WireField(
      tag = 1,
      adapter = "com.heytap.store.product.businessbase.data.pb.Meta#ADAPTER"
  )
  public final Meta meta;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shopCode;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shopName;

  /**
   * Encoded as a fixed 8-byte double on the wire; null when absent.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double distance;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shopTitleDefault;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shopTitleNoLocation;

  public JsdShopDetailForm(Meta meta, String shopCode, String shopName, Double distance, String link, String shopTitleDefault, String shopTitleNoLocation) {
    // No unknown fields: a message built in code carries an empty byte string.
    this(meta, shopCode, shopName, distance, link, shopTitleDefault, shopTitleNoLocation, ByteString.EMPTY);
  }

  public JsdShopDetailForm(Meta meta, String shopCode, String shopName, Double distance, String link, String shopTitleDefault, String shopTitleNoLocation, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.shopCode = shopCode;
    this.shopName = shopName;
    this.distance = distance;
    this.link = link;
    this.shopTitleDefault = shopTitleDefault;
    this.shopTitleNoLocation = shopTitleNoLocation;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.shopCode = shopCode;
    builder.shopName = shopName;
    builder.distance = distance;
    builder.link = link;
    builder.shopTitleDefault = shopTitleDefault;
    builder.shopTitleNoLocation = shopTitleNoLocation;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof JsdShopDetailForm)) return false;
    JsdShopDetailForm o = (JsdShopDetailForm) other;
    // Unknown fields and the nested meta both take part, so any difference in either makes the
    // messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(shopCode, o.shopCode)
        && Internal.equals(shopName, o.shopName)
        && Internal.equals(distance, o.distance)
        && Internal.equals(link, o.link)
        && Internal.equals(shopTitleDefault, o.shopTitleDefault)
        && Internal.equals(shopTitleNoLocation, o.shopTitleNoLocation);
  }

  @Override
  public int hashCode() {
    // Cached in the superclass field; 0 means not yet computed, so a hash that really is 0 is
    // recomputed each call. meta's own hash feeds in, so a deep meta costs more the first time.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (shopCode != null ? shopCode.hashCode() : 0);
      result = result * 37 + (shopName != null ? shopName.hashCode() : 0);
      result = result * 37 + (distance != null ? distance.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (shopTitleDefault != null ? shopTitleDefault.hashCode() : 0);
      result = result * 37 + (shopTitleNoLocation != null ? shopTitleNoLocation.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (shopCode != null) builder.append(", shopCode=").append(shopCode);
    if (shopName != null) builder.append(", shopName=").append(shopName);
    if (distance != null) builder.append(", distance=").append(distance);
    if (link != null) builder.append(", link=").append(link);
    if (shopTitleDefault != null) builder.append(", shopTitleDefault=").append(shopTitleDefault);
    if (shopTitleNoLocation != null) builder.append(", shopTitleNoLocation=").append(shopTitleNoLocation);
    // Each part starts with ", "; replacing the first two characters puts the class name in front.
    // With no field set the result is JsdShopDetailForm{}.
    return builder.replace(0, 2, "JsdShopDetailForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<JsdShopDetailForm, Builder> {
    public Meta meta;

    public String shopCode;

    public String shopName;

    public Double distance;

    public String link;

    public String shopTitleDefault;

    public String shopTitleNoLocation;

    public Builder() {
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder shopCode(String shopCode) {
      this.shopCode = shopCode;
      return this;
    }

    public Builder shopName(String shopName) {
      this.shopName = shopName;
      return this;
    }

    public Builder distance(Double distance) {
      this.distance = distance;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder shopTitleDefault(String shopTitleDefault) {
      this.shopTitleDefault = shopTitleDefault;
      return this;
    }

    public Builder shopTitleNoLocation(String shopTitleNoLocation) {
      this.shopTitleNoLocation = shopTitleNoLocation;
      return this;
    }

    @Override
    public JsdShopDetailForm build() {
      return new JsdShopDetailForm(meta, shopCode, shopName, distance, link, shopTitleDefault, shopTitleNoLocation, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_JsdShopDetailForm extends ProtoAdapter<JsdShopDetailForm> {
    ProtoAdapter_JsdShopDetailForm() {
      super(FieldEncoding.LENGTH_DELIMITED, JsdShopDetailForm.class);
    }

    @Override
    public int encodedSize(JsdShopDetailForm value) {
      // Must agree with encode field for field, since the size is used as the length of this
      // message inside others; null fields add nothing.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.shopCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.shopCode) : 0)
          + (value.shopName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.shopName) : 0)
          + (value.distance != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.distance) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.link) : 0)
          + (value.shopTitleDefault != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.shopTitleDefault) : 0)
          + (value.shopTitleNoLocation != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.shopTitleNoLocation) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, JsdShopDetailForm value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.shopCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.shopCode);
      if (value.shopName != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.shopName);
      if (value.distance != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.distance);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.link);
      if (value.shopTitleDefault != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.shopTitleDefault);
      if (value.shopTitleNoLocation != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.shopTitleNoLocation);
      // Unknown fields go last, as read, so data from newer senders is not lost.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public JsdShopDetailForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag sets its builder field, so when a tag repeats the last value wins.
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.shopCode(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.shopName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.distance(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 5: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.shopTitleDefault(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.shopTitleNoLocation(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags this class does not know are kept as unknown fields, so re-encoding passes them
            // on.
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
    public JsdShopDetailForm redact(JsdShopDetailForm value) {
      // Only this level's unknown fields are cleared; meta is kept as it is, with whatever it
      // holds.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
