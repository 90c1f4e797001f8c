/*
 * Defines a protobuf message for a price tag on the Wire runtime, with its Builder and the
 * ProtoAdapter that converts it to and from bytes. Messages come from the Builder or the
 * constructors. The adapter encodes them field by field in tag order, and decodes by reading tags
 * into a fresh Builder and calling build(). Every field may be null, and a null field is left off
 * the wire. Tags the adapter does not know are kept as unknown bytes, so a decode followed by an
 * encode carries them through. The nested detailInfo value uses its own adapter for sizing,
 * encoding, decoding and redaction.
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
 * Holds twenty-three final, optional fields keyed by protobuf tags 1 through 23. The WireField
 * annotations pair each field with its tag and adapter, and the adapter class below repeats the
 * same pairs by hand, so a tag change must be made in both places.
 */
public final class PriceTagForm extends Message<PriceTagForm, PriceTagForm.Builder> {
  /**
   * The single adapter instance handed to every constructed message and used by callers to encode
   * or decode. It is created during class initialization, before any constructor can run.
   */
  public static final ProtoAdapter<PriceTagForm> ADAPTER = new ProtoAdapter_PriceTagForm();

  private static final long serialVersionUID = 0L;

  /**
   * Defaults are empty strings and zeros. The constructors, the Builder and decode never
   * substitute them: a field absent from the input stays null, so code reading a field must handle
   * null or fall back on these constants itself.
   */
  public static final String DEFAULT_THEMEURL = "";

  public static final String DEFAULT_THEMETYPE = "";

  public static final Double DEFAULT_PRICE = 0D;

  /**
   * Refers to the same Double instance as DEFAULT_PRICE, so both are 0.0 and are equal by
   * reference as well as by value.
   */
  public static final Double DEFAULT_ORIGINALPRICE = DEFAULT_PRICE;

  public static final String DEFAULT_MARKETPRICE = "";

  public static final Integer DEFAULT_PROMOTED = 0;

  public static final String DEFAULT_PRICELABEL = "";

  public static final String DEFAULT_DESC = "";

  public static final Integer DEFAULT_DESCENHANCE = 0;

  /**
   * Long zeros for the three INT64 fields. The adapter still writes any non-null Long, including
   * 0, as a varint.
   */
  public static final Long DEFAULT_STARTTIME = 0L;

  public static final Long DEFAULT_ENDTIME = 0L;

  public static final Long DEFAULT_TIMEENHANCE = 0L;

  public static final String DEFAULT_ACTIONDESC = "";

  public static final String DEFAULT_ACTIONLINK = "";

  public static final String DEFAULT_EXTRAINFO = "";

  public static final String DEFAULT_EXTRATYPE = "";

  public static final String DEFAULT_THEMESMALLURL = "";

  public static final Integer DEFAULT_CREDITSPRICETYPE = 0;

  public static final Integer DEFAULT_CREDITS = 0;

  public static final Integer DEFAULT_ORIGINALCREDITS = 0;

  public static final String DEFAULT_DISCOUNT = "";

  public static final String DEFAULT_CREDITSDESC = "";

  /**
   * 主题地址
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String themeUrl;

  /**
   * 主题类型
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String themeType;

  /**
   * 价格
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double price;

  /**
   * 原价
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double originalPrice;

  /**
   * 划线价
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String marketPrice;

  /**
   * 是否是活动
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer promoted;

  /**
   * 价格标签
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String priceLabel;

  /**
   * 描述
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String desc;

  /**
   * 描述增强
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer descEnhance;

  /**
   * 起始时间
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long startTime;

  /**
   * 结束时间
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long endTime;

  /**
   * 时间文字增强
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timeEnhance;

  /**
   * 动作文案
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String actionDesc;

  /**
   * 动作跳转链接
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String actionLink;

  /**
   * 额外信息
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extraInfo;

  /**
   * 额外类型
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extraType;

  /**
   * 价格标详情字段
   */
  @WireField(
      tag = 17,
      adapter = "com.homestead.model.protobuf.PriceTagDetailInfo#ADAPTER"
  )
  public final PriceTagDetailInfo detailInfo;

