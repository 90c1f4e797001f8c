/*
 * Holds a product's marketing activities as an immutable Wire protobuf message: six optional
 * nested messages at tags 1–6 (ReduceActivityForm, DepositActivityForm, flashSaleActivityForm,
 * CrowdFundingActivityForm, PingouActivityForm, HeytapDiscountForm) and an optional activityType
 * string at tag 7. The six activity fields are handled independently: the code sets, encodes and
 * compares each one on its own, so any number can be present together. Builder gathers values, and
 * build() passes them with buffered unknown fields to the full constructor, while newBuilder()
 * copies a message back into a builder. The adapter bound to ADAPTER sizes and writes fields in
 * tag order, decodes into a fresh Builder, and redacts by redacting each nested activity in turn.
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

/**
 * 活动定义字典
 */
public final class MarketingActivityForm extends Message<MarketingActivityForm, MarketingActivityForm.Builder> {
    /**
     * The one adapter shared by every instance; the constructor passes it to Message, so all
     * serialization of this type goes through ProtoAdapter_MarketingActivityForm.
     */
    public static final ProtoAdapter<MarketingActivityForm> ADAPTER = new ProtoAdapter_MarketingActivityForm();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ACTIVITYTYPE = "";

    /**
     * 满减
     */
    @WireField(adapter = "com.homestead.model.protobuf.ReduceActivityForm#ADAPTER", tag = 1)
    public final ReduceActivityForm reduce;

    /**
     * 预售
     */
    @WireField(adapter = "com.homestead.model.protobuf.DepositActivityForm#ADAPTER", tag = 2)
    public final DepositActivityForm deposit;

    /**
     * 秒杀
     */
    @WireField(adapter = "com.homestead.model.protobuf.flashSaleActivityForm#ADAPTER", tag = 3)
    public final flashSaleActivityForm flashSale;

    /**
     * 众筹
     */
    @WireField(adapter = "com.homestead.model.protobuf.CrowdFundingActivityForm#ADAPTER", tag = 4)
    public final CrowdFundingActivityForm crowdFunding;

    /**
     * 拼购
     */
    @WireField(adapter = "com.homestead.model.protobuf.PingouActivityForm#ADAPTER", tag = 5)
    public final PingouActivityForm pingou;

    /**
     * 价格法
     */
    @WireField(adapter = "com.homestead.model.protobuf.HeytapDiscountForm#ADAPTER", tag = 6)
    public final HeytapDiscountForm heytap;

