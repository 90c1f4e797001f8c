/*
 * Wire protobuf message holding one product entry: an id, an icon URL, a numeric price and an
 * origin price kept as text. The nested adapter decodes wire bytes tag by tag into a Builder and
 * then builds an immutable message. Encode and encodedSize walk the same four tags, skip null
 * fields and append unknown fields so they survive a round trip. newBuilder copies the fields back
 * into a Builder for edits, and the mutable shownPrice sits outside the wire schema.
 */
package com.heytap.store.protobuf;

import android.text.SpannableStringBuilder;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LiveGoodsVT extends Message<LiveGoodsVT, LiveGoodsVT.Builder> {
    public static final ProtoAdapter<LiveGoodsVT> ADAPTER = new ProtoAdapter_LiveGoodsVT();

    private static final long serialVersionUID = 0L;

    /**
     * No method here substitutes these defaults for a null field, so callers must apply them
     * explicitly when a field is absent.
     */
    public static final Long DEFAULT_SKUID = 0L;

    public static final String DEFAULT_ICONURL = "";

    public static final Double DEFAULT_PRICE = 0.0;

    public static final String DEFAULT_ORIGINPRICE = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long skuId;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String iconUrl;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double price;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String originPrice;

    /**
     * Not part of the wire format, so it is never encoded, decoded, compared, hashed or printed,
     * and newBuilder and build drop it; it stays null unless a caller sets it.
     */
    public SpannableStringBuilder shownPrice;

    public LiveGoodsVT(Long skuId, String iconUrl, Double price, String originPrice) {
        // Messages built directly carry no unknown fields.
        this(skuId, iconUrl, price, originPrice, ByteString.EMPTY);
    }

    public LiveGoodsVT(Long skuId, String iconUrl, Double price, String originPrice, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.skuId = skuId;
        this.iconUrl = iconUrl;
        this.price = price;
        this.originPrice = originPrice;
    }

    public LiveGoodsVT.Builder newBuilder() {
        LiveGoodsVT.Builder builder = new LiveGoodsVT.Builder();
        builder.skuId = skuId;
        builder.iconUrl = iconUrl;
        builder.price = price;
        builder.originPrice = originPrice;
        // Copying unknown fields lets a decoded, edited and re-encoded message keep tags this
        // class does not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LiveGoodsVT)) {
            return false;
        }
        LiveGoodsVT o = (LiveGoodsVT) other;
        // Unknown fields take part in equality. price uses Double.equals, so 0.0 and -0.0 differ
        // while NaN equals NaN.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(skuId, o.skuId)
                && Internal.equals(iconUrl, o.iconUrl)
                && Internal.equals(price, o.price)
                && Internal.equals(originPrice, o.originPrice);
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means "not yet computed", so a
        // message whose hash really is 0 recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (skuId != null ? skuId.hashCode() : 0);
            result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
            result = result * 37 + (price != null ? price.hashCode() : 0);
            result = result * 37 + (originPrice != null ? originPrice.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (skuId != null) builder.append(", skuId=").append(skuId);
        if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
        if (price != null) builder.append(", price=").append(price);
        if (originPrice != null) builder.append(", originPrice=").append(originPrice);
        // Replaces the leading ", " with the prefix. For example, only skuId=5 set gives
        // "LiveGoodsVT{skuId=5}", and with every field null the empty builder becomes
        // "LiveGoodsVT{}".
        return builder.replace(0, 2, "LiveGoodsVT{").append('}').toString();
    }

    private static final class ProtoAdapter_LiveGoodsVT extends ProtoAdapter<LiveGoodsVT> {
        ProtoAdapter_LiveGoodsVT() {
            // LENGTH_DELIMITED because a message is written as a length-prefixed byte block.
            super(FieldEncoding.LENGTH_DELIMITED, LiveGoodsVT.class);
        }

        @Override
        public LiveGoodsVT decode(ProtoReader reader) throws IOException {
            LiveGoodsVT.Builder builder = new LiveGoodsVT.Builder();
            // beginMessage and endMessage must bracket the loop; nextTag returns -1 once this
            // message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If a tag repeats in the input, each later value overwrites the earlier
                        // one in the builder.
                        builder.skuId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.iconUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.price(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 4:
                        builder.originPrice(ProtoAdapter.STRING.decode(reader));
                        break;
                    default: {
                        // Unrecognised tags are read with the raw adapter for their wire type and
                        // kept rather than skipped, so encode can write them back.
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
        public void encode(ProtoWriter writer, LiveGoodsVT value) throws IOException {
            if (value.skuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.skuId);
            if (value.iconUrl != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.iconUrl);
            if (value.price != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.price);
            if (value.originPrice != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.originPrice);
            // Unknown fields are written verbatim after the known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(LiveGoodsVT value) {
            // Must count exactly the fields that encode writes, because this size becomes the
            // length prefix of the enclosing message.
            return (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.skuId) : 0)
                    + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.iconUrl) : 0)
                    + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.price) : 0)
                    + (value.originPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.originPrice) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public LiveGoodsVT redact(LiveGoodsVT value) {
            Builder builder = value.newBuilder();
            // Only unknown fields are removed; none of the four declared fields is marked as
            // redacted, so their values stay.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Setters store values without validation, accept null and return this for chaining.
     */
    public static final class Builder extends Message.Builder<LiveGoodsVT, LiveGoodsVT.Builder> {
        public Long skuId;

        public String iconUrl;

        public Double price;

        public String originPrice;

        public Builder() {
        }

        public LiveGoodsVT.Builder skuId(Long skuId) {
            this.skuId = skuId;
            return this;
        }

        public LiveGoodsVT.Builder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public LiveGoodsVT.Builder price(Double price) {
            this.price = price;
            return this;
        }

        public LiveGoodsVT.Builder originPrice(String originPrice) {
            this.originPrice = originPrice;
            return this;
        }

        @Override
        public LiveGoodsVT build() {
            // buildUnknownFields gathers whatever was passed to addUnknownField or
            // addUnknownFields, such as the tags kept during decode.
            return new LiveGoodsVT(skuId, iconUrl, price, originPrice, super.buildUnknownFields());
        }
    }
}
