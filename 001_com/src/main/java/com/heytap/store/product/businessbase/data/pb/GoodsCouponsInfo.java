/*
 * Holds one coupon entry as an immutable protobuf message built on the Wire runtime, with 21
 * optional scalar and string fields on tags 1 to 21. Values come in through a constructor or the
 * mutable Builder, and newBuilder turns a message back into a Builder for edits. The nested
 * adapter writes non-null fields to the wire and reads them back through a Builder. Any tag it
 * does not know is kept as raw unknown-field bytes, so it survives a decode and re-encode. A null
 * field means the value is absent: it is skipped when encoding, when hashing and when printing.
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
 * Instances never change after construction, so the hash code can be cached and the object can be
 * shared between threads without copying.
 */
public final class GoodsCouponsInfo extends Message<GoodsCouponsInfo, GoodsCouponsInfo.Builder> {
  /**
   * The single adapter handed to the superclass by every constructor; Message uses it to
   * serialize, so encoding an instance goes through encode below.
   */
  public static final ProtoAdapter<GoodsCouponsInfo> ADAPTER = new ProtoAdapter_GoodsCouponsInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Zero, empty-string and false values matching the protobuf scalar default for each field's
   * type. The constructors and decode below never substitute them, so an absent field stays null
   * rather than taking these values.
   */
  public static final Long DEFAULT_COUPONSACTIVITYID = 0L;

  public static final String DEFAULT_COUPONSNAME = "";

  public static final Double DEFAULT_DISCOUNTFEE = 0D;

  public static final String DEFAULT_LABEL = "";

  public static final String DEFAULT_USEBRIEF = "";

  public static final String DEFAULT_USEDESCRIPTION = "";

  public static final String DEFAULT_EFFECTUSETIME = "";

  public static final String DEFAULT_COUPONMID = "";

  public static final Integer DEFAULT_ISCASHING = 0;

  public static final Integer DEFAULT_STATUS = 0;

  public static final Integer DEFAULT_DISCOUNTTYPE = 0;

  public static final String DEFAULT_STATUSSTR = "";

  public static final String DEFAULT_DISCOUNTFEESTR = "";

  public static final String DEFAULT_USETIMEBRIEF = "";

  public static final String DEFAULT_LINK = "";

  public static final Long DEFAULT_SURPLUSCOUNT = 0L;

  public static final Boolean DEFAULT_LINKGOODSNUMPASSONE = false;

  public static final String DEFAULT_PRICEPREFIX = "";

  public static final String DEFAULT_PRICESUFFIX = "";

  public static final String DEFAULT_CURRENCYTAG = "";

  public static final Integer DEFAULT_TYPE = 0;

  /**
   * 优惠券活动id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long couponsActivityId;

  /**
   * 统称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String couponsName;

  /**
   * 优惠金额
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double discountFee;

  /**
   * 标签
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String label;

  /**
   * 简要
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String useBrief;

  /**
   * 使用说明
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String useDescription;

  /**
   * 生效时间
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String effectUseTime;

  /**
   * 优惠卷批次
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String couponMid;

  /**
   * 是否可兑换
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isCashing;

  /**
   * 优惠券状态(枚举)
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  /**
   * 优惠券类型
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer discountType;

  /**
   * 优惠券状态(描述性)
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String statusStr;

  /**
   * Tag 13, carried as a string and independent of the numeric discountFee on tag 3; nothing here
   * derives one from the other or checks that they agree.
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String discountFeeStr;

  /**
   * 使用时间简要
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String useTimeBrief;

  /**
   * Tag 15, a plain string that the adapter encodes and decodes without checking its format.
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  /**
   * 剩余张数
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long surplusCount;

  /**
   * 连接的goodsid是否只传递第一个
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean linkGoodsNumPassOne;

  /**
   * Tags 18 and 19 are two separate strings; nothing in this class joins them with discountFee or
   * discountFeeStr.
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pricePrefix;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String priceSuffix;

  /**
   * 币种标签
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String currencyTag;

  /**
   * 活动类型
   */
  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  /**
   * Convenience form for values built in code: it passes ByteString.EMPTY, so the message starts
   * with no unknown fields.
   */
  public GoodsCouponsInfo(Long couponsActivityId, String couponsName, Double discountFee,
      String label, String useBrief, String useDescription, String effectUseTime, String couponMid,
      Integer isCashing, Integer status, Integer discountType, String statusStr,
      String discountFeeStr, String useTimeBrief, String link, Long surplusCount,
      Boolean linkGoodsNumPassOne, String pricePrefix, String priceSuffix, String currencyTag,
      Integer type) {
    this(couponsActivityId, couponsName, discountFee, label, useBrief, useDescription, effectUseTime, couponMid, isCashing, status, discountType, statusStr, discountFeeStr, useTimeBrief, link, surplusCount, linkGoodsNumPassOne, pricePrefix, priceSuffix, currencyTag, type, ByteString.EMPTY);
  }

