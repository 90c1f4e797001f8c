/*
 * Holds one payment option as an immutable Wire protobuf message and converts it to and from the
 * binary wire format. Instances come from the public constructors, from a Builder filled by
 * callers or by the adapter's decode loop, or from newBuilder on an existing message.
 * Builder.build hands the builder's lists to the full constructor, which freezes copies of them.
 * The nested adapter sizes and writes the fields in ascending tag order, followed by any
 * unrecognized bytes, and reads tags back into a Builder. Absent scalar fields stay null and are
 * left out of the output.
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

public final class PaymentListForm extends Message<PaymentListForm, PaymentListForm.Builder> {
  /**
   * Declared before every other static field so it is already set when the constructors pass it to
   * the superclass. Decode and encode of this type go through this single shared instance.
   */
  public static final ProtoAdapter<PaymentListForm> ADAPTER = new ProtoAdapter_PaymentListForm();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class reads these DEFAULT_ constants: a field missing from the input stays
   * null rather than taking one of these values.
   */
  public static final String DEFAULT_PAYMENTCODE = "";

  public static final String DEFAULT_LABEL = "";

  public static final Double DEFAULT_GROUPPAYPERCENT = 0.0d;

  public static final Double DEFAULT_AVAILABLECREDIT = 0.0d;

  public static final Double DEFAULT_AMOUNT = 0.0d;

  public static final Integer DEFAULT_PRIORITY = 0;

  public static final Double DEFAULT_FIRSTFEE = 0.0d;

  public static final String DEFAULT_SLOGAN = "";

  public static final Integer DEFAULT_TYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String paymentCode;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String label;

  /**
   * Repeated field: each element is written as its own length-delimited record under tag 3, so any
   * number of elements, including none, can appear.
   */
  @WireField(
      tag = 3,
      adapter = "com.homestead.model.protobuf.FenQiParamsForm#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<FenQiParamsForm> fenQiParamsForm;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double groupPayPercent;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double availableCredit;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double amount;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer priority;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double firstFee;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slogan;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  /**
   * Uses the same element type as tag 3 but is kept as a separate list under its own tag, so
   * elements from the two tags never mix.
   */
  @WireField(
      tag = 11,
      adapter = "com.homestead.model.protobuf.FenQiParamsForm#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<FenQiParamsForm> sxhParamsForm;

  public PaymentListForm(String paymentCode, String label, List<FenQiParamsForm> fenQiParamsForm,
      Double groupPayPercent, Double availableCredit, Double amount, Integer priority,
      Double firstFee, String slogan, Integer type, List<FenQiParamsForm> sxhParamsForm) {
    // Convenience form that records no unrecognized bytes.
    this(paymentCode, label, fenQiParamsForm, groupPayPercent, availableCredit, amount, priority, firstFee, slogan, type, sxhParamsForm, ByteString.EMPTY);
  }

  public PaymentListForm(String paymentCode, String label, List<FenQiParamsForm> fenQiParamsForm,
      Double groupPayPercent, Double availableCredit, Double amount, Integer priority,
      Double firstFee, String slogan, Integer type, List<FenQiParamsForm> sxhParamsForm,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.paymentCode = paymentCode;
    this.label = label;
    // Keeps a frozen copy, so later changes to the caller's or the builder's list do not reach
    // this message.
    this.fenQiParamsForm = Internal.immutableCopyOf("fenQiParamsForm", fenQiParamsForm);
    this.groupPayPercent = groupPayPercent;
    this.availableCredit = availableCredit;
    this.amount = amount;
    this.priority = priority;
    this.firstFee = firstFee;
    this.slogan = slogan;
    this.type = type;
    this.sxhParamsForm = Internal.immutableCopyOf("sxhParamsForm", sxhParamsForm);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.paymentCode = paymentCode;
    builder.label = label;
    // Gives the builder a mutable copy, so editing it leaves this message's frozen list untouched.
    builder.fenQiParamsForm = Internal.copyOf("fenQiParamsForm", fenQiParamsForm);
    builder.groupPayPercent = groupPayPercent;
    builder.availableCredit = availableCredit;
    builder.amount = amount;
    builder.priority = priority;
    builder.firstFee = firstFee;
    builder.slogan = slogan;
    builder.type = type;
    builder.sxhParamsForm = Internal.copyOf("sxhParamsForm", sxhParamsForm);
    // Carries the unrecognized bytes over, so a message rebuilt from this builder still re-encodes
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaymentListForm)) return false;
    PaymentListForm o = (PaymentListForm) other;
    // The unrecognized bytes take part in equality. Two messages with identical known fields but
    // different unknown bytes are therefore unequal. The lists are compared directly because the
    // constructor always assigns them from a copy.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(paymentCode, o.paymentCode)
        && Internal.equals(label, o.label)
        && fenQiParamsForm.equals(o.fenQiParamsForm)
        && Internal.equals(groupPayPercent, o.groupPayPercent)
        && Internal.equals(availableCredit, o.availableCredit)
        && Internal.equals(amount, o.amount)
        && Internal.equals(priority, o.priority)
        && Internal.equals(firstFee, o.firstFee)
        && Internal.equals(slogan, o.slogan)
        && Internal.equals(type, o.type)
        && sxhParamsForm.equals(o.sxhParamsForm);
  }

  @Override
  public int hashCode() {
    // The hashCode field is a cache inherited from Message. A value of 0 means "not computed yet",
    // so a message whose real hash is 0 recomputes it on every call. Caching works because every
    // field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, treating null as 0. The field
      // order here therefore affects the result.
      result = result * 37 + (paymentCode != null ? paymentCode.hashCode() : 0);
      result = result * 37 + (label != null ? label.hashCode() : 0);
      result = result * 37 + fenQiParamsForm.hashCode();
      result = result * 37 + (groupPayPercent != null ? groupPayPercent.hashCode() : 0);
      result = result * 37 + (availableCredit != null ? availableCredit.hashCode() : 0);
      result = result * 37 + (amount != null ? amount.hashCode() : 0);
      result = result * 37 + (priority != null ? priority.hashCode() : 0);
      result = result * 37 + (firstFee != null ? firstFee.hashCode() : 0);
      result = result * 37 + (slogan != null ? slogan.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + sxhParamsForm.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (paymentCode != null) builder.append(", paymentCode=").append(paymentCode);
    if (label != null) builder.append(", label=").append(label);
    if (!fenQiParamsForm.isEmpty()) builder.append(", fenQiParamsForm=").append(fenQiParamsForm);
    if (groupPayPercent != null) builder.append(", groupPayPercent=").append(groupPayPercent);
    if (availableCredit != null) builder.append(", availableCredit=").append(availableCredit);
    if (amount != null) builder.append(", amount=").append(amount);
    if (priority != null) builder.append(", priority=").append(priority);
    if (firstFee != null) builder.append(", firstFee=").append(firstFee);
    if (slogan != null) builder.append(", slogan=").append(slogan);
    if (type != null) builder.append(", type=").append(type);
    if (!sxhParamsForm.isEmpty()) builder.append(", sxhParamsForm=").append(sxhParamsForm);
    // Every field adds a leading ", ", and the first two characters are swapped for the prefix.
    // For example, with only label "A" set, ", label=A" becomes "PaymentListForm{label=A}". With
    // nothing set, the buffer is empty, replace clamps its end to 0, and the result is
    // "PaymentListForm{}".
    return builder.replace(0, 2, "PaymentListForm{").append('}').toString();
  }

  /**
   * Mutable, public-field counterpart of the message. The adapter's decode writes into these
   * fields directly.
   */
  public static final class Builder extends Message.Builder<PaymentListForm, Builder> {
    public String paymentCode;

    public String label;

    public List<FenQiParamsForm> fenQiParamsForm;

    public Double groupPayPercent;

    public Double availableCredit;

    public Double amount;

    public Integer priority;

    public Double firstFee;

    public String slogan;

    public Integer type;

    public List<FenQiParamsForm> sxhParamsForm;

    public Builder() {
      // Both lists start empty rather than null, so decode can append elements without a null
      // check.
      fenQiParamsForm = Internal.newMutableList();
      sxhParamsForm = Internal.newMutableList();
    }

    public Builder paymentCode(String paymentCode) {
      this.paymentCode = paymentCode;
      return this;
    }

    public Builder label(String label) {
      this.label = label;
      return this;
    }

    public Builder fenQiParamsForm(List<FenQiParamsForm> fenQiParamsForm) {
      // Keeps the caller's list by reference after checking its elements. The copy happens only
      // when build calls the constructor.
      Internal.checkElementsNotNull(fenQiParamsForm);
      this.fenQiParamsForm = fenQiParamsForm;
      return this;
    }

    public Builder groupPayPercent(Double groupPayPercent) {
      this.groupPayPercent = groupPayPercent;
      return this;
    }

    public Builder availableCredit(Double availableCredit) {
      this.availableCredit = availableCredit;
      return this;
    }

    public Builder amount(Double amount) {
      this.amount = amount;
      return this;
    }

    public Builder priority(Integer priority) {
      this.priority = priority;
      return this;
    }

    public Builder firstFee(Double firstFee) {
      this.firstFee = firstFee;
      return this;
    }

    public Builder slogan(String slogan) {
      this.slogan = slogan;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder sxhParamsForm(List<FenQiParamsForm> sxhParamsForm) {
      Internal.checkElementsNotNull(sxhParamsForm);
      this.sxhParamsForm = sxhParamsForm;
      return this;
    }

    @Override
    public PaymentListForm build() {
      // buildUnknownFields gathers whatever addUnknownField or addUnknownFields collected, so
      // decoded unknown tags survive into the built message.
      return new PaymentListForm(paymentCode, label, fenQiParamsForm, groupPayPercent, availableCredit, amount, priority, firstFee, slogan, type, sxhParamsForm, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaymentListForm extends ProtoAdapter<PaymentListForm> {
    ProtoAdapter_PaymentListForm() {
      // LENGTH_DELIMITED because, when this message is nested in another one, it is embedded as a
      // length-prefixed byte block.
      super(FieldEncoding.LENGTH_DELIMITED, PaymentListForm.class);
    }

    @Override
    public int encodedSize(PaymentListForm value) {
      // Must equal the byte count that encode writes, since the writer relies on it when this
      // message is nested. For example, a set DOUBLE field under tag 4 costs 1 tag byte plus 8
      // fixed bytes, which is 9. The STRING "abc" under tag 1 costs 1 tag byte, 1 length byte and
      // 3 bytes, which is 5.
      return (value.paymentCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.paymentCode) : 0)
          + (value.label != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.label) : 0)
          + FenQiParamsForm.ADAPTER.asRepeated().encodedSizeWithTag(3, value.fenQiParamsForm)
          + (value.groupPayPercent != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.groupPayPercent) : 0)
          + (value.availableCredit != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.availableCredit) : 0)
          + (value.amount != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.amount) : 0)
          + (value.priority != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.priority) : 0)
          + (value.firstFee != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.firstFee) : 0)
          + (value.slogan != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.slogan) : 0)
          + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.type) : 0)
          + FenQiParamsForm.ADAPTER.asRepeated().encodedSizeWithTag(11, value.sxhParamsForm)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaymentListForm value) throws IOException {
      // Null scalars are skipped. An empty repeated list writes nothing. The unrecognized bytes go
      // last, after all known tags.
      if (value.paymentCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.paymentCode);
      if (value.label != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.label);
      FenQiParamsForm.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.fenQiParamsForm);
      if (value.groupPayPercent != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.groupPayPercent);
      if (value.availableCredit != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.availableCredit);
      if (value.amount != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.amount);
      if (value.priority != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.priority);
      if (value.firstFee != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.firstFee);
      if (value.slogan != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.slogan);
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.type);
      FenQiParamsForm.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.sxhParamsForm);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaymentListForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must be handed back to endMessage, which closes this message's
      // byte range so nested decoding stays within its bounds.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears more than once, each occurrence overwrites the previous one,
          // so the last value wins.
          case 1: builder.paymentCode(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.label(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags append to the builder's list directly instead of calling the setter, so
          // elements accumulate in the order they are read.
          case 3: builder.fenQiParamsForm.add(FenQiParamsForm.ADAPTER.decode(reader)); break;
          case 4: builder.groupPayPercent(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 5: builder.availableCredit(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 6: builder.amount(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 7: builder.priority(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.firstFee(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 9: builder.slogan(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.sxhParamsForm.add(FenQiParamsForm.ADAPTER.decode(reader)); break;
          default: {
            // An unknown tag is read according to its wire encoding and stored, so re-encoding the
            // message reproduces it.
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
    public PaymentListForm redact(PaymentListForm value) {
      // Works on a builder copy, so the original message is left unchanged.
      Builder builder = value.newBuilder();
      Internal.equals(builder.fenQiParamsForm, FenQiParamsForm.ADAPTER);
      Internal.equals(builder.sxhParamsForm, FenQiParamsForm.ADAPTER);
      // Unrecognized bytes are dropped from the returned copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
