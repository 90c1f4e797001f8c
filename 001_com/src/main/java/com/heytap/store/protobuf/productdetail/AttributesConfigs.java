/*
 * Defines an immutable protobuf message that pairs a name and a key string with an ordered list of
 * AttributesConfigsValues messages, along with its Builder and the private ProtoAdapter used to
 * encode and decode it. Decoding appends each tag-3 entry to the builder's list, and build copies
 * that list into an unmodifiable one. Encoding writes the two strings when present, then every
 * list element, then any preserved unknown-field bytes.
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
import java.util.List;

import okio.ByteString;

public final class AttributesConfigs extends Message<AttributesConfigs, AttributesConfigs.Builder> {
    public static final ProtoAdapter<AttributesConfigs> ADAPTER = new ProtoAdapter_AttributesConfigs();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_KEY = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String key;

    @WireField(
            tag = 3,
            adapter = "com.homestead.model.protobuf.AttributesConfigsValues#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<AttributesConfigsValues> values;

    public AttributesConfigs(String name, String key, List<AttributesConfigsValues> values) {
        this(name, key, values, ByteString.EMPTY);
    }

    public AttributesConfigs(String name, String key, List<AttributesConfigsValues> values, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.key = key;
        // Copies values into an unmodifiable list, so edits made afterwards to the passed list,
        // including a builder's list, do not change the message.
        this.values = Internal.immutableCopyOf("values", values);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.name = name;
        builder.key = key;
        // A mutable copy is handed to the builder because the message's own list cannot be added
        // to.
        builder.values = Internal.copyOf("values", values);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AttributesConfigs)) return false;
        AttributesConfigs o = (AttributesConfigs) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(name, o.name)
                && Internal.equals(key, o.key)
                && values.equals(o.values);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (key != null ? key.hashCode() : 0);
            result = result * 37 + values.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (name != null) builder.append(", name=").append(name);
        if (key != null) builder.append(", key=").append(key);
        // An empty list is omitted, the same way null strings are; with nothing present the result
        // is AttributesConfigs{}.
        if (!values.isEmpty()) builder.append(", values=").append(values);
        return builder.replace(0, 2, "AttributesConfigs{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AttributesConfigs, Builder> {
        public String name;

        public String key;

        public List<AttributesConfigsValues> values;

        public Builder() {
            // Starts as an empty mutable list so decode can append tag-3 entries with add without
            // any set-up.
            values = Internal.newMutableList();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder values(List<AttributesConfigsValues> values) {
            // Rejects a list containing null elements. The list itself is kept by reference, so
            // changes made to it before build still show up in the built message.
            Internal.checkElementsNotNull(values);
            this.values = values;
            return this;
        }

        @Override
        public AttributesConfigs build() {
            return new AttributesConfigs(name, key, values, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AttributesConfigs extends ProtoAdapter<AttributesConfigs> {
        ProtoAdapter_AttributesConfigs() {
            super(FieldEncoding.LENGTH_DELIMITED, AttributesConfigs.class);
        }

        @Override
        public int encodedSize(AttributesConfigs value) {
            return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
                    + (value.key != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.key) : 0)
                    + AttributesConfigsValues.ADAPTER.asRepeated().encodedSizeWithTag(3, value.values)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AttributesConfigs value) throws IOException {
            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
            }
            if (value.key != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.key);
            }
            // Each element is written as its own tag-3 entry in list order, which is the order
            // decode restores.
            AttributesConfigsValues.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.values);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AttributesConfigs decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.key(ProtoAdapter.STRING.decode(reader)); break;
                    // Each tag-3 occurrence becomes one element, appended in arrival order, unlike
                    // the string tags where the last value wins.
                    case 3: builder.values.add(AttributesConfigsValues.ADAPTER.decode(reader)); break;
                    default: {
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
        public AttributesConfigs redact(AttributesConfigs value) {
            // Rebuilds the message without unknown-field bytes; name and key are kept as they are.
            Builder builder = value.newBuilder();
            Internal.equals(builder.values, AttributesConfigsValues.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
