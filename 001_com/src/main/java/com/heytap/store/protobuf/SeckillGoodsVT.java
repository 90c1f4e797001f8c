/*
 * Defines an immutable protobuf message built on the Wire runtime that holds one goods entry: five
 * text fields and a 64-bit SKU id. Each field has a fixed wire tag from 1 to 6. Instances come
 * from the constructors or from the nested Builder, and the nested adapter converts them to and
 * from protobuf bytes. Tags the adapter does not recognise are kept as unknown fields, so a decode
 * followed by an encode carries them through. Equality, hashing and size all take those unknown
 * fields into account.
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

public final class SeckillGoodsVT extends Message<SeckillGoodsVT, SeckillGoodsVT.Builder> {
    /**
     * Shared codec used by the superclass constructor and by callers to encode and decode this
     * message.
     */
    public static final ProtoAdapter<SeckillGoodsVT> ADAPTER = new ProtoAdapter_SeckillGoodsVT();

    /**
     * The DEFAULT_ constants are not read anywhere in this class, so decode leaves an absent field
     * null rather than setting it to one of these values.
     */
    public static final Long DEFAULT_SKUID = 0L;

    public static final String DEFAULT_LINK = "";

    public static final String DEFAULT_ORIGINALPRICE = "";

    public static final String DEFAULT_PRICE = "";

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_URL = "";

    private static final long serialVersionUID = 0L;

    /**
     * Each public field is null when its tag was absent on decode or never set on the Builder, and
     * encode skips null fields entirely.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String url;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String title;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String price;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String originalPrice;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String link;

    /**
     * Encoded as an INT64 varint, so a negative id takes the full ten bytes on the wire.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 6
    )
    public final Long skuId;

    public SeckillGoodsVT(String url, String title, String price, String originalPrice, String link, Long skuId) {
        // Delegates with ByteString.EMPTY, so a message built this way carries no unknown fields.
        this(url, title, price, originalPrice, link, skuId, ByteString.EMPTY);
    }

    public SeckillGoodsVT(String url, String title, String price, String originalPrice, String link, Long skuId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.url = url;
        this.title = title;
        this.price = price;
        this.originalPrice = originalPrice;
        this.link = link;
        this.skuId = skuId;
    }

    public SeckillGoodsVT.Builder newBuilder() {
        SeckillGoodsVT.Builder builder = new SeckillGoodsVT.Builder();
        builder.url = this.url;
        builder.title = this.title;
        builder.price = this.price;
        builder.originalPrice = this.originalPrice;
        builder.link = this.link;
        builder.skuId = this.skuId;
        // Unknown fields are copied along with the known ones, so newBuilder().build() gives back
        // a message equal to this one.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SeckillGoodsVT)) return false;
        SeckillGoodsVT o = (SeckillGoodsVT) other;

        // Two messages are equal only if their unknown fields and all six declared fields match,
        // using null-tolerant comparison.
        return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.url, o.url) || !Internal.equals(this.title, o.title) || !Internal.equals(this.price, o.price) || !Internal.equals(this.originalPrice, o.originalPrice) || !Internal.equals(this.link, o.link) || !Internal.equals(this.skuId, o.skuId) ? false : true;
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // hash that works out to exactly 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.url != null ? this.url.hashCode() : 0);
            result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
            result = result * 37 + (this.price != null ? this.price.hashCode() : 0);
            result = result * 37 + (this.originalPrice != null ? this.originalPrice.hashCode() : 0);
            result = result * 37 + (this.link != null ? this.link.hashCode() : 0);
            result = result * 37 + (this.skuId != null ? this.skuId.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.url != null) builder.append(", url=").append(this.url);
        if (this.title != null) builder.append(", title=").append(this.title);
        if (this.price != null) builder.append(", price=").append(this.price);
        if (this.originalPrice != null) builder.append(", originalPrice=").append(this.originalPrice);
        if (this.link != null) builder.append(", link=").append(this.link);
        if (this.skuId != null) builder.append(", skuId=").append(this.skuId);
        // Each present field is appended with a leading ", ", and the first two characters are
        // then replaced by the class prefix. When every field is null, the builder is empty and
        // replace clamps its end index, so the result is "SeckillGoodsVT{}".
        return builder.replace(0, 2, "SeckillGoodsVT{").append('}').toString();
    }

    private static final class ProtoAdapter_SeckillGoodsVT extends ProtoAdapter<SeckillGoodsVT> {
        ProtoAdapter_SeckillGoodsVT() {
            super(FieldEncoding.LENGTH_DELIMITED, SeckillGoodsVT.class);
        }

        public int encodedSize(SeckillGoodsVT value) {
            // This must agree byte for byte with encode, because Wire uses it to size the length
            // prefix. For example, url "ab" costs 1 key byte, 1 length byte and 2 data bytes,
            // which is 4. A skuId of 0 costs 1 key byte plus a 1-byte varint, which is 2.
            return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0) + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0) + (value.price != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.price) : 0) + (value.originalPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.originalPrice) : 0) + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.link) : 0) + (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.skuId) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SeckillGoodsVT value) throws IOException {
            if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            if (value.price != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.price);
            if (value.originalPrice != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.originalPrice);
            if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.link);
            if (value.skuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.skuId);
            // Unknown fields are written after the known tags in their raw form, so a field that
            // was unknown when decoded ends up at the tail of the output.
            writer.writeBytes(value.unknownFields());
        }

        public SeckillGoodsVT decode(ProtoReader reader) throws IOException {
            SeckillGoodsVT.Builder builder = new SeckillGoodsVT.Builder();
            // The token from beginMessage must be passed back to endMessage so the reader can
            // check that the nested message ended at its declared length.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // A tag of -1 means the reader reached the end of this message.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // If a tag occurs more than once, the later value overwrites the earlier
                        // one in the builder.
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.price(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.originalPrice(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.link(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.skuId(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // For an unrecognised tag, the wire type is peeked first so that the
                        // matching raw adapter consumes exactly that field's bytes. The field is
                        // then kept for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        public SeckillGoodsVT redact(SeckillGoodsVT value) {
            SeckillGoodsVT.Builder builder = value.newBuilder();
            // Only unknown fields are removed, because none of the declared fields is marked as
            // redacted. The known values pass through unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * A mutable and unsynchronised accumulator. Each setter returns this so calls can be chained,
     * and build() can be called repeatedly to produce independent snapshots.
     */
    public static final class Builder extends Message.Builder<SeckillGoodsVT, SeckillGoodsVT.Builder> {
        public String url;

        public String title;

        public String price;

        public String originalPrice;

        public String link;

        public Long skuId;

        public Builder() {
        }

        public SeckillGoodsVT.Builder url(String url) {
            this.url = url;
            return this;
        }

        public SeckillGoodsVT.Builder title(String title) {
            this.title = title;
            return this;
        }

        public SeckillGoodsVT.Builder price(String price) {
            this.price = price;
            return this;
        }

        public SeckillGoodsVT.Builder originalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public SeckillGoodsVT.Builder link(String link) {
            this.link = link;
            return this;
        }

        public SeckillGoodsVT.Builder skuId(Long skuId) {
            this.skuId = skuId;
            return this;
        }

        public SeckillGoodsVT build() {
            // The unknown fields collected by addUnknownField or addUnknownFields are frozen into
            // the new message here.
            return new SeckillGoodsVT(this.url, this.title, this.price, this.originalPrice, this.link, this.skuId, super.buildUnknownFields());
        }
    }
}
