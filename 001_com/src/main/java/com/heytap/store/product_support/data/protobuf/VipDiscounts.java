package com.heytap.store.product_support.data.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/** A member's discount on a recommended product: its label and the member price. */
public final class VipDiscounts extends Message<VipDiscounts, VipDiscounts.Builder> {
    /**
     * Reads and writes the wire form. A null field is not written at all and decodes back as null.
     */
    public static final ProtoAdapter<VipDiscounts> ADAPTER = new ProtoAdapter_VipDiscounts();

    private static final long serialVersionUID = 0L;

    /**
     * The constructor and decode never apply these defaults: a field missing from the wire stays
     * null, not "".
     */
    public static final String DEFAULT_LABEL = "";

    public static final String DEFAULT_PRICE = "";

    /**
     * Tags 1 and 2 are the wire contract. Renumbering them breaks reading answers encoded with the
     * current numbers.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String label;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String price;

    /**
     * Starts with no unknown fields.
     */
    public VipDiscounts(String label, String price) {
        this(label, price, ByteString.EMPTY);
    }

    public VipDiscounts(String label, String price, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.label = label;
        this.price = price;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.label = label;
        builder.price = price;
        // Carries the unknown fields across, so a rebuilt message still encodes the fields this
        // class has no member for.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VipDiscounts)) return false;
        VipDiscounts o = (VipDiscounts) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(label, o.label)
                && Internal.equals(price, o.price);
    }

    @Override
    public int hashCode() {
        // The hash is cached in Message's hashCode field, and 0 means not yet computed. A hash
        // that really is 0 is recomputed on every call. Caching is sound because both fields are
        // final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (label != null ? label.hashCode() : 0);
            result = result * 37 + (price != null ? price.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each part starts with ", ", and replace(0, 2, ...) swaps the first one for the prefix.
        // Example: label "A", price "9" gives "VipDiscounts{label=A, price=9}". With both fields
        // null this gives "VipDiscounts{}".
        if (label != null) builder.append(", label=").append(label);
        if (price != null) builder.append(", price=").append(price);
        return builder.replace(0, 2, "VipDiscounts{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VipDiscounts, Builder> {
        public String label;

        public String price;

        public Builder() {
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder price(String price) {
            this.price = price;
            return this;
        }

        @Override
        public VipDiscounts build() {
            return new VipDiscounts(label, price, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_VipDiscounts extends ProtoAdapter<VipDiscounts> {
        ProtoAdapter_VipDiscounts() {
            super(FieldEncoding.LENGTH_DELIMITED, VipDiscounts.class);
        }

        @Override
        public int encodedSize(VipDiscounts value) {
            // This must agree byte for byte with encode: null fields count 0, and unknown fields
            // count by their raw size.
            return (value.label != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.label) : 0)
                    + (value.price != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.price) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, VipDiscounts value) throws java.io.IOException {
            if (value.label != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.label);
            if (value.price != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.price);
            // Unknown fields are written back after the known ones, so they survive a round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VipDiscounts decode(ProtoReader reader) throws java.io.IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.label(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.price(ProtoAdapter.STRING.decode(reader)); break;
                    // A tag this class has no member for is kept with its encoding rather than
                    // dropped, so it can be re-encoded.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Must receive the token from beginMessage to close this message's bounds.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public VipDiscounts redact(VipDiscounts value) {
            // Only the unknown fields are removed. label and price are kept, since neither is
            // marked redacted.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