  /**
   * Stores every argument as given, with no validation and no defaulting, so null stays null and
   * means absent. The unknown-field bytes go to the superclass, which exposes them through
   * unknownFields().
   */
  public GoodsCouponsInfo(Long couponsActivityId, String couponsName, Double discountFee,
      String label, String useBrief, String useDescription, String effectUseTime, String couponMid,
      Integer isCashing, Integer status, Integer discountType, String statusStr,
      String discountFeeStr, String useTimeBrief, String link, Long surplusCount,
      Boolean linkGoodsNumPassOne, String pricePrefix, String priceSuffix, String currencyTag,
      Integer type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.couponsActivityId = couponsActivityId;
    this.couponsName = couponsName;
    this.discountFee = discountFee;
    this.label = label;
    this.useBrief = useBrief;
    this.useDescription = useDescription;
    this.effectUseTime = effectUseTime;
    this.couponMid = couponMid;
    this.isCashing = isCashing;
    this.status = status;
    this.discountType = discountType;
    this.statusStr = statusStr;
    this.discountFeeStr = discountFeeStr;
    this.useTimeBrief = useTimeBrief;
    this.link = link;
    this.surplusCount = surplusCount;
    this.linkGoodsNumPassOne = linkGoodsNumPassOne;
    this.pricePrefix = pricePrefix;
    this.priceSuffix = priceSuffix;
    this.currencyTag = currencyTag;
    this.type = type;
  }

