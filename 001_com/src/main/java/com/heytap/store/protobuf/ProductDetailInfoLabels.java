/*
 * Holds an immutable message with an optional name string (tag 1) and an optional color int32 (tag
 * 2), and converts it to and from protobuf wire bytes using the Wire library. Callers build
 * instances directly or through the nested Builder. The nested adapter writes the fields out and
 * reads them back by filling a Builder tag by tag, then calling build at the end. Tags other than
 * 1 and 2 are kept as unknown fields, so re-encoding a decoded message keeps them, and redact
 * drops only those.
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

import okio.ByteString;

public final class ProductDetailInfoLabels extends Message<ProductDetailInfoLabels, ProductDetailInfoLabels.Builder> {
    /**
     * The constructor passes ADAPTER to the Message superclass, and callers use it to encode and
     * decode this type.
     */
    public static final ProtoAdapter<ProductDetailInfoLabels> ADAPTER = new ProtoAdapter_ProductDetailInfoLabels();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NAME = "";

    /**
     * Nothing here applies this default, so a color that is absent stays null rather than 0.
     */
    public static final Integer DEFAULT_COLOR = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer color;

    public ProductDetailInfoLabels(String name, Integer color) {
        // Unknown fields start empty, so a message built this way encodes only its two declared
        // fields.
        this(name, color, ByteString.EMPTY);
    }

    public ProductDetailInfoLabels(String name, Integer color, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.color = color;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.name = name;
        builder.color = color;
        // Carrying the unknown fields over lets a rebuilt message keep the unrecognised data it
        // had when decoded.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ProductDetailInfoLabels)) return false;
        ProductDetailInfoLabels o = (ProductDetailInfoLabels) other;
        // Unknown fields count toward equality, so two messages with the same name and color but
        // different unrecognised bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(name, o.name)
                && Internal.equals(color, o.color);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // hash that really is 0 is recomputed on each call, which gives the same result because
        // the fields are final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (color != null ? color.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (name != null) builder.append(", name=").append(name);
        if (color != null) builder.append(", color=").append(color);
        // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for
        // the prefix. For example, name "New" and color 5 give ProductDetailInfoLabels{name=New,
        // color=5}. With both fields null the builder is empty, and the result is
        // ProductDetailInfoLabels{}.
        return builder.replace(0, 2, "ProductDetailInfoLabels{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ProductDetailInfoLabels, Builder> {
        public String name;

        public Integer color;

        public Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder color(Integer color) {
            this.color = color;
            return this;
        }

        @Override
        public ProductDetailInfoLabels build() {
            return new ProductDetailInfoLabels(name, color, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ProductDetailInfoLabels extends ProtoAdapter<ProductDetailInfoLabels> {
        ProtoAdapter_ProductDetailInfoLabels() {
            // LENGTH_DELIMITED because the message is written as a length-prefixed block of bytes
            // when it is nested inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, ProductDetailInfoLabels.class);
        }

        @Override
        public int encodedSize(ProductDetailInfoLabels value) {
            // This must match what encode writes: a null field adds 0 bytes, and the unknown bytes
            // are counted as they are.
            return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
                    + (value.color != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.color) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ProductDetailInfoLabels value) throws IOException {
            if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
            if (value.color != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.color);
            // Unknown fields are written last, after the known tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ProductDetailInfoLabels decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. If a tag repeats, the later value
            // overwrites the earlier one in the builder, so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.color(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The raw adapter for the peeked encoding reads the value without knowing
                        // what it means, so the bytes can be kept and written back.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // The token from beginMessage must be passed back here so the reader returns to the
            // enclosing message's position.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ProductDetailInfoLabels redact(ProductDetailInfoLabels value) {
            Builder builder = value.newBuilder();
            // Name and color are kept, and only the unrecognised fields are removed.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
