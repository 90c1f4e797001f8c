/*
 * Holds one round's record as an immutable Wire protobuf message with six optional numeric fields
 * (an id, begin and end values, a round type and two countdown values) plus any unrecognized
 * bytes. The nested ProtoAdapter converts it to and from wire format: decode reads tags into a
 * Builder and calls build, while encode and encodedSize walk the same non-null fields in tag order
 * 1 to 6. newBuilder copies a message back into a mutable Builder, so changing a value means
 * newBuilder, a setter, then build. equals and hashCode both cover the unknown bytes along with
 * every field.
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

public final class SeckillRoundDetail extends Message<SeckillRoundDetail, SeckillRoundDetail.Builder> {
    /**
     * Single shared adapter; the constructor hands it to the Message base class, and decode,
     * encode and redact all run through it.
     */
    public static final ProtoAdapter<SeckillRoundDetail> ADAPTER = new ProtoAdapter_SeckillRoundDetail();

    /**
     * Proto default for beginAt; decode and the constructors leave absent fields null rather than
     * filling in these defaults.
     */
    public static final Long DEFAULT_BEGINAT = 0L;

    public static final Long DEFAULT_CURCOUNTDOWN = 0L;

    public static final Long DEFAULT_ENDAT = 0L;

    public static final Long DEFAULT_FUTURECOUNTDOWN = 0L;

    public static final Long DEFAULT_ID = 0L;

    public static final Integer DEFAULT_ROUNDTYPE = 0;

    private static final long serialVersionUID = 0L;

    /**
     * Field order in the class does not follow the tag numbers; tags 1 to 6 fix the wire layout,
     * and encode writes them in tag order.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        tag = 2
    )
    public final Long beginAt;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        tag = 5
    )
    public final Long curCountDown;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        tag = 3
    )
    public final Long endAt;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        tag = 6
    )
    public final Long futureCountDown;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        tag = 1
    )
    public final Long id;

    /**
     * Only 32-bit field; INT32 still encodes a negative value as a 10-byte varint, the same as
     * INT64.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        tag = 4
    )
    public final Integer roundType;

    /**
     * Convenience constructor for a message with no unknown fields, passing ByteString.EMPTY.
     */
    public SeckillRoundDetail(Long id2, Long beginAt2, Long endAt2, Integer roundType2, Long curCountDown2, Long futureCountDown2) {
        this(id2, beginAt2, endAt2, roundType2, curCountDown2, futureCountDown2, ByteString.EMPTY);
    }

    public SeckillRoundDetail(Long id2, Long beginAt2, Long endAt2, Integer roundType2, Long curCountDown2, Long futureCountDown2, ByteString unknownFields) {
        // The base class keeps the adapter and the unknown bytes, which encode later writes back
        // unchanged.
        super(ADAPTER, unknownFields);
        this.id = id2;
        this.beginAt = beginAt2;
        this.endAt = endAt2;
        this.roundType = roundType2;
        this.curCountDown = curCountDown2;
        this.futureCountDown = futureCountDown2;
    }

    /**
     * Copies every field and the unknown bytes, so calling build on an untouched Builder gives a
     * message equal to this one.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.beginAt = this.beginAt;
        builder.endAt = this.endAt;
        builder.roundType = this.roundType;
        builder.curCountDown = this.curCountDown;
        builder.futureCountDown = this.futureCountDown;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SeckillRoundDetail)) {
            return false;
        }
        SeckillRoundDetail o = (SeckillRoundDetail) other;
        // Unknown bytes are compared too, so two messages with identical fields but different
        // unrecognized tags are not equal; Internal.equals treats two nulls as equal.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.id, o.id) || !Internal.equals(this.beginAt, o.beginAt) || !Internal.equals(this.endAt, o.endAt) || !Internal.equals(this.roundType, o.roundType) || !Internal.equals(this.curCountDown, o.curCountDown) || !Internal.equals(this.futureCountDown, o.futureCountDown)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The cached hash lives in the inherited hashCode field, where 0 means not yet computed,
        // so a hash that really comes out 0 is recomputed on every call. Caching holds only
        // because every field is final.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Each step multiplies by 37 and adds the next field's hash, with null adding 0, in the
        // same field order that equals uses.
        int hashCode = (unknownFields().hashCode() * 37) + (this.id != null ? this.id.hashCode() : 0);
        int result = (hashCode * 37) + (this.beginAt != null ? this.beginAt.hashCode() : 0);
        int result2 = (result * 37) + (this.endAt != null ? this.endAt.hashCode() : 0);
        int result3 = (result2 * 37) + (this.roundType != null ? this.roundType.hashCode() : 0);
        int result4 = (result3 * 37) + (this.curCountDown != null ? this.curCountDown.hashCode() : 0);
        int result5 = (result4 * 37) + (this.futureCountDown != null ? this.futureCountDown.hashCode() : 0);
        this.hashCode = result5;
        return result5;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=");
            builder.append(this.id);
        }
        if (this.beginAt != null) {
            builder.append(", beginAt=");
            builder.append(this.beginAt);
        }
        if (this.endAt != null) {
            builder.append(", endAt=");
            builder.append(this.endAt);
        }
        if (this.roundType != null) {
            builder.append(", roundType=");
            builder.append(this.roundType);
        }
        if (this.curCountDown != null) {
            builder.append(", curCountDown=");
            builder.append(this.curCountDown);
        }
        if (this.futureCountDown != null) {
            builder.append(", futureCountDown=");
            builder.append(this.futureCountDown);
        }
        // Every part starts with ", ", so replacing the first two characters swaps the leading
        // separator for the class name; with no field set the builder is empty and the result is
        // SeckillRoundDetail{}.
        StringBuilder replace = builder.replace(0, 2, "SeckillRoundDetail{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable counterpart whose public fields may be set directly or through the chained setters;
     * build checks none of them.
     */
    public static final class Builder extends Message.Builder<SeckillRoundDetail, Builder> {
        public Long beginAt;

        public Long curCountDown;

        public Long endAt;

        public Long futureCountDown;

        public Long id;

        public Integer roundType;

        public Builder beginAt(Long beginAt2) {
            this.beginAt = beginAt2;
            return this;
        }

        public Builder curCountDown(Long curCountDown2) {
            this.curCountDown = curCountDown2;
            return this;
        }

        public Builder endAt(Long endAt2) {
            this.endAt = endAt2;
            return this;
        }

        public Builder futureCountDown(Long futureCountDown2) {
            this.futureCountDown = futureCountDown2;
            return this;
        }

        public Builder id(Long id2) {
            this.id = id2;
            return this;
        }

        public Builder roundType(Integer roundType2) {
            this.roundType = roundType2;
            return this;
        }

        public SeckillRoundDetail build() {
            // buildUnknownFields collects the bytes added by addUnknownField during decode or
            // copied in by newBuilder.
            return new SeckillRoundDetail(this.id, this.beginAt, this.endAt, this.roundType, this.curCountDown, this.futureCountDown, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SeckillRoundDetail extends ProtoAdapter<SeckillRoundDetail> {
        ProtoAdapter_SeckillRoundDetail() {
            // LENGTH_DELIMITED means that when nested inside another message this one is written
            // as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, SeckillRoundDetail.class);
        }

        /**
         * Must agree byte for byte with encode, because an enclosing message takes its length
         * prefix from this value. Each present field costs a one-byte key plus its varint: id 5
         * and roundType 1 with nothing else give 2 + 2 = 4, while id 300 alone gives 1 + 2 = 3.
         */
        public int encodedSize(SeckillRoundDetail value) {
            int i = 0;
            int encodedSizeWithTag = (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0) + (value.beginAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.beginAt) : 0) + (value.endAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.endAt) : 0) + (value.roundType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.roundType) : 0) + (value.curCountDown != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.curCountDown) : 0);
            if (value.futureCountDown != null) {
                i = ProtoAdapter.INT64.encodedSizeWithTag(6, value.futureCountDown);
            }
            return encodedSizeWithTag + i + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SeckillRoundDetail value) throws IOException {
            if (value.id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            }
            if (value.beginAt != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.beginAt);
            }
            if (value.endAt != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 3, value.endAt);
            }
            if (value.roundType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.roundType);
            }
            if (value.curCountDown != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.curCountDown);
            }
            if (value.futureCountDown != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.futureCountDown);
            }
            // Unrecognized fields from decode are appended after the known ones, so they survive a
            // decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        public SeckillRoundDetail decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage narrows the reader to this message, and endMessage with the same token
            // must run before returning so the reader goes back to the outer message.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are used up.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        // A repeated tag simply overwrites the earlier value, so the last
                        // occurrence wins.
                        builder.id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.beginAt(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.endAt(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.roundType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.curCountDown(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 6:
                        builder.futureCountDown(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // Unknown tags are read with the raw adapter for their wire type and kept
                        // rather than dropped, so encode can write them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        /**
         * No field here needs masking, so redaction only drops the unknown bytes.
         */
        public SeckillRoundDetail redact(SeckillRoundDetail value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