  /**
   * Copies each field reference and the unknown-field bytes into a fresh Builder, so build() on an
   * unchanged builder gives a message that compares equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.couponsActivityId = couponsActivityId;
    builder.couponsName = couponsName;
    builder.discountFee = discountFee;
    builder.label = label;
    builder.useBrief = useBrief;
    builder.useDescription = useDescription;
    builder.effectUseTime = effectUseTime;
    builder.couponMid = couponMid;
    builder.isCashing = isCashing;
    builder.status = status;
    builder.discountType = discountType;
    builder.statusStr = statusStr;
    builder.discountFeeStr = discountFeeStr;
    builder.useTimeBrief = useTimeBrief;
    builder.link = link;
    builder.surplusCount = surplusCount;
    builder.linkGoodsNumPassOne = linkGoodsNumPassOne;
    builder.pricePrefix = pricePrefix;
    builder.priceSuffix = priceSuffix;
    builder.currencyTag = currencyTag;
    builder.type = type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only if they hold the same unknown-field bytes and every one of the 21
   * fields matches.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoodsCouponsInfo)) return false;
    GoodsCouponsInfo o = (GoodsCouponsInfo) other;
    // Unknown fields are compared first. Internal.equals treats two nulls as equal and otherwise
    // calls equals, so a null field never equals a field set to its zero default. For discountFee,
    // Double.equals makes NaN equal to NaN but treats 0.0 and -0.0 as different.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(couponsActivityId, o.couponsActivityId)
        && Internal.equals(couponsName, o.couponsName)
        && Internal.equals(discountFee, o.discountFee)
        && Internal.equals(label, o.label)
        && Internal.equals(useBrief, o.useBrief)
        && Internal.equals(useDescription, o.useDescription)
        && Internal.equals(effectUseTime, o.effectUseTime)
        && Internal.equals(couponMid, o.couponMid)
        && Internal.equals(isCashing, o.isCashing)
        && Internal.equals(status, o.status)
        && Internal.equals(discountType, o.discountType)
        && Internal.equals(statusStr, o.statusStr)
        && Internal.equals(discountFeeStr, o.discountFeeStr)
        && Internal.equals(useTimeBrief, o.useTimeBrief)
        && Internal.equals(link, o.link)
        && Internal.equals(surplusCount, o.surplusCount)
        && Internal.equals(linkGoodsNumPassOne, o.linkGoodsNumPassOne)
        && Internal.equals(pricePrefix, o.pricePrefix)
        && Internal.equals(priceSuffix, o.priceSuffix)
        && Internal.equals(currencyTag, o.currencyTag)
        && Internal.equals(type, o.type);
  }

  /**
   * Computes the hash lazily and caches it in the inherited hashCode field, which immutability
   * makes safe.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    // A cached 0 means the hash has not been computed yet. A message whose hash really comes out
    // as 0 is therefore recomputed on every call, but still gives the same value each time.
    if (result == 0) {
      // Folds the fields in tag order with multiplier 37, counting null as 0. Example: if the
      // unknown bytes hash to h, couponsActivityId is 5L (hash 5) and couponsName is null, the
      // first two steps give h*37+5, then (h*37+5)*37+0.
      result = unknownFields().hashCode();
      result = result * 37 + (couponsActivityId != null ? couponsActivityId.hashCode() : 0);
      result = result * 37 + (couponsName != null ? couponsName.hashCode() : 0);
      result = result * 37 + (discountFee != null ? discountFee.hashCode() : 0);
      result = result * 37 + (label != null ? label.hashCode() : 0);
      result = result * 37 + (useBrief != null ? useBrief.hashCode() : 0);
      result = result * 37 + (useDescription != null ? useDescription.hashCode() : 0);
      result = result * 37 + (effectUseTime != null ? effectUseTime.hashCode() : 0);
      result = result * 37 + (couponMid != null ? couponMid.hashCode() : 0);
      result = result * 37 + (isCashing != null ? isCashing.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (discountType != null ? discountType.hashCode() : 0);
      result = result * 37 + (statusStr != null ? statusStr.hashCode() : 0);
      result = result * 37 + (discountFeeStr != null ? discountFeeStr.hashCode() : 0);
      result = result * 37 + (useTimeBrief != null ? useTimeBrief.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (surplusCount != null ? surplusCount.hashCode() : 0);
      result = result * 37 + (linkGoodsNumPassOne != null ? linkGoodsNumPassOne.hashCode() : 0);
      result = result * 37 + (pricePrefix != null ? pricePrefix.hashCode() : 0);
      result = result * 37 + (priceSuffix != null ? priceSuffix.hashCode() : 0);
      result = result * 37 + (currencyTag != null ? currencyTag.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      // Stores the result so later calls skip the 22-step fold.
      hashCode = result;
    }
    return result;
  }

  /**
   * Adds a ", name=value" piece for each non-null field in tag order. Values are appended as they
   * are, so strings appear without quotes and unknown fields are never shown.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (couponsActivityId != null) builder.append(", couponsActivityId=").append(couponsActivityId);
    if (couponsName != null) builder.append(", couponsName=").append(couponsName);
    if (discountFee != null) builder.append(", discountFee=").append(discountFee);
    if (label != null) builder.append(", label=").append(label);
    if (useBrief != null) builder.append(", useBrief=").append(useBrief);
    if (useDescription != null) builder.append(", useDescription=").append(useDescription);
    if (effectUseTime != null) builder.append(", effectUseTime=").append(effectUseTime);
    if (couponMid != null) builder.append(", couponMid=").append(couponMid);
    if (isCashing != null) builder.append(", isCashing=").append(isCashing);
    if (status != null) builder.append(", status=").append(status);
    if (discountType != null) builder.append(", discountType=").append(discountType);
    if (statusStr != null) builder.append(", statusStr=").append(statusStr);
    if (discountFeeStr != null) builder.append(", discountFeeStr=").append(discountFeeStr);
    if (useTimeBrief != null) builder.append(", useTimeBrief=").append(useTimeBrief);
    if (link != null) builder.append(", link=").append(link);
    if (surplusCount != null) builder.append(", surplusCount=").append(surplusCount);
    if (linkGoodsNumPassOne != null) builder.append(", linkGoodsNumPassOne=").append(linkGoodsNumPassOne);
    if (pricePrefix != null) builder.append(", pricePrefix=").append(pricePrefix);
    if (priceSuffix != null) builder.append(", priceSuffix=").append(priceSuffix);
    if (currencyTag != null) builder.append(", currencyTag=").append(currencyTag);
    if (type != null) builder.append(", type=").append(type);
    // Replaces the leading ", " with the class name and brace. With only status=2 set, ",
    // status=2" becomes "GoodsCouponsInfo{status=2}". With every field null the builder is empty
    // and replace just inserts the prefix, giving "GoodsCouponsInfo{}".
    return builder.replace(0, 2, "GoodsCouponsInfo{").append('}').toString();
  }

  /**
   * Mutable staging area that decode and callers fill before build(). The fields are public, so
   * they can be set directly or through the chaining setters. No field is required, so build()
   * here performs no presence check.
   */
  public static final class Builder extends Message.Builder<GoodsCouponsInfo, Builder> {
    public Long couponsActivityId;

