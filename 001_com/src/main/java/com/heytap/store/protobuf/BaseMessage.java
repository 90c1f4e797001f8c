/*
 * Defines an immutable Wire protobuf message holding a required int code and optional msg and ukey
 * strings. ADAPTER encodes these as tags 1 to 3 and decodes them back through the nested Builder,
 * whose build() rejects a missing code. Unrecognized tags are kept as unknown-field bytes, so they
 * survive a decode and re-encode and take part in equals and hashCode.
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

/**
 * 基础消息
 */
public final class BaseMessage extends Message<BaseMessage, BaseMessage.Builder> {
    /**
     * Shared codec passed to the superclass by every instance; encoding and decoding BaseMessage
     * both go through it.
     */
    public static final ProtoAdapter<BaseMessage> ADAPTER = new ProtoAdapter_BaseMessage();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_CODE = 0;

    public static final String DEFAULT_MSG = "";

    public static final String DEFAULT_UKEY = "";

    /**
     * The only required field: build() throws when it is null, and the adapter always writes tag
     * 1.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer code;

    /**
     * msg and ukey are optional; when null they are neither counted in the size nor written.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ukey;

    /**
     * Creates a message with no unknown fields.
     */
    public BaseMessage(Integer code, String msg, String ukey) {
        this(code, msg, ukey, ByteString.EMPTY);
    }

    public BaseMessage(Integer code, String msg, String ukey, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.msg = msg;
        this.ukey = ukey;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.code = code;
        builder.msg = msg;
        builder.ukey = ukey;
        // Carries the unknown fields over, so a copy made through the builder keeps them for
        // re-encoding.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BaseMessage)) return false;
        BaseMessage o = (BaseMessage) other;
        // code is compared with equals directly, while msg and ukey use the null-tolerant
        // Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && code.equals(o.code)
                && Internal.equals(msg, o.msg)
                && Internal.equals(ukey, o.ukey);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field; a computed hash of 0 is recomputed on each call
        // because 0 marks "not cached".
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + code.hashCode();
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            result = result * 37 + (ukey != null ? ukey.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", code=").append(code);
        if (msg != null) builder.append(", msg=").append(msg);
        if (ukey != null) builder.append(", ukey=").append(ukey);
        // Replaces the leading ", " with the class prefix; code=0 with nothing else set gives
        // "BaseMessage{code=0}".
        return builder.replace(0, 2, "BaseMessage{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BaseMessage, Builder> {
        public Integer code;

        public String msg;

        public String ukey;

        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder ukey(String ukey) {
            this.ukey = ukey;
            return this;
        }

        @Override
        public BaseMessage build() {
            // A message decoded without tag 1 fails here, even if msg and ukey were present.
            if (code == null) {
                throw Internal.missingRequiredFields(new Object[]{code, "code"});
            }
            return new BaseMessage(code, msg, ukey, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_BaseMessage extends ProtoAdapter<BaseMessage> {
        ProtoAdapter_BaseMessage() {
            super(FieldEncoding.LENGTH_DELIMITED, BaseMessage.class);
        }

        @Override
        public int encodedSize(BaseMessage value) {
            int size = 0;
            // With code 0 this term is 2 bytes, 1 for the key and 1 for the varint; by the
            // protobuf INT32 rule a negative code takes 10 varint bytes.
            size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.code);
            size += value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg) : 0;
            size += value.ukey != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.ukey) : 0;
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, BaseMessage value) throws IOException {
            // The written bytes must match encodedSize; fields go out in tag order, followed by
            // the raw unknown-field bytes.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
            if (value.msg != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
            if (value.ukey != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ukey);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BaseMessage decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket this message's bytes, so a nested message stops
            // reading at its own end.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        // If a tag repeats, the last value read wins because the setter
                        // overwrites.
                        builder.code(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.msg(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.ukey(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unknown tags are stored raw under the wire type they arrived with.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public BaseMessage redact(BaseMessage value) {
            // Keeps code, msg and ukey and removes only the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
