/*
 * Wraps a Meta value and a list of detail entries as an immutable Wire protobuf message, with a
 * Builder and a binary adapter. Decoding fills a Builder tag by tag and then builds the message.
 * Encoding writes meta under tag 1, each detail under tag 2, and then any unrecognized bytes.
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

public final class PaymentListResponse extends Message<PaymentListResponse, PaymentListResponse.Builder> {
  /**
   * Declared before any other static field, so it is set before a constructor passes it to the
   * superclass.
   */
  public static final ProtoAdapter<PaymentListResponse> ADAPTER = new ProtoAdapter_PaymentListResponse();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * Repeated: every element is a separate length-delimited record under tag 2.
   */
  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.PaymentListResponseDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PaymentListResponseDetails> details;

  /**
   * Convenience form with no unrecognized bytes.
   */
  public PaymentListResponse(Meta meta, List<PaymentListResponseDetails> details) {
    this(meta, details, ByteString.EMPTY);
  }

  public PaymentListResponse(Meta meta, List<PaymentListResponseDetails> details,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    // Stores a frozen copy, so later edits to the caller's list are not seen here.
    this.details = Internal.immutableCopyOf("details", details);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.details = Internal.copyOf("details", details);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaymentListResponse)) return false;
    PaymentListResponse o = (PaymentListResponse) other;
    // Unrecognized bytes count toward equality, just like meta and details.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && details.equals(o.details);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field. If the real hash is 0, it is recomputed
    // on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + details.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (!details.isEmpty()) builder.append(", details=").append(details);
    // Each present field adds a leading ", ", which is replaced by the prefix. With neither field
    // present, the result is "PaymentListResponse{}".
    return builder.replace(0, 2, "PaymentListResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PaymentListResponse, Builder> {
    public Meta meta;

    public List<PaymentListResponseDetails> details;

    public Builder() {
      // Starts the list empty so decode can append to it directly.
      details = Internal.newMutableList();
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder details(List<PaymentListResponseDetails> details) {
      // Keeps the caller's list by reference after checking its elements. build copies it when
      // constructing the message.
      Internal.checkElementsNotNull(details);
      this.details = details;
      return this;
    }

    @Override
    public PaymentListResponse build() {
      // Passes along any unrecognized fields collected during decoding.
      return new PaymentListResponse(meta, details, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaymentListResponse extends ProtoAdapter<PaymentListResponse> {
    ProtoAdapter_PaymentListResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, PaymentListResponse.class);
    }

    @Override
    public int encodedSize(PaymentListResponse value) {
      // Must match the bytes that encode writes. An empty details list adds 0.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + PaymentListResponseDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaymentListResponse value) throws IOException {
      // meta is written only when present. The details follow in list order, then the unknown
      // bytes.
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      PaymentListResponseDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaymentListResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag signals the end of this message with -1.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated meta tag replaces the earlier value.
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          // Each tag-2 record appends one entry, keeping the order it was read in.
          case 2: builder.details.add(PaymentListResponseDetails.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are kept with their wire encoding, so re-encoding preserves them.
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
    public PaymentListResponse redact(PaymentListResponse value) {
      Builder builder = value.newBuilder();
      // meta is redacted through its own adapter, and only when present.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.equals(builder.details, PaymentListResponseDetails.ADAPTER);
      // The returned copy carries no unrecognized bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
