/*
 * Defines an immutable Wire protobuf message with one string, three double and one int32 field,
 * together with its adapter and builder. encodedSize and encode write each non-null field under
 * tags 1 to 5 and then append any retained unknown-field bytes. decode fills a Builder tag by tag
 * and calls build(). newBuilder and redact copy a message's values back into a Builder. Every
 * field may be null, and null means absent on the wire and in toString.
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
 * stages input param
 */
public final class FenQiParamsForm extends Message<FenQiParamsForm, FenQiParamsForm.Builder> {
    /**
     * A single adapter instance shared by every message of this type; each constructor passes it
     * to the Message superclass.
     */
    public static final ProtoAdapter<FenQiParamsForm> ADAPTER = new FenQiParamsFormAdapter();
    /**
     * The constructors and Builder never apply these DEFAULT_ values: an unset field stays null
     * and is left out when encoding.
     */
    public static final Double DEFAULT_TOTALFEE = 0.0d;
    public static final Double DEFAULT_EACHFEE = 0.0d;
    public static final Double DEFAULT_EACHRATE = 0.0d;
    public static final Integer DEFAULT_ISFREE = 0;
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_QISHU = "";
    /**
     * The tags 1 to 5 identify the fields in encoded bytes. Changing a tag or adapter type changes
     * how bytes that were encoded earlier are read back.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String qiShu;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 2
    )
    public final Double totalFee;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 3
    )
    public final Double eachFee;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 4
    )
    public final Double eachRate;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 5
    )
    public final Integer isFree;

    public FenQiParamsForm(String qiShu, Double totalFee, Double eachFee, Double eachRate, Integer isFree) {
        this(qiShu, totalFee, eachFee, eachRate, isFree, ByteString.EMPTY);
    }

    /**
     * Stores the arguments as given, with no null checks. unknownFields holds the bytes for tags
     * this class does not declare, so they survive a decode followed by a re-encode.
     */
    public FenQiParamsForm(String qiShu, Double totalFee, Double eachFee, Double eachRate, Integer isFree, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.qiShu = qiShu;
        this.totalFee = totalFee;
        this.eachFee = eachFee;
        this.eachRate = eachRate;
        this.isFree = isFree;
    }

