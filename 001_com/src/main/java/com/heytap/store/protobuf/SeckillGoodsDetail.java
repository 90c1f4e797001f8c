/*
 * Holds one record of 28 fields (ids, texts, prices, display values) and converts it to and from
 * the protobuf wire format with the Wire library. Instances come from the constructors or from the
 * nested Builder, whose build() passes every field plus the collected unknown fields to the full
 * constructor; newBuilder() goes the other way, so a message can be copied and altered. The
 * private adapter, shared through ADAPTER, sizes, writes and reads the fields by tag numbers 1 to
 * 28. Any tag it does not recognise is kept as raw unknown-field bytes, which travel with the
 * message through copying, equality, hashing and re-encoding. A null field means absent: toString,
 * encodedSize and encode skip it, and decode leaves it null when its tag is missing.
 */
package com.heytap.store.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class SeckillGoodsDetail extends Message<SeckillGoodsDetail, SeckillGoodsDetail.Builder> {
  /**
   * The single adapter instance for this type; each constructor hands it to the Message
   * superclass, so encoding through the message goes through the private adapter below.
   */
  public static final ProtoAdapter<SeckillGoodsDetail> ADAPTER = new ProtoAdapter_SeckillGoodsDetail();

  /**
   * Fixes the Java serialization version, so serialized forms stay compatible while the class
   * shape is unchanged.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructors nor decode substitute these defaults: a field whose tag never arrives
   * stays null, so readers of a field must handle null themselves or apply the matching constant.
   */
  public static final Long DEFAULT_ID = 0L;

  public static final Long DEFAULT_SKUID = 0L;

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_LABEL = "";

  public static final Long DEFAULT_CATEGORYID = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_SECONDTITLE = "";

  public static final String DEFAULT_THIRDTITLE = "";

  public static final Double DEFAULT_PRICE = 0.0D;

  public static final Double DEFAULT_ORIGINALPRICE = 0.0D;

  public static final String DEFAULT_MARKETPRICE = "";

  public static final String DEFAULT_LINK = "";

  public static final Integer DEFAULT_SEQ = 0;

  public static final String DEFAULT_PRICELABEL = "";

  public static final Integer DEFAULT_BUTTONSTATUS = 0;

  public static final String DEFAULT_BUTTONSTATUSDESC = "";

  public static final Integer DEFAULT_STACKRATE = 0;

  public static final Long DEFAULT_REFRESHTIME = 0L;

  public static final Long DEFAULT_SPUID = 0L;

  public static final String DEFAULT_CATEGORYDESC = "";

  public static final Long DEFAULT_GOODSTOPCATEGORYID = 0L;

  public static final String DEFAULT_GOODSTOPCATEGORYNAME = "";

  public static final Long DEFAULT_GOODSCATEGORYID = 0L;

  public static final String DEFAULT_GOODSCATEGORYNAME = "";

  public static final Long DEFAULT_ORDERSTACK = 0L;

  public static final String DEFAULT_CHANNELTAGIMAGE = "";

  public static final String DEFAULT_CHANNELBACKCOLOR = "";

  public static final String DEFAULT_CHANNELBUTTONCOLOR = "";

  /**
   * The tag number, not the field name, identifies the value on the wire, so renumbering a tag
   * makes bytes written before the change decode into a different field or into unknown fields.
   * INT64 is a plain varint: small non-negative ids take one or two bytes, and any negative value
   * takes ten.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long skuid;

  /**
   * STRING values are written as UTF-8 bytes behind a varint length prefix.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String label;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long categoryId;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String secondTitle;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String thirdTitle;

  /**
   * DOUBLE is a fixed 64-bit field, so a price always costs 8 value bytes plus a 1-byte key,
   * whatever its magnitude; 0.0 and -0.0 are distinct bit patterns and are written differently.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double price;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double originalPrice;

  /**
   * Unlike price and originalPrice, this value is carried as text, so no numeric parsing or
   * rounding happens on encode or decode.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String marketPrice;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  /**
   * INT32 uses the same varint form as INT64; a negative value is sign-extended and takes ten
   * bytes rather than five.
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer seq;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String priceLabel;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer buttonStatus;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String buttonStatusDesc;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer stackRate;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long refreshTime;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long spuid;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String categoryDesc;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long goodsTopCategoryId;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String goodsTopCategoryName;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long goodsCategoryId;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String goodsCategoryName;

  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long orderStack;

  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String channelTagImage;

  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String channelBackColor;

  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String channelButtonColor;

  /**
   * Convenience form for callers with no unknown fields; it delegates with ByteString.EMPTY, so
   * the resulting message encodes only its known fields.
   */
  public SeckillGoodsDetail(Long id, Long skuid, String url, String label, Long categoryId,
      String title, String secondTitle, String thirdTitle, Double price, Double originalPrice,
      String marketPrice, String link, Integer seq, String priceLabel, Integer buttonStatus,
      String buttonStatusDesc, Integer stackRate, Long refreshTime, Long spuid, String categoryDesc,
      Long goodsTopCategoryId, String goodsTopCategoryName, Long goodsCategoryId,
      String goodsCategoryName, Long orderStack, String channelTagImage, String channelBackColor,
      String channelButtonColor) {
    this(id, skuid, url, label, categoryId, title, secondTitle, thirdTitle, price, originalPrice, marketPrice, link, seq, priceLabel, buttonStatus, buttonStatusDesc, stackRate, refreshTime, spuid, categoryDesc, goodsTopCategoryId, goodsTopCategoryName, goodsCategoryId, goodsCategoryName, orderStack, channelTagImage, channelBackColor, channelButtonColor, ByteString.EMPTY);
  }

  /**
   * Full constructor used by build() and the shorter constructor. Parameters are stored exactly as
   * given, nulls included, with no defaulting or validation. Many neighbouring parameters share a
   * type (several Long and String runs), so swapping two of them in a call still compiles and
   * silently moves values between fields; the order must stay identical to build() and the
   * delegating constructor.
   */
  public SeckillGoodsDetail(Long id, Long skuid, String url, String label, Long categoryId,
      String title, String secondTitle, String thirdTitle, Double price, Double originalPrice,
      String marketPrice, String link, Integer seq, String priceLabel, Integer buttonStatus,
      String buttonStatusDesc, Integer stackRate, Long refreshTime, Long spuid, String categoryDesc,
      Long goodsTopCategoryId, String goodsTopCategoryName, Long goodsCategoryId,
      String goodsCategoryName, Long orderStack, String channelTagImage, String channelBackColor,
      String channelButtonColor, ByteString unknownFields) {
    // Java requires the superclass call first; it records the adapter and the unknown-field bytes
    // that unknownFields() later returns.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.skuid = skuid;
    this.url = url;
    this.label = label;
    this.categoryId = categoryId;
    this.title = title;
    this.secondTitle = secondTitle;
    this.thirdTitle = thirdTitle;
    this.price = price;
    this.originalPrice = originalPrice;
    this.marketPrice = marketPrice;
    this.link = link;
    this.seq = seq;
    this.priceLabel = priceLabel;
    this.buttonStatus = buttonStatus;
    this.buttonStatusDesc = buttonStatusDesc;
    this.stackRate = stackRate;
    this.refreshTime = refreshTime;
    this.spuid = spuid;
    this.categoryDesc = categoryDesc;
    this.goodsTopCategoryId = goodsTopCategoryId;
    this.goodsTopCategoryName = goodsTopCategoryName;
    this.goodsCategoryId = goodsCategoryId;
    this.goodsCategoryName = goodsCategoryName;
    this.orderStack = orderStack;
    this.channelTagImage = channelTagImage;
    this.channelBackColor = channelBackColor;
    this.channelButtonColor = channelButtonColor;
  }

  /**
   * Copies every field into a fresh Builder so that calling build() on it without changes yields a
   * message equal to this one. Changes made on the builder never touch this message, because the
   * builder holds its own references.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.skuid = skuid;
    builder.url = url;
    builder.label = label;
    builder.categoryId = categoryId;
    builder.title = title;
    builder.secondTitle = secondTitle;
    builder.thirdTitle = thirdTitle;
    builder.price = price;
    builder.originalPrice = originalPrice;
    builder.marketPrice = marketPrice;
    builder.link = link;
    builder.seq = seq;
    builder.priceLabel = priceLabel;
    builder.buttonStatus = buttonStatus;
    builder.buttonStatusDesc = buttonStatusDesc;
    builder.stackRate = stackRate;
    builder.refreshTime = refreshTime;
    builder.spuid = spuid;
    builder.categoryDesc = categoryDesc;
    builder.goodsTopCategoryId = goodsTopCategoryId;
    builder.goodsTopCategoryName = goodsTopCategoryName;
    builder.goodsCategoryId = goodsCategoryId;
    builder.goodsCategoryName = goodsCategoryName;
    builder.orderStack = orderStack;
    builder.channelTagImage = channelTagImage;
    builder.channelBackColor = channelBackColor;
    builder.channelButtonColor = channelButtonColor;
    // Carrying the unknown fields over keeps tags this class cannot read intact when a message is
    // copied, edited and re-encoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only if their unknown-field bytes and all 28 fields match pairwise,
   * with null equal only to null. Two messages whose known fields agree but whose unknown bytes
   * differ are therefore not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SeckillGoodsDetail)) return false;
    SeckillGoodsDetail o = (SeckillGoodsDetail) other;
    // The unknown-field bytes are compared first, before any known field.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(skuid, o.skuid)
        && Internal.equals(url, o.url)
        && Internal.equals(label, o.label)
        && Internal.equals(categoryId, o.categoryId)
        && Internal.equals(title, o.title)
        && Internal.equals(secondTitle, o.secondTitle)
        && Internal.equals(thirdTitle, o.thirdTitle)
        && Internal.equals(price, o.price)
        && Internal.equals(originalPrice, o.originalPrice)
        && Internal.equals(marketPrice, o.marketPrice)
        && Internal.equals(link, o.link)
        && Internal.equals(seq, o.seq)
        && Internal.equals(priceLabel, o.priceLabel)
        && Internal.equals(buttonStatus, o.buttonStatus)
        && Internal.equals(buttonStatusDesc, o.buttonStatusDesc)
        && Internal.equals(stackRate, o.stackRate)
        && Internal.equals(refreshTime, o.refreshTime)
        && Internal.equals(spuid, o.spuid)
        && Internal.equals(categoryDesc, o.categoryDesc)
        && Internal.equals(goodsTopCategoryId, o.goodsTopCategoryId)
        && Internal.equals(goodsTopCategoryName, o.goodsTopCategoryName)
        && Internal.equals(goodsCategoryId, o.goodsCategoryId)
        && Internal.equals(goodsCategoryName, o.goodsCategoryName)
        && Internal.equals(orderStack, o.orderStack)
        && Internal.equals(channelTagImage, o.channelTagImage)
        && Internal.equals(channelBackColor, o.channelBackColor)
        && Internal.equals(channelButtonColor, o.channelButtonColor);
  }

  /**
   * Computes a 37-based polynomial hash over the unknown-field bytes and the 28 fields in tag
   * order, caching the result in the inherited hashCode field. A cached value of 0 means not yet
   * computed, so a message whose hash really is 0 is simply recomputed on each call with the same
   * answer.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, or 0 for
      // null, so field order matters. For example, with unknown-bytes hash h and id = 5, this step
      // gives h*37 + 5, since Long.hashCode(5) is 5; the 27 later steps each multiply again by 37
      // and add their own term.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (skuid != null ? skuid.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (label != null ? label.hashCode() : 0);
      result = result * 37 + (categoryId != null ? categoryId.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (secondTitle != null ? secondTitle.hashCode() : 0);
      result = result * 37 + (thirdTitle != null ? thirdTitle.hashCode() : 0);
      // Double.hashCode works on the bit pattern, so prices of 0.0 and -0.0 hash differently.
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (originalPrice != null ? originalPrice.hashCode() : 0);
      result = result * 37 + (marketPrice != null ? marketPrice.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (seq != null ? seq.hashCode() : 0);
      result = result * 37 + (priceLabel != null ? priceLabel.hashCode() : 0);
      result = result * 37 + (buttonStatus != null ? buttonStatus.hashCode() : 0);
      result = result * 37 + (buttonStatusDesc != null ? buttonStatusDesc.hashCode() : 0);
      result = result * 37 + (stackRate != null ? stackRate.hashCode() : 0);
      result = result * 37 + (refreshTime != null ? refreshTime.hashCode() : 0);
      result = result * 37 + (spuid != null ? spuid.hashCode() : 0);
      result = result * 37 + (categoryDesc != null ? categoryDesc.hashCode() : 0);
      result = result * 37 + (goodsTopCategoryId != null ? goodsTopCategoryId.hashCode() : 0);
      result = result * 37 + (goodsTopCategoryName != null ? goodsTopCategoryName.hashCode() : 0);
      result = result * 37 + (goodsCategoryId != null ? goodsCategoryId.hashCode() : 0);
      result = result * 37 + (goodsCategoryName != null ? goodsCategoryName.hashCode() : 0);
      result = result * 37 + (orderStack != null ? orderStack.hashCode() : 0);
      result = result * 37 + (channelTagImage != null ? channelTagImage.hashCode() : 0);
      result = result * 37 + (channelBackColor != null ? channelBackColor.hashCode() : 0);
      result = result * 37 + (channelButtonColor != null ? channelButtonColor.hashCode() : 0);
      // Stores the result; later calls return it without re-reading the fields.
      hashCode = result;
    }
    return result;
  }

  /**
   * Appends ", name=value" for each non-null field in tag order, then swaps the first two
   * characters for the class-name prefix. For example, id = 7 and title = "a" build ", id=7,
   * title=a", which becomes "SeckillGoodsDetail{id=7, title=a}". Strings are appended unquoted and
   * unescaped, so a title containing ", " reads like an extra field.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (skuid != null) builder.append(", skuid=").append(skuid);
    if (url != null) builder.append(", url=").append(url);
    if (label != null) builder.append(", label=").append(label);
    if (categoryId != null) builder.append(", categoryId=").append(categoryId);
    if (title != null) builder.append(", title=").append(title);
    if (secondTitle != null) builder.append(", secondTitle=").append(secondTitle);
    if (thirdTitle != null) builder.append(", thirdTitle=").append(thirdTitle);
    if (price != null) builder.append(", price=").append(price);
    if (originalPrice != null) builder.append(", originalPrice=").append(originalPrice);
    if (marketPrice != null) builder.append(", marketPrice=").append(marketPrice);
    if (link != null) builder.append(", link=").append(link);
    if (seq != null) builder.append(", seq=").append(seq);
    if (priceLabel != null) builder.append(", priceLabel=").append(priceLabel);
    if (buttonStatus != null) builder.append(", buttonStatus=").append(buttonStatus);
    if (buttonStatusDesc != null) builder.append(", buttonStatusDesc=").append(buttonStatusDesc);
    if (stackRate != null) builder.append(", stackRate=").append(stackRate);
    if (refreshTime != null) builder.append(", refreshTime=").append(refreshTime);
    if (spuid != null) builder.append(", spuid=").append(spuid);
    if (categoryDesc != null) builder.append(", categoryDesc=").append(categoryDesc);
    if (goodsTopCategoryId != null) builder.append(", goodsTopCategoryId=").append(goodsTopCategoryId);
    if (goodsTopCategoryName != null) builder.append(", goodsTopCategoryName=").append(goodsTopCategoryName);
    if (goodsCategoryId != null) builder.append(", goodsCategoryId=").append(goodsCategoryId);
    if (goodsCategoryName != null) builder.append(", goodsCategoryName=").append(goodsCategoryName);
    if (orderStack != null) builder.append(", orderStack=").append(orderStack);
    if (channelTagImage != null) builder.append(", channelTagImage=").append(channelTagImage);
    if (channelBackColor != null) builder.append(", channelBackColor=").append(channelBackColor);
    if (channelButtonColor != null) builder.append(", channelButtonColor=").append(channelButtonColor);
    // With every field null the buffer is empty; StringBuilder.replace clamps the end index 2 to
    // the length 0, so the result is "SeckillGoodsDetail{}" instead of an exception.
    return builder.replace(0, 2, "SeckillGoodsDetail{").append('}').toString();
  }

  /**
   * Mutable counterpart of the message, with one public field per wire field. Setters return the
   * builder for chaining, and build() snapshots the current values into a new message, so one
   * builder can be reused to build several messages.
   */
  public static final class Builder extends Message.Builder<SeckillGoodsDetail, Builder> {
    public Long id;

    public Long skuid;

    public String url;

    public String label;

    public Long categoryId;

    public String title;

    public String secondTitle;

    public String thirdTitle;

    public Double price;

    public Double originalPrice;

    public String marketPrice;

    public String link;

    public Integer seq;

    public String priceLabel;

    public Integer buttonStatus;

    public String buttonStatusDesc;

    public Integer stackRate;

    public Long refreshTime;

    public Long spuid;

    public String categoryDesc;

    public Long goodsTopCategoryId;

    public String goodsTopCategoryName;

    public Long goodsCategoryId;

    public String goodsCategoryName;

    public Long orderStack;

    public String channelTagImage;

    public String channelBackColor;

    public String channelButtonColor;

    /**
     * A new builder starts with every field null and no unknown fields, so building it at once
     * gives a message that encodes only its unknown bytes, which here are none.
     */
    public Builder() {
    }

    /**
     * Each setter accepts null, which clears the field, so it is left out of encoding and
     * toString.
     */
    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder skuid(Long skuid) {
      this.skuid = skuid;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder label(String label) {
      this.label = label;
      return this;
    }

    public Builder categoryId(Long categoryId) {
      this.categoryId = categoryId;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder secondTitle(String secondTitle) {
      this.secondTitle = secondTitle;
      return this;
    }

    public Builder thirdTitle(String thirdTitle) {
      this.thirdTitle = thirdTitle;
      return this;
    }

    public Builder price(Double price) {
      this.price = price;
      return this;
    }

    public Builder originalPrice(Double originalPrice) {
      this.originalPrice = originalPrice;
      return this;
    }

    public Builder marketPrice(String marketPrice) {
      this.marketPrice = marketPrice;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder seq(Integer seq) {
      this.seq = seq;
      return this;
    }

    public Builder priceLabel(String priceLabel) {
      this.priceLabel = priceLabel;
      return this;
    }

    public Builder buttonStatus(Integer buttonStatus) {
      this.buttonStatus = buttonStatus;
      return this;
    }

    public Builder buttonStatusDesc(String buttonStatusDesc) {
      this.buttonStatusDesc = buttonStatusDesc;
      return this;
    }

    public Builder stackRate(Integer stackRate) {
      this.stackRate = stackRate;
      return this;
    }

    public Builder refreshTime(Long refreshTime) {
      this.refreshTime = refreshTime;
      return this;
    }

    public Builder spuid(Long spuid) {
      this.spuid = spuid;
      return this;
    }

    public Builder categoryDesc(String categoryDesc) {
      this.categoryDesc = categoryDesc;
      return this;
    }

    public Builder goodsTopCategoryId(Long goodsTopCategoryId) {
      this.goodsTopCategoryId = goodsTopCategoryId;
      return this;
    }

    public Builder goodsTopCategoryName(String goodsTopCategoryName) {
      this.goodsTopCategoryName = goodsTopCategoryName;
      return this;
    }

    public Builder goodsCategoryId(Long goodsCategoryId) {
      this.goodsCategoryId = goodsCategoryId;
      return this;
    }

    public Builder goodsCategoryName(String goodsCategoryName) {
      this.goodsCategoryName = goodsCategoryName;
      return this;
    }

    public Builder orderStack(Long orderStack) {
      this.orderStack = orderStack;
      return this;
    }

    public Builder channelTagImage(String channelTagImage) {
      this.channelTagImage = channelTagImage;
      return this;
    }

    public Builder channelBackColor(String channelBackColor) {
      this.channelBackColor = channelBackColor;
      return this;
    }

    public Builder channelButtonColor(String channelButtonColor) {
      this.channelButtonColor = channelButtonColor;
      return this;
    }

    /**
     * Hands the fields to the full constructor in tag order together with the unknown fields
     * gathered through addUnknownField or addUnknownFields. This argument list must be kept in
     * step with the constructor's parameter order.
     */
    @Override
    public SeckillGoodsDetail build() {
      return new SeckillGoodsDetail(id, skuid, url, label, categoryId, title, secondTitle, thirdTitle, price, originalPrice, marketPrice, link, seq, priceLabel, buttonStatus, buttonStatusDesc, stackRate, refreshTime, spuid, categoryDesc, goodsTopCategoryId, goodsTopCategoryName, goodsCategoryId, goodsCategoryName, orderStack, channelTagImage, channelBackColor, channelButtonColor, super.buildUnknownFields());
    }
  }

  /**
   * Handles sizing, writing, reading and redacting for this message type. LENGTH_DELIMITED is the
   * wire form a message takes when nested inside another: a length prefix followed by its field
   * bytes.
   */
  private static final class ProtoAdapter_SeckillGoodsDetail extends ProtoAdapter<SeckillGoodsDetail> {
    ProtoAdapter_SeckillGoodsDetail() {
      super(FieldEncoding.LENGTH_DELIMITED, SeckillGoodsDetail.class);
    }

    /**
     * Sums the keyed size of each non-null field plus the raw unknown bytes, skipping nulls
     * exactly as encode does; the two must agree byte for byte, because a nested message is
     * preceded by this length. Worked sizes: id = 1 takes 1 key byte plus 1 varint byte, 2 in all;
     * a price takes 1 + 8 = 9; title "ab" takes 1 key + 1 length + 2 = 4. Tags 1 to 15 fit their
     * key in one byte (15<<3 = 120), while tags 16 to 28 need two (16<<3 = 128).
     */
    @Override
    public int encodedSize(SeckillGoodsDetail value) {
      return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
          + (value.skuid != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.skuid) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.url) : 0)
          + (value.label != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.label) : 0)
          + (value.categoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.categoryId) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.title) : 0)
          + (value.secondTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.secondTitle) : 0)
          + (value.thirdTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.thirdTitle) : 0)
          + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.price) : 0)
          + (value.originalPrice != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(10, value.originalPrice) : 0)
          + (value.marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.marketPrice) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.link) : 0)
          + (value.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.seq) : 0)
          + (value.priceLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.priceLabel) : 0)
          + (value.buttonStatus != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.buttonStatus) : 0)
          + (value.buttonStatusDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.buttonStatusDesc) : 0)
          + (value.stackRate != null ? ProtoAdapter.INT32.encodedSizeWithTag(17, value.stackRate) : 0)
          + (value.refreshTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(18, value.refreshTime) : 0)
          + (value.spuid != null ? ProtoAdapter.INT64.encodedSizeWithTag(19, value.spuid) : 0)
          + (value.categoryDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.categoryDesc) : 0)
          + (value.goodsTopCategoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(21, value.goodsTopCategoryId) : 0)
          + (value.goodsTopCategoryName != null ? ProtoAdapter.STRING.encodedSizeWithTag(22, value.goodsTopCategoryName) : 0)
          + (value.goodsCategoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(23, value.goodsCategoryId) : 0)
          + (value.goodsCategoryName != null ? ProtoAdapter.STRING.encodedSizeWithTag(24, value.goodsCategoryName) : 0)
          + (value.orderStack != null ? ProtoAdapter.INT64.encodedSizeWithTag(25, value.orderStack) : 0)
          + (value.channelTagImage != null ? ProtoAdapter.STRING.encodedSizeWithTag(26, value.channelTagImage) : 0)
          + (value.channelBackColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(27, value.channelBackColor) : 0)
          + (value.channelButtonColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(28, value.channelButtonColor) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the non-null fields in ascending tag order, then the unknown bytes, which already
     * contain their own keys.
     */
    @Override
    public void encode(ProtoWriter writer, SeckillGoodsDetail value) throws IOException {
      if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      if (value.skuid != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.skuid);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
      if (value.label != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.label);
      if (value.categoryId != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.categoryId);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title);
      if (value.secondTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.secondTitle);
      if (value.thirdTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.thirdTitle);
      if (value.price != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.price);
      if (value.originalPrice != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.originalPrice);
      if (value.marketPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.marketPrice);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.link);
      if (value.seq != null) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.seq);
      if (value.priceLabel != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.priceLabel);
      if (value.buttonStatus != null) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.buttonStatus);
      if (value.buttonStatusDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.buttonStatusDesc);
      if (value.stackRate != null) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.stackRate);
      if (value.refreshTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 18, value.refreshTime);
      if (value.spuid != null) ProtoAdapter.INT64.encodeWithTag(writer, 19, value.spuid);
      if (value.categoryDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.categoryDesc);
      if (value.goodsTopCategoryId != null) ProtoAdapter.INT64.encodeWithTag(writer, 21, value.goodsTopCategoryId);
      if (value.goodsTopCategoryName != null) ProtoAdapter.STRING.encodeWithTag(writer, 22, value.goodsTopCategoryName);
      if (value.goodsCategoryId != null) ProtoAdapter.INT64.encodeWithTag(writer, 23, value.goodsCategoryId);
      if (value.goodsCategoryName != null) ProtoAdapter.STRING.encodeWithTag(writer, 24, value.goodsCategoryName);
      if (value.orderStack != null) ProtoAdapter.INT64.encodeWithTag(writer, 25, value.orderStack);
      if (value.channelTagImage != null) ProtoAdapter.STRING.encodeWithTag(writer, 26, value.channelTagImage);
      if (value.channelBackColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 27, value.channelBackColor);
      if (value.channelButtonColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 28, value.channelButtonColor);
      // Unknown fields are written after the known ones, so a decoded message with unknown tags
      // re-encodes them after all known tags even if they arrived earlier.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads field after field until nextTag returns -1 at the end of this message's bytes, routing
     * each known tag to its builder setter. If a tag appears more than once, the later value
     * replaces the earlier one, since each setter overwrites. Tags absent from the input leave
     * their fields null.
     */
    @Override
    public SeckillGoodsDetail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage narrows the reader to this message's length and returns a token holding the
      // outer state; it must be paired with endMessage below.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.skuid(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.label(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.categoryId(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.secondTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.thirdTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.price(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 10: builder.originalPrice(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 11: builder.marketPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.seq(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.priceLabel(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.buttonStatus(ProtoAdapter.INT32.decode(reader)); break;
          case 16: builder.buttonStatusDesc(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.stackRate(ProtoAdapter.INT32.decode(reader)); break;
          case 18: builder.refreshTime(ProtoAdapter.INT64.decode(reader)); break;
          case 19: builder.spuid(ProtoAdapter.INT64.decode(reader)); break;
          case 20: builder.categoryDesc(ProtoAdapter.STRING.decode(reader)); break;
          case 21: builder.goodsTopCategoryId(ProtoAdapter.INT64.decode(reader)); break;
          case 22: builder.goodsTopCategoryName(ProtoAdapter.STRING.decode(reader)); break;
          case 23: builder.goodsCategoryId(ProtoAdapter.INT64.decode(reader)); break;
          case 24: builder.goodsCategoryName(ProtoAdapter.STRING.decode(reader)); break;
          case 25: builder.orderStack(ProtoAdapter.INT64.decode(reader)); break;
          case 26: builder.channelTagImage(ProtoAdapter.STRING.decode(reader)); break;
          case 27: builder.channelBackColor(ProtoAdapter.STRING.decode(reader)); break;
          case 28: builder.channelButtonColor(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognised tag is read with the raw adapter for its wire encoding and stored as
          // an unknown field, so the data survives a later encode instead of being lost.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // Restores the reader to the enclosing message using the token; without it, the reader would
      // stay limited to this message's bytes, and the outer message's remaining fields would be
      // read from the wrong place.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Copies the message through newBuilder and drops only the unknown fields; every known field,
     * including the prices and ids, passes through unchanged, because none is marked for
     * redaction.
     */
    @Override
    public SeckillGoodsDetail redact(SeckillGoodsDetail value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
