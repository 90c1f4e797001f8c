/*
 * Immutable protobuf message that carries five optional strings and one optional 64-bit integer
 * under tags 1 to 6, and keeps the raw bytes of any tags it does not recognise. Instances come
 * from the constructors or the nested Builder, and newBuilder copies an instance back into a
 * Builder for changes. The shared ADAPTER converts to and from the wire format. Its decode reads
 * tags into a Builder and then calls build, its encode writes each non-null field followed by the
 * saved unknown bytes, and its encodedSize must report exactly that byte count. equals, hashCode
 * and toString treat a null field as absent.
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

public final class SeckillGoodsVT extends Message<SeckillGoodsVT, SeckillGoodsVT.Builder> {
  /**
   * Shared codec for this type; it is handed to the superclass constructor so Message can
   * serialise instances through it.
   */
  public static final ProtoAdapter<SeckillGoodsVT> ADAPTER = new ProtoAdapter_SeckillGoodsVT();

  private static final long serialVersionUID = 0L;

  /**
   * Absent fields decode as null rather than as these values, and the shown code never applies
   * them, so a caller that wants the default must substitute it.
   */
  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_PRICE = "";

  public static final String DEFAULT_ORIGINALPRICE = "";

  public static final String DEFAULT_LINK = "";

  public static final Long DEFAULT_SKUID = 0L;

  /**
   * Tag numbers 1 to 6 are each field's identity on the wire; decode, encode and encodedSize
   * repeat them, so a change here must be made in all three places.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String price;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String originalPrice;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long skuId;

  /**
   * Convenience form for a fresh message that carries no unrecognised fields.
   */
  public SeckillGoodsVT(String url, String title, String price, String originalPrice, String link,
      Long skuId) {
    this(url, title, price, originalPrice, link, skuId, ByteString.EMPTY);
  }

  public SeckillGoodsVT(String url, String title, String price, String originalPrice, String link,
      Long skuId, ByteString unknownFields) {
    // unknownFields holds the raw bytes of tags this class does not know; encode writes them back
    // unchanged, so that data survives a decode and re-encode.
    super(ADAPTER, unknownFields);
    this.url = url;
    this.title = title;
    this.price = price;
    this.originalPrice = originalPrice;
    this.link = link;
    this.skuId = skuId;
  }

  /**
   * Copies every field and the unknown bytes into a new Builder, so edits made through it never
   * touch this immutable instance.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.title = title;
    builder.price = price;
    builder.originalPrice = originalPrice;
    builder.link = link;
    builder.skuId = skuId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes are compared first; two messages with equal known fields but different
   * unrecognised data are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SeckillGoodsVT)) return false;
    SeckillGoodsVT o = (SeckillGoodsVT) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(title, o.title)
        && Internal.equals(price, o.price)
        && Internal.equals(originalPrice, o.originalPrice)
        && Internal.equals(link, o.link)
        && Internal.equals(skuId, o.skuId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means not yet computed, so the result is cached in the inherited field after the first
    // call; a hash that really is 0 is simply recomputed on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding, so a null field still shifts the total and the
      // order of fields matters.
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (originalPrice != null ? originalPrice.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (skuId != null ? skuId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(url);
    if (title != null) builder.append(", title=").append(title);
    if (price != null) builder.append(", price=").append(price);
    if (originalPrice != null) builder.append(", originalPrice=").append(originalPrice);
    if (link != null) builder.append(", link=").append(link);
    if (skuId != null) builder.append(", skuId=").append(skuId);
    // Each present field adds a leading ", " and replace drops the first one. With only title "A"
    // set the result is "SeckillGoodsVT{title=A}". With nothing set it is "SeckillGoodsVT{}",
    // because replace clamps its end to the empty length.
    return builder.replace(0, 2, "SeckillGoodsVT{").append('}').toString();
  }

  /**
   * Mutable holder with no checks; any field may stay null, and build does no validation.
   */
  public static final class Builder extends Message.Builder<SeckillGoodsVT, Builder> {
    public String url;

    public String title;

    public String price;

    public String originalPrice;

    public String link;

    public Long skuId;

    public Builder() {
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder price(String price) {
      this.price = price;
      return this;
    }

    public Builder originalPrice(String originalPrice) {
      this.originalPrice = originalPrice;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder skuId(Long skuId) {
      this.skuId = skuId;
      return this;
    }

    @Override
    public SeckillGoodsVT build() {
      // buildUnknownFields gathers the bytes added through addUnknownField during decode or
      // through addUnknownFields in newBuilder.
      return new SeckillGoodsVT(url, title, price, originalPrice, link, skuId, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SeckillGoodsVT extends ProtoAdapter<SeckillGoodsVT> {
    ProtoAdapter_SeckillGoodsVT() {
      // LENGTH_DELIMITED because an embedded message of this type is written as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, SeckillGoodsVT.class);
    }

    @Override
    public int encodedSize(SeckillGoodsVT value) {
      // Must equal what encode writes. For url "abc" that is one tag byte, one length byte and
      // three data bytes, 5 in all. A skuId of 0 costs 2 bytes, while a negative skuId needs a
      // 10-byte varint, 11 in all.
      return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.price != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.price) : 0)
          + (value.originalPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.originalPrice) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.link) : 0)
          + (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.skuId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SeckillGoodsVT value) throws IOException {
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.price != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.price);
      if (value.originalPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.originalPrice);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.link);
      if (value.skuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.skuId);
      // Unknown bytes go last, after the known fields, which matches the size counted above.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SeckillGoodsVT decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; if a tag appears twice, the setter
      // overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.price(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.originalPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.skuId(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognised tags are read raw according to their wire encoding and kept rather than
            // skipped, so re-encoding preserves them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the region opened by beginMessage; the token pairs the two calls so the reader
      // knows where this message ends.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Returns a copy with the unknown bytes removed; all six known fields are kept as they are.
     */
    @Override
    public SeckillGoodsVT redact(SeckillGoodsVT value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
