/*
 * Holds one crowdfunding activity's data as an immutable protobuf message using the Square Wire
 * library: ids, price, delivery time, support figures, product title and welfare details. Callers
 * fill a Builder and call build(), or get an instance from ADAPTER.decode; newBuilder copies an
 * instance back into a Builder for edits. The adapter writes each non-null field under its tag (1
 * to 9), then appends the unknownFields bytes. Decoding stores unrecognized tags in those bytes,
 * so they survive a decode-and-encode round trip. equals, hashCode, toString and the adapter all
 * walk the fields in the same tag order.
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
 *概要说明：众筹信息
 */
public final class CrowdFundingActivityForm extends Message<CrowdFundingActivityForm, CrowdFundingActivityForm.Builder> {
  /**
   * ADAPTER is the one codec instance. Every constructor passes it to super, and all encoding and
   * decoding of this type goes through it.
   */
  public static final ProtoAdapter<CrowdFundingActivityForm> ADAPTER = new ProtoAdapter_CrowdFundingActivityForm();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are the protobuf zero values. Nothing shown here assigns them to the
   * fields, so an absent field stays null rather than taking one of these values.
   */
  public static final Long DEFAULT_CFID = 0L;

  public static final Integer DEFAULT_SKUID = 0;

  public static final Double DEFAULT_PRICE = 0.0;

  public static final Long DEFAULT_DELIVERYTIME = 0L;

  public static final Integer DEFAULT_SUPPORTRATE = 0;

  public static final Long DEFAULT_SUPPORTPERSON = 0L;

  public static final String DEFAULT_GOODSSPUNAME = "";

  public static final Integer DEFAULT_LOTTERYAMOUNT = 0;

  public static final String DEFAULT_LOTTERYRULEDESC = "";

  /**
   * 众筹id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cfId;

  /**
   * 商品skuId
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer skuid;

  /**
   * 价格
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double price;

  /**
   * 交付时间
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long deliveryTime;

  /**
   * 支持率
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer supportRate;

  /**
   * 支持人数
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long supportPerson;

  /**
   * 商品标题
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String goodsSpuName;

  /**
   * 福利数量
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer lotteryAmount;

  /**
   * 福利规则描述
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String lotteryRuleDesc;

  /**
   * Use this constructor for values with no unknown fields. It delegates with ByteString.EMPTY, so
   * unknownFields() is never null.
   */
  public CrowdFundingActivityForm(Long cfId, Integer skuid, Double price, Long deliveryTime,
      Integer supportRate, Long supportPerson, String goodsSpuName, Integer lotteryAmount,
      String lotteryRuleDesc) {
    this(cfId, skuid, price, deliveryTime, supportRate, supportPerson, goodsSpuName, lotteryAmount, lotteryRuleDesc, ByteString.EMPTY);
  }

  public CrowdFundingActivityForm(Long cfId, Integer skuid, Double price, Long deliveryTime,
      Integer supportRate, Long supportPerson, String goodsSpuName, Integer lotteryAmount,
      String lotteryRuleDesc, ByteString unknownFields) {
    // super stores the adapter and unknownFields. Those bytes are read back through
    // unknownFields() by equals, hashCode, encode and newBuilder.
    super(ADAPTER, unknownFields);
    this.cfId = cfId;
    this.skuid = skuid;
    this.price = price;
    this.deliveryTime = deliveryTime;
    this.supportRate = supportRate;
    this.supportPerson = supportPerson;
    this.goodsSpuName = goodsSpuName;
    this.lotteryAmount = lotteryAmount;
    this.lotteryRuleDesc = lotteryRuleDesc;
  }

