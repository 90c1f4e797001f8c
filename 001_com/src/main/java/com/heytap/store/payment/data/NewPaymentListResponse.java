/*
 * NewPaymentListResponse holds a payment list reply: an optional Meta status (tag 1), a repeated
 * list of PaymentListResponseDetails (tag 2) and an optional OtherParamsForm (tag 3). ADAPTER
 * converts it to and from protobuf bytes. Nested messages are sized, written, read and redacted by
 * handing them to their own ADAPTER, so Meta's rules hold inside field 1. The details list is used
 * without a null check in equals, hashCode, toString and encode, unlike the two optional fields.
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

public final class NewPaymentListResponse extends Message<NewPaymentListResponse, NewPaymentListResponse.Builder> {
    public static final ProtoAdapter<NewPaymentListResponse> ADAPTER = new ProtoAdapter_NewPaymentListResponse();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.PaymentListResponseDetails#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<PaymentListResponseDetails> details;

    @WireField(
            tag = 3,
            adapter = "com.homestead.model.protobuf.OtherParamsForm#ADAPTER"
    )
    public final OtherParamsForm others;

    public NewPaymentListResponse(Meta meta, List<PaymentListResponseDetails> details, OtherParamsForm others) {
        this(meta, details, others, ByteString.EMPTY);
    }

    public NewPaymentListResponse(Meta meta, List<PaymentListResponseDetails> details, OtherParamsForm others, ByteString unknownFields
    ) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        // Unlike meta and others, details is later read without a null check, so the list given
        // here must not be null. An empty list is fine and encodes to no bytes.
        this.details = Internal.immutableCopyOf("details", details);
        this.others = others;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        // The builder's list has to accept changes, because redact rewrites builder.details in
        // place through redactElements.
        builder.details = Internal.copyOf("details", details);
        builder.others = others;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NewPaymentListResponse)) return false;
        NewPaymentListResponse o = (NewPaymentListResponse) other;
        // Unknown fields count toward equality. details is compared directly because it is
        // expected never to be null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && details.equals(o.details)
                && Internal.equals(others, o.others);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + details.hashCode();
            result = result * 37 + (others != null ? others.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        // An empty details list is left out just as a null field is. For example, only others set
        // gives "NewPaymentListResponse{others=...}".
        if (!details.isEmpty()) builder.append(", details=").append(details);
        if (others != null) builder.append(", others=").append(others);
        return builder.replace(0, 2, "NewPaymentListResponse{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<NewPaymentListResponse, Builder> {
        public Meta meta;

        public List<PaymentListResponseDetails> details;

        public OtherParamsForm others;

        public Builder() {
            // details starts as an empty list so decode can append one element for each tag-2
            // record, and a builder that never sets details still builds.
            details = Internal.newMutableList();
        }

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder details(List<PaymentListResponseDetails> details) {
            // Elements are checked for null, but the list itself is kept by reference, so changes
            // the caller makes to it before build() are still picked up.
            Internal.checkElementsNotNull(details);
            this.details = details;
            return this;
        }

        public Builder others(OtherParamsForm others) {
            this.others = others;
            return this;
        }

        @Override
        public NewPaymentListResponse build() {
            return new NewPaymentListResponse(meta, details, others, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_NewPaymentListResponse extends ProtoAdapter<NewPaymentListResponse> {
        ProtoAdapter_NewPaymentListResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, NewPaymentListResponse.class);
        }

        @Override
        public int encodedSize(NewPaymentListResponse value) {
            // This must match encode byte for byte. Repeated message fields are not packed, so
            // each element costs its own tag and length prefix. For example, two 3-byte details
            // cost 2 × (1 + 1 + 3) = 10 bytes, and an empty list costs 0.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + PaymentListResponseDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details)
                    + (value.others != null ? OtherParamsForm.ADAPTER.encodedSizeWithTag(3, value.others) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NewPaymentListResponse value) throws IOException {
            if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            // This is written without a presence check because an empty list writes nothing.
            // Elements go out in list order, and decode restores that order by appending.
            PaymentListResponseDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
            if (value.others != null) OtherParamsForm.ADAPTER.encodeWithTag(writer, 3, value.others);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NewPaymentListResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
                    // Each tag-2 record holds one element and is appended. Repeated records of
                    // tags 1 or 3 instead replace the earlier value, so they are not merged.
                    case 2: builder.details.add(PaymentListResponseDetails.ADAPTER.decode(reader)); break;
                    case 3: builder.others(OtherParamsForm.ADAPTER.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        // An unrecognised tag is read by its wire encoding and stored, so it
                        // survives a decode and encode round trip.
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public NewPaymentListResponse redact(NewPaymentListResponse value) {
            Builder builder = value.newBuilder();
            // Redaction goes into each nested message and into every details element, then drops
            // this message's own unknown fields. No field at this level is cleared.
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            Internal.redactElements(builder.details, PaymentListResponseDetails.ADAPTER);
            if (builder.others != null) builder.others = OtherParamsForm.ADAPTER.redact(builder.others);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
