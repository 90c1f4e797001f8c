/*
 * Holds one coupon record as an immutable Wire protobuf message with nine optional fields on tags
 * 1 to 9, plus a nested Builder and a private ProtoAdapter exposed as ADAPTER. Decoding goes
 * through the adapter's decode, which fills a Builder tag by tag and then calls build, which calls
 * the ten-argument constructor. Encoding runs the other way, with encodedSize and encode both
 * skipping null fields so their byte counts agree. Bytes for tags the adapter does not recognise
 * are kept as unknown fields, carried through newBuilder and build, compared in equals and written
 * back last by encode. A null field means the field was absent on the wire.
 */
package com.heytap.store.protobuf.productdetail;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GoodsCouponsInfo extends Message<GoodsCouponsInfo, GoodsCouponsInfo.Builder> {
    /**
     * ADAPTER is the shared codec that every instance hands to the Message superclass. Each
     * DEFAULT_ value is the zero or empty value for its field's type, but neither the constructors
     * nor the decoder here substitute them, so an absent field stays null rather than taking its
     * default.
     */
    public static final ProtoAdapter<GoodsCouponsInfo> ADAPTER = new ProtoAdapter_GoodsCouponsInfo(); public static final Long DEFAULT_COUPONSACTIVITYID = 0L; public static final String DEFAULT_COUPONSNAME = ""; public static final Double DEFAULT_DISCOUNTFEE = 0.0d; public static final String DEFAULT_LABEL = ""; public static final String DEFAULT_USEBRIEF = ""; public static final String DEFAULT_USEDESCRIPTION = ""; public static final String DEFAULT_EFFECTUSETIME = ""; public static final String DEFAULT_COUPONMID = ""; public static final Integer DEFAULT_ISCASHING = 0;    private static final long serialVersionUID = 0;
    /**
     * The tag numbers in these annotations must match the numbers hard-coded in the adapter's
     * encodedSize, decode and encode. Changing one place without the others makes the bytes
     * disagree with any peer using the same schema.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long couponsActivityId;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String couponsName;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 3)
    public final Double discountFee;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String label;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String useBrief;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String useDescription;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String effectUseTime;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String couponMid;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 9)
    public final Integer isCashing;

    public GoodsCouponsInfo(Long couponsActivityId, String couponsName, Double discountFee, String label, String useBrief, String useDescription, String effectUseTime, String couponMid, Integer isCashing) {
        // Starts with no unknown fields, which suits messages built by hand rather than decoded.
        this(couponsActivityId, couponsName, discountFee, label, useBrief, useDescription, effectUseTime, couponMid, isCashing, ByteString.EMPTY);
    }

    public GoodsCouponsInfo(Long couponsActivityId, String couponsName, Double discountFee, String label, String useBrief, String useDescription, String effectUseTime, String couponMid, Integer isCashing, ByteString unknownFields) {
        // The superclass stores ADAPTER and the unknown-field bytes, which equals, hashCode,
        // encodedSize and encode later read back through unknownFields().
        super(ADAPTER, unknownFields);
        this.couponsActivityId = couponsActivityId;
        this.couponsName = couponsName;
        this.discountFee = discountFee;
        this.label = label;
        this.useBrief = useBrief;
        this.useDescription = useDescription;
        this.effectUseTime = effectUseTime;
        this.couponMid = couponMid;
        this.isCashing = isCashing;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.couponsActivityId = this.couponsActivityId;
        builder.couponsName = this.couponsName;
        builder.discountFee = this.discountFee;
        builder.label = this.label;
        builder.useBrief = this.useBrief;
        builder.useDescription = this.useDescription;
        builder.effectUseTime = this.effectUseTime;
        builder.couponMid = this.couponMid;
        builder.isCashing = this.isCashing;
        // Copying the unknown fields means that editing one field and rebuilding keeps any
        // unrecognised data that arrived from the wire.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GoodsCouponsInfo)) {
            return false;
        }
        GoodsCouponsInfo goodsCouponsInfo = (GoodsCouponsInfo) obj;
        // Unknown fields count toward equality, so two messages with the same known values but
        // different unrecognised bytes are not equal. Internal.equals treats two nulls as equal.
        // Double fields compare by Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
        return unknownFields().equals(goodsCouponsInfo.unknownFields()) && Internal.equals(this.couponsActivityId, goodsCouponsInfo.couponsActivityId) && Internal.equals(this.couponsName, goodsCouponsInfo.couponsName) && Internal.equals(this.discountFee, goodsCouponsInfo.discountFee) && Internal.equals(this.label, goodsCouponsInfo.label) && Internal.equals(this.useBrief, goodsCouponsInfo.useBrief) && Internal.equals(this.useDescription, goodsCouponsInfo.useDescription) && Internal.equals(this.effectUseTime, goodsCouponsInfo.effectUseTime) && Internal.equals(this.couponMid, goodsCouponsInfo.couponMid) && Internal.equals(this.isCashing, goodsCouponsInfo.isCashing);
    }

    @Override
    public int hashCode() {
        // The superclass field hashCode caches the result, and 0 means not yet computed. A message
        // whose hash really is 0 is recomputed on every call, which costs time but gives the same
        // answer.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Each step computes h = h * 37 + fieldHash, starting from the unknown-field hash and
        // using 0 for a null field. For example, with couponsActivityId = 5L, whose Long hash is
        // 5, the first step gives u * 37 + 5, where u is the unknown-field hash.
        int hashCode = (unknownFields().hashCode() * 37) + (this.couponsActivityId != null ? this.couponsActivityId.hashCode() : 0);
        String couponsName = this.couponsName;
        int hashCode2 = (hashCode * 37) + (couponsName != null ? couponsName.hashCode() : 0);
        Double discountFee = this.discountFee;
        // Here and below, the next multiplication by 37 is applied early inside the parentheses.
        // The result is still the same running h * 37 + fieldHash chain, ending with isCashing
        // added unmultiplied.
        int hashCode3 = (hashCode2 * 37 + (discountFee != null ? discountFee.hashCode() : 0)) * 37;
        String label = this.label;
        int hashCode4 = (hashCode3 + (label != null ? label.hashCode() : 0)) * 37;
        String useBrief = this.useBrief;
        int hashCode5 = (hashCode4 + (useBrief != null ? useBrief.hashCode() : 0)) * 37;
        String useDescription = this.useDescription;
        int hashCode6 = (hashCode5 + (useDescription != null ? useDescription.hashCode() : 0)) * 37;
        String effectUseTime = this.effectUseTime;
        int hashCode7 = (hashCode6 + (effectUseTime != null ? effectUseTime.hashCode() : 0)) * 37;
        String couponMid = this.couponMid;
        int hashCode8 = (hashCode7 + (couponMid != null ? couponMid.hashCode() : 0)) * 37;
        Integer isCashing = this.isCashing;
        int result = hashCode8 + (isCashing != null ? isCashing.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        // Each present field adds a ", name=value" piece, and null fields are skipped entirely.
        StringBuilder sb = new StringBuilder();
        if (this.couponsActivityId != null) {
            sb.append(", couponsActivityId=");
            sb.append(this.couponsActivityId);
        }
        if (this.couponsName != null) {
            sb.append(", couponsName=");
            sb.append(this.couponsName);
        }
        if (this.discountFee != null) {
            sb.append(", discountFee=");
            sb.append(this.discountFee);
        }
        if (this.label != null) {
            sb.append(", label=");
            sb.append(this.label);
        }
        if (this.useBrief != null) {
            sb.append(", useBrief=");
            sb.append(this.useBrief);
        }
        if (this.useDescription != null) {
            sb.append(", useDescription=");
            sb.append(this.useDescription);
        }
        if (this.effectUseTime != null) {
            sb.append(", effectUseTime=");
            sb.append(this.effectUseTime);
        }
        if (this.couponMid != null) {
            sb.append(", couponMid=");
            sb.append(this.couponMid);
        }
        if (this.isCashing != null) {
            sb.append(", isCashing=");
            sb.append(this.isCashing);
        }
        // replace swaps the leading ", " for the class prefix. With only couponsName "A" set, ",
        // couponsName=A" becomes "GoodsCouponsInfo{couponsName=A}". When every field is null the
        // builder is empty, replace clamps its end index to 0 and the result is
        // "GoodsCouponsInfo{}".
        StringBuilder replace = sb.replace(0, 2, "GoodsCouponsInfo{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * A mutable counterpart of the message, with public fields and chained setters that return the
     * same Builder. The decoder fills it one tag at a time, and newBuilder seeds it from an
     * existing message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<GoodsCouponsInfo, Builder> {
        public String couponMid;

        public Long couponsActivityId;

        public String couponsName;

        public Double discountFee;

        public String effectUseTime;

        public Integer isCashing;

        public String label;

        public String useBrief;

        public String useDescription;

        public Builder couponMid(String couponMid) {
            this.couponMid = couponMid;
            return this;
        }

        public Builder couponsActivityId(Long couponsActivityId) {
            this.couponsActivityId = couponsActivityId;
            return this;
        }

        public Builder couponsName(String couponsName) {
            this.couponsName = couponsName;
            return this;
        }

        public Builder discountFee(Double discountFee) {
            this.discountFee = discountFee;
            return this;
        }

        public Builder effectUseTime(String effectUseTime) {
            this.effectUseTime = effectUseTime;
            return this;
        }

        public Builder isCashing(Integer isCashing) {
            this.isCashing = isCashing;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder useBrief(String useBrief) {
            this.useBrief = useBrief;
            return this;
        }

        public Builder useDescription(String useDescription) {
            this.useDescription = useDescription;
            return this;
        }

        @Override
        public GoodsCouponsInfo build() {
            // Passes the accumulated unknown fields along, so data gathered by decode or
            // newBuilder survives into the new message.
            return new GoodsCouponsInfo(this.couponsActivityId, this.couponsName, this.discountFee, this.label, this.useBrief, this.useDescription, this.effectUseTime, this.couponMid, this.isCashing, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GoodsCouponsInfo extends ProtoAdapter<GoodsCouponsInfo> {
        ProtoAdapter_GoodsCouponsInfo() {
            // LENGTH_DELIMITED means that when this message is nested in another, it is written as
            // a length-prefixed field, and that prefix comes from encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, GoodsCouponsInfo.class);
        }

        @Override
        public int encodedSize(GoodsCouponsInfo goodsCouponsInfo) {
            int i;
            int i2;
            int i3;
            int i4;
            int i5 = 0;
            // The total must equal the number of bytes encode writes, because it serves as the
            // length prefix. For example, couponsActivityId 5 costs 2 bytes (1 tag byte and a
            // 1-byte varint), discountFee costs 9 (1 tag byte and 8 fixed bytes) and couponsName
            // "abc" costs 5 (tag, length byte and 3 UTF-8 bytes).
            int encodedSizeWithTag = goodsCouponsInfo.couponsActivityId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, goodsCouponsInfo.couponsActivityId) : 0;
            if (goodsCouponsInfo.couponsName != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(2, goodsCouponsInfo.couponsName);
            } else {
                i = 0;
            }
            int i6 = encodedSizeWithTag + i;
            if (goodsCouponsInfo.discountFee != null) {
                i2 = ProtoAdapter.DOUBLE.encodedSizeWithTag(3, goodsCouponsInfo.discountFee);
            } else {
                i2 = 0;
            }
            int i7 = i6 + i2;
            if (goodsCouponsInfo.label != null) {
                i3 = ProtoAdapter.STRING.encodedSizeWithTag(4, goodsCouponsInfo.label);
            } else {
                i3 = 0;
            }
            int i8 = i7 + i3;
            if (goodsCouponsInfo.useBrief != null) {
                i4 = ProtoAdapter.STRING.encodedSizeWithTag(5, goodsCouponsInfo.useBrief);
            } else {
                i4 = 0;
            }
            int i9 = i8 + i4;
            if (goodsCouponsInfo.useDescription != null) {
                i9 += ProtoAdapter.STRING.encodedSizeWithTag(6, goodsCouponsInfo.useDescription);
            }
            int i10 = i9;
            if (goodsCouponsInfo.effectUseTime != null) {
                i10 += ProtoAdapter.STRING.encodedSizeWithTag(7, goodsCouponsInfo.effectUseTime);
            }
            int i11 = i10;
            if (goodsCouponsInfo.couponMid != null) {
                i11 += ProtoAdapter.STRING.encodedSizeWithTag(8, goodsCouponsInfo.couponMid);
            }
            int i12 = i11;
            if (goodsCouponsInfo.isCashing != null) {
                // INT32 uses varints, so a negative isCashing such as -1 is sign-extended to 10
                // bytes, which makes the field 11 bytes with its tag.
                i5 = ProtoAdapter.INT32.encodedSizeWithTag(9, goodsCouponsInfo.isCashing);
            }
            // Unknown fields are added as their raw byte count because encode copies them out
            // verbatim.
            return i12 + i5 + goodsCouponsInfo.unknownFields().size();
        }

        @Override
        public GoodsCouponsInfo redact(GoodsCouponsInfo goodsCouponsInfo) {
            // Only unknown fields are removed; every known field is kept as it was.
            Builder newBuilder = goodsCouponsInfo.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        @Override
        public GoodsCouponsInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage, which closes this
            // message's bounds before returning.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once the message's bytes are exhausted. Only then is the
                // builder turned into a message.
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            // If a tag appears more than once, each later value overwrites the
                            // earlier one through the setter, so the last occurrence wins.
                            builder.couponsActivityId(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.couponsName(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.discountFee(ProtoAdapter.DOUBLE.decode(reader));
                            break;
                        case 4:
                            builder.label(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.useBrief(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 6:
                            builder.useDescription(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 7:
                            builder.effectUseTime(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 8:
                            builder.couponMid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 9:
                            builder.isCashing(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // An unrecognised tag is read with the raw adapter for its wire
                            // encoding and stored as an unknown field rather than dropped, so
                            // re-encoding reproduces it.
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, GoodsCouponsInfo goodsCouponsInfo) throws IOException {
            // Fields are written in tag order and null fields are skipped, mirroring the checks in
            // encodedSize.
            if (goodsCouponsInfo.couponsActivityId != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, goodsCouponsInfo.couponsActivityId);
            }
            if (goodsCouponsInfo.couponsName != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, goodsCouponsInfo.couponsName);
            }
            if (goodsCouponsInfo.discountFee != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 3, goodsCouponsInfo.discountFee);
            }
            if (goodsCouponsInfo.label != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, goodsCouponsInfo.label);
            }
            if (goodsCouponsInfo.useBrief != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, goodsCouponsInfo.useBrief);
            }
            if (goodsCouponsInfo.useDescription != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, goodsCouponsInfo.useDescription);
            }
            if (goodsCouponsInfo.effectUseTime != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, goodsCouponsInfo.effectUseTime);
            }
            if (goodsCouponsInfo.couponMid != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, goodsCouponsInfo.couponMid);
            }
            if (goodsCouponsInfo.isCashing != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 9, goodsCouponsInfo.isCashing);
            }
            // Unknown fields always come after the known ones. Bytes that arrived interleaved with
            // known fields are therefore moved to the end on re-encode.
            protoWriter.writeBytes(goodsCouponsInfo.unknownFields());
        }
    }
}
