/*
 * Carries a payment-list response as an immutable Wire protobuf message with seven optional
 * fields, one of them a repeated list of PaymentListForm entries. Changes go through newBuilder(),
 * which copies the fields into a mutable Builder, and then build(), which snapshots them into a
 * new message. The nested adapter turns instances into bytes and back. encodedSize and encode walk
 * tags 1 to 7 in the same order with the same null checks and then append any unknown fields,
 * while decode fills a Builder tag by tag. Fields that were never set stay null and do not take
 * the DEFAULT_ values.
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
import java.util.List;

import okio.ByteString;

public final class PaymentListResponseDetails extends Message<PaymentListResponseDetails, PaymentListResponseDetails.Builder> {
  /**
   * Single shared adapter handed to the superclass by every constructor and used by enclosing
   * messages to nest this type.
   */
  public static final ProtoAdapter<PaymentListResponseDetails> ADAPTER = new ProtoAdapter_PaymentListResponseDetails();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ENDTIME = "";

  public static final Integer DEFAULT_ISCONTINUEPAY = 0;

  public static final Double DEFAULT_SECONDFEE = 0.0d;

  public static final Double DEFAULT_TOTALAMOUNT = 0.0d;

  public static final String DEFAULT_NOWTIME = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String endTime;

  /**
   * Nested message; redact() replaces it with its own redacted copy.
   */
  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.OrderDetailForm#ADAPTER"
  )
  public final OrderDetailForm orderDetailForm;

  /**
   * Repeated field: every tag-3 record read from the wire becomes one element, in arrival order.
   */
  @WireField(
      tag = 3,
      adapter = "com.homestead.model.protobuf.PaymentListForm#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PaymentListForm> paymentListForm;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isContinuePay;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double secondFee;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double totalAmount;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nowTime;

  public PaymentListResponseDetails(String endTime, OrderDetailForm orderDetailForm, List<PaymentListForm> paymentListForm, Integer isContinuePay, Double secondFee, Double totalAmount, String nowTime) {
    this(endTime, orderDetailForm, paymentListForm, isContinuePay, secondFee, totalAmount, nowTime, ByteString.EMPTY);
  }

  public PaymentListResponseDetails(String endTime, OrderDetailForm orderDetailForm, List<PaymentListForm> paymentListForm, Integer isContinuePay, Double secondFee, Double totalAmount, String nowTime, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.endTime = endTime;
    this.orderDetailForm = orderDetailForm;
    // Stores an immutable copy, so later edits to the caller's list or to a Builder's list cannot
    // change this message.
    this.paymentListForm = Internal.immutableCopyOf("paymentListForm", paymentListForm);
    this.isContinuePay = isContinuePay;
    this.secondFee = secondFee;
    this.totalAmount = totalAmount;
    this.nowTime = nowTime;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.endTime = endTime;
    builder.orderDetailForm = orderDetailForm;
    // Gives the builder its own mutable copy, so adding to it leaves this message's immutable list
    // untouched.
    builder.paymentListForm = Internal.copyOf("paymentListForm", paymentListForm);
    builder.isContinuePay = isContinuePay;
    builder.secondFee = secondFee;
    builder.totalAmount = totalAmount;
    builder.nowTime = nowTime;
    // Carries unrecognized tags over, so a round trip through the builder keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaymentListResponseDetails)) return false;
    PaymentListResponseDetails o = (PaymentListResponseDetails) other;
    // Unknown fields count toward equality: two messages with equal known fields but different
    // retained unknown bytes are not equal. The list is compared without a null guard, unlike the
    // other fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(endTime, o.endTime)
        && Internal.equals(orderDetailForm, o.orderDetailForm)
        && paymentListForm.equals(o.paymentListForm)
        && Internal.equals(isContinuePay, o.isContinuePay)
        && Internal.equals(secondFee, o.secondFee)
        && Internal.equals(totalAmount, o.totalAmount)
        && Internal.equals(nowTime, o.nowTime);
  }

  @Override
  public int hashCode() {
    // Uses the inherited hashCode field as a cache where 0 means not yet computed, so a value that
    // truly hashes to 0 is recomputed on every call. Each field folds in as result*37 plus its
    // hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
      result = result * 37 + (orderDetailForm != null ? orderDetailForm.hashCode() : 0);
      result = result * 37 + paymentListForm.hashCode();
      result = result * 37 + (isContinuePay != null ? isContinuePay.hashCode() : 0);
      result = result * 37 + (secondFee != null ? secondFee.hashCode() : 0);
      result = result * 37 + (totalAmount != null ? totalAmount.hashCode() : 0);
      result = result * 37 + (nowTime != null ? nowTime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (endTime != null) builder.append(", endTime=").append(endTime);
    if (orderDetailForm != null) builder.append(", orderDetailForm=").append(orderDetailForm);
    if (!paymentListForm.isEmpty()) builder.append(", paymentListForm=").append(paymentListForm);
    if (isContinuePay != null) builder.append(", isContinuePay=").append(isContinuePay);
    if (secondFee != null) builder.append(", secondFee=").append(secondFee);
    if (totalAmount != null) builder.append(", totalAmount=").append(totalAmount);
    if (nowTime != null) builder.append(", nowTime=").append(nowTime);
    // Every part starts with ", ", so replacing the first two characters puts the class name in
    // front. For example, with only endTime="a" set, ", endTime=a" becomes
    // "PaymentListResponseDetails{endTime=a}". With nothing set the buffer is empty, replace only
    // inserts the prefix, and the result is "PaymentListResponseDetails{}".
    return builder.replace(0, 2, "PaymentListResponseDetails{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PaymentListResponseDetails, Builder> {
    public String endTime;

    public OrderDetailForm orderDetailForm;

    public List<PaymentListForm> paymentListForm;

    public Integer isContinuePay;

    public Double secondFee;

    public Double totalAmount;

    public String nowTime;

    public Builder() {
      // Starts with an empty mutable list so decode can append to it directly and build() gets a
      // list even when no form was set.
      paymentListForm = Internal.newMutableList();
    }

    public Builder endTime(String endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder orderDetailForm(OrderDetailForm orderDetailForm) {
      this.orderDetailForm = orderDetailForm;
      return this;
    }

    public Builder paymentListForm(List<PaymentListForm> paymentListForm) {
      // Rejects a list that holds null elements; the list itself is kept by reference until
      // build() copies it.
      Internal.checkElementsNotNull(paymentListForm);
      this.paymentListForm = paymentListForm;
      return this;
    }

    public Builder isContinuePay(Integer isContinuePay) {
      this.isContinuePay = isContinuePay;
      return this;
    }

    public Builder secondFee(Double secondFee) {
      this.secondFee = secondFee;
      return this;
    }

    public Builder totalAmount(Double totalAmount) {
      this.totalAmount = totalAmount;
      return this;
    }

    public Builder nowTime(String nowTime) {
      this.nowTime = nowTime;
      return this;
    }

    @Override
    public PaymentListResponseDetails build() {
      // The message constructor copies the list, so this Builder can keep being edited and built
      // again without touching earlier results.
      return new PaymentListResponseDetails(endTime, orderDetailForm, paymentListForm, isContinuePay, secondFee, totalAmount, nowTime, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaymentListResponseDetails extends ProtoAdapter<PaymentListResponseDetails> {
    ProtoAdapter_PaymentListResponseDetails() {
      // Length-delimited: when nested as a field of another message, this message is written as a
      // length-prefixed block of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, PaymentListResponseDetails.class);
    }

    @Override
    public int encodedSize(PaymentListResponseDetails value) {
      // Must agree byte for byte with encode(): same tags, same null skips, plus the raw length of
      // any retained unknown fields. An empty repeated list adds 0.
      return (value.endTime != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.endTime) : 0)
          + (value.orderDetailForm != null ? OrderDetailForm.ADAPTER.encodedSizeWithTag(2, value.orderDetailForm) : 0)
          + PaymentListForm.ADAPTER.asRepeated().encodedSizeWithTag(3, value.paymentListForm)
          + (value.isContinuePay != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.isContinuePay) : 0)
          + (value.secondFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.secondFee) : 0)
          + (value.totalAmount != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.totalAmount) : 0)
          + (value.nowTime != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.nowTime) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaymentListResponseDetails value) throws IOException {
      if (value.endTime != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.endTime);
      if (value.orderDetailForm != null) OrderDetailForm.ADAPTER.encodeWithTag(writer, 2, value.orderDetailForm);
      // Writes each list element as its own tag-3 record; an empty list writes nothing, so no
      // guard is needed.
      PaymentListForm.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.paymentListForm);
      if (value.isContinuePay != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.isContinuePay);
      if (value.secondFee != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.secondFee);
      if (value.totalAmount != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.totalAmount);
      if (value.nowTime != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.nowTime);
      // Unknown fields go last, after all known tags, wherever they appeared in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaymentListResponseDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessage to close this message's bounds and return to
      // the enclosing one.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A scalar tag seen twice overwrites the
      // earlier value, so the last one wins, while tag 3 appends instead.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.endTime(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.orderDetailForm(OrderDetailForm.ADAPTER.decode(reader)); break;
          case 3: builder.paymentListForm.add(PaymentListForm.ADAPTER.decode(reader)); break;
          case 4: builder.isContinuePay(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.secondFee(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 6: builder.totalAmount(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 7: builder.nowTime(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read in their raw wire form and kept in the builder, so
            // re-encoding writes them back.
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
    public PaymentListResponseDetails redact(PaymentListResponseDetails value) {
      // Redaction works on a copy: it recurses into the nested order form and drops all unknown
      // fields.
      Builder builder = value.newBuilder();
      if (builder.orderDetailForm != null) builder.orderDetailForm = OrderDetailForm.ADAPTER.redact(builder.orderDetailForm);
      Internal.equals(builder.paymentListForm, PaymentListForm.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