    /**
     * tag值
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String activityType;

    public MarketingActivityForm(ReduceActivityForm reduce, DepositActivityForm deposit, flashSaleActivityForm flashSale, CrowdFundingActivityForm crowdFunding, PingouActivityForm pingou, HeytapDiscountForm heytap, String activityType) {
        // Delegates with an empty byte string for callers that have no unknown fields.
        this(reduce, deposit, flashSale, crowdFunding, pingou, heytap, activityType, ByteString.EMPTY);
    }

    public MarketingActivityForm(ReduceActivityForm reduce, DepositActivityForm deposit, flashSaleActivityForm flashSale, CrowdFundingActivityForm crowdFunding, PingouActivityForm pingou, HeytapDiscountForm heytap, String activityType, ByteString unknownFields) {
        // No field is required. Each may be null, meaning that activity or the tag value is
        // absent, and the nested messages are stored as given.
        super(ADAPTER, unknownFields);
        this.reduce = reduce;
        this.deposit = deposit;
        this.flashSale = flashSale;
        this.crowdFunding = crowdFunding;
        this.pingou = pingou;
        this.heytap = heytap;
        this.activityType = activityType;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.reduce = reduce;
        builder.deposit = deposit;
        builder.flashSale = flashSale;
        builder.crowdFunding = crowdFunding;
        builder.pingou = pingou;
        builder.heytap = heytap;
        builder.activityType = activityType;
        // Unknown fields are carried into the builder, so rebuilding an unchanged builder gives an
        // equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MarketingActivityForm)) return false;
        MarketingActivityForm o = (MarketingActivityForm)other;
        // Unknown fields take part in equality. Each nested activity is compared through null-safe
        // Internal.equals using its own equals, so two forms match only when every present
        // activity matches and the same ones are absent.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(reduce, o.reduce)
                && Internal.equals(deposit, o.deposit)
                && Internal.equals(flashSale, o.flashSale)
                && Internal.equals(crowdFunding, o.crowdFunding)
                && Internal.equals(pingou, o.pingou)
                && Internal.equals(heytap, o.heytap)
                && Internal.equals(activityType, o.activityType);
    }

    public int hashCode() {
        int result = hashCode;
        // Zero means not cached yet, and the computed value is stored in the hashCode field from
        // Message. A form whose true hash is 0 recomputes it on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Uses the same 37-multiplier chain in tag order, with 0 for each absent field. With
            // unknown-field hash h and only activityType "A" (hash 65) set, six zero steps give
            // h·37^6, and the last step gives h·37^7 + 65, wrapping on int overflow.
            result = result * 37 + (reduce != null ? reduce.hashCode() : 0);
            result = result * 37 + (deposit != null ? deposit.hashCode() : 0);
            result = result * 37 + (flashSale != null ? flashSale.hashCode() : 0);
            result = result * 37 + (crowdFunding != null ? crowdFunding.hashCode() : 0);
            result = result * 37 + (pingou != null ? pingou.hashCode() : 0);
            result = result * 37 + (heytap != null ? heytap.hashCode() : 0);
            result = result * 37 + (activityType != null ? activityType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Nested activities print through their own toString, and absent ones are skipped.
        if (reduce != null) builder.append(", reduce=").append(reduce);
        if (deposit != null) builder.append(", deposit=").append(deposit);
        if (flashSale != null) builder.append(", flashSale=").append(flashSale);
        if (crowdFunding != null) builder.append(", crowdFunding=").append(crowdFunding);
        if (pingou != null) builder.append(", pingou=").append(pingou);
        if (heytap != null) builder.append(", heytap=").append(heytap);
        if (activityType != null) builder.append(", activityType=").append(activityType);
        // The leading ", " of the first present field becomes the header. Only activityType "A"
        // gives "MarketingActivityForm{activityType=A}", and an empty form gives
        // "MarketingActivityForm{}".
        return builder.replace(0, 2, "MarketingActivityForm{").append('}').toString();
    }

    /**
     * Every field starts as null, meaning absent. The setters return the builder for chaining and
     * accept null to clear a field.
     */
    public static final class Builder extends Message.Builder<MarketingActivityForm, Builder> {
        public ReduceActivityForm reduce;

        public DepositActivityForm deposit;

        public flashSaleActivityForm flashSale;

        public CrowdFundingActivityForm crowdFunding;

        public PingouActivityForm pingou;

        public HeytapDiscountForm heytap;

        public String activityType;

        /**
         * Nothing to prepare, since the form has no repeated field to hold a list.
         */
        public Builder() {
        }

        /**
         * 满减
         */
        public Builder reduce(ReduceActivityForm reduce) {
            this.reduce = reduce;
            return this;
        }

        /**
         * 预售
         */
        public Builder deposit(DepositActivityForm deposit) {
            this.deposit = deposit;
            return this;
        }

        /**
         * 秒杀
         */
        public Builder flashSale(flashSaleActivityForm flashSale) {
            this.flashSale = flashSale;
            return this;
        }

        /**
         * 众筹
         */
        public Builder crowdFunding(CrowdFundingActivityForm crowdFunding) {
            this.crowdFunding = crowdFunding;
            return this;
        }

        /**
         * 拼购
         */
        public Builder pingou(PingouActivityForm pingou) {
            this.pingou = pingou;
            return this;
        }

        /**
         * 价格法
         */
        public Builder heytap(HeytapDiscountForm heytap) {
            this.heytap = heytap;
            return this;
        }

        /**
         * tag值
         */
        public Builder activityType(String activityType) {
            this.activityType = activityType;
            return this;
        }

