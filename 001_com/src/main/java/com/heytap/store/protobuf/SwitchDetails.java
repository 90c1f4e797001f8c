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
 * Wire message with five optional fields. Any field may be null, and null means the field is
 * absent on the wire. Unknown tags are kept and written back out.
 */
public final class SwitchDetails extends Message<SwitchDetails, SwitchDetails.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<SwitchDetails> ADAPTER = new ProtoAdapter_SwitchDetails();

    public static final String DEFAULT_CODE = "";

    public static final String DEFAULT_NAME = "";

    /**
     * The DEFAULT_ constants are never applied by the constructor, the builder or decode, so an
     * absent field stays null rather than 0 or "".
     */
    public static final Long DEFAULT_BEGINAT = 0L;

    public static final Long DEFAULT_ENDAT = 0L;

    public static final String DEFAULT_REMARK = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String code;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 3
    )
    public final Long beginAt;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 4
    )
    public final Long endAt;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String remark;

    public SwitchDetails(String code, String name, Long beginAt, Long endAt, String remark) {
        this(code, name, beginAt, endAt, remark, ByteString.EMPTY);
    }

    public SwitchDetails(String code, String name, Long beginAt, Long endAt, String remark, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.name = name;
        this.beginAt = beginAt;
        this.endAt = endAt;
        this.remark = remark;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.code = code;
        builder.name = name;
        builder.beginAt = beginAt;
        builder.endAt = endAt;
        builder.remark = remark;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SwitchDetails)) return false;
        SwitchDetails o = (SwitchDetails) other;
        // Unknown fields count toward equality, so two messages with the same five fields but
        // different extra tags are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(code, o.code)
                && Internal.equals(name, o.name)
                && Internal.equals(beginAt, o.beginAt)
                && Internal.equals(endAt, o.endAt)
                && Internal.equals(remark, o.remark);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, where 0 means not yet computed. A message
        // whose hash really is 0 recomputes it on every call. Caching is sound because every field
        // is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (beginAt != null ? beginAt.hashCode() : 0);
            result = result * 37 + (endAt != null ? endAt.hashCode() : 0);
            result = result * 37 + (remark != null ? remark.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (code != null) builder.append(", code=").append(code);
        if (name != null) builder.append(", name=").append(name);
        if (beginAt != null) builder.append(", beginAt=").append(beginAt);
        if (endAt != null) builder.append(", endAt=").append(endAt);
        if (remark != null) builder.append(", remark=").append(remark);
        // The first appended field starts with ", ", and replace(0, 2, ...) swaps that for the
        // class name. With no fields set the builder is empty, the replace acts as an insert, and
        // the result is "SwitchDetails{}".
        return builder.replace(0, 2, "SwitchDetails{").append('}').toString();
    }

    private static final class ProtoAdapter_SwitchDetails extends ProtoAdapter<SwitchDetails> {
        ProtoAdapter_SwitchDetails() {
            super(FieldEncoding.LENGTH_DELIMITED, SwitchDetails.class);
        }

        @Override
        public SwitchDetails decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. A repeated tag calls the setter
            // again, so the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.code(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.beginAt(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.endAt(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.remark(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // An unknown tag is read raw by its own wire encoding and kept, so
                        // encoding the message again keeps it.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Must pair with the token from beginMessage, after the whole loop has run.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, SwitchDetails value) throws IOException {
            if (value.code != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.code);
            }
            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            }
            if (value.beginAt != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 3, value.beginAt);
            }
            if (value.endAt != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.endAt);
            }
            if (value.remark != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.remark);
            }
            // Unknown fields go out after the known ones, as the raw values decode kept.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(SwitchDetails value) {
            // Must count exactly what encode writes, field for field, or a length prefix built
            // from this size will not match the bytes.
            return (value.code != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.code) : 0)
                    + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
                    + (value.beginAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.beginAt) : 0)
                    + (value.endAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.endAt) : 0)
                    + (value.remark != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.remark) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public SwitchDetails redact(SwitchDetails value) {
            // Only the unknown fields are dropped, and all five known fields pass through
            // unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<SwitchDetails, Builder> {
        public String code;

        public String name;

        public Long beginAt;

        public Long endAt;

        public String remark;

        public Builder() {
        }

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder beginAt(Long beginAt) {
            this.beginAt = beginAt;
            return this;
        }

        public Builder endAt(Long endAt) {
            this.endAt = endAt;
            return this;
        }

        public Builder remark(String remark) {
            this.remark = remark;
            return this;
        }

        @Override
        public SwitchDetails build() {
            // Nothing is checked here, so every field may be null.
            return new SwitchDetails(code, name, beginAt, endAt, remark, super.buildUnknownFields());
        }
    }
}
