/*
 * Defines an immutable protobuf message, built on the Wire runtime, that pairs an optional string
 * (tag 1) with a repeated list of UserAddressIllegalCharPos messages (tag 2). Instances come from
 * the constructors or from the nested Builder, and the nested ProtoAdapter converts them to and
 * from protobuf bytes. Decoding fills a Builder tag by tag and keeps unrecognised tags as unknown
 * fields. It then calls build, which copies the list into an immutable one. Encoding writes field,
 * then every position, then the kept unknown bytes, so unknown data survives a decode and encode
 * round trip.
 */
package com.heytap.store.product.businessbase.data.pb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class UserAddressIllegalChar extends Message<UserAddressIllegalChar, UserAddressIllegalChar.Builder> {
    /**
     * Shared codec for this type. The constructors pass it to Message, so every instance
     * serializes through the adapter below.
     */
    public static final ProtoAdapter<UserAddressIllegalChar> ADAPTER = new ProtoAdapter_UserAddressIllegalChar();

    private static final long serialVersionUID = 0L;

    /**
     * Protobuf default for tag 1. Nothing here substitutes it for a null field: a null field stays
     * null and is simply not written.
     */
    public static final String DEFAULT_FIELD = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String field;

    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.UserAddressIllegalCharPos#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<UserAddressIllegalCharPos> pos;

    public UserAddressIllegalChar(String field, List<UserAddressIllegalCharPos> pos) {
        this(field, pos, ByteString.EMPTY);
    }

    public UserAddressIllegalChar(String field, List<UserAddressIllegalCharPos> pos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.field = field;
        // Copies the caller's list instead of keeping it, so later edits to that list or to a
        // builder's list never reach this message.
        this.pos = Internal.immutableCopyOf("pos", pos);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.field = field;
        // The builder gets its own mutable copy of pos, so editing the builder leaves this message
        // unchanged.
        builder.pos = Internal.copyOf("pos", pos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserAddressIllegalChar)) return false;
        UserAddressIllegalChar o = (UserAddressIllegalChar) other;
        // Unknown fields take part in equality. Two messages with identical known fields but
        // different unrecognised tags are therefore not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(field, o.field)
                && pos.equals(o.pos);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A
        // message whose real hash is 0 is recomputed on each call but still returns the same
        // value.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (field != null ? field.hashCode() : 0);
            result = result * 37 + pos.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (field != null) builder.append(", field=").append(field);
        if (!pos.isEmpty()) builder.append(", pos=").append(pos);
        // Each present field adds a leading ", ", and replacing the first two characters inserts
        // the class name. For example ", field=abc" becomes "UserAddressIllegalChar{field=abc}".
        // With nothing set the builder is empty, replace clamps its end to the length, and the
        // result is "UserAddressIllegalChar{}".
        return builder.replace(0, 2, "UserAddressIllegalChar{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserAddressIllegalChar, Builder> {
        public String field;

        public List<UserAddressIllegalCharPos> pos;

        public Builder() {
            // Starts with an empty mutable list, so decode can append elements one by one without
            // a null check.
            pos = Internal.newMutableList();
        }

        public Builder field(String field) {
            this.field = field;
            return this;
        }

        public Builder pos(List<UserAddressIllegalCharPos> pos) {
            // Fails immediately on a null element or a null list rather than at build. The list is
            // then kept by reference; it is only copied when build runs.
            Internal.checkElementsNotNull(pos);
            this.pos = pos;
            return this;
        }

        @Override
        public UserAddressIllegalChar build() {
            // buildUnknownFields gathers the bytes added through addUnknownField(s), so encode
            // writes them out again.
            return new UserAddressIllegalChar(field, pos, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UserAddressIllegalChar extends ProtoAdapter<UserAddressIllegalChar> {
        ProtoAdapter_UserAddressIllegalChar() {
            super(FieldEncoding.LENGTH_DELIMITED, UserAddressIllegalChar.class);
        }

        @Override
        public int encodedSize(UserAddressIllegalChar value) {
            // Must match encode exactly. A null field adds 0, the repeated adapter adds one tagged
            // entry per position (0 for an empty list), and the unknown bytes count at their raw
            // size.
            return (value.field != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.field) : 0)
                    + UserAddressIllegalCharPos.ADAPTER.asRepeated().encodedSizeWithTag(2, value.pos)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserAddressIllegalChar value) throws java.io.IOException {
            if (value.field != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.field);
            UserAddressIllegalCharPos.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.pos);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserAddressIllegalChar decode(ProtoReader reader) throws java.io.IOException {
            Builder builder = new Builder();
            // endMessage needs the token returned by beginMessage to check the message boundary.
            // nextTag returns -1 at that boundary, which ends the loop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // If tag 1 appears more than once, each occurrence overwrites the previous
                    // one, so the last value wins.
                    case 1: builder.field(ProtoAdapter.STRING.decode(reader)); break;
                    // Each tag 2 occurrence decodes one nested message and appends it, so wire
                    // order is preserved.
                    case 2: builder.pos.add(UserAddressIllegalCharPos.ADAPTER.decode(reader)); break;
                    default: {
                        // Unknown tags are read with the raw adapter for their wire type and
                        // stored, so they are neither dropped nor treated as errors.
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
        public UserAddressIllegalChar redact(UserAddressIllegalChar value) {
            // Keeps field unchanged, redacts each position through its own adapter, and discards
            // all unknown fields.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.pos, UserAddressIllegalCharPos.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
