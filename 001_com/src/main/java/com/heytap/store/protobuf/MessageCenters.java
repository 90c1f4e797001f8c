/*
 * Defines an immutable Wire protobuf message that holds one optional Meta value under tag 1 and an
 * ordered list of MessageCenterDetails entries under tag 2. The nested ADAPTER is its codec.
 * encodedSize and encode handle the meta, then each detail, then any preserved unknown bytes.
 * decode fills a Builder tag by tag and calls build at the end of the message. Builder and
 * newBuilder convert between the immutable message and a mutable form, and the list is copied each
 * way, so a builder's later edits do not change a message already built.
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

public final class MessageCenters extends Message<MessageCenters, MessageCenters.Builder> {
    /**
     * A single codec instance; the constructor passes it to the Message base class, so every
     * instance serializes through ProtoAdapter_MessageCenters.
     */
    public static final ProtoAdapter<MessageCenters> ADAPTER = new ProtoAdapter_MessageCenters();

    private static final long serialVersionUID = 0;

    /**
     * Optional; a null meta means absent, and encode, encodedSize and toString skip it.
     */
    @WireField(
            tag = 1,
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
    )
    public final Meta meta;

    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.MessageCenterDetails#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MessageCenterDetails> details;

    public MessageCenters(Meta meta, List<MessageCenterDetails> details) {
        this(meta, details, ByteString.EMPTY);
    }

    public MessageCenters(Meta meta, List<MessageCenterDetails> details, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        // Stores an immutable copy, so later changes to the caller's list do not alter this
        // message. toString, equals and hashCode call methods on details without a null check.
        this.details = Internal.immutableCopyOf("details", details);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = this.meta;
        // Gives the builder its own mutable copy, because the message's list is immutable and must
        // not be edited through the builder.
        builder.details = Internal.copyOf("details", this.details);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MessageCenters)) {
            return false;
        } else {
            MessageCenters o = (MessageCenters) other;
            // Unknown fields take part in equality, so messages with the same meta and details but
            // different unrecognized bytes are unequal. The details lists compare element by
            // element, in order.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.meta, o.meta) && this.details.equals(o.details);
        }
    }

    public int hashCode() {
        // A zero in the cached field means the hash is not computed yet. A hash that really is
        // zero is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            int result1 = this.unknownFields().hashCode();
            result1 = result1 * 37 + (this.meta != null ? this.meta.hashCode() : 0);
            result1 = result1 * 37 + this.details.hashCode();
            this.hashCode = result1;
            result = result1;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.meta != null) {
            builder.append(", meta=").append(this.meta);
        }

        if (!this.details.isEmpty()) {
            builder.append(", details=").append(this.details);
        }

        // Each present field was appended with a leading comma and space, and replacing the first
        // two characters swaps that prefix for the class name. With no meta and an empty list the
        // builder is empty, replace clamps the range, and the result is MessageCenters{}.
        return builder.replace(0, 2, "MessageCenters{").append('}').toString();
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MessageCenters, Builder> {
        public Meta meta;
        /**
         * Starts as an empty mutable list, so decode can append details one at a time.
         */
        public List<MessageCenterDetails> details = Internal.newMutableList();

        public Builder() {
        }

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder details(List<MessageCenterDetails> details) {
            // Rejects null elements. The list itself is kept by reference until build copies it.
            Internal.checkElementsNotNull(details);
            this.details = details;
            return this;
        }

        public MessageCenters build() {
            return new MessageCenters(this.meta, this.details, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MessageCenters extends ProtoAdapter<MessageCenters> {
        ProtoAdapter_MessageCenters() {
            super(FieldEncoding.LENGTH_DELIMITED, MessageCenters.class);
        }

        public int encodedSize(MessageCenters value) {
            // Must equal the number of bytes encode writes. A null meta and an empty details list
            // add nothing, and each detail adds its own tag, length prefix and body.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) + MessageCenterDetails.ADAPTER.asRepeated().encodedSizeWithTag(2, value.details) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MessageCenters value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }
            MessageCenterDetails.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.details);
            // Unknown fields are written last, after all known tags.
            writer.writeBytes(value.unknownFields());
        }

        public MessageCenters decode(ProtoReader reader) throws IOException {
            MessageCenters.Builder builder = new MessageCenters.Builder();
            long token = reader.beginMessage();

            while (true) {
                while (true) {
                    // nextTag returns -1 once this message's bytes are used up, which ends the
                    // loop through endMessage and build.
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            builder.meta(Meta.ADAPTER.decode(reader));
                            break;
                        case 2:
                            // Each occurrence of tag 2 appends one element, so wire order becomes
                            // list order.
                            builder.details.add(MessageCenterDetails.ADAPTER.decode(reader));
                            break;
                        default:
                            // Tags this message does not know are read with the raw adapter for
                            // their wire type and kept, so re-encoding passes them through.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
        }

        /**
         * Redacts the nested meta through its own adapter and drops the unknown fields before
         * building.
         */
        public MessageCenters redact(MessageCenters value) {
            MessageCenters.Builder builder = value.newBuilder();
            if (builder.meta != null) {
                builder.meta = Meta.ADAPTER.redact(builder.meta);
            }

            Internal.equals(builder.details, MessageCenterDetails.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
