/*
 * Wire protobuf message carrying seven optional string fields about a price at tags 1 through 7,
 * any of which may be null. Prices, prefix, suffix and currency tag are all kept as text, so the
 * message does no number parsing or formatting of its own. Instances are immutable: newBuilder()
 * copies every field and the unknown fields into a Builder, whose build() makes a new PriceVo. The
 * private adapter exposed as ADAPTER sizes, writes and reads the fields in tag order, and it keeps
 * unrecognised tags as unknown fields.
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
 * 价格
 */
public final class PriceVo extends Message<PriceVo, PriceVo.Builder> {
  /**
   * Given to each constructor's super call, so the base Message encodes and decodes through this
   * adapter.
   */
  public static final ProtoAdapter<PriceVo> ADAPTER = new ProtoAdapter_PriceVo();

  /**
   * Fixed id used when the message goes through Java serialization.
   */
  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ORIGINALPRICE = "";

  public static final String DEFAULT_PRICE = "";

  public static final String DEFAULT_MARKETPRICE = "";

  public static final String DEFAULT_BUYPRICE = "";

  public static final String DEFAULT_PREFIX = "";

  public static final String DEFAULT_SUFFIX = "";

  public static final String DEFAULT_CURRENCYTAG = "";

  /**
   * 原价
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String originalPrice;

  /**
   * 价格
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String price;

  /**
   * 市场参考价
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String marketPrice;

  /**
   * APP 超值购 价格
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String buyPrice;

  /**
   * 价格符号
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String prefix;

  /**
   * 价格符号
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String suffix;

  /**
   * 货币区分
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String currencyTag;

  /**
   * Positional arguments follow tag order 1 to 7. Swapping two adjacent strings still compiles and
   * puts the value under the wrong tag, so the named Builder setters avoid the mix-up.
   */
  public PriceVo(String originalPrice, String price, String marketPrice, String buyPrice,
      String prefix, String suffix, String currencyTag) {
    this(originalPrice, price, marketPrice, buyPrice, prefix, suffix, currencyTag, ByteString.EMPTY);
  }

  /**
   * Accepts unknownFields so that decoded messages keep tags this class does not define; the
   * shorter constructor passes ByteString.EMPTY.
   */
  public PriceVo(String originalPrice, String price, String marketPrice, String buyPrice,
      String prefix, String suffix, String currencyTag, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.originalPrice = originalPrice;
    this.price = price;
    this.marketPrice = marketPrice;
    this.buyPrice = buyPrice;
    this.prefix = prefix;
    this.suffix = suffix;
    this.currencyTag = currencyTag;
  }

