/*
 * Holds ten optional values as an immutable Wire protobuf message: two doubles, two int flags,
 * four longs and two strings, on tags 1 to 10. The nested adapter turns it to and from the
 * protobuf wire format. Decode fills a Builder tag by tag and build() creates the instance. Encode
 * writes each non-null field in tag order, followed by any unknown bytes kept from decoding.
 * newBuilder copies an instance back into a Builder for edits, and equals, hashCode and toString
 * all treat a null field as absent.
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
 * 定金尾款信息表格
 */
public final class DepositActivityForm extends Message<DepositActivityForm, DepositActivityForm.Builder> {
  /**
   * Shared codec for this type; each constructor hands it to the Message base, so the base class's
   * encoding methods route through ProtoAdapter_DepositActivityForm.
   */
  public static final ProtoAdapter<DepositActivityForm> ADAPTER = new ProtoAdapter_DepositActivityForm();

  private static final long serialVersionUID = 0L;

  /**
   * Default values for each field; the decode and build paths shown here never substitute them, so
   * a field missing from the input stays null rather than taking one of these constants.
   */
  public static final Double DEFAULT_DOWNPAY = 0.0d;

  public static final Double DEFAULT_DOWNPAYOFFSET = 0.0d;

  public static final Integer DEFAULT_ISSHOWDOWNPAYTIME = 0;

  public static final Long DEFAULT_DOWNPAYSTARTTIME = 0L;

  public static final Long DEFAULT_DOWNPAYENDTIME = 0L;

  public static final Integer DEFAULT_ISSHOWFINALPAYFEETIME = 0;

  public static final String DEFAULT_FINALPAYFEE = "";

  public static final Long DEFAULT_FINALPAYFEESTARTTIME = 0L;

  public static final Long DEFAULT_FINALPAYFEEENDTIME = 0L;

  public static final String DEFAULT_PROCESSDESC = "";

  /**
   * 定金金额
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double downpay;

  /**
   * 定金减价
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double downpayOffset;

  /**
   * 是否展示定金开放预约时间
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isShowDownpayTime;

  /**
   * 定金开放预约时间 开始
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long downpayStartTime;

  /**
   * 定金开放预约时间 结束
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long downpayEndTime;

  /**
   * 是否展示尾款轮次
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isShowFinalPayFeeTime;

  /**
   * 尾款轮次描述
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String finalPayFee;

  /**
   * 尾款轮次时间 开始
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long finalPayFeeStartTime;

  /**
   * 尾款轮次时间 结束
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long finalPayFeeEndTime;

  /**
   * 支付轮次描述
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String processDesc;

  /**
   * Convenience constructor for callers with no unknown fields; it delegates with
   * ByteString.EMPTY, so the result encodes only the ten known fields.
   */
  public DepositActivityForm(Double downpay, Double downpayOffset, Integer isShowDownpayTime,
      Long downpayStartTime, Long downpayEndTime, Integer isShowFinalPayFeeTime,
      String finalPayFee, Long finalPayFeeStartTime, Long finalPayFeeEndTime, String processDesc) {
    this(downpay, downpayOffset, isShowDownpayTime, downpayStartTime, downpayEndTime, isShowFinalPayFeeTime, finalPayFee, finalPayFeeStartTime, finalPayFeeEndTime, processDesc, ByteString.EMPTY);
  }

