/*
 * Holds a message with an optional Meta, a repeated list of GoodsCouponsInfo entries and an
 * optional maxCouponInfo string, and converts it to and from the protobuf wire format with the
 * Wire library. Instances are immutable, so edits go through newBuilder, which copies the fields
 * into a mutable Builder, and then build, which creates a new frozen message. The nested adapter
 * writes tags 1, 2 and 3 in order, then the preserved unknown bytes, and it decodes by filling a
 * fresh Builder. Unrecognized tags are kept across a decode and re-encode but cleared by redact.
 */
package com.heytap.store.protobuf.productdetail;

import com.heytap.store.product.businessbase.data.pb.GoodsCouponsInfo;
import com.heytap.store.protobuf.Meta;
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

public final class GoodsCouponsForm extends Message<GoodsCouponsForm, GoodsCouponsForm.Builder> {
    /**
     * A single shared adapter that every instance passes to the superclass and that callers use to
     * encode or decode this type.
     */
    public static final ProtoAdapter<GoodsCouponsForm> ADAPTER = new ProtoAdapter_GoodsCouponsForm();

    /**
     * The constructor does not apply this value, so an unset maxCouponInfo stays null, and null is
     * what encode, toString and hashCode check for.
     */
    public static final String DEFAULT_MAXCOUPONINFO = "";
    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.homestead.model.protobuf.Meta#ADAPTER",
            tag = 1
    )
    public final Meta meta;

    @WireField(
            adapter = "com.homestead.model.protobuf.GoodsCouponsInfo#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<GoodsCouponsInfo> list;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String maxCouponInfo;


    /**
     * Creates a message with no unknown fields by delegating with an empty byte string.
     */
    public GoodsCouponsForm(Meta meta, List<GoodsCouponsInfo> list, String maxCouponInfo) {
        this(meta, list, maxCouponInfo, ByteString.EMPTY);
    }


    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GoodsCouponsForm)) return false;
        GoodsCouponsForm o = (GoodsCouponsForm) other;
        // Unknown fields are part of equality, so matching known fields with different
        // unrecognized wire data compare unequal. The list is compared with no null check, relying
        // on the constructor always storing one.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(meta, o.meta)
                && list.equals(o.list)
                && Internal.equals(maxCouponInfo, o.maxCouponInfo);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not computed yet. A hash
        // that truly equals 0 is recomputed on every call, with the same result because the fields
        // are final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Multiplying by 37 before each addition makes the result depend on field order, and
            // null fields add 0.
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + list.hashCode();
            result = result * 37 + (maxCouponInfo != null ? maxCouponInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (meta != null) builder.append(", meta=").append(meta);
        if (!list.isEmpty()) builder.append(", list=").append(list);
        if (maxCouponInfo != null)
            builder.append(", maxCouponInfo=").append(maxCouponInfo);
        // Every present field starts with ", ", and replace(0, 2, ...) turns that first separator
        // into the class name. For example, with only maxCouponInfo "y" set, ", maxCouponInfo=y"
        // becomes "GoodsCouponsForm{maxCouponInfo=y}". With no fields set, the result is
        // "GoodsCouponsForm{}".
        return builder.replace(0, 2, "GoodsCouponsForm{").append('}').toString();
    }

    public GoodsCouponsForm(
            Meta meta,
            List<GoodsCouponsInfo> list,
            String maxCouponInfo,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta;
        // The stored list is an unmodifiable copy, so later changes to the caller's or a Builder's
        // list do not affect this message.
        this.list = Internal.immutableCopyOf("list", list);
        this.maxCouponInfo = maxCouponInfo;
    }


    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = meta;
        // The builder receives its own mutable copy, so edits to builder.list leave this instance
        // untouched.
        builder.list = Internal.copyOf("list", list);
        builder.maxCouponInfo = maxCouponInfo;
        // Unknown fields are carried into the builder so a rebuilt message keeps the unrecognized
        // wire data.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<GoodsCouponsForm, Builder> {
        public Meta meta;

        public List<GoodsCouponsInfo> list;

        public String maxCouponInfo;

        public Builder() {
            // A mutable empty list is needed because decode adds each repeated entry straight to
            // builder.list.
            list = Internal.newMutableList();
        }

        public Builder list(List<GoodsCouponsInfo> list) {
            // Throws if any element is null. The given list is kept by reference until build
            // copies it, so changes made to it before build are still included.
            Internal.checkElementsNotNull(list);
            this.list = list;
            return this;
        }

        public Builder maxCouponInfo(String maxCouponInfo) {
            this.maxCouponInfo = maxCouponInfo;
            return this;
        }

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        @Override
        public GoodsCouponsForm build() {
            // Each call produces a new immutable message from the current builder fields plus the
            // unknown fields collected so far.
            return new GoodsCouponsForm(meta, list, maxCouponInfo, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GoodsCouponsForm extends ProtoAdapter<GoodsCouponsForm> {
        ProtoAdapter_GoodsCouponsForm() {
            // With length-delimited encoding, a nested instance is written as a byte-length prefix
            // followed by its fields.
            super(FieldEncoding.LENGTH_DELIMITED, GoodsCouponsForm.class);
        }

        @Override
        public int encodedSize(GoodsCouponsForm value) {
            // This must equal exactly what encode writes, because the size serves as the length
            // prefix of a nested message. A null meta or maxCouponInfo adds 0, an empty list adds
            // 0, and unknown fields add their raw byte count.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
                    + GoodsCouponsInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.list)
                    + (value.maxCouponInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.maxCouponInfo) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GoodsCouponsForm value) throws IOException {
            // Fields are written in tag order, and a null singular field is omitted rather than
            // written as a default.
            if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            GoodsCouponsInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.list);
            if (value.maxCouponInfo != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.maxCouponInfo);
            // Unknown bytes retained from decoding are appended after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GoodsCouponsForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage marks this message's bounds and must be passed to
            // endMessage once the tag loop finishes.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If tag 1 or tag 3 appears more than once, each later occurrence replaces
                        // the earlier value, so the last one on the wire wins.
                        builder.meta(Meta.ADAPTER.decode(reader));
                        break;
                    case 2:
                        // Each tag 2 occurrence decodes one coupon entry and appends it,
                        // preserving wire order.
                        builder.list.add(GoodsCouponsInfo.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.maxCouponInfo(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognized tag is read with the raw adapter for its wire encoding
                        // and stored, so encode can write it back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GoodsCouponsForm redact(GoodsCouponsForm value) {
            Builder builder = value.newBuilder();
            // Redaction recurses into meta when it is present and clears all unknown fields. It
            // works on a fresh builder, leaving the input message unchanged.
            if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
            Internal.equals(builder.list, GoodsCouponsInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
