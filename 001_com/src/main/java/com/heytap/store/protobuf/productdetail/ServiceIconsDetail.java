/*
 * Describes one service logo entry, made of four optional strings and an optional nested Icons
 * message, as an immutable Wire protobuf message with its codec. Messages are built from the
 * constructors, from Builder.build, or by the adapter's decode, which reads tags 1 to 5 into a
 * Builder and keeps all other tags as unknown fields. Encoding writes the non-null fields in tag
 * order 1 to 5 and then the unknown bytes. encodedSize follows the same null checks, so the size
 * it reports matches what encode writes. Redaction goes through the nested Icons adapter and drops
 * unknown fields.
 */
package com.heytap.store.protobuf.productdetail;

import com.heytap.store.protobuf.Icons;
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
 * Each field may be null, which means absent on the wire. An empty string is still encoded with
 * its tag.
 */
public final class ServiceIconsDetail extends Message<ServiceIconsDetail, ServiceIconsDetail.Builder> {
  public static final ProtoAdapter<ServiceIconsDetail> ADAPTER = new ProtoAdapter_ServiceIconsDetail();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_BRAND = "";

  public static final String DEFAULT_ICONURL = "";

  public static final String DEFAULT_SELECTEDCOLOR = "";

  /**
   * 名称
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * 品牌
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String brand;

  /**
   * iconUrl
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  /**
   * 选择的颜色
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String selectedColor;

  /**
   * 颜色logo
   */
  @WireField(
      tag = 5,
      adapter = "com.homestead.model.protobuf.Icons#ADAPTER"
  )
  public final Icons icons;

  public ServiceIconsDetail(String name, String brand, String iconUrl, String selectedColor,
      Icons icons) {
    this(name, brand, iconUrl, selectedColor, icons, ByteString.EMPTY);
  }

  /**
   * Stores the given references directly, so the Icons object passed in is the one kept.
   */
  public ServiceIconsDetail(String name, String brand, String iconUrl, String selectedColor,
      Icons icons, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.brand = brand;
    this.iconUrl = iconUrl;
    this.selectedColor = selectedColor;
    this.icons = icons;
  }

  /**
   * Copies the values and unknown fields into a new Builder. The Icons reference is shared, not
   * copied, so only the top-level fields become independent.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.brand = brand;
    builder.iconUrl = iconUrl;
    builder.selectedColor = selectedColor;
    builder.icons = icons;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Internal.equals treats two nulls as equal, and unknown fields are compared too. Two entries
   * that differ only in extra unparsed tags are therefore unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ServiceIconsDetail)) return false;
    ServiceIconsDetail o = (ServiceIconsDetail) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(brand, o.brand)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(selectedColor, o.selectedColor)
        && Internal.equals(icons, o.icons);
  }

  /**
   * The hash is cached in the inherited hashCode field, where zero means not yet computed. It is
   * built as ((((u*37+name)*37+brand)*37+iconUrl)*37+selectedColor)*37+icons, with null counting
   * as 0, so reordering these lines changes every hash.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (brand != null ? brand.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (selectedColor != null ? selectedColor.hashCode() : 0);
      result = result * 37 + (icons != null ? icons.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Only non-null fields appear, and icons prints with its own toString. With no field set, the
   * result is ServiceIconsDetail{}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    if (brand != null) builder.append(", brand=").append(brand);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (selectedColor != null) builder.append(", selectedColor=").append(selectedColor);
    if (icons != null) builder.append(", icons=").append(icons);
    return builder.replace(0, 2, "ServiceIconsDetail{").append('}').toString();
  }

  /**
   * This is the mutable form filled by decode and newBuilder. Fields start null, and the setters
   * validate nothing.
   */
  public static final class Builder extends Message.Builder<ServiceIconsDetail, Builder> {
    public String name;

    public String brand;

    public String iconUrl;

    public String selectedColor;

    public Icons icons;

    public Builder() {
    }

    /**
     * 品牌
     */
    public Builder brand(String brand) {
      this.brand = brand;
      return this;
    }

    /**
     * iconUrl
     */
    public Builder iconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    /**
     * 颜色logo
     */
    public Builder icons(Icons icons) {
      this.icons = icons;
      return this;
    }

    /**
     * 名称
     */
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * 选择的颜色
     */
    public Builder selectedColor(String selectedColor) {
      this.selectedColor = selectedColor;
      return this;
    }

    /**
     * Attaches the unknown fields gathered during decode, so tags this class does not know about
     * are written again on encode.
     */
    @Override
    public ServiceIconsDetail build() {
      return new ServiceIconsDetail(name, brand, iconUrl, selectedColor, icons, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ServiceIconsDetail extends ProtoAdapter<ServiceIconsDetail> {
    ProtoAdapter_ServiceIconsDetail() {
      super(FieldEncoding.LENGTH_DELIMITED, ServiceIconsDetail.class);
    }

    /**
     * String fields cost a one-byte key plus a length varint plus their UTF-8 bytes. For example,
     * selectedColor "red" costs 1 + 1 + 3 = 5. The nested icons field adds its key, its length
     * prefix and the size reported by Icons.ADAPTER.
     */
    @Override
    public int encodedSize(ServiceIconsDetail value) {
      return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
          + (value.brand != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.brand) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.iconUrl) : 0)
          + (value.selectedColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.selectedColor) : 0)
          + (value.icons != null ? Icons.ADAPTER.encodedSizeWithTag(5, value.icons) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ServiceIconsDetail value) throws IOException {
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      if (value.brand != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.brand);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.iconUrl);
      if (value.selectedColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.selectedColor);
      if (value.icons != null) Icons.ADAPTER.encodeWithTag(writer, 5, value.icons);
      // The unknown bytes are written after the known fields whatever their original position, so
      // re-encoded output can order tags differently from the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ServiceIconsDetail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when the bytes opened by beginMessage run out, and endMessage then
      // closes that range. A tag seen twice overwrites the earlier value, including tag 5, which
      // replaces the whole Icons.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.brand(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.selectedColor(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.icons(Icons.ADAPTER.decode(reader)); break;
          // Any tag outside 1 to 5 is decoded with the raw adapter for its wire type and kept in
          // the builder, so it is not lost.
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

    /**
     * The four strings are kept as they are. Only the nested Icons is passed through its own
     * redact, and unknown fields are cleared.
     */
    @Override
    public ServiceIconsDetail redact(ServiceIconsDetail value) {
      Builder builder = value.newBuilder();
      if (builder.icons != null) builder.icons = Icons.ADAPTER.redact(builder.icons);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