        @Override
        public MarketingActivityForm build() {
            // Joins the unknown fields buffered by addUnknownField and addUnknownFields into one
            // byte string for the new message.
            return new MarketingActivityForm(reduce, deposit, flashSale, crowdFunding, pingou, heytap, activityType, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MarketingActivityForm extends ProtoAdapter<MarketingActivityForm> {
        ProtoAdapter_MarketingActivityForm() {
            // Length-delimited, so when embedded elsewhere this form is framed by a length prefix
            // computed from encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, MarketingActivityForm.class);
        }

        @Override
        public int encodedSize(MarketingActivityForm value) {
            // For each present activity, this counts its tag, its length prefix and its own
            // encoded size through its adapter. The total must equal what encode writes, because
            // an enclosing message writes this number as the length prefix, and a mismatch would
            // misframe the bytes that follow.
            return (value.reduce != null ? ReduceActivityForm.ADAPTER.encodedSizeWithTag(1, value.reduce) : 0)
                    + (value.deposit != null ? DepositActivityForm.ADAPTER.encodedSizeWithTag(2, value.deposit) : 0)
                    + (value.flashSale != null ? flashSaleActivityForm.ADAPTER.encodedSizeWithTag(3, value.flashSale) : 0)
                    + (value.crowdFunding != null ? CrowdFundingActivityForm.ADAPTER.encodedSizeWithTag(4, value.crowdFunding) : 0)
                    + (value.pingou != null ? PingouActivityForm.ADAPTER.encodedSizeWithTag(5, value.pingou) : 0)
                    + (value.heytap != null ? HeytapDiscountForm.ADAPTER.encodedSizeWithTag(6, value.heytap) : 0)
                    + (value.activityType != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.activityType) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MarketingActivityForm value) throws IOException {
            // Written in tag order 1 to 7, skipping nulls with the same checks as encodedSize.
            if (value.reduce != null) ReduceActivityForm.ADAPTER.encodeWithTag(writer, 1, value.reduce);
            if (value.deposit != null) DepositActivityForm.ADAPTER.encodeWithTag(writer, 2, value.deposit);
            if (value.flashSale != null) flashSaleActivityForm.ADAPTER.encodeWithTag(writer, 3, value.flashSale);
            if (value.crowdFunding != null) CrowdFundingActivityForm.ADAPTER.encodeWithTag(writer, 4, value.crowdFunding);
            if (value.pingou != null) PingouActivityForm.ADAPTER.encodeWithTag(writer, 5, value.pingou);
            if (value.heytap != null) HeytapDiscountForm.ADAPTER.encodeWithTag(writer, 6, value.heytap);
            if (value.activityType != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.activityType);
            // Unrecognized tags kept from an earlier decode are appended unchanged after the known
            // fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MarketingActivityForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage must pair around the loop; nextTag returns -1 when this
            // message's bytes end.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // If a nested activity tag appears twice, only the last decoded value is kept,
                    // because each occurrence replaces the builder field rather than merging into
                    // it.
                    case 1: builder.reduce(ReduceActivityForm.ADAPTER.decode(reader)); break;
                    case 2: builder.deposit(DepositActivityForm.ADAPTER.decode(reader)); break;
                    case 3: builder.flashSale(flashSaleActivityForm.ADAPTER.decode(reader)); break;
                    case 4: builder.crowdFunding(CrowdFundingActivityForm.ADAPTER.decode(reader)); break;
                    case 5: builder.pingou(PingouActivityForm.ADAPTER.decode(reader)); break;
                    case 6: builder.heytap(HeytapDiscountForm.ADAPTER.decode(reader)); break;
                    case 7: builder.activityType(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unknown tags are read with the raw adapter for their wire type and kept
                        // on the builder, so re-encoding preserves them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public MarketingActivityForm redact(MarketingActivityForm value) {
            Builder builder = value.newBuilder();
            // Redaction recurses: each present activity is replaced by its adapter's redacted
            // copy, and absent ones stay null.
            if (builder.reduce != null) builder.reduce = ReduceActivityForm.ADAPTER.redact(builder.reduce);
            if (builder.deposit != null) builder.deposit = DepositActivityForm.ADAPTER.redact(builder.deposit);
            if (builder.flashSale != null) builder.flashSale = flashSaleActivityForm.ADAPTER.redact(builder.flashSale);
            if (builder.crowdFunding != null) builder.crowdFunding = CrowdFundingActivityForm.ADAPTER.redact(builder.crowdFunding);
            if (builder.pingou != null) builder.pingou = PingouActivityForm.ADAPTER.redact(builder.pingou);
            if (builder.heytap != null) builder.heytap = HeytapDiscountForm.ADAPTER.redact(builder.heytap);
            // Unknown fields are removed, and activityType is kept as it is.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