    public String couponsName;

    public Double discountFee;

    public String label;

    public String useBrief;

    public String useDescription;

    public String effectUseTime;

    public String couponMid;

    public Integer isCashing;

    public Integer status;

    public Integer discountType;

    public String statusStr;

    public String discountFeeStr;

    public String useTimeBrief;

    public String link;

    public Long surplusCount;

    public Boolean linkGoodsNumPassOne;

    public String pricePrefix;

    public String priceSuffix;

    public String currencyTag;

    public Integer type;

    /**
     * Each setter below only assigns its argument, null included, and returns this so calls can be
     * chained; a later call for the same field replaces the earlier value.
     */
    public Builder couponsActivityId(Long couponsActivityId) {
      this.couponsActivityId = couponsActivityId;
      return this;
    }

    public Builder couponsName(String couponsName) {
      this.couponsName = couponsName;
      return this;
    }

    public Builder discountFee(Double discountFee) {
      this.discountFee = discountFee;
      return this;
    }

    public Builder label(String label) {
      this.label = label;
      return this;
    }

    public Builder useBrief(String useBrief) {
      this.useBrief = useBrief;
      return this;
    }

    public Builder useDescription(String useDescription) {
      this.useDescription = useDescription;
      return this;
    }

    public Builder effectUseTime(String effectUseTime) {
      this.effectUseTime = effectUseTime;
      return this;
    }

    public Builder couponMid(String couponMid) {
      this.couponMid = couponMid;
      return this;
    }

