/*
 * Wraps a Meta and a CouponsResultForm as the two optional nested fields, tags 1 and 2, of an
 * immutable Wire protobuf message. The nested Builder assembles values, and newBuilder() copies
 * them back out. The private adapter encodes, sizes, decodes and redacts each field by delegating
 * to the nested type's own ADAPTER, and it keeps any other tag as unknown bytes.
 */
package com.heytap.store.homemodule.data.protobuf;

import com.heytap.store.homemodule.data.Meta;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class CouponsResult extends Message<CouponsResult, CouponsResult.Builder> {
    public static final ProtoAdapter<CouponsResult> ADAPTER;

    private static final long serialVersionUID = 0L;

    static {
        ADAPTER = new ProtoAdapter_CouponsResult();
    }

    @WireField(adapter = "com.homestead.model.protobuf.Meta#ADAPTER", tag = 1)
    public final Meta meta;

    @WireField(adapter = "com.homestead.model.protobuf.CouponsResultForm#ADAPTER", tag = 2)
    public final CouponsResultForm couponResult;

    /**
     * Convenience constructor for a message with no unknown fields; it passes ByteString.EMPTY.
     */
    public CouponsResult(Meta meta, CouponsResultForm couponResult) {
        this(meta, couponResult, ByteString.EMPTY);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof CouponsResult))
            return false;
        CouponsResult o = (CouponsResult)other;
        // Equality also requires matching unknown-field bytes, and the nested messages are
        // compared with their own equals through Internal.equals.
        return (unknownFields().equals(o.unknownFields()) &&
                Internal.equals(this.meta, o.meta) &&
                Internal.equals(this.couponResult, o.couponResult));
    }

    @Override
    public int hashCode() {
        // The hash is cached with 0 meaning not yet computed. With unknown-field hash h, meta hash
        // m and couponResult null, the result is (37h + m) times 37; a hash that truly equals 0 is
        // recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            int i = unknownFields().hashCode();
            Meta meta = this.meta;
            result = i * 37 + ((meta != null) ? meta.hashCode() : 0);
            CouponsResultForm couponsResultForm = this.couponResult;
            result = result * 37 + ((couponsResultForm != null) ? couponsResultForm.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Only non-null fields are appended, each with a leading ", " that the replace below
        // trims. Only couponResult set gives "CouponsResult{couponResult=...}", and both fields
        // null gives "CouponsResult{}".
        StringBuilder builder = new StringBuilder();
        if (this.meta != null) {
            builder.append(", meta=");
            builder.append(this.meta);
        }
        if (this.couponResult != null) {
            builder.append(", couponResult=");
            builder.append(this.couponResult);
        }
        return builder.replace(0, 2, "CouponsResult{").append('}').toString();
    }

    public CouponsResult(Meta meta, CouponsResultForm couponResult, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.couponResult = couponResult;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = this.meta;
        builder.couponResult = this.couponResult;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_CouponsResult extends ProtoAdapter<CouponsResult> {
        ProtoAdapter_CouponsResult() {
            super(FieldEncoding.LENGTH_DELIMITED, CouponsResult.class);
        }

        @Override
        public CouponsResult decode(ProtoReader reader) throws IOException {
            CouponsResult.Builder builder = new CouponsResult.Builder();
            long token = reader.beginMessage();
            int tag;
            // Tag 1 decodes a nested Meta and continues the loop. Tag 2 breaks out of the switch
            // to reach the CouponsResultForm read below. Any other tag is stored raw as an unknown
            // field. Each nested adapter consumes only its own length-delimited span before
            // control returns to nextTag.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                    case 1:
                        builder.meta(Meta.ADAPTER.decode(reader));
                        continue;
                    case 2:
                        break;
                }
                builder.couponResult(CouponsResultForm.ADAPTER.decode(reader));
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, CouponsResult value) throws IOException {
            if (value.meta != null)
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            if (value.couponResult != null)
                CouponsResultForm.ADAPTER.encodeWithTag(writer, 2, value.couponResult);
            // Unknown bytes kept from an earlier decode are written after the two known fields, so
            // they survive a decode followed by an encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(CouponsResult value) {
            // Mirrors encode: the tagged size of each non-null nested message plus the unknown
            // bytes. This total must equal what encode writes, because it serves as the length
            // prefix when this message is embedded.
            return ((value.meta != null) ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) + ((value.couponResult != null) ? CouponsResultForm.ADAPTER
                    .encodedSizeWithTag(2, value.couponResult) : 0) + value.unknownFields().size();
        }

        @Override
        public CouponsResult redact(CouponsResult value) {
            // Redaction recurses into both nested messages through their adapters before dropping
            // this message's own unknown fields; a null nested field stays null.
            Builder builder = value.newBuilder();
            if (builder.meta != null)
                builder.meta = Meta.ADAPTER.redact(builder.meta);
            if (builder.couponResult != null)
                builder.couponResult = CouponsResultForm.ADAPTER.redact(builder.couponResult);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder whose null fields mean absent; each setter returns this for chaining.
     */
    public static final class Builder extends Message.Builder<CouponsResult, Builder> {
        public CouponsResultForm couponResult;

        public Meta meta;

        public Builder couponResult(CouponsResultForm couponResult) {
            this.couponResult = couponResult;
            return this;
        }

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        @Override
        public CouponsResult build() {
            // Builds the immutable message from the current fields and the unknown fields
            // collected on this builder.
            return new CouponsResult(this.meta, this.couponResult, super.buildUnknownFields());
        }
    }
}
