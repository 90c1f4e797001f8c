/*
 * Holds one discount entry (a percent, an amount and a code string) as an immutable Wire protobuf
 * message on tags 1 to 3, with a Builder and a private ProtoAdapter exposed as ADAPTER. Decode
 * fills the Builder tag by tag and then builds. encodedSize and encode skip the same null fields
 * so their byte counts agree, and unrecognised tags are kept as unknown fields that newBuilder,
 * equals and encode carry along.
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

public final class HeytapDiscountForm extends Message<HeytapDiscountForm, HeytapDiscountForm.Builder> {
    /**
     * The DEFAULT_ values are type zero values that nothing here applies, so an absent field reads
     * as null. ADAPTER is the codec that every constructor passes to the superclass.
     */
    public static final ProtoAdapter<HeytapDiscountForm> ADAPTER = new ProtoAdapter_HeytapDiscountForm(); public static final Integer DEFAULT_HEYTAPDISCOUNTPERCENT = 0; public static final Double DEFAULT_HEYTAPDISCOUNTAMOUNT = 0.0d; public static final String DEFAULT_VIPCODE = "";    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer heytapDiscountPercent;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 2)
    public final Double heytapDiscountAmount;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String vipCode;

    public HeytapDiscountForm(Integer heytapDiscountPercent, Double heytapDiscountAmount, String vipCode) {
        this(heytapDiscountPercent, heytapDiscountAmount, vipCode, ByteString.EMPTY);
    }

    /**
     * The superclass keeps the unknown-field bytes that equals, hashCode and the adapter later
     * read through unknownFields().
     */
    public HeytapDiscountForm(Integer heytapDiscountPercent, Double heytapDiscountAmount, String vipCode, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.heytapDiscountPercent = heytapDiscountPercent;
        this.heytapDiscountAmount = heytapDiscountAmount;
        this.vipCode = vipCode;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.heytapDiscountPercent = this.heytapDiscountPercent;
        builder.heytapDiscountAmount = this.heytapDiscountAmount;
        builder.vipCode = this.vipCode;
        // Copying unknown fields lets a caller change one value and rebuild without losing
        // unrecognised wire data.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HeytapDiscountForm)) {
            return false;
        }
        HeytapDiscountForm heytapDiscountForm = (HeytapDiscountForm) obj;
        // Unknown bytes take part in equality, and Internal.equals treats two nulls as equal.
        // heytapDiscountAmount compares by Double.equals, so 0.0 and -0.0 are not equal.
        return unknownFields().equals(heytapDiscountForm.unknownFields()) && Internal.equals(this.heytapDiscountPercent, heytapDiscountForm.heytapDiscountPercent) && Internal.equals(this.heytapDiscountAmount, heytapDiscountForm.heytapDiscountAmount) && Internal.equals(this.vipCode, heytapDiscountForm.vipCode);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed, so a hash that really is 0 is simply
        // recomputed each call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int hashCode = (unknownFields().hashCode() * 37) + (this.heytapDiscountPercent != null ? this.heytapDiscountPercent.hashCode() : 0);
        Double heytapDiscountAmount = this.heytapDiscountAmount;
        int hashCode2 = (hashCode * 37) + (heytapDiscountAmount != null ? heytapDiscountAmount.hashCode() : 0);
        String vipCode = this.vipCode;
        // The chain is h = h * 37 + fieldHash, starting from the unknown-field hash, with null
        // fields contributing 0.
        int result = hashCode2 * 37 + (vipCode != null ? vipCode.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.heytapDiscountPercent != null) {
            sb.append(", heytapDiscountPercent=");
            sb.append(this.heytapDiscountPercent);
        }
        if (this.heytapDiscountAmount != null) {
            sb.append(", heytapDiscountAmount=");
            sb.append(this.heytapDiscountAmount);
        }
        if (this.vipCode != null) {
            sb.append(", vipCode=");
            sb.append(this.vipCode);
        }
        // replace turns the leading ", " into the class prefix. With only vipCode "X" set the
        // output is "HeytapDiscountForm{vipCode=X}", and with nothing set it is
        // "HeytapDiscountForm{}".
        StringBuilder replace = sb.replace(0, 2, "HeytapDiscountForm{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * A mutable holder whose setters return the same Builder for chaining; decode fills it one tag
     * at a time.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<HeytapDiscountForm, Builder> {
        public Double heytapDiscountAmount;

        public Integer heytapDiscountPercent;

        public String vipCode;

        public Builder heytapDiscountAmount(Double heytapDiscountAmount) {
            this.heytapDiscountAmount = heytapDiscountAmount;
            return this;
        }

        public Builder heytapDiscountPercent(Integer heytapDiscountPercent) {
            this.heytapDiscountPercent = heytapDiscountPercent;
            return this;
        }

        public Builder vipCode(String vipCode) {
            this.vipCode = vipCode;
            return this;
        }

        @Override
        public HeytapDiscountForm build() {
            return new HeytapDiscountForm(this.heytapDiscountPercent, this.heytapDiscountAmount, this.vipCode, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_HeytapDiscountForm extends ProtoAdapter<HeytapDiscountForm> {
        ProtoAdapter_HeytapDiscountForm() {
            // LENGTH_DELIMITED makes an enclosing message write this one with a length prefix
            // taken from encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, HeytapDiscountForm.class);
        }

        @Override
        public int encodedSize(HeytapDiscountForm heytapDiscountForm) {
            // The sum must match what encode writes. For example, a percent of 10 costs 2 bytes,
            // any amount costs 9 (tag and 8 fixed bytes), and a negative percent costs 11 because
            // INT32 varints sign-extend to 10 bytes.
            return (heytapDiscountForm.heytapDiscountPercent != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, heytapDiscountForm.heytapDiscountPercent) : 0) + (heytapDiscountForm.heytapDiscountAmount != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, heytapDiscountForm.heytapDiscountAmount) : 0) + (heytapDiscountForm.vipCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, heytapDiscountForm.vipCode) : 0) + heytapDiscountForm.unknownFields().size();
        }

        @Override
        public HeytapDiscountForm redact(HeytapDiscountForm heytapDiscountForm) {
            // Only unknown fields are stripped; the three known fields are kept.
            Builder newBuilder = heytapDiscountForm.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        @Override
        public HeytapDiscountForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be returned to endMessage when the tags run out, at which point
            // nextTag yields -1.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.heytapDiscountPercent(ProtoAdapter.INT32.decode(reader));
                } else if (tag == 2) {
                    builder.heytapDiscountAmount(ProtoAdapter.DOUBLE.decode(reader));
                } else if (tag != 3) {
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                } else {
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    builder.vipCode(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, HeytapDiscountForm heytapDiscountForm) throws IOException {
            // Writes tags 1 to 3 in order, skipping nulls exactly as encodedSize does, and then
            // appends the unknown bytes last.
            if (heytapDiscountForm.heytapDiscountPercent != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, heytapDiscountForm.heytapDiscountPercent);
            }
            if (heytapDiscountForm.heytapDiscountAmount != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 2, heytapDiscountForm.heytapDiscountAmount);
            }
            if (heytapDiscountForm.vipCode != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, heytapDiscountForm.vipCode);
            }
            protoWriter.writeBytes(heytapDiscountForm.unknownFields());
        }
    }
}