    public Builder isCashing(Integer isCashing) {
      this.isCashing = isCashing;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder discountType(Integer discountType) {
      this.discountType = discountType;
      return this;
    }

    public Builder statusStr(String statusStr) {
      this.statusStr = statusStr;
      return this;
    }

    public Builder discountFeeStr(String discountFeeStr) {
      this.discountFeeStr = discountFeeStr;
      return this;
    }

    public Builder useTimeBrief(String useTimeBrief) {
      this.useTimeBrief = useTimeBrief;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder surplusCount(Long surplusCount) {
      this.surplusCount = surplusCount;
      return this;
    }

    public Builder linkGoodsNumPassOne(Boolean linkGoodsNumPassOne) {
      this.linkGoodsNumPassOne = linkGoodsNumPassOne;
      return this;
    }

    public Builder pricePrefix(String pricePrefix) {
      this.pricePrefix = pricePrefix;
      return this;
    }

    public Builder priceSuffix(String priceSuffix) {
      this.priceSuffix = priceSuffix;
      return this;
    }

    public Builder currencyTag(String currencyTag) {
      this.currencyTag = currencyTag;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    /**
     * Passes the unknown fields collected through addUnknownField or addUnknownFields via
     * super.buildUnknownFields(). The builder keeps its state afterwards, so it can be reused to
     * build more messages.
     */
    @Override
    public GoodsCouponsInfo build() {
      return new GoodsCouponsInfo(couponsActivityId, couponsName, discountFee, label, useBrief, useDescription, effectUseTime, couponMid, isCashing, status, discountType, statusStr, discountFeeStr, useTimeBrief, link, surplusCount, linkGoodsNumPassOne, pricePrefix, priceSuffix, currencyTag, type, super.buildUnknownFields());
    }
  }

  /**
   * Serializes the message to the protobuf wire format and back. LENGTH_DELIMITED is the encoding
   * a nested message uses when it appears as a field of another message.
   */
  private static final class ProtoAdapter_GoodsCouponsInfo extends ProtoAdapter<GoodsCouponsInfo> {
    ProtoAdapter_GoodsCouponsInfo() {
      // Registers GoodsCouponsInfo as the Java type this adapter reads and writes.
      super(FieldEncoding.LENGTH_DELIMITED, GoodsCouponsInfo.class);
    }

    /**
     * Must add up to exactly the bytes encode writes, because the writer relies on this size to
     * frame the message. Each non-null field adds its tag, value and any length prefix, null
     * fields add 0, and the raw unknown-field bytes are counted at their full size. Any change to
     * encode must be matched here.
     */
    @Override
    public int encodedSize(GoodsCouponsInfo value) {
      return (value.couponsActivityId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.couponsActivityId) : 0)
          + (value.couponsName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.couponsName) : 0)
          + (value.discountFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.discountFee) : 0)
          + (value.label != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.label) : 0)
          + (value.useBrief != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.useBrief) : 0)
          + (value.useDescription != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.useDescription) : 0)
          + (value.effectUseTime != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.effectUseTime) : 0)
          + (value.couponMid != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.couponMid) : 0)
          + (value.isCashing != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.isCashing) : 0)
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.status) : 0)
          + (value.discountType != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.discountType) : 0)
          + (value.statusStr != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.statusStr) : 0)
          + (value.discountFeeStr != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.discountFeeStr) : 0)
          + (value.useTimeBrief != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.useTimeBrief) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.link) : 0)
          + (value.surplusCount != null ? ProtoAdapter.INT64.encodedSizeWithTag(16, value.surplusCount) : 0)
          + (value.linkGoodsNumPassOne != null ? ProtoAdapter.BOOL.encodedSizeWithTag(17, value.linkGoodsNumPassOne) : 0)
          + (value.pricePrefix != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.pricePrefix) : 0)
          + (value.priceSuffix != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.priceSuffix) : 0)
          + (value.currencyTag != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.currencyTag) : 0)
          + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(21, value.type) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the known fields in ascending tag order, skipping nulls, then appends the
     * unknown-field bytes as they were stored. Unknown fields read from between known tags
     * therefore come after all known fields on re-encode; the content is the same but the byte
     * order can differ.
     */
    @Override
    public void encode(ProtoWriter writer, GoodsCouponsInfo value) throws IOException {
      if (value.couponsActivityId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.couponsActivityId);
      if (value.couponsName != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.couponsName);
      if (value.discountFee != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.discountFee);
      if (value.label != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.label);
      if (value.useBrief != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.useBrief);
      if (value.useDescription != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.useDescription);
      if (value.effectUseTime != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.effectUseTime);
      if (value.couponMid != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.couponMid);
      if (value.isCashing != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.isCashing);
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.status);
      if (value.discountType != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.discountType);
      if (value.statusStr != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.statusStr);
      if (value.discountFeeStr != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.discountFeeStr);
      if (value.useTimeBrief != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.useTimeBrief);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.link);
      if (value.surplusCount != null) ProtoAdapter.INT64.encodeWithTag(writer, 16, value.surplusCount);
      if (value.linkGoodsNumPassOne != null) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.linkGoodsNumPassOne);
      if (value.pricePrefix != null) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.pricePrefix);
      if (value.priceSuffix != null) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.priceSuffix);
      if (value.currencyTag != null) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.currencyTag);
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 21, value.type);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads fields in any order into a Builder. A tag that occurs more than once overwrites its
     * earlier value, so the last occurrence wins. A field missing from the input stays null in the
     * built message.
     */
    @Override
    public GoodsCouponsInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessage, so the reader can check
      // that the whole of this message's bytes were consumed.
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes of this message run out, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.couponsActivityId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.couponsName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.discountFee(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.label(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.useBrief(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.useDescription(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.effectUseTime(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.couponMid(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.isCashing(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.discountType(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.statusStr(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.discountFeeStr(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.useTimeBrief(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.surplusCount(ProtoAdapter.INT64.decode(reader)); break;
          case 17: builder.linkGoodsNumPassOne(ProtoAdapter.BOOL.decode(reader)); break;
          case 18: builder.pricePrefix(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.priceSuffix(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.currencyTag(ProtoAdapter.STRING.decode(reader)); break;
          case 21: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          // An unrecognized tag, such as one from a newer schema, is read as raw data of the
          // encoding the reader reports and kept on the builder. This lets it be written out again
          // by encode instead of being lost.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes this message's span on the reader, so a caller decoding an enclosing message
      // resumes right after it.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * No field here is marked as redacted, so redaction keeps all 21 known values. It only drops
     * the unknown-field bytes, whose contents this adapter cannot inspect.
     */
    @Override
    public GoodsCouponsInfo redact(GoodsCouponsInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
