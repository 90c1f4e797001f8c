/*
 * Wraps a response made of an optional Meta message under tag 1 and a repeated list of
 * PaymentListResponseDetails under tag 2 as an immutable Wire message, with a nested adapter for
 * binary encoding. Decoding appends each tag-2 entry to the builder's list in wire order and
 * builds once the message ends. Encoding writes meta, then the whole list, then the preserved
 * unknown fields. The constructor stores an immutable copy of the list while newBuilder hands out
 * a mutable copy, so builders can be edited without changing the instance.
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

public final class NewPaymentListResponse extends Message<NewPaymentListResponse, NewPaymentListResponse.Builder> {
    public static final ProtoAdapter<NewPaymentListResponse> ADAPTER = new ProtoAdapter_NewPaymentListResponse();
    private static final long serialVersionUID = 0;
    /**
     * Repeated field where each occurrence of tag 2 on the wire adds one element; an empty list
     * means the tag never appeared.
     */
    @WireField(adapter = "com.homestead.model.protobuf.PaymentListResponseDetails#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<PaymentListResponseDetails> details;
    @WireField(adapter = "com.homestead.model.protobuf.Meta#ADAPTER", tag = 1)
    public final Meta meta;

    public NewPaymentListResponse(Meta meta, List<PaymentListResponseDetails> list) {
        this(meta, list, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NewPaymentListResponse)) {
            return false;
        }
        NewPaymentListResponse newPaymentListResponse = (NewPaymentListResponse) obj;
        // details is compared with List.equals, so both element order and each element matter.
        // meta goes through Internal.equals so that two absent metas match.
        return unknownFields().equals(newPaymentListResponse.unknownFields()) && Internal.equals(this.meta, newPaymentListResponse.meta) && this.details.equals(newPaymentListResponse.details);
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Folds the unknown fields, meta (0 when absent) and the list hash with the multiplier 37,
        // then caches the result in the inherited field.
        int hashCode = (((unknownFields().hashCode() * 37) + (this.meta != null ? this.meta.hashCode() : 0)) * 37) + this.details.hashCode();
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        StringBuilder sb2 = new StringBuilder();
        if (this.meta != null) {
            sb2.append(", meta=");
            sb2.append(this.meta);
        }
        // An empty list is left out of the text, so an instance with neither part prints
        // "NewPaymentListResponse{}".
        if (!this.details.isEmpty()) {
            sb2.append(", details=");
            sb2.append(this.details);
        }
        StringBuilder replace = sb2.replace(0, 2, "NewPaymentListResponse{");
        replace.append('}');
        return replace.toString();
    }

    public NewPaymentListResponse(Meta meta, List<PaymentListResponseDetails> list, ByteString byteString) {
        super(ADAPTER, byteString);
        this.meta = meta;
        // Stores an immutable copy, so later changes to the caller's list or to a builder's list
        // do not reach this message.
        this.details = Internal.immutableCopyOf("details", list);
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = this.meta;
        // Mutable copy, so the builder can append or remove entries without touching this
        // instance's list.
        builder.details = Internal.copyOf("details", this.details);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<NewPaymentListResponse, Builder> {
        /**
         * Starts as an empty mutable list so decode can call add without setting the list first.
         */
        public List<PaymentListResponseDetails> details = Internal.newMutableList();
        public Meta meta;

        @Override // com.squareup.wire.Message.Builder
        public NewPaymentListResponse build() {
            return new NewPaymentListResponse(this.meta, this.details, super.buildUnknownFields());
        }

        public Builder details(List<PaymentListResponseDetails> list) {
            // Rejects a list holding null entries before storing it. The list is kept by reference
            // until build copies it.
            Internal.checkElementsNotNull(list);
            this.details = list;
            return this;
        }

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }
    }

    private static final class ProtoAdapter_NewPaymentListResponse extends ProtoAdapter<NewPaymentListResponse> {
        ProtoAdapter_NewPaymentListResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, NewPaymentListResponse.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public NewPaymentListResponse decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.meta(Meta.ADAPTER.decode(protoReader));
                } else if (tag != 2) {
                    FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    // Each tag-2 record decodes one element and appends it, which keeps the wire
                    // order.
                    builder.details.add(PaymentListResponseDetails.ADAPTER.decode(protoReader));
                }
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter protoWriter, NewPaymentListResponse newPaymentListResponse) throws IOException {
            Meta meta = newPaymentListResponse.meta;
            if (meta != null) {
                Meta.ADAPTER.encodeWithTag(protoWriter, 1, meta);
            }
            // asRepeated writes one tag-2 record per element in list order and writes nothing for
            // an empty list.
            PaymentListResponseDetails.ADAPTER.asRepeated().encodeWithTag(protoWriter, 2, newPaymentListResponse.details);
            protoWriter.writeBytes(newPaymentListResponse.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(NewPaymentListResponse newPaymentListResponse) {
            Meta meta = newPaymentListResponse.meta;
            return (meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, meta) : 0) + PaymentListResponseDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, newPaymentListResponse.details) + newPaymentListResponse.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public NewPaymentListResponse redact(NewPaymentListResponse newPaymentListResponse) {
            Builder newBuilder = newPaymentListResponse.newBuilder();
            Meta meta = newBuilder.meta;
            // The nested meta is redacted by its own adapter, so any redaction rules it has apply
            // inside this message.
            if (meta != null) {
                newBuilder.meta = Meta.ADAPTER.redact(meta);
            }
            Internal.equals(newBuilder.details, PaymentListResponseDetails.ADAPTER);
            // Unknown fields are cleared before building, so they never appear in the redacted
            // copy.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