  /**
   * 主题小图标地址
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String themeSmallUrl;

  /**
   * 积分价格类型
   */
  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer creditsPriceType;

  /**
   * 积分
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer credits;

  /**
   * 划线积分
   */
  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer originalCredits;

  /**
   * 折扣
   */
  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String disCount;

  /**
   * 积分描述
   */
  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String creditsDesc;

  /**
   * Convenience constructor for values with no unknown fields. It forwards to the full constructor
   * with ByteString.EMPTY, so equals and hashCode treat the result like a message decoded from
   * bytes that held only these known tags.
   */
  public PriceTagForm(String themeUrl, String themeType, Double price, Double originalPrice,
      String marketPrice, Integer promoted, String priceLabel, String desc, Integer descEnhance,
      Long startTime, Long endTime, Long timeEnhance, String actionDesc, String actionLink,
      String extraInfo, String extraType, PriceTagDetailInfo detailInfo, String themeSmallUrl,
      Integer creditsPriceType, Integer credits, Integer originalCredits, String disCount,
      String creditsDesc) {
    this(themeUrl, themeType, price, originalPrice, marketPrice, promoted, priceLabel, desc, descEnhance, startTime, endTime, timeEnhance, actionDesc, actionLink, extraInfo, extraType, detailInfo, themeSmallUrl, creditsPriceType, credits, originalCredits, disCount, creditsDesc, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build(). unknownFields holds the raw bytes of tags this class
   * does not model, and encode writes them back unchanged.
   */
  public PriceTagForm(String themeUrl, String themeType, Double price, Double originalPrice,
      String marketPrice, Integer promoted, String priceLabel, String desc, Integer descEnhance,
      Long startTime, Long endTime, Long timeEnhance, String actionDesc, String actionLink,
      String extraInfo, String extraType, PriceTagDetailInfo detailInfo, String themeSmallUrl,
      Integer creditsPriceType, Integer credits, Integer originalCredits, String disCount,
      String creditsDesc, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes. unknownFields() and the cached
    // hashCode field used below come from it.
    super(ADAPTER, unknownFields);
    // Values are stored exactly as passed, with no null or range checks, so any field, including
    // detailInfo, may be null.
    this.themeUrl = themeUrl;
    this.themeType = themeType;
    this.price = price;
    this.originalPrice = originalPrice;
    this.marketPrice = marketPrice;
    this.promoted = promoted;
    this.priceLabel = priceLabel;
    this.desc = desc;
    this.descEnhance = descEnhance;
    this.startTime = startTime;
    this.endTime = endTime;
    this.timeEnhance = timeEnhance;
    this.actionDesc = actionDesc;
    this.actionLink = actionLink;
    this.extraInfo = extraInfo;
    this.extraType = extraType;
    this.detailInfo = detailInfo;
    this.themeSmallUrl = themeSmallUrl;
    this.creditsPriceType = creditsPriceType;
    this.credits = credits;
    this.originalCredits = originalCredits;
    this.disCount = disCount;
    this.creditsDesc = creditsDesc;
  }

  /**
   * Copies every field and the unknown bytes into a fresh Builder, so build() on it without
   * changes gives a message equal to this one. detailInfo is shared by reference, not copied.
   * Later edits to the Builder leave this message untouched because its fields are final.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.themeUrl = themeUrl;
    builder.themeType = themeType;
    builder.price = price;
    builder.originalPrice = originalPrice;
    builder.marketPrice = marketPrice;
    builder.promoted = promoted;
    builder.priceLabel = priceLabel;
    builder.desc = desc;
    builder.descEnhance = descEnhance;
    builder.startTime = startTime;
    builder.endTime = endTime;
    builder.timeEnhance = timeEnhance;
    builder.actionDesc = actionDesc;
    builder.actionLink = actionLink;
    builder.extraInfo = extraInfo;
    builder.extraType = extraType;
    builder.detailInfo = detailInfo;
    builder.themeSmallUrl = themeSmallUrl;
    builder.creditsPriceType = creditsPriceType;
    builder.credits = credits;
    builder.originalCredits = originalCredits;
    builder.disCount = disCount;
    builder.creditsDesc = creditsDesc;
    // Without this step a message rebuilt from the Builder would drop the tags it did not
    // recognize, and it would no longer equal the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // The same reference skips the field-by-field comparison.
    if (other == this) return true;
    // instanceof rejects null and other types. Because the class is final, no subclass can make
    // the comparison asymmetric.
    if (!(other instanceof PriceTagForm)) return false;
    PriceTagForm o = (PriceTagForm) other;
    // Unknown bytes are compared first, then each field through Internal.equals, where two nulls
    // match and a null never matches a value. Doubles compare with Double.equals, so NaN equals
    // NaN while 0.0 and -0.0 differ. A field set to 0 is not equal to the same field left null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(themeUrl, o.themeUrl)
        && Internal.equals(themeType, o.themeType)
        && Internal.equals(price, o.price)
        && Internal.equals(originalPrice, o.originalPrice)
        && Internal.equals(marketPrice, o.marketPrice)
        && Internal.equals(promoted, o.promoted)
        && Internal.equals(priceLabel, o.priceLabel)
        && Internal.equals(desc, o.desc)
        && Internal.equals(descEnhance, o.descEnhance)
        && Internal.equals(startTime, o.startTime)
        && Internal.equals(endTime, o.endTime)
        && Internal.equals(timeEnhance, o.timeEnhance)
        && Internal.equals(actionDesc, o.actionDesc)
        && Internal.equals(actionLink, o.actionLink)
        && Internal.equals(extraInfo, o.extraInfo)
        && Internal.equals(extraType, o.extraType)
        && Internal.equals(detailInfo, o.detailInfo)
        && Internal.equals(themeSmallUrl, o.themeSmallUrl)
        && Internal.equals(creditsPriceType, o.creditsPriceType)
        && Internal.equals(credits, o.credits)
        && Internal.equals(originalCredits, o.originalCredits)
        && Internal.equals(disCount, o.disCount)
        && Internal.equals(creditsDesc, o.creditsDesc);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message, where 0 means not yet computed. If the real hash
    // happens to be 0, it is recomputed on every call, which still gives the same answer because
    // the fields cannot change.
    int result = hashCode;
    if (result == 0) {
      // Starts from the hash of the unknown bytes and folds in each field as result * 37 +
      // fieldHash, with null counting as 0. For example, a running value of 5 followed by a null
      // themeUrl gives 185. An Integer adds its own value, so promoted = 1 adds 1. The int
      // arithmetic may overflow and wrap, which hashing tolerates.
      result = unknownFields().hashCode();
      result = result * 37 + (themeUrl != null ? themeUrl.hashCode() : 0);
      result = result * 37 + (themeType != null ? themeType.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (originalPrice != null ? originalPrice.hashCode() : 0);
      result = result * 37 + (marketPrice != null ? marketPrice.hashCode() : 0);
      result = result * 37 + (promoted != null ? promoted.hashCode() : 0);
      result = result * 37 + (priceLabel != null ? priceLabel.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (descEnhance != null ? descEnhance.hashCode() : 0);
      result = result * 37 + (startTime != null ? startTime.hashCode() : 0);
      result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
      result = result * 37 + (timeEnhance != null ? timeEnhance.hashCode() : 0);
      result = result * 37 + (actionDesc != null ? actionDesc.hashCode() : 0);
      result = result * 37 + (actionLink != null ? actionLink.hashCode() : 0);
      result = result * 37 + (extraInfo != null ? extraInfo.hashCode() : 0);
      result = result * 37 + (extraType != null ? extraType.hashCode() : 0);
      result = result * 37 + (detailInfo != null ? detailInfo.hashCode() : 0);
      result = result * 37 + (themeSmallUrl != null ? themeSmallUrl.hashCode() : 0);
      result = result * 37 + (creditsPriceType != null ? creditsPriceType.hashCode() : 0);
      result = result * 37 + (credits != null ? credits.hashCode() : 0);
      result = result * 37 + (originalCredits != null ? originalCredits.hashCode() : 0);
      result = result * 37 + (disCount != null ? disCount.hashCode() : 0);
      result = result * 37 + (creditsDesc != null ? creditsDesc.hashCode() : 0);
      // The value is stored only after the whole fold, so the cache never holds a partial result.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each non-null field appends a piece shaped like ", name=value", and null fields are left
    // out, so the output shows which tags are present. Strings are appended raw, without quotes or
    // escaping.
    if (themeUrl != null) builder.append(", themeUrl=").append(themeUrl);
    if (themeType != null) builder.append(", themeType=").append(themeType);
    if (price != null) builder.append(", price=").append(price);
    if (originalPrice != null) builder.append(", originalPrice=").append(originalPrice);
    if (marketPrice != null) builder.append(", marketPrice=").append(marketPrice);
    if (promoted != null) builder.append(", promoted=").append(promoted);
    if (priceLabel != null) builder.append(", priceLabel=").append(priceLabel);
    if (desc != null) builder.append(", desc=").append(desc);
    if (descEnhance != null) builder.append(", descEnhance=").append(descEnhance);
    if (startTime != null) builder.append(", startTime=").append(startTime);
    if (endTime != null) builder.append(", endTime=").append(endTime);
    if (timeEnhance != null) builder.append(", timeEnhance=").append(timeEnhance);
    if (actionDesc != null) builder.append(", actionDesc=").append(actionDesc);
    if (actionLink != null) builder.append(", actionLink=").append(actionLink);
    if (extraInfo != null) builder.append(", extraInfo=").append(extraInfo);
    if (extraType != null) builder.append(", extraType=").append(extraType);
    // The nested message is printed through its own toString. Unknown fields are never printed.
    if (detailInfo != null) builder.append(", detailInfo=").append(detailInfo);
    if (themeSmallUrl != null) builder.append(", themeSmallUrl=").append(themeSmallUrl);
    if (creditsPriceType != null) builder.append(", creditsPriceType=").append(creditsPriceType);
    if (credits != null) builder.append(", credits=").append(credits);
    if (originalCredits != null) builder.append(", originalCredits=").append(originalCredits);
    if (disCount != null) builder.append(", disCount=").append(disCount);
    if (creditsDesc != null) builder.append(", creditsDesc=").append(creditsDesc);
    // replace(0, 2, ...) turns the first ", " into the class-name prefix. With only price = 9.9
    // set, the buffer is ", price=9.9" and the result is PriceTagForm{price=9.9}. With every field
    // null the buffer is empty, replace clamps its end to length 0, and the result is
    // PriceTagForm{}.
    return builder.replace(0, 2, "PriceTagForm{").append('}').toString();
  }

  /**
   * Mutable holder whose public fields can be set directly or through the chaining setters.
   * build() reads the current values each time, so one Builder can produce several messages, and
   * later changes do not alter messages already built.
   */
  public static final class Builder extends Message.Builder<PriceTagForm, Builder> {
    /**
     * Each field starts null. Any field left unset stays null in the built message and is then
     * skipped by encode.
     */
    public String themeUrl;

    public String themeType;

    public Double price;

    public Double originalPrice;

    public String marketPrice;

    public Integer promoted;

    public String priceLabel;

    public String desc;

    public Integer descEnhance;

    public Long startTime;

    public Long endTime;

    public Long timeEnhance;

    public String actionDesc;

    public String actionLink;

    public String extraInfo;

    public String extraType;

    public PriceTagDetailInfo detailInfo;

    public String themeSmallUrl;

    public Integer creditsPriceType;

    public Integer credits;

    public Integer originalCredits;

    public String disCount;

    public String creditsDesc;

    /**
     * Starts with every field null and no unknown fields. decode begins from this state and fills
     * in only the tags it reads.
     */
    public Builder() {
    }

    /**
     * 主题地址
     */
    public Builder themeUrl(String themeUrl) {
      // Passing null clears the field again. Each setter returns this so that calls can be
      // chained.
      this.themeUrl = themeUrl;
      return this;
    }

    /**
     * 主题类型
     */
    public Builder themeType(String themeType) {
      this.themeType = themeType;
      return this;
    }

    /**
     * 价格
     */
    public Builder price(Double price) {
      // Any Double, including NaN or a negative value, is stored unchanged and later written as an
      // 8-byte fixed64 value after a 1-byte key.
      this.price = price;
      return this;
    }

    /**
     * 原价
     */
    public Builder originalPrice(Double originalPrice) {
      this.originalPrice = originalPrice;
      return this;
    }

    /**
     * 划线价
     */
    public Builder marketPrice(String marketPrice) {
      this.marketPrice = marketPrice;
      return this;
    }

    /**
     * 是否是活动
     */
    public Builder promoted(Integer promoted) {
      this.promoted = promoted;
      return this;
    }

    /**
     * 价格标签
     */
    public Builder priceLabel(String priceLabel) {
      this.priceLabel = priceLabel;
      return this;
    }

    /**
     * 描述
     */
    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    /**
     * 描述增强
     */
    public Builder descEnhance(Integer descEnhance) {
      this.descEnhance = descEnhance;
      return this;
    }

    /**
     * 起始时间
     */
    public Builder startTime(Long startTime) {
      // Any Long is accepted. As INT64 it takes 1 to 10 varint bytes on the wire, and a negative
      // value always takes 10.
      this.startTime = startTime;
      return this;
    }

    /**
     * 结束时间
     */
    public Builder endTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }

    /**
     * 时间文字增强
     */
    public Builder timeEnhance(Long timeEnhance) {
      this.timeEnhance = timeEnhance;
      return this;
    }

    /**
     * 动作文案
     */
    public Builder actionDesc(String actionDesc) {
      this.actionDesc = actionDesc;
      return this;
    }

    /**
     * 动作跳转链接
     */
    public Builder actionLink(String actionLink) {
      this.actionLink = actionLink;
      return this;
    }

    /**
     * 额外信息
     */
    public Builder extraInfo(String extraInfo) {
      this.extraInfo = extraInfo;
      return this;
    }

    /**
     * 额外类型
     */
    public Builder extraType(String extraType) {
      this.extraType = extraType;
      return this;
    }

    /**
     * 价格标详情字段
     */
    public Builder detailInfo(PriceTagDetailInfo detailInfo) {
      // The nested message is stored by reference. redact later replaces it with a redacted copy
      // on a Builder made from the message.
      this.detailInfo = detailInfo;
      return this;
    }

    /**
     * 主题小图标地址
     */
    public Builder themeSmallUrl(String themeSmallUrl) {
      this.themeSmallUrl = themeSmallUrl;
      return this;
    }

    /**
     * 积分价格类型
     */
    public Builder creditsPriceType(Integer creditsPriceType) {
      this.creditsPriceType = creditsPriceType;
      return this;
    }

    /**
     * 积分
     */
    public Builder credits(Integer credits) {
      // A negative INT32 is sign-extended to 64 bits on the wire and takes 10 bytes. credits = -1
      // therefore costs a 2-byte key for tag 20, since (20 << 3) = 160 exceeds 127, plus 10 value
      // bytes: 12 bytes in all.
      this.credits = credits;
      return this;
    }

    /**
     * 划线积分
     */
    public Builder originalCredits(Integer originalCredits) {
      this.originalCredits = originalCredits;
      return this;
    }

    /**
     * 折扣
     */
    public Builder disCount(String disCount) {
      this.disCount = disCount;
      return this;
    }

    /**
     * 积分描述
     */
    public Builder creditsDesc(String creditsDesc) {
      this.creditsDesc = creditsDesc;
      return this;
    }

    @Override
    public PriceTagForm build() {
      // Passes every field plus buildUnknownFields() to the full constructor. No field is
      // required, so a Builder with nothing set builds a message that encodes to zero bytes.
      return new PriceTagForm(themeUrl, themeType, price, originalPrice, marketPrice, promoted, priceLabel, desc, descEnhance, startTime, endTime, timeEnhance, actionDesc, actionLink, extraInfo, extraType, detailInfo, themeSmallUrl, creditsPriceType, credits, originalCredits, disCount, creditsDesc, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PriceTagForm extends ProtoAdapter<PriceTagForm> {
    ProtoAdapter_PriceTagForm() {
      // Length-delimited encoding means that, when this message sits inside another, it is written
      // as a length prefix followed by its body, and the prefix comes from encodedSize.
      super(FieldEncoding.LENGTH_DELIMITED, PriceTagForm.class);
    }

    @Override
    public int encodedSize(PriceTagForm value) {
      // Must match exactly what encode writes, because the length prefix of an enclosing message
      // comes from this sum. A field added to encode but not here would break that framing. Each
      // present field costs its key plus its value: themeUrl = "ab" takes 1 key byte, 1 length
      // byte and 2 data bytes, 4 in all, and price takes 1 + 8 = 9. Tags 16 through 23 need 2-byte
      // keys, since (16 << 3) | 2 = 130 exceeds 127. Unknown fields add their raw byte count.
      return (value.themeUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.themeUrl) : 0)
          + (value.themeType != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.themeType) : 0)
          + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.price) : 0)
          + (value.originalPrice != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.originalPrice) : 0)
          + (value.marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.marketPrice) : 0)
          + (value.promoted != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.promoted) : 0)
          + (value.priceLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.priceLabel) : 0)
          + (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.desc) : 0)
          + (value.descEnhance != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.descEnhance) : 0)
          + (value.startTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.startTime) : 0)
          + (value.endTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.endTime) : 0)
          + (value.timeEnhance != null ? ProtoAdapter.INT64.encodedSizeWithTag(12, value.timeEnhance) : 0)
          + (value.actionDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.actionDesc) : 0)
          + (value.actionLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.actionLink) : 0)
          + (value.extraInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.extraInfo) : 0)
          + (value.extraType != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.extraType) : 0)
          + (value.detailInfo != null ? PriceTagDetailInfo.ADAPTER.encodedSizeWithTag(17, value.detailInfo) : 0)
          + (value.themeSmallUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.themeSmallUrl) : 0)
          + (value.creditsPriceType != null ? ProtoAdapter.INT32.encodedSizeWithTag(19, value.creditsPriceType) : 0)
          + (value.credits != null ? ProtoAdapter.INT32.encodedSizeWithTag(20, value.credits) : 0)
          + (value.originalCredits != null ? ProtoAdapter.INT32.encodedSizeWithTag(21, value.originalCredits) : 0)
          + (value.disCount != null ? ProtoAdapter.STRING.encodedSizeWithTag(22, value.disCount) : 0)
          + (value.creditsDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(23, value.creditsDesc) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PriceTagForm value) throws IOException {
      // Fields are written in ascending tag order and only when non-null. A field set to 0 or ""
      // is still written, unlike one left null.
      if (value.themeUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.themeUrl);
      if (value.themeType != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.themeType);
      if (value.price != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.price);
      if (value.originalPrice != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.originalPrice);
      if (value.marketPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.marketPrice);
      if (value.promoted != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.promoted);
      if (value.priceLabel != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.priceLabel);
      if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.desc);
      if (value.descEnhance != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.descEnhance);
      if (value.startTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.startTime);
      if (value.endTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.endTime);
      if (value.timeEnhance != null) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.timeEnhance);
      if (value.actionDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.actionDesc);
      if (value.actionLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.actionLink);
      if (value.extraInfo != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.extraInfo);
      if (value.extraType != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.extraType);
      // Written as tag 17, then a length prefix, then the nested message's own bytes, with
      // PriceTagDetailInfo's adapter supplying both the size and the bytes.
      if (value.detailInfo != null) PriceTagDetailInfo.ADAPTER.encodeWithTag(writer, 17, value.detailInfo);
      if (value.themeSmallUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.themeSmallUrl);
      if (value.creditsPriceType != null) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.creditsPriceType);
      if (value.credits != null) ProtoAdapter.INT32.encodeWithTag(writer, 20, value.credits);
      if (value.originalCredits != null) ProtoAdapter.INT32.encodeWithTag(writer, 21, value.originalCredits);
      if (value.disCount != null) ProtoAdapter.STRING.encodeWithTag(writer, 22, value.disCount);
      if (value.creditsDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 23, value.creditsDesc);
      // The unknown bytes already carry their own tags and are appended last. Data kept from a
      // decode therefore survives a re-encode, but it lands after the known fields rather than at
      // its original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PriceTagForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage must receive after the loop. The token marks
      // where this message ends, so nested reads stop at the right byte.
      long token = reader.beginMessage();
      int tag;
      // nextTag returns -1 at the end of this message's bytes. A tag that appears more than once
      // overwrites the earlier value through its setter, so the last occurrence wins.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.themeUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.themeType(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.price(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.originalPrice(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 5: builder.marketPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.promoted(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.priceLabel(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.descEnhance(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.startTime(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.endTime(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.timeEnhance(ProtoAdapter.INT64.decode(reader)); break;
          case 13: builder.actionDesc(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.actionLink(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.extraInfo(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.extraType(ProtoAdapter.STRING.decode(reader)); break;
          // The nested message is decoded by its own adapter. If tag 17 appears twice, the later
          // value replaces the earlier one instead of being merged with it.
          case 17: builder.detailInfo(PriceTagDetailInfo.ADAPTER.decode(reader)); break;
          case 18: builder.themeSmallUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.creditsPriceType(ProtoAdapter.INT32.decode(reader)); break;
          case 20: builder.credits(ProtoAdapter.INT32.decode(reader)); break;
          case 21: builder.originalCredits(ProtoAdapter.INT32.decode(reader)); break;
          case 22: builder.disCount(ProtoAdapter.STRING.decode(reader)); break;
          case 23: builder.creditsDesc(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // For a tag not listed above, the wire type is peeked and the matching raw adapter
            // reads the value, which is kept as an unknown field. For example, tag 24 sent as a
            // varint is stored here and written back by encode rather than dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // Must pair with the token from beginMessage; skipping it would leave the reader's limit set
      // for this message.
      reader.endMessage(token);
      // build() sees only the tags actually present, so fields missing from the bytes stay null,
      // not their DEFAULT_ values.
      return builder.build();
    }

    @Override
    public PriceTagForm redact(PriceTagForm value) {
      // Works on a copy from newBuilder, so the message passed in stays unchanged. No field here
      // is marked as redacted, so every scalar value is kept.
      Builder builder = value.newBuilder();
      // Only the nested detailInfo goes through its own adapter's redact, and only when it is
      // present.
      if (builder.detailInfo != null) builder.detailInfo = PriceTagDetailInfo.ADAPTER.redact(builder.detailInfo);
      // Unknown fields are dropped, so the redacted result holds only the modeled fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
