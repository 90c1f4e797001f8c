/*
 * Wraps a nested Meta message (tag 1) and a text string (tag 2) as an immutable Wire protobuf
 * message, keeping any unrecognized bytes alongside. The nested adapter decodes tags into a
 * Builder and builds, and it encodes or sizes only the non-null fields followed by the unknown
 * bytes. Meta is handled through its own ADAPTER for sizing, encoding, decoding and redaction, so
 * this class never touches Meta's inner fields.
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

public final class ShareCode extends Message<ShareCode, ShareCode.Builder> {
    /**
     * Shared adapter; the constructor hands it to the base class.
     */
    public static final ProtoAdapter<ShareCode> ADAPTER = new ProtoAdapter_ShareCode();

    /**
     * Proto default for text; decode leaves text null when tag 2 is absent instead of using this
     * value.
     */
    public static final String DEFAULT_TEXT = "";

    private static final long serialVersionUID = 0L;

    @WireField(
        adapter = "com.homestead.model.protobuf.Meta#ADAPTER",
        tag = 1
    )
    public final Meta meta;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        tag = 2
    )
    public final String text;

    public ShareCode(Meta meta2, String text2) {
        this(meta2, text2, ByteString.EMPTY);
    }

    public ShareCode(Meta meta2, String text2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.meta = meta2;
        this.text = text2;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = this.meta;
        builder.text = this.text;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ShareCode)) {
            return false;
        }
        ShareCode o = (ShareCode) other;
        // Unknown bytes take part in equality along with both fields, and nulls compare equal
        // through Internal.equals.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.meta, o.meta) || !Internal.equals(this.text, o.text)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A value of 0 marks the inherited cached hash as not yet computed, so a real hash of 0 is
        // recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = (unknownFields().hashCode() * 37) + (this.meta != null ? this.meta.hashCode() : 0);
        int result = (hashCode * 37) + (this.text != null ? this.text.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.meta != null) {
            builder.append(", meta=");
            builder.append(this.meta);
        }
        if (this.text != null) {
            builder.append(", text=");
            builder.append(this.text);
        }
        // Drops the leading ", " of the first present field; with neither field set the result is
        // ShareCode{}.
        StringBuilder replace = builder.replace(0, 2, "ShareCode{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends Message.Builder<ShareCode, Builder> {
        public Meta meta;

        public String text;

        public Builder meta(Meta meta2) {
            this.meta = meta2;
            return this;
        }

        public Builder text(String text2) {
            this.text = text2;
            return this;
        }

        public ShareCode build() {
            // Carries over the unknown fields gathered in the builder; nothing is required, so
            // either field may be null.
            return new ShareCode(this.meta, this.text, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ShareCode extends ProtoAdapter<ShareCode> {
        ProtoAdapter_ShareCode() {
            super(FieldEncoding.LENGTH_DELIMITED, ShareCode.class);
        }

        public int encodedSize(ShareCode value) {
            // Sums the same parts that encode writes. For example, text "hi" alone costs a
            // one-byte key, a one-byte length and 2 UTF-8 bytes, so 4; Meta's share comes from
            // Meta.ADAPTER, including its length prefix.
            return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0) + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ShareCode value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }
            if (value.text != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
            }
            writer.writeBytes(value.unknownFields());
        }

        public ShareCode decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // A -1 from nextTag ends the message, and endMessage restores the reader's outer
                // limit.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag != 1) {
                    if (tag != 2) {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    } else {
                        builder.text(ProtoAdapter.STRING.decode(reader));
                    }
                } else {
                    builder.meta(Meta.ADAPTER.decode(reader));
                }
            }
        }

        public ShareCode redact(ShareCode value) {
            Builder builder = value.newBuilder();
            if (builder.meta != null) {
                // The nested Meta is redacted through its own adapter so its redaction rules apply
                // as well; a null meta is left null.
                builder.meta = Meta.ADAPTER.redact(builder.meta);
            }
            // This message's own unknown bytes are dropped after the nested redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
