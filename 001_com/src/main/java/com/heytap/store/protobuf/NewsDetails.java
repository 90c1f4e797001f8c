/*
 * Holds an immutable protobuf message of six optional scalars, a 64-bit id, an integer type and
 * four strings, and converts it to and from the wire format through one shared adapter. Callers
 * make instances with the Builder's chained setters or the constructors. The adapter's decode
 * reads tags into a fresh Builder and calls build, while encode and encodedSize walk the same six
 * tags in the same order. Because the fields are final, newBuilder turns a message back into a
 * Builder for edits. Unrecognised tags survive a decode and encode round trip as unknown-field
 * bytes, but redact drops them.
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

public final class NewsDetails extends Message<NewsDetails, NewsDetails.Builder> {
    /**
     * Single adapter handed to every instance through super; it is the entry point for encode,
     * decode and redact.
     */
    public static final ProtoAdapter<NewsDetails> ADAPTER = new ProtoAdapter_NewsDetails();

    public static final Long DEFAULT_ID = 0L;

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_LINK = "";

    public static final Integer DEFAULT_TYPE = 0;

    public static final String DEFAULT_LIGHTURL = "";

    public static final String DEFAULT_DARKURL = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String lightUrl;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String darkUrl;

    public NewsDetails(Long id, String title, String link, Integer type, String lightUrl,
                       String darkUrl) {
        // Messages built through this constructor carry no unknown-field bytes.
        this(id, title, link, type, lightUrl, darkUrl, ByteString.EMPTY);
    }

    public NewsDetails(Long id, String title, String link, Integer type, String lightUrl,
                       String darkUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.title = title;
        this.link = link;
        this.type = type;
        this.lightUrl = lightUrl;
        this.darkUrl = darkUrl;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.title = title;
        builder.link = link;
        builder.type = type;
        builder.lightUrl = lightUrl;
        builder.darkUrl = darkUrl;
        // Carries unknown fields over, so a message rebuilt from this builder re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NewsDetails)) return false;
        NewsDetails o = (NewsDetails) other;
        // Internal.equals treats two nulls as equal, so an absent field only matches another
        // absent field. Unknown fields are also part of equality.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(title, o.title)
                && Internal.equals(link, o.link)
                && Internal.equals(type, o.type)
                && Internal.equals(lightUrl, o.lightUrl)
                && Internal.equals(darkUrl, o.darkUrl);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not computed. Fields
        // are folded in with multiplier 37 and a null adds 0, so with all six fields null the
        // result is the unknown-field hash times 37 to the sixth power, wrapping on int overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (lightUrl != null ? lightUrl.hashCode() : 0);
            result = result * 37 + (darkUrl != null ? darkUrl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (title != null) builder.append(", title=").append(title);
        if (link != null) builder.append(", link=").append(link);
        if (type != null) builder.append(", type=").append(type);
        if (lightUrl != null) builder.append(", lightUrl=").append(lightUrl);
        if (darkUrl != null) builder.append(", darkUrl=").append(darkUrl);
        // Each present field adds a ", name=value" piece, and the leading ", " is replaced by the
        // prefix. With id=7 and title=a the result is "NewsDetails{id=7, title=a}". With nothing
        // set it is "NewsDetails{}".
        return builder.replace(0, 2, "NewsDetails{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<NewsDetails, Builder> {
        /**
         * Builder fields are public and start null, meaning absent. build passes them through
         * unchanged, so no field is required.
         */
        public Long id;

        public String title;

        public String link;

        public Integer type;

        public String lightUrl;

        public String darkUrl;

        public Builder() {
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder lightUrl(String lightUrl) {
            this.lightUrl = lightUrl;
            return this;
        }

        public Builder darkUrl(String darkUrl) {
            this.darkUrl = darkUrl;
            return this;
        }

        public NewsDetails build() {
            // buildUnknownFields collects the bytes added by addUnknownField during decode or by
            // addUnknownFields in newBuilder.
            return new NewsDetails(id, title, link, type, lightUrl, darkUrl, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_NewsDetails extends ProtoAdapter<NewsDetails> {
        ProtoAdapter_NewsDetails() {
            // LENGTH_DELIMITED because this message is written inside a parent as a length prefix
            // followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, NewsDetails.class);
        }

        @Override
        public int encodedSize(NewsDetails value) {
            // The sum must match what encode writes, or a length prefix written around this
            // message would be wrong. For example, id=5 alone costs one key byte plus one varint
            // byte, 2 in all. A negative type takes ten value bytes, because INT32 negatives are
            // sign-extended to 64 bits before varint encoding.
            return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
                    + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
                    + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.link) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.type) : 0)
                    + (value.lightUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.lightUrl) : 0)
                    + (value.darkUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.darkUrl) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NewsDetails value) throws IOException {
            // Fields go out in tag order, each skipped when null, followed by the kept unknown
            // bytes.
            if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
            if (value.lightUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.lightUrl);
            if (value.darkUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.darkUrl);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NewsDetails decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage once nextTag returns -1,
            // which marks the end of this message's bytes.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated tag overwrites the earlier value through the setter, so the
                        // last occurrence on the wire wins.
                        builder.id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.link(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.lightUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.darkUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored on the builder, so a later encode writes it back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public NewsDetails redact(NewsDetails value) {
            // No field here is redacted by its own adapter, so the copy keeps all six values and
            // only loses the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
