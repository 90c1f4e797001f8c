/*
 * Holds a deeplink and a stream code as a Wire protobuf message, with field tags 1 and 2, and both
 * fields optional. Instances are normally made through Builder: decode fills a Builder tag by tag,
 * and newBuilder copies an existing message back into one. Tags the message does not know are kept
 * as unknown-field bytes, and encode writes them back after the known fields. Equality and the
 * cached hash cover both strings plus those unknown bytes, and toString shows only the fields that
 * are not null.
 */
package com.heytap.store.product.businessbase.data.pb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class SkuLiveDetails extends Message<SkuLiveDetails, SkuLiveDetails.Builder> {
    public static final String DEFAULT_DEEPLINK = "";
    public static final String DEFAULT_STREAMCODE = "";
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String deeplink;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String streamCode;

    /**
     * Uses empty unknown fields, so encoding the message writes only tags 1 and 2.
     */
    public SkuLiveDetails(String deeplink, String streamCode) {
        this(deeplink, streamCode, ByteString.EMPTY);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SkuLiveDetails)) {
            return false;
        } else {
            SkuLiveDetails details = (SkuLiveDetails) other;
            // Unknown fields are compared first, so two messages with equal strings but different
            // preserved unknown bytes are not equal.
            return !this.unknownFields().equals(details.unknownFields()) ? false : (!Internal.equals(this.deeplink, details.deeplink) ? false : Internal.equals(this.streamCode, details.streamCode));
        }
    }

    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means not yet computed; a hash
        // that really comes out as 0 is recomputed on each call but stays correct.
        int result = this.hashCode;
        if (result == 0) {
            // Worked out, result = ((unknownHash * 37 + hash(deeplink)) * 37) + hash(streamCode),
            // where a null string adds 0.
            result = this.unknownFields().hashCode() * 37;
            String value = this.deeplink;
            int streamCodeHash = 0;
            if (value != null) {
                result = result + value.hashCode();
            } else {
                result += 0;
            }

            result *= 37;
            value = this.streamCode;
            if (value != null) {
                streamCodeHash = value.hashCode();
            }

            result += streamCodeHash;
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.deeplink != null) {
            builder.append(", deeplink=");
            builder.append(this.deeplink);
        }

        if (this.streamCode != null) {
            builder.append(", streamCode=");
            builder.append(this.streamCode);
        }

        // Each field is appended with a leading ", ", and replace swaps those first two characters
        // for the prefix. Only streamCode "ab" gives "SkuLiveDetails{streamCode=ab}", and both
        // fields null give "SkuLiveDetails{}".
        return builder.replace(0, 2, "SkuLiveDetails{").append('}').toString();
    }

    public SkuLiveDetails(String deeplink, String streamCode, ByteString unknownFields) {
        // The base Message keeps ADAPTER and uses it for serialization.
        super(ADAPTER, unknownFields);
        this.deeplink = deeplink;
        this.streamCode = streamCode;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.deeplink = this.deeplink;
        builder.streamCode = this.streamCode;
        // Carries the unknown bytes over, so a message rebuilt from this builder still re-encodes
        // them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final ProtoAdapter<SkuLiveDetails> ADAPTER = new ProtoAdapter_SkuLiveDetails();

    private static final class ProtoAdapter_SkuLiveDetails extends ProtoAdapter<SkuLiveDetails> {
        ProtoAdapter_SkuLiveDetails() {
            super(FieldEncoding.LENGTH_DELIMITED, SkuLiveDetails.class);
        }

        public SkuLiveDetails decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage once nextTag returns -1,
            // which marks the end of this message.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                if (tag != 1) {
                    if (tag != 2) {
                        // Any other tag is read by its own wire encoding and kept as an unknown
                        // field, so it survives re-encoding.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                    } else {
                        // If a tag repeats in the input, each read overwrites the builder field,
                        // so the last value wins.
                        builder.streamCode(ProtoAdapter.STRING.decode(reader));
                    }
                } else {
                    builder.deeplink(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        public void encode(ProtoWriter writer, SkuLiveDetails details) throws IOException {
            if (details.deeplink != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, details.deeplink);
            }

            if (details.streamCode != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, details.streamCode);
            }

            // Unknown bytes always follow the known fields, so an unknown field that came before
            // tag 1 in the input is written after it.
            writer.writeBytes(details.unknownFields());
        }

        public int encodedSize(SkuLiveDetails details) {
            int deeplinkSize;
            if (details.deeplink != null) {
                deeplinkSize = ProtoAdapter.STRING.encodedSizeWithTag(1, details.deeplink);
            } else {
                deeplinkSize = 0;
            }

            int streamCodeSize;
            if (details.streamCode != null) {
                streamCodeSize = ProtoAdapter.STRING.encodedSizeWithTag(2, details.streamCode);
            } else {
                streamCodeSize = 0;
            }

            // Must match encode byte for byte, because length-delimited framing relies on this
            // size.
            return deeplinkSize + streamCodeSize + details.unknownFields().size();
        }

        /**
         * Keeps both strings and drops only the unknown fields.
         */
        public SkuLiveDetails redact(SkuLiveDetails details) {
            Builder builder = details.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Fields start null and build does no checks, so any field that was never set stays null in
     * the message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<SkuLiveDetails, Builder> {
        public String deeplink;
        public String streamCode;

        public Builder deeplink(String deeplink) {
            this.deeplink = deeplink;
            return this;
        }

        public Builder streamCode(String streamCode) {
            this.streamCode = streamCode;
            return this;
        }

        public SkuLiveDetails build() {
            return new SkuLiveDetails(this.deeplink, this.streamCode, super.buildUnknownFields());
        }
    }
}
