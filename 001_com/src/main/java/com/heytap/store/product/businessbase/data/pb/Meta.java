/*
 * Carries three optional values, an error type string, an integer code and an error message
 * string, as an immutable Wire protobuf message on tags 1, 2 and 3, and keeps unrecognised tags as
 * unknown bytes. Builder collects values and build() creates the message, and newBuilder() turns a
 * message back into a Builder for edits. ProtoAdapter_Meta decodes wire bytes into a Builder,
 * encodes fields in tag order and reports the size that encode produces.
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

public final class Meta extends Message<Meta, Meta.Builder> {
    public static final ProtoAdapter<Meta> ADAPTER = new ProtoAdapter_Meta();
    /**
     * Absence is marked by null rather than by these defaults: encode tests only for null, so a
     * code of 0 is still written.
     */
    public static final Integer DEFAULT_CODE = 0;
    public static final String DEFAULT_ERRORMESSAGE = "";
    public static final String DEFAULT_ERRORTYPE = "";
    private static final long serialVersionUID = 0;
    /**
     * Declared alphabetically, but the tags run errorType 1, code 2, errorMessage 3, and the
     * constructors take their arguments in that same order.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer code;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String errorMessage;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String errorType;

    public Meta(String errorType2, Integer code2, String errorMessage2) {
        this(errorType2, code2, errorMessage2, ByteString.EMPTY);
    }

    /**
     * The two String parameters, errorType and errorMessage, sit on either side of code. Passing
     * them in the wrong order compiles but swaps their meaning.
     */
    public Meta(String errorType2, Integer code2, String errorMessage2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.errorType = errorType2;
        this.code = code2;
        this.errorMessage = errorMessage2;
    }

    /**
     * Copies the three fields and the unknown bytes into a fresh Builder, so an unchanged build()
     * returns an equal message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.errorType = this.errorType;
        builder.code = this.code;
        builder.errorMessage = this.errorMessage;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Meta)) {
            return false;
        }
        Meta o = (Meta) other;
        // Unknown bytes are compared as well, so messages that differ only in unrecognised tags
        // are unequal.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.errorType, o.errorType) && Internal.equals(this.code, o.code) && Internal.equals(this.errorMessage, o.errorMessage)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The cached value 0 means not yet computed, so a true hash of 0 is recomputed each time.
        // After this check i is 0 and serves as the value for a null errorMessage.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Fields are folded in tag order with multiplier 37. If all three are null, the result is
        // the unknown-field hash u times 37 cubed.
        int result = ((unknownFields().hashCode() * 37) + ( this.errorType != null ?  this.errorType.hashCode() : 0)) * 37;
        Integer num = this.code;
        int hashCode = (result + (num != null ? num.hashCode() : 0)) * 37;
        String str = this.errorMessage;
        if (str != null) {
            i = str.hashCode();
        }
        this.hashCode = hashCode + i;
        return this.hashCode;
    }

    /**
     * The setters only store their argument and return the builder for chaining. Null is accepted
     * and simply leaves that field out.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<Meta, Builder> {
        public Integer code;
        public String errorMessage;
        public String errorType;

        public Builder errorType(String errorType2) {
            this.errorType = errorType2;
            return this;
        }

        public Builder code(Integer code2) {
            this.code = code2;
            return this;
        }

        public Builder errorMessage(String errorMessage2) {
            this.errorMessage = errorMessage2;
            return this;
        }

        public Meta build() {
            return new Meta(this.errorType, this.code, this.errorMessage, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Meta extends ProtoAdapter<Meta> {
        ProtoAdapter_Meta() {
            super(FieldEncoding.LENGTH_DELIMITED, Meta.class);
        }

        /**
         * For example, a code of 300 costs 3 bytes (tag plus a two-byte varint), and a negative
         * code costs 11, because a negative int32 is written as a ten-byte varint. The unknown
         * bytes are then added, and encode has to produce exactly this many bytes.
         */
        public int encodedSize(Meta value) {
            int i = 0;
            int encodedSizeWithTag = (value.errorType != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.errorType) : 0) + (value.code != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.code) : 0);
            if (value.errorMessage != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(3, value.errorMessage);
            }
            return encodedSizeWithTag + i + value.unknownFields().size();
        }

        /**
         * Only non-null fields are written, in tag order, followed by the unknown bytes as they
         * were read.
         */
        public void encode(ProtoWriter writer, Meta value) throws IOException {
            if (value.errorType != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.errorType);
            }
            if (value.code != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.code);
            }
            if (value.errorMessage != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.errorMessage);
            }
            writer.writeBytes(value.unknownFields());
        }

        public Meta decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag returns -1 at the end of this message. A tag seen twice keeps
            // its last value, because the setter overwrites it.
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.errorType(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 2) {
                    builder.code(ProtoAdapter.INT32.decode(reader));
                } else if (tag != 3) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.errorMessage(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        /**
         * Clears unknown bytes only; errorType, code and errorMessage are left as they are.
         */
        public Meta redact(Meta value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * The leading ", " of the first present field is replaced by "Meta{". With nothing present the
     * empty builder becomes "Meta{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.errorType != null) {
            builder.append(", errorType=");
            builder.append(this.errorType);
        }
        if (this.code != null) {
            builder.append(", code=");
            builder.append(this.code);
        }
        if (this.errorMessage != null) {
            builder.append(", errorMessage=");
            builder.append(this.errorMessage);
        }
        StringBuilder replace = builder.replace(0, 2, "Meta{");
        replace.append('}');
        return replace.toString();
    }
}