  @Override
  public Builder newBuilder() {
    // The builder receives all nine fields plus the unknown bytes, so calling build() on an
    // unchanged copy yields a message equal to this one.
    Builder builder = new Builder();
    builder.cfId = cfId;
    builder.skuid = skuid;
    builder.price = price;
    builder.deliveryTime = deliveryTime;
    builder.supportRate = supportRate;
    builder.supportPerson = supportPerson;
    builder.goodsSpuName = goodsSpuName;
    builder.lotteryAmount = lotteryAmount;
    builder.lotteryRuleDesc = lotteryRuleDesc;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CrowdFundingActivityForm)) return false;
    CrowdFundingActivityForm o = (CrowdFundingActivityForm) other;
    // Unknown bytes are compared first, so two messages with the same fields but different
    // unrecognized data are not equal. Internal.equals counts two nulls as equal, so an unset
    // field matches only another unset field, not a zero.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cfId, o.cfId)
        && Internal.equals(skuid, o.skuid)
        && Internal.equals(price, o.price)
        && Internal.equals(deliveryTime, o.deliveryTime)
        && Internal.equals(supportRate, o.supportRate)
        && Internal.equals(supportPerson, o.supportPerson)
        && Internal.equals(goodsSpuName, o.goodsSpuName)
        && Internal.equals(lotteryAmount, o.lotteryAmount)
        && Internal.equals(lotteryRuleDesc, o.lotteryRuleDesc);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached in the inherited hashCode field, with 0 meaning "not
    // yet computed". A result that happens to be 0 is simply recomputed on each call and stays
    // correct. The fields are safe to cache on because they are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null. Field order
      // therefore changes the result, and it must match the order equals uses.
      result = result * 37 + (cfId != null ? cfId.hashCode() : 0);
      result = result * 37 + (skuid != null ? skuid.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (deliveryTime != null ? deliveryTime.hashCode() : 0);
      result = result * 37 + (supportRate != null ? supportRate.hashCode() : 0);
      result = result * 37 + (supportPerson != null ? supportPerson.hashCode() : 0);
      result = result * 37 + (goodsSpuName != null ? goodsSpuName.hashCode() : 0);
      result = result * 37 + (lotteryAmount != null ? lotteryAmount.hashCode() : 0);
      result = result * 37 + (lotteryRuleDesc != null ? lotteryRuleDesc.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each set field adds a leading ", name=value" piece, and null fields are skipped.
    StringBuilder builder = new StringBuilder();
    if (cfId != null) builder.append(", cfId=").append(cfId);
    if (skuid != null) builder.append(", skuid=").append(skuid);
    if (price != null) builder.append(", price=").append(price);
    if (deliveryTime != null) builder.append(", deliveryTime=").append(deliveryTime);
    if (supportRate != null) builder.append(", supportRate=").append(supportRate);
    if (supportPerson != null) builder.append(", supportPerson=").append(supportPerson);
    if (goodsSpuName != null) builder.append(", goodsSpuName=").append(goodsSpuName);
    if (lotteryAmount != null) builder.append(", lotteryAmount=").append(lotteryAmount);
    if (lotteryRuleDesc != null) builder.append(", lotteryRuleDesc=").append(lotteryRuleDesc);
    // replace(0, 2, ...) swaps the first ", " for the class name. For example, with only skuid=5
    // set, ", skuid=5" becomes "CrowdFundingActivityForm{skuid=5}". With every field null the
    // builder is empty, the end index is clamped to 0, and the result is
    // "CrowdFundingActivityForm{}".
    return builder.replace(0, 2, "CrowdFundingActivityForm{").append('}').toString();
  }

  /**
   * The Builder is mutable and not thread-safe, and it does no validation. Any field may be left
   * null, and build() accepts that as "not set".
   */
  public static final class Builder extends Message.Builder<CrowdFundingActivityForm, Builder> {
    public Long cfId;

    public Integer skuid;

    public Double price;

    public Long deliveryTime;

    public Integer supportRate;

    public Long supportPerson;

    public String goodsSpuName;

    public Integer lotteryAmount;

    public String lotteryRuleDesc;

    public Builder cfId(Long cfId) {
      this.cfId = cfId;
      return this;
    }

    public Builder skuid(Integer skuid) {
      this.skuid = skuid;
      return this;
    }

    public Builder price(Double price) {
      this.price = price;
      return this;
    }

    public Builder deliveryTime(Long deliveryTime) {
      this.deliveryTime = deliveryTime;
      return this;
    }

    public Builder supportRate(Integer supportRate) {
      this.supportRate = supportRate;
      return this;
    }

    public Builder supportPerson(Long supportPerson) {
      this.supportPerson = supportPerson;
      return this;
    }

    public Builder goodsSpuName(String goodsSpuName) {
      this.goodsSpuName = goodsSpuName;
      return this;
    }

    public Builder lotteryAmount(Integer lotteryAmount) {
      this.lotteryAmount = lotteryAmount;
      return this;
    }

    public Builder lotteryRuleDesc(String lotteryRuleDesc) {
      this.lotteryRuleDesc = lotteryRuleDesc;
      return this;
    }

    @Override
    public CrowdFundingActivityForm build() {
      // buildUnknownFields gathers the bytes added through addUnknownField during decode, or
      // through addUnknownFields in newBuilder.
      return new CrowdFundingActivityForm(cfId, skuid, price, deliveryTime, supportRate, supportPerson, goodsSpuName, lotteryAmount, lotteryRuleDesc, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CrowdFundingActivityForm extends ProtoAdapter<CrowdFundingActivityForm> {
    ProtoAdapter_CrowdFundingActivityForm() {
      // LENGTH_DELIMITED means that when this message is nested inside another, it is written as a
      // length-prefixed block of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, CrowdFundingActivityForm.class);
    }

    @Override
    public int encodedSize(CrowdFundingActivityForm value) {
      // This size must match what encode writes byte for byte: same null checks, same tags, same
      // adapters. For example, cfId=1 alone costs 2 bytes (a 1-byte tag key and a 1-byte varint).
      // A set price always costs 9 bytes (1-byte key plus 8 fixed bytes).
      return (value.cfId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.cfId) : 0)
          + (value.skuid != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.skuid) : 0)
          + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.price) : 0)
          + (value.deliveryTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.deliveryTime) : 0)
          + (value.supportRate != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.supportRate) : 0)
          + (value.supportPerson != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.supportPerson) : 0)
          + (value.goodsSpuName != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.goodsSpuName) : 0)
          + (value.lotteryAmount != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.lotteryAmount) : 0)
          + (value.lotteryRuleDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.lotteryRuleDesc) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CrowdFundingActivityForm value) throws IOException {
      // Only null fields are left out. A field holding 0 or "" is still written, because only null
      // is checked.
      if (value.cfId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cfId);
      if (value.skuid != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.skuid);
      if (value.price != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.price);
      if (value.deliveryTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.deliveryTime);
      if (value.supportRate != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.supportRate);
      if (value.supportPerson != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.supportPerson);
      if (value.goodsSpuName != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.goodsSpuName);
      if (value.lotteryAmount != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.lotteryAmount);
      if (value.lotteryRuleDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.lotteryRuleDesc);
      // The unknown bytes already carry their own tags, so they are copied verbatim after the
      // known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CrowdFundingActivityForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage. nextTag returns -1 once this
      // message's bytes are used up.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // If a tag appears twice, the later value wins, because each setter simply replaces the
          // field.
          case 1: builder.cfId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.skuid(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.price(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.deliveryTime(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.supportRate(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.supportPerson(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.goodsSpuName(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.lotteryAmount(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.lotteryRuleDesc(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // For an unrecognized tag, the raw adapter for its wire encoding reads the value. It
            // is kept together with its tag so that re-encoding reproduces it.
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
    public CrowdFundingActivityForm redact(CrowdFundingActivityForm value) {
      // Redaction drops only the unknown fields. None of the nine known fields is marked for
      // redaction here, so all their values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