  @Override
  public Builder newBuilder() {
    // The builder shares the same String references, which are immutable, so editing the builder
    // never alters this message.
    Builder builder = new Builder();
    builder.originalPrice = originalPrice;
    builder.price = price;
    builder.marketPrice = marketPrice;
    builder.buyPrice = buyPrice;
    builder.prefix = prefix;
    builder.suffix = suffix;
    builder.currencyTag = currencyTag;
    // Carrying unknown fields over means a message rebuilt through newBuilder() still writes the
    // unrecognised tags it was decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PriceVo)) return false;
    PriceVo o = (PriceVo) other;
    // Unknown fields are compared first, then each of the seven strings in tag order.
    // Internal.equals counts two nulls as equal, so a null price is not equal to a price set to
    // any string.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(originalPrice, o.originalPrice)
        && Internal.equals(price, o.price)
        && Internal.equals(marketPrice, o.marketPrice)
        && Internal.equals(buyPrice, o.buyPrice)
        && Internal.equals(prefix, o.prefix)
        && Internal.equals(suffix, o.suffix)
        && Internal.equals(currencyTag, o.currencyTag);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the base Message's hashCode field, with zero meaning not
    // computed yet. Each string is folded in tag order with factor 37 and null counts as 0, so the
    // order of these lines defines the hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (originalPrice != null ? originalPrice.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (marketPrice != null ? marketPrice.hashCode() : 0);
      result = result * 37 + (buyPrice != null ? buyPrice.hashCode() : 0);
      result = result * 37 + (prefix != null ? prefix.hashCode() : 0);
      result = result * 37 + (suffix != null ? suffix.hashCode() : 0);
      result = result * 37 + (currencyTag != null ? currencyTag.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (originalPrice != null) builder.append(", originalPrice=").append(originalPrice);
    if (price != null) builder.append(", price=").append(price);
    if (marketPrice != null) builder.append(", marketPrice=").append(marketPrice);
    if (buyPrice != null) builder.append(", buyPrice=").append(buyPrice);
    if (prefix != null) builder.append(", prefix=").append(prefix);
    if (suffix != null) builder.append(", suffix=").append(suffix);
    if (currencyTag != null) builder.append(", currencyTag=").append(currencyTag);
    // With only price set to "99", the buffer holds ", price=99", and the result is
    // "PriceVo{price=99}". If every field is null, the buffer is empty, replace clamps to length
    // zero, and the output is "PriceVo{}".
    return builder.replace(0, 2, "PriceVo{").append('}').toString();
  }

  /**
   * Mutable holder with public fields whose setters return this for chaining. Nothing checks the
   * values, so build() accepts any mix of null and set strings.
   */
  public static final class Builder extends Message.Builder<PriceVo, Builder> {
    public String originalPrice;

    public String price;

    public String marketPrice;

    public String buyPrice;

    public String prefix;

    public String suffix;

    public String currencyTag;

    public Builder() {
    }

    /**
     * 原价
     */
    public Builder originalPrice(String originalPrice) {
      this.originalPrice = originalPrice;
      return this;
    }

    /**
     * 价格
     */
    public Builder price(String price) {
      this.price = price;
      return this;
    }

    /**
     * 市场参考价
     */
    public Builder marketPrice(String marketPrice) {
      this.marketPrice = marketPrice;
      return this;
    }

    /**
     * APP 超值购 价格
     */
    public Builder buyPrice(String buyPrice) {
      this.buyPrice = buyPrice;
      return this;
    }

    /**
     * 价格符号
     */
    public Builder prefix(String prefix) {
      this.prefix = prefix;
      return this;
    }

    /**
     * 价格符号
     */
    public Builder suffix(String suffix) {
      this.suffix = suffix;
      return this;
    }

    /**
     * 货币区分
     */
    public Builder currencyTag(String currencyTag) {
      this.currencyTag = currencyTag;
      return this;
    }

    @Override
    public PriceVo build() {
      // Unknown fields gathered through addUnknownField or addUnknownFields become the new
      // message's unknownFields here.
      return new PriceVo(originalPrice, price, marketPrice, buyPrice, prefix, suffix, currencyTag, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PriceVo extends ProtoAdapter<PriceVo> {
    ProtoAdapter_PriceVo() {
      super(FieldEncoding.LENGTH_DELIMITED, PriceVo.class);
    }

    @Override
    public int encodedSize(PriceVo value) {
      // Every field is a length-delimited string, so a set field costs one key byte, a varint
      // length and its UTF-8 bytes; tags 1 to 7 each fit in a single key byte. For example, price
      // "99.00" costs 1 + 1 + 5 = 7 bytes. Null fields cost nothing, in step with encode.
      return (value.originalPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.originalPrice) : 0)
          + (value.price != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.price) : 0)
          + (value.marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.marketPrice) : 0)
          + (value.buyPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.buyPrice) : 0)
          + (value.prefix != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.prefix) : 0)
          + (value.suffix != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.suffix) : 0)
          + (value.currencyTag != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.currencyTag) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PriceVo value) throws IOException {
      // Fields go out in tag order 1 to 7, each only when non-null, followed by the raw
      // unknown-field bytes. This order and these checks must stay in step with encodedSize.
      if (value.originalPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.originalPrice);
      if (value.price != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.price);
      if (value.marketPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.marketPrice);
      if (value.buyPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.buyPrice);
      if (value.prefix != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.prefix);
      if (value.suffix != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.suffix);
      if (value.currencyTag != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.currencyTag);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PriceVo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of the frame opened by beginMessage. Fields may
      // arrive in any order, and a repeated tag keeps the last value because each setter
      // overwrites. Absent fields remain null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.originalPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.price(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.marketPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.buyPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.prefix(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.suffix(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.currencyTag(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // A tag other than 1 to 7 is decoded raw by its wire encoding and kept on the builder,
            // so it is written again on encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the frame opened by beginMessage with the matching token before the builder turns
      // the collected values into a message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PriceVo redact(PriceVo value) {
      // All seven strings pass through unchanged; redaction here only removes the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