    /**
     * Copies every field and the unknown-field bytes into a fresh Builder. Calling build() on it
     * without changes gives a message equal to this one.
     */
    public FenQiParamsForm.Builder newBuilder() {
        com.heytap.store.protobuf.FenQiParamsForm.Builder builder = new com.heytap.store.protobuf.FenQiParamsForm.Builder();
        builder.qiShu = this.qiShu;
        builder.totalFee = this.totalFee;
        builder.eachFee = this.eachFee;
        builder.eachRate = this.eachRate;
        builder.isFree = this.isFree;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof FenQiParamsForm)) {
            return false;
        } else {
            FenQiParamsForm form = (FenQiParamsForm) other;
            // Unknown fields are compared first, so two forms with the same declared fields still
            // differ if one kept extra tags from decoding. The remaining fields are compared
            // null-safely in declaration order, and the first mismatch gives false.
            return !this.unknownFields().equals(form.unknownFields()) ? false :
                    (!Internal.equals(this.qiShu, form.qiShu) ? false :
                            (!Internal.equals(this.totalFee, form.totalFee) ? false :
                                    (!Internal.equals(this.eachFee, form.eachFee) ? false :
                                            (!Internal.equals(this.eachRate, form.eachRate) ? false : Internal.equals(this.isFree, form.isFree))))) != false;
        }
    }

    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
        // hash that really is 0 is recomputed on each call, which gives the same value because the
        // declared fields are final.
        int result = this.hashCode;
        if (result == 0) {
            // Starts from the unknown-field hash u and folds in each field as running*37 + hash,
            // with 0 for null: ((((u*37+q)*37+t)*37+f)*37+r)*37+i.
            result = this.unknownFields().hashCode();
            int scaled = result * 37;
            String text = this.qiShu;
            result = scaled + (text != null ? text.hashCode() : 0);
            scaled = result * 37;
            Double amount = this.totalFee;
            result = scaled + (amount != null ? amount.hashCode() : 0);
            scaled = result * 37;
            amount = this.eachFee;
            result = scaled + (amount != null ? amount.hashCode() : 0);
            scaled = result * 37;
            amount = this.eachRate;
            result = scaled + (amount != null ? amount.hashCode() : 0);
            scaled = result * 37;
            Integer flag = this.isFree;
            result = scaled + (flag != null ? flag.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Each present field is appended with a leading ", ", and then the first two characters
        // are replaced by the class prefix. For example, qiShu "x" and isFree 1 give ", qiShu=x,
        // isFree=1", which becomes "FenQiParamsForm{qiShu=x, isFree=1}". If all fields are null,
        // replace clamps its end to the empty length and the result is "FenQiParamsForm{}".
        StringBuilder builder = new StringBuilder();
        if (this.qiShu != null) {
            builder.append(", qiShu=");
            builder.append(this.qiShu);
        }

        if (this.totalFee != null) {
            builder.append(", totalFee=");
            builder.append(this.totalFee);
        }

        if (this.eachFee != null) {
            builder.append(", eachFee=");
            builder.append(this.eachFee);
        }

        if (this.eachRate != null) {
            builder.append(", eachRate=");
            builder.append(this.eachRate);
        }

        if (this.isFree != null) {
            builder.append(", isFree=");
            builder.append(this.isFree);
        }

        return builder.replace(0, 2, "FenQiParamsForm{").append('}').toString();
    }

    private static final class FenQiParamsFormAdapter extends ProtoAdapter<FenQiParamsForm> {
        FenQiParamsFormAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, FenQiParamsForm.class);
        }

        /**
         * This must count exactly the bytes encode writes, because Wire sizes the length prefix of
         * a nested message from it. Each non-null double costs 9 bytes: one tag byte plus a fixed
         * 8-byte value. isFree 1 costs 2 bytes, while a negative isFree costs 11 because negative
         * int32 values are written as 10-byte varints.
         */
        public int encodedSize(FenQiParamsForm form) {
            String text = form.qiShu;
            int size = text != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, text) : 0;
            Double amount = form.totalFee;
            size += amount != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, amount) : 0;
            amount = form.eachFee;
            size += amount != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, amount) : 0;
            amount = form.eachRate;
            size += amount != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, amount) : 0;
            Integer flag = form.isFree;
            return size + (flag != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, flag) : 0) + form.unknownFields().size();
        }

        /**
         * Writes the fields in tag order, skipping nulls, and appends the raw unknown-field bytes
         * last. This lets a decoded message re-encode the tags it did not recognise.
         */
        public void encode(ProtoWriter writer, FenQiParamsForm form) throws IOException {
            Object value = form.qiShu;
            if (value != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, (String) value);
            }

            value = form.totalFee;
            if (value != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, (Double) value);
            }

            value = form.eachFee;
            if (value != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, (Double) value);
            }

            value = form.eachRate;
            if (value != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, (Double) value);
            }

            Integer flag = form.isFree;
            if (flag != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, flag);
            }

            writer.writeBytes(form.unknownFields());
        }

        public FenQiParamsForm decode(ProtoReader reader) throws IOException {
            com.heytap.store.protobuf.FenQiParamsForm.Builder builder = new com.heytap.store.protobuf.FenQiParamsForm.Builder();
            // The token from beginMessage must be passed to endMessage after the last tag. The
            // outer loop runs only once and returns when the inner loop ends.
            long token = reader.beginMessage();

            while (true) {
                int tag;
                // nextTag returns -1 at the end of this message. If a tag appears more than once,
                // the later value overwrites the earlier one in the builder.
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            builder.qiShu(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.totalFee(ProtoAdapter.DOUBLE.decode(reader));
                            break;
                        case 3:
                            builder.eachFee(ProtoAdapter.DOUBLE.decode(reader));
                            break;
                        case 4:
                            builder.eachRate(ProtoAdapter.DOUBLE.decode(reader));
                            break;
                        case 5:
                            builder.isFree(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // An unrecognised tag is read with the raw adapter for its wire type
                            // and kept as an unknown field instead of being dropped.
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                    }
                }

                reader.endMessage(token);
                return builder.build();
            }
        }

        /**
         * No declared field is cleared here, so redaction only removes the unknown-field bytes.
         */
        public FenQiParamsForm redact(FenQiParamsForm form) {
            com.heytap.store.protobuf.FenQiParamsForm.Builder builder = form.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * A mutable holder whose public fields start as null. Its setters return the builder for
     * chaining and do no validation.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<FenQiParamsForm, com.heytap.store.protobuf.FenQiParamsForm.Builder> {
        public Double eachFee;
        public Double eachRate;
        public Integer isFree;
        public String qiShu;
        public Double totalFee;

        public Builder() {
        }

        public com.heytap.store.protobuf.FenQiParamsForm.Builder eachFee(Double eachFee) {
            this.eachFee = eachFee;
            return this;
        }

        public com.heytap.store.protobuf.FenQiParamsForm.Builder eachRate(Double eachRate) {
            this.eachRate = eachRate;
            return this;
        }

        public com.heytap.store.protobuf.FenQiParamsForm.Builder isFree(Integer isFree) {
            this.isFree = isFree;
            return this;
        }

        public com.heytap.store.protobuf.FenQiParamsForm.Builder qiShu(String qiShu) {
            this.qiShu = qiShu;
            return this;
        }

        public com.heytap.store.protobuf.FenQiParamsForm.Builder totalFee(Double totalFee) {
            this.totalFee = totalFee;
            return this;
        }

        public FenQiParamsForm build() {
            // Passes the current values by reference, so any field never set becomes null in the
            // message. It also attaches the unknown fields gathered through addUnknownField or
            // addUnknownFields.
            return new FenQiParamsForm(this.qiShu, this.totalFee, this.eachFee, this.eachRate, this.isFree, super.buildUnknownFields());
        }
    }
}