  /**
   * Full constructor used by build(); any argument may be null, which the encoder, equals and
   * toString all treat as an absent field, and nothing is checked or defaulted here.
   */
  public DepositActivityForm(Double downpay, Double downpayOffset, Integer isShowDownpayTime,
      Long downpayStartTime, Long downpayEndTime, Integer isShowFinalPayFeeTime,
      String finalPayFee, Long finalPayFeeStartTime, Long finalPayFeeEndTime, String processDesc,
      ByteString unknownFields) {
    // The adapter and unknown bytes go to the Message base, which is where unknownFields() later
    // reads them from.
    super(ADAPTER, unknownFields);
    this.downpay = downpay;
    this.downpayOffset = downpayOffset;
    this.isShowDownpayTime = isShowDownpayTime;
    this.downpayStartTime = downpayStartTime;
    this.downpayEndTime = downpayEndTime;
    this.isShowFinalPayFeeTime = isShowFinalPayFeeTime;
    this.finalPayFee = finalPayFee;
    this.finalPayFeeStartTime = finalPayFeeStartTime;
    this.finalPayFeeEndTime = finalPayFeeEndTime;
    this.processDesc = processDesc;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field plus the retained unknown bytes, so calling build() on the untouched
    // builder yields an instance equal to this one.
    Builder builder = new Builder();
    builder.downpay = downpay;
    builder.downpayOffset = downpayOffset;
    builder.isShowDownpayTime = isShowDownpayTime;
    builder.downpayStartTime = downpayStartTime;
    builder.downpayEndTime = downpayEndTime;
    builder.isShowFinalPayFeeTime = isShowFinalPayFeeTime;
    builder.finalPayFee = finalPayFee;
    builder.finalPayFeeStartTime = finalPayFeeStartTime;
    builder.finalPayFeeEndTime = finalPayFeeEndTime;
    builder.processDesc = processDesc;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DepositActivityForm)) return false;
    DepositActivityForm o = (DepositActivityForm) other;
    // Unknown bytes are compared first, so two forms with identical known fields still differ if
    // one carried extra tags from decoding; Internal.equals treats two nulls as equal, and doubles
    // compare through Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(downpay, o.downpay)
        && Internal.equals(downpayOffset, o.downpayOffset)
        && Internal.equals(isShowDownpayTime, o.isShowDownpayTime)
        && Internal.equals(downpayStartTime, o.downpayStartTime)
        && Internal.equals(downpayEndTime, o.downpayEndTime)
        && Internal.equals(isShowFinalPayFeeTime, o.isShowFinalPayFeeTime)
        && Internal.equals(finalPayFee, o.finalPayFee)
        && Internal.equals(finalPayFeeStartTime, o.finalPayFeeStartTime)
        && Internal.equals(finalPayFeeEndTime, o.finalPayFeeEndTime)
        && Internal.equals(processDesc, o.processDesc);
  }

  @Override
  public int hashCode() {
    // The result is cached in the base class's hashCode field, with 0 meaning not yet computed; a
    // form whose hash really comes out as 0 is recomputed on every call, giving the same value
    // each time because the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // adding 0; for example a running value of 2 followed by isShowDownpayTime = 1 gives 2 * 37
      // + 1 = 75, since an Integer hashes to its own value.
      result = result * 37 + (downpay != null ? downpay.hashCode() : 0);
      result = result * 37 + (downpayOffset != null ? downpayOffset.hashCode() : 0);
      result = result * 37 + (isShowDownpayTime != null ? isShowDownpayTime.hashCode() : 0);
      result = result * 37 + (downpayStartTime != null ? downpayStartTime.hashCode() : 0);
      result = result * 37 + (downpayEndTime != null ? downpayEndTime.hashCode() : 0);
      result = result * 37 + (isShowFinalPayFeeTime != null ? isShowFinalPayFeeTime.hashCode() : 0);
      result = result * 37 + (finalPayFee != null ? finalPayFee.hashCode() : 0);
      result = result * 37 + (finalPayFeeStartTime != null ? finalPayFeeStartTime.hashCode() : 0);
      result = result * 37 + (finalPayFeeEndTime != null ? finalPayFeeEndTime.hashCode() : 0);
      result = result * 37 + (processDesc != null ? processDesc.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading comma and space; null fields are left out
    // entirely.
    if (downpay != null) builder.append(", downpay=").append(downpay);
    if (downpayOffset != null) builder.append(", downpayOffset=").append(downpayOffset);
    if (isShowDownpayTime != null) builder.append(", isShowDownpayTime=").append(isShowDownpayTime);
    if (downpayStartTime != null) builder.append(", downpayStartTime=").append(downpayStartTime);
    if (downpayEndTime != null) builder.append(", downpayEndTime=").append(downpayEndTime);
    if (isShowFinalPayFeeTime != null) builder.append(", isShowFinalPayFeeTime=").append(isShowFinalPayFeeTime);
    if (finalPayFee != null) builder.append(", finalPayFee=").append(finalPayFee);
    if (finalPayFeeStartTime != null) builder.append(", finalPayFeeStartTime=").append(finalPayFeeStartTime);
    if (finalPayFeeEndTime != null) builder.append(", finalPayFeeEndTime=").append(finalPayFeeEndTime);
    if (processDesc != null) builder.append(", processDesc=").append(processDesc);
    // Replacing the first two characters swaps the leading comma and space for the type name; with
    // every field null the buffer is empty, replace clamps its end to length 0, and the output is
    // DepositActivityForm{}.
    return builder.replace(0, 2, "DepositActivityForm{").append('}').toString();
  }

  /**
   * Codec between DepositActivityForm and protobuf bytes; LENGTH_DELIMITED means that, as a field
   * of another message, the form is written as a length prefix followed by its own bytes.
   */
  private static final class ProtoAdapter_DepositActivityForm extends ProtoAdapter<DepositActivityForm> {
    ProtoAdapter_DepositActivityForm() {
      super(FieldEncoding.LENGTH_DELIMITED, DepositActivityForm.class);
    }

    @Override
    public int encodedSize(DepositActivityForm value) {
      // Must match exactly what encode writes, since a parent message writes this value as the
      // length prefix. Example: only downpay set gives a one-byte key (tag 1, fixed64) plus 8
      // value bytes, 9 in total; only processDesc = "ab" gives key, length byte and 2 bytes, 4 in
      // total. A negative int32 flag takes 10 value bytes.
      return (value.downpay != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.downpay) : 0)
          + (value.downpayOffset != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.downpayOffset) : 0)
          + (value.isShowDownpayTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.isShowDownpayTime) : 0)
          + (value.downpayStartTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.downpayStartTime) : 0)
          + (value.downpayEndTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.downpayEndTime) : 0)
          + (value.isShowFinalPayFeeTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.isShowFinalPayFeeTime) : 0)
          + (value.finalPayFee != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.finalPayFee) : 0)
          + (value.finalPayFeeStartTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.finalPayFeeStartTime) : 0)
          + (value.finalPayFeeEndTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.finalPayFeeEndTime) : 0)
          + (value.processDesc != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.processDesc) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DepositActivityForm value) throws IOException {
      // Fields are written in ascending tag order and only when non-null, so an absent field costs
      // no bytes and is null again after decoding.
      if (value.downpay != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.downpay);
      if (value.downpayOffset != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.downpayOffset);
      if (value.isShowDownpayTime != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.isShowDownpayTime);
      if (value.downpayStartTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.downpayStartTime);
      if (value.downpayEndTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.downpayEndTime);
      if (value.isShowFinalPayFeeTime != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.isShowFinalPayFeeTime);
      if (value.finalPayFee != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.finalPayFee);
      if (value.finalPayFeeStartTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.finalPayFeeStartTime);
      if (value.finalPayFeeEndTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.finalPayFeeEndTime);
      if (value.processDesc != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.processDesc);
      // Unknown fields kept from decoding are appended raw after the known ones, which lets a form
      // pass through this code without losing tags it does not recognise.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DepositActivityForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes; nextTag returns -1 once the
      // bracketed region is used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen twice simply overwrites the builder value, so the last occurrence wins.
          case 1: builder.downpay(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 2: builder.downpayOffset(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.isShowDownpayTime(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.downpayStartTime(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.downpayEndTime(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.isShowFinalPayFeeTime(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.finalPayFee(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.finalPayFeeStartTime(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.finalPayFeeEndTime(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.processDesc(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw adapter for their wire encoding and stored
            // on the builder, so they reappear in unknownFields() and in re-encoded output.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must be called with the token from beginMessage before building, closing this message's
      // region of the reader.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DepositActivityForm redact(DepositActivityForm value) {
      // Only unknown fields are cleared; none of the ten known fields is marked redacted, so all
      // their values stay.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging area for decode and for callers: fields are public and each setter returns
   * this for chaining, while build() performs no validation, so any field may be left null.
   */
  public static final class Builder extends Message.Builder<DepositActivityForm, Builder> {
    public Double downpay;

    public Double downpayOffset;

    public Integer isShowDownpayTime;

    public Long downpayStartTime;

    public Long downpayEndTime;

    public Integer isShowFinalPayFeeTime;

    public String finalPayFee;

    public Long finalPayFeeStartTime;

    public Long finalPayFeeEndTime;

    public String processDesc;

    /**
     * 定金金额
     */
    public Builder downpay(Double downpay) {
      this.downpay = downpay;
      return this;
    }

    /**
     * 定金减价
     */
    public Builder downpayOffset(Double downpayOffset) {
      this.downpayOffset = downpayOffset;
      return this;
    }

    /**
     * 是否展示定金开放预约时间
     */
    public Builder isShowDownpayTime(Integer isShowDownpayTime) {
      this.isShowDownpayTime = isShowDownpayTime;
      return this;
    }

    /**
     * 定金开放预约时间 开始
     */
    public Builder downpayStartTime(Long downpayStartTime) {
      this.downpayStartTime = downpayStartTime;
      return this;
    }

    /**
     * 定金开放预约时间 结束
     */
    public Builder downpayEndTime(Long downpayEndTime) {
      this.downpayEndTime = downpayEndTime;
      return this;
    }

    /**
     * 是否展示尾款轮次
     */
    public Builder isShowFinalPayFeeTime(Integer isShowFinalPayFeeTime) {
      this.isShowFinalPayFeeTime = isShowFinalPayFeeTime;
      return this;
    }

    /**
     * 尾款轮次描述
     */
    public Builder finalPayFee(String finalPayFee) {
      this.finalPayFee = finalPayFee;
      return this;
    }

    /**
     * 尾款轮次时间 开始
     */
    public Builder finalPayFeeStartTime(Long finalPayFeeStartTime) {
      this.finalPayFeeStartTime = finalPayFeeStartTime;
      return this;
    }

    /**
     * 尾款轮次时间 结束
     */
    public Builder finalPayFeeEndTime(Long finalPayFeeEndTime) {
      this.finalPayFeeEndTime = finalPayFeeEndTime;
      return this;
    }

    /**
     * 支付轮次描述
     */
    public Builder processDesc(String processDesc) {
      this.processDesc = processDesc;
      return this;
    }

    @Override
    public DepositActivityForm build() {
      // Unknown fields gathered through addUnknownField or addUnknownFields are turned into a
      // ByteString here and handed to the full constructor.
      return new DepositActivityForm(downpay, downpayOffset, isShowDownpayTime, downpayStartTime, downpayEndTime, isShowFinalPayFeeTime, finalPayFee, finalPayFeeStartTime, finalPayFeeEndTime, processDesc, super.buildUnknownFields());
    }
  }
}
