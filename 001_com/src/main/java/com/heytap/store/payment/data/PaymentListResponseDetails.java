/*
 * Immutable protobuf message, built on the Wire library, that groups a nested OrderDetailForm, a
 * repeated list of PaymentListForm entries, two strings, an int32 and two doubles under tags 1 to
 * 7. Nested values are sized, written, read and redacted by delegating to the ADAPTER of their own
 * type, so this adapter recurses into them. Unlike the scalar fields, the list is used without
 * null tests. The constructor passes it through Internal.immutableCopyOf, and a fresh Builder
 * starts with a mutable list. equals, hashCode, toString and encode all use the list directly.
 * decode appends one element per tag-3 record, and build() turns the collected values into an
 * instance.
 */
package com.heytap.store.payment.data;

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
    public static final ProtoAdapter<PaymentListResponseDetails> ADAPTER = new ProtoAdapter_PaymentListResponseDetails();
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_ENDTIME = "";
    public static final Integer DEFAULT_ISCONTINUEPAY = 0;
    public static final String DEFAULT_NOWTIME = "";
    public static final Double DEFAULT_SECONDFEE = Double.valueOf(0.0d);
    public static final Double DEFAULT_TOTALAMOUNT = Double.valueOf(0.0d);
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String endTime;
    @WireField(adapter = "com.homestead.model.protobuf.OrderDetailForm#ADAPTER", tag = 2)
    public final OrderDetailForm orderDetailForm;
    /**
     * REPEATED means each element is written as its own tag-3 record rather than as one list
     * value. An empty list writes nothing, and decode rebuilds the list in the order the records
     * arrive.
     */
    @WireField(adapter = "com.homestead.model.protobuf.PaymentListForm#ADAPTER", label = WireField.Label.REPEATED, tag = 3)
    public final List<PaymentListForm> paymentListForm;
    /**
     * INT32 is a varint: isContinuePay=1 costs a one-byte key plus one value byte, 2 in all, while
     * a negative value takes 10 value bytes under protobuf's int32 rule.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer isContinuePay;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String nowTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 5)
    public final Double secondFee;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 6)
    public final Double totalAmount;

    /**
     * Convenience form with no unknown fields; list is the value for paymentListForm.
     */
    public PaymentListResponseDetails(String endTime, OrderDetailForm orderDetailForm, List<PaymentListForm> list, Integer isContinuePay, Double secondFee, Double totalAmount, String nowTime) {
        this(endTime, orderDetailForm, list, isContinuePay, secondFee, totalAmount, nowTime, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaymentListResponseDetails)) {
            return false;
        }
        PaymentListResponseDetails paymentListResponseDetails = (PaymentListResponseDetails) obj;
        // The list is compared with List.equals, so the same elements in a different order make
        // the messages unequal; unknown fields count too.
        return unknownFields().equals(paymentListResponseDetails.unknownFields()) && Internal.equals(this.endTime, paymentListResponseDetails.endTime) && Internal.equals(this.orderDetailForm, paymentListResponseDetails.orderDetailForm) && this.paymentListForm.equals(paymentListResponseDetails.paymentListForm) && Internal.equals(this.isContinuePay, paymentListResponseDetails.isContinuePay) && Internal.equals(this.secondFee, paymentListResponseDetails.secondFee) && Internal.equals(this.totalAmount, paymentListResponseDetails.totalAmount) && Internal.equals(this.nowTime, paymentListResponseDetails.nowTime);
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not computed yet, so a real hash
        // of 0 is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = unknownFields().hashCode() * 37;
        result = (result + (this.endTime != null ? this.endTime.hashCode() : 0)) * 37;
        result = (result + (this.orderDetailForm != null ? this.orderDetailForm.hashCode() : 0)) * 37;
        // The list is hashed without a null test. By the java.util.List contract an empty list
        // hashes to 1, so an empty list still shifts the result, unlike a null scalar, which adds
        // 0.
        result = (result + this.paymentListForm.hashCode()) * 37;
        result = (result + (this.isContinuePay != null ? this.isContinuePay.hashCode() : 0)) * 37;
        result = (result + (this.secondFee != null ? this.secondFee.hashCode() : 0)) * 37;
        result = (result + (this.totalAmount != null ? this.totalAmount.hashCode() : 0)) * 37;
        result = result + (this.nowTime != null ? this.nowTime.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.endTime != null) {
            sb.append(", endTime=");
            sb.append(this.endTime);
        }
        if (this.orderDetailForm != null) {
            sb.append(", orderDetailForm=");
            sb.append(this.orderDetailForm);
        }
        // An empty list is left out of the text, the same way null scalars are; a non-empty list
        // prints each element through its own toString.
        if (!this.paymentListForm.isEmpty()) {
            sb.append(", paymentListForm=");
            sb.append(this.paymentListForm);
        }
        if (this.isContinuePay != null) {
            sb.append(", isContinuePay=");
            sb.append(this.isContinuePay);
        }
        if (this.secondFee != null) {
            sb.append(", secondFee=");
            sb.append(this.secondFee);
        }
        if (this.totalAmount != null) {
            sb.append(", totalAmount=");
            sb.append(this.totalAmount);
        }
        if (this.nowTime != null) {
            sb.append(", nowTime=");
            sb.append(this.nowTime);
        }
        // Replaces the leading ", " of the first present field with the class name, so ",
        // endTime=x" becomes "PaymentListResponseDetails{endTime=x}".
        StringBuilder replace = sb.replace(0, 2, "PaymentListResponseDetails{");
        replace.append('}');
        return replace.toString();
    }

    public PaymentListResponseDetails(String endTime, OrderDetailForm orderDetailForm, List<PaymentListForm> list, Integer isContinuePay, Double secondFee, Double totalAmount, String nowTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.endTime = endTime;
        this.orderDetailForm = orderDetailForm;
        // Storing the list through Internal.immutableCopyOf gives the message the list that
        // equals, hashCode, toString and encode read without null checks.
        this.paymentListForm = Internal.immutableCopyOf("paymentListForm", list);
        this.isContinuePay = isContinuePay;
        this.secondFee = secondFee;
        this.totalAmount = totalAmount;
        this.nowTime = nowTime;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.endTime = this.endTime;
        builder.orderDetailForm = this.orderDetailForm;
        // The builder receives its list through Internal.copyOf, matching the mutable list a fresh
        // Builder starts with, so it can be appended to the way decode does.
        builder.paymentListForm = Internal.copyOf("paymentListForm", this.paymentListForm);
        builder.isContinuePay = this.isContinuePay;
        builder.secondFee = this.secondFee;
        builder.totalAmount = this.totalAmount;
        builder.nowTime = this.nowTime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_PaymentListResponseDetails extends ProtoAdapter<PaymentListResponseDetails> {
        ProtoAdapter_PaymentListResponseDetails() {
            super(FieldEncoding.LENGTH_DELIMITED, PaymentListResponseDetails.class);
        }

        @Override
        public int encodedSize(PaymentListResponseDetails paymentListResponseDetails) {
            String endTime = paymentListResponseDetails.endTime;
            int encodedSizeWithTag = endTime != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, endTime) : 0;
            OrderDetailForm orderDetailForm = paymentListResponseDetails.orderDetailForm;
            // The repeated field adds the size of every element, each with its own key and length
            // prefix. Two list elements whose bodies are 10 bytes each add 2 × (1 + 1 + 10) = 24.
            // An empty list adds 0, and a null orderDetailForm adds nothing.
            int encodedSizeWithTag2 = encodedSizeWithTag + (orderDetailForm != null ? OrderDetailForm.ADAPTER.encodedSizeWithTag(2, orderDetailForm) : 0) + PaymentListForm.ADAPTER.asRepeated().encodedSizeWithTag(3, paymentListResponseDetails.paymentListForm);
            Integer isContinuePay = paymentListResponseDetails.isContinuePay;
            int encodedSizeWithTag3 = encodedSizeWithTag2 + (isContinuePay != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, isContinuePay) : 0);
            Double secondFee = paymentListResponseDetails.secondFee;
            int encodedSizeWithTag4 = encodedSizeWithTag3 + (secondFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, secondFee) : 0);
            Double totalAmount = paymentListResponseDetails.totalAmount;
            int encodedSizeWithTag5 = encodedSizeWithTag4 + (totalAmount != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, totalAmount) : 0);
            String nowTime = paymentListResponseDetails.nowTime;
            return encodedSizeWithTag5 + (nowTime != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, nowTime) : 0) + paymentListResponseDetails.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter protoWriter, PaymentListResponseDetails paymentListResponseDetails) throws IOException {
            String endTime = paymentListResponseDetails.endTime;
            if (endTime != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, endTime);
            }
            OrderDetailForm orderDetailForm = paymentListResponseDetails.orderDetailForm;
            if (orderDetailForm != null) {
                OrderDetailForm.ADAPTER.encodeWithTag(protoWriter, 2, orderDetailForm);
            }
            // Written without a null test because the repeated adapter writes one record per
            // element and nothing for an empty list. It sits between tags 2 and 4 so the output
            // stays in tag order.
            PaymentListForm.ADAPTER.asRepeated().encodeWithTag(protoWriter, 3, paymentListResponseDetails.paymentListForm);
            Integer isContinuePay = paymentListResponseDetails.isContinuePay;
            if (isContinuePay != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, isContinuePay);
            }
            Double secondFee = paymentListResponseDetails.secondFee;
            if (secondFee != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 5, secondFee);
            }
            Double totalAmount = paymentListResponseDetails.totalAmount;
            if (totalAmount != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 6, totalAmount);
            }
            String nowTime = paymentListResponseDetails.nowTime;
            if (nowTime != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, nowTime);
            }
            // Unknown fields follow the known ones unchanged, keeping tags from the wire that this
            // class does not know.
            protoWriter.writeBytes(paymentListResponseDetails.unknownFields());
        }

        @Override
        public PaymentListResponseDetails decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The beginMessage token is returned to endMessage once nextTag reports -1, which ends
            // this message in the reader.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                } else if (nextTag == 1) {
                    builder.endTime(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    // The nested message is decoded by its own adapter; if tag 2 appears twice,
                    // the later value replaces the earlier one.
                    builder.orderDetailForm(OrderDetailForm.ADAPTER.decode(protoReader));
                } else if (nextTag == 3) {
                    // Appends rather than sets, so each tag-3 record adds one element. This relies
                    // on builder.paymentListForm accepting add, as the list created by
                    // Internal.newMutableList for a fresh Builder does.
                    builder.paymentListForm.add(PaymentListForm.ADAPTER.decode(protoReader));
                } else if (nextTag == 4) {
                    builder.isContinuePay(ProtoAdapter.INT32.decode(protoReader));
                } else if (nextTag == 5) {
                    builder.secondFee(ProtoAdapter.DOUBLE.decode(protoReader));
                } else if (nextTag == 7) {
                    builder.nowTime(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 6) {
                    FieldEncoding nextFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, nextFieldEncoding, nextFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.totalAmount(ProtoAdapter.DOUBLE.decode(protoReader));
                }
            }
        }

        @Override
        public PaymentListResponseDetails redact(PaymentListResponseDetails paymentListResponseDetails) {
            // Redaction works on a builder copy. The nested order and every list element go
            // through their own adapters' redact, unknown fields are dropped, and the scalar
            // fields are kept as they are.
            Builder newBuilder = paymentListResponseDetails.newBuilder();
            OrderDetailForm orderDetailForm = newBuilder.orderDetailForm;
            if (orderDetailForm != null) {
                newBuilder.orderDetailForm = OrderDetailForm.ADAPTER.redact(orderDetailForm);
            }
            Internal.redactElements(newBuilder.paymentListForm, PaymentListForm.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<PaymentListResponseDetails, Builder> {
        public String endTime;
        /**
         * Starts as a mutable list so decode can append elements without first calling the setter.
         */
        public List<PaymentListForm> paymentListForm = Internal.newMutableList();
        public Integer isContinuePay;
        public String nowTime;
        public OrderDetailForm orderDetailForm;
        public Double secondFee;
        public Double totalAmount;

        public Builder endTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder isContinuePay(Integer isContinuePay) {
            this.isContinuePay = isContinuePay;
            return this;
        }

        public Builder nowTime(String nowTime) {
            this.nowTime = nowTime;
            return this;
        }

        public Builder orderDetailForm(OrderDetailForm orderDetailForm) {
            this.orderDetailForm = orderDetailForm;
            return this;
        }

        /**
         * Rejects a list holding nulls through checkElementsNotNull, then keeps the caller's list
         * reference itself, so changes the caller makes to that list before build() show up in the
         * message.
         */
        public Builder paymentListForm(List<PaymentListForm> list) {
            Internal.checkElementsNotNull(list);
            this.paymentListForm = list;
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

        @Override // com.squareup.wire.Message.Builder
        public PaymentListResponseDetails build() {
            // The builder's list goes through the constructor, where Internal.immutableCopyOf
            // produces the list the message stores.
            return new PaymentListResponseDetails(this.endTime, this.orderDetailForm, this.paymentListForm, this.isContinuePay, this.secondFee, this.totalAmount, this.nowTime, super.buildUnknownFields());
        }
    }
}
