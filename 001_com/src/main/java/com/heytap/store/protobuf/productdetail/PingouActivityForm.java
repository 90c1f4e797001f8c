/*
 * Immutable protobuf message with six optional scalar fields, plus a mutable Builder and a
 * ProtoAdapter that converts it to and from bytes. Decoding reads tags into a Builder and calls
 * build(); encoding writes each non-null field under its tag and then appends any unknown bytes.
 * encodedSize must agree byte for byte with what encode writes. Unknown tags met while decoding
 * are kept, so a decode followed by an encode keeps fields this class does not declare.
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
 * 拼购活动表单
 */

public final class PingouActivityForm extends Message<PingouActivityForm, PingouActivityForm.Builder> {
  /**
   * Every instance hands this adapter to the Message superclass in its constructor, so it must
   * exist before any instance is built; it is declared first for that reason.
   */
  public static final ProtoAdapter<PingouActivityForm> ADAPTER = new ProtoAdapter_PingouActivityForm();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructor nor decode fills in these values: a field missing from the input stays
   * null.
   */
  public static final Integer DEFAULT_PINGOUTYPE = 0;

  public static final Long DEFAULT_SKUID = 0L;

  public static final Double DEFAULT_PRICE = 0D;

  public static final Integer DEFAULT_NUMBERS = 0;

  public static final Long DEFAULT_STARTTIME = 0L;

  public static final Long DEFAULT_ENDTIME = 0L;

  /**
   * The tag numbers, not the field names, identify values on the wire, so changing a tag or its
   * adapter type breaks compatibility with bytes already encoded.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer pingouType;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 2
  )
  public final Long skuid;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 3
  )
  public final Double price;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public final Integer numbers;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 5
  )
  public final Long startTime;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 6
  )
  public final Long endTime;

  public PingouActivityForm(Integer pingouType, Long skuid, Double price, Integer numbers, Long startTime, Long endTime) {
    // A message built without unknown fields starts with an empty byte string.
    this(pingouType, skuid, price, numbers, startTime, endTime, ByteString.EMPTY);
  }

  public PingouActivityForm(Integer pingouType, Long skuid, Double price, Integer numbers, Long startTime, Long endTime, ByteString unknownFields) {
    // unknownFields holds raw bytes for tags outside 1–6, so they can be re-emitted by encode.
    super(ADAPTER, unknownFields);
    this.pingouType = pingouType;
    this.skuid = skuid;
    this.price = price;
    this.numbers = numbers;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.pingouType = pingouType;
    builder.skuid = skuid;
    builder.price = price;
    builder.numbers = numbers;
    builder.startTime = startTime;
    builder.endTime = endTime;
    // Copying the unknown fields means build() on this builder gives back an equal message unless
    // a setter changes something.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PingouActivityForm)) return false;
    PingouActivityForm o = (PingouActivityForm) other;
    // Unknown bytes count toward equality, so two messages with the same six values but different
    // unknown fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(pingouType, o.pingouType)
        && Internal.equals(skuid, o.skuid)
        && Internal.equals(price, o.price)
        && Internal.equals(numbers, o.numbers)
        && Internal.equals(startTime, o.startTime)
        && Internal.equals(endTime, o.endTime);
  }

  @Override
  public int hashCode() {
    // The superclass hashCode field caches the result, and 0 means "not computed yet", so a hash
    // that really works out to 0 is computed again on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // adding 0, so field order affects the result.
      result = result * 37 + (pingouType != null ? pingouType.hashCode() : 0);
      result = result * 37 + (skuid != null ? skuid.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (numbers != null ? numbers.hashCode() : 0);
      result = result * 37 + (startTime != null ? startTime.hashCode() : 0);
      result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (pingouType != null) builder.append(", pingouType=").append(pingouType);
    if (skuid != null) builder.append(", skuid=").append(skuid);
    if (price != null) builder.append(", price=").append(price);
    if (numbers != null) builder.append(", numbers=").append(numbers);
    if (startTime != null) builder.append(", startTime=").append(startTime);
    if (endTime != null) builder.append(", endTime=").append(endTime);
    // Every appended part starts with ", ", and replacing the first two characters swaps that
    // leading separator for the header. For example, only pingouType=3 gives
    // "PingouActivityForm{pingouType=3}", and with every field null the empty builder becomes
    // "PingouActivityForm{}".
    return builder.replace(0, 2, "PingouActivityForm{").append('}').toString();
  }

  /**
   * Setters store their argument and return this, so calls can be chained. Any field left unset
   * reaches the message as null.
   */
  public static final class Builder extends Message.Builder<PingouActivityForm, Builder> {
    public Integer pingouType;

    public Long skuid;

    public Double price;

    public Integer numbers;

    public Long startTime;

    public Long endTime;

    public Builder() {
    }

    public Builder pingouType(Integer pingouType) {
      this.pingouType = pingouType;
      return this;
    }

    public Builder skuid(Long skuid) {
      this.skuid = skuid;
      return this;
    }

    public Builder price(Double price) {
      this.price = price;
      return this;
    }

    public Builder numbers(Integer numbers) {
      this.numbers = numbers;
      return this;
    }

    public Builder startTime(Long startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder endTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }

    @Override
    public PingouActivityForm build() {
      // buildUnknownFields collects the bytes added through addUnknownField or addUnknownFields,
      // both during decode and when copying in newBuilder.
      return new PingouActivityForm(pingouType, skuid, price, numbers, startTime, endTime, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PingouActivityForm extends ProtoAdapter<PingouActivityForm> {
    ProtoAdapter_PingouActivityForm() {
      // LENGTH_DELIMITED is the wire type used when this message is nested inside another one as a
      // length-prefixed field.
      super(FieldEncoding.LENGTH_DELIMITED, PingouActivityForm.class);
    }

    @Override
    public int encodedSize(PingouActivityForm value) {
      // Null fields contribute 0, which matches encode skipping them. For example, pingouType=1
      // and nothing else is 2 bytes: one tag byte and one varint byte.
      return (value.pingouType != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.pingouType) : 0)
          + (value.skuid != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.skuid) : 0)
          + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.price) : 0)
          + (value.numbers != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.numbers) : 0)
          + (value.startTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.startTime) : 0)
          + (value.endTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.endTime) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PingouActivityForm value) throws IOException {
      // Fields are written in tag order and the unknown bytes go last, which is why the size sum
      // above includes unknownFields().size().
      if (value.pingouType != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.pingouType);
      if (value.skuid != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.skuid);
      if (value.price != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.price);
      if (value.numbers != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.numbers);
      if (value.startTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.startTime);
      if (value.endTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.endTime);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PingouActivityForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage. nextTag returns -1 once this
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, each occurrence overwrites the builder field, so the
          // last value wins.
          case 1: builder.pingouType(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.skuid(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.price(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.numbers(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.startTime(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.endTime(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Tags this class does not know are read according to their wire type and stored, not
            // dropped, so encode can write them back.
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
    public PingouActivityForm redact(PingouActivityForm value) {
      // Redaction only clears the unknown fields. None of the six declared fields is marked as
      // redacted, so their values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
