/*
 * Models one payment option as an immutable protocol-buffer message on the Wire runtime, with
 * seventeen optional fields under tags 1 to 17: scalar amounts and flags, display strings, two
 * repeated FenQiParamsForm lists and a nested HeytapSdkForm. Instances are made through the
 * Builder or by the static ADAPTER, which decodes bytes into a Builder and then calls build().
 * Encoding goes the other way: encodedSize and encode walk the same fields in tag order and must
 * agree byte for byte. Tags the adapter does not know are kept as unknown fields, so they survive
 * a decode and re-encode cycle.
 */
package com.heytap.store.payment.data;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Every field is final and may be null, except the two lists, which the constructor turns into
 * non-null copies. Mutation goes through newBuilder(), which copies the fields into a fresh
 * Builder.
 */
public final class PaymentListForm extends Message<PaymentListForm, PaymentListForm.Builder> {
    /**
     * The shared codec for this type. Each constructor passes it to the Message superclass, so it
     * is declared first among the static fields and is set before any instance exists.
     */
    public static final ProtoAdapter<PaymentListForm> ADAPTER = new ProtoAdapter_PaymentListForm();

    private static final long serialVersionUID = 0L;

    /**
     * These defaults describe the proto3-style zero values. encode omits a field only when it is
     * null, not when it equals one of these, so an explicit 0.0 amount is still written.
     */
    public static final Double DEFAULT_AMOUNT = Double.valueOf(0.0D);

    public static final Double DEFAULT_AVAILABLECREDIT = Double.valueOf(0.0D);

    public static final Double DEFAULT_FIRSTFEE = Double.valueOf(0.0D);

    public static final Double DEFAULT_GROUPPAYPERCENT = Double.valueOf(0.0D);

    public static final Integer DEFAULT_PRIORITY = Integer.valueOf(0);

    public static final Integer DEFAULT_TYPE = Integer.valueOf(0);

    public static final String DEFAULT_LABEL = "";

    public static final String DEFAULT_PAYMENTCODE = "";

    public static final String DEFAULT_SLOGAN = "";

    public static final Boolean DEFAULT_SELECTED = Boolean.valueOf(false);

    public static final Boolean DEFAULT_ENABLE = Boolean.valueOf(false);

    public static final String DEFAULT_JUMPURL = "";

    public static final String DEFAULT_PAYMENTDISPLAYNAME = "";

    public static final String DEFAULT_PAYMENTDISPLAYLOGO = "";

    /**
     * Fields are declared in alphabetical order, not tag order. The wire format and the
     * constructor argument order both follow the tag numbers instead.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double amount;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double availableCredit;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean enable;

    /**
     * A repeated field under tag 3. After construction it is never null but may be empty, and an
     * empty list writes nothing on the wire.
     */
    @WireField(
            tag = 3,
            adapter = "com.homestead.model.protobuf.FenQiParamsForm#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<FenQiParamsForm> fenQiParamsForm;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double firstFee;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double groupPayPercent;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String jumpUrl;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String label;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String paymentCode;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String paymentDisplayLogo;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String paymentDisplayName;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer priority;

    /**
     * The only nested singular message. Unlike the scalars, redact processes it recursively.
     */
    @WireField(
            tag = 17,
            adapter = "com.homestead.model.protobuf.HeytapSdkForm#ADAPTER"
    )
    public final HeytapSdkForm sdk;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean selected;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String slogan;

    /**
     * Uses the same element type and adapter as fenQiParamsForm but sits under tag 11, so the two
     * lists stay separate on the wire and in equals.
     */
    @WireField(
            tag = 11,
            adapter = "com.homestead.model.protobuf.FenQiParamsForm#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<FenQiParamsForm> sxhParamsForm;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    /**
     * Convenience form for callers with no unknown fields to carry. It passes ByteString.EMPTY, so
     * the message re-encodes only its known tags.
     */
    public PaymentListForm(String paymentCode, String label, List<FenQiParamsForm> fenQiParamsForm, Double groupPayPercent, Double availableCredit, Double amount, Integer priority, Double firstFee, String slogan, Integer type, List<FenQiParamsForm> sxhParamsForm, Boolean selected, Boolean enable, String jumpUrl, String paymentDisplayName, String paymentDisplayLogo, HeytapSdkForm sdk) {
        this(paymentCode, label, fenQiParamsForm, groupPayPercent, availableCredit, amount, priority, firstFee, slogan, type, sxhParamsForm, selected, enable, jumpUrl, paymentDisplayName, paymentDisplayLogo, sdk, ByteString.EMPTY);
    }

    /**
     * Arguments arrive in tag order 1 to 17, followed by the raw bytes of any unrecognised fields.
     * Those bytes go to the superclass, which returns them from unknownFields().
     */
    public PaymentListForm(String paymentCode, String label, List<FenQiParamsForm> fenQiParamsForm, Double groupPayPercent, Double availableCredit, Double amount, Integer priority, Double firstFee, String slogan, Integer type, List<FenQiParamsForm> sxhParamsForm, Boolean selected, Boolean enable, String jumpUrl, String paymentDisplayName, String paymentDisplayLogo, HeytapSdkForm sdk, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.paymentCode = paymentCode;
        this.label = label;
        // Takes an unmodifiable copy, so later changes to the caller's list or a Builder's list do
        // not reach this message. Later code relies on the field being non-null when it calls
        // isEmpty(), equals and hashCode on it.
        this.fenQiParamsForm = Internal.immutableCopyOf("fenQiParamsForm", fenQiParamsForm);
        this.groupPayPercent = groupPayPercent;
        this.availableCredit = availableCredit;
        this.amount = amount;
        this.priority = priority;
        this.firstFee = firstFee;
        this.slogan = slogan;
        this.type = type;
        this.sxhParamsForm = Internal.immutableCopyOf("sxhParamsForm", sxhParamsForm);
        this.selected = selected;
        this.enable = enable;
        this.jumpUrl = jumpUrl;
        this.paymentDisplayName = paymentDisplayName;
        this.paymentDisplayLogo = paymentDisplayLogo;
        this.sdk = sdk;
    }

    /**
     * Returns a Builder that is independent of this message. Edits to the builder and its lists
     * leave this instance unchanged.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.paymentCode = this.paymentCode;
        builder.label = this.label;
        // copyOf gives a mutable copy, unlike the immutable list held by the message. redact
        // depends on this, because it rewrites the builder's list elements in place.
        builder.fenQiParamsForm = Internal.copyOf("fenQiParamsForm", this.fenQiParamsForm);
        builder.groupPayPercent = this.groupPayPercent;
        builder.availableCredit = this.availableCredit;
        builder.amount = this.amount;
        builder.priority = this.priority;
        builder.firstFee = this.firstFee;
        builder.slogan = this.slogan;
        builder.type = this.type;
        builder.sxhParamsForm = Internal.copyOf("sxhParamsForm", this.sxhParamsForm);
        builder.selected = this.selected;
        builder.enable = this.enable;
        builder.jumpUrl = this.jumpUrl;
        builder.paymentDisplayName = this.paymentDisplayName;
        builder.paymentDisplayLogo = this.paymentDisplayLogo;
        builder.sdk = this.sdk;
        // Carries the unknown bytes over, so a later build() keeps fields this version could not
        // decode.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Value equality over the unknown-field bytes and all seventeen fields. Two messages that
     * differ only in unknown bytes are therefore not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof PaymentListForm))
            return false;
        PaymentListForm o = (PaymentListForm)other;
        // Internal.equals treats two nulls as equal. The lists are compared with List.equals
        // directly, which is fine because the constructor never leaves them null.
        return (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.paymentCode, o.paymentCode) || !Internal.equals(this.label, o.label) || !this.fenQiParamsForm.equals(o.fenQiParamsForm) || !Internal.equals(this.groupPayPercent, o.groupPayPercent) || !Internal.equals(this.availableCredit, o.availableCredit) || !Internal.equals(this.amount, o.amount) || !Internal.equals(this.priority, o.priority) || !Internal.equals(this.firstFee, o.firstFee) || !Internal.equals(this.slogan, o.slogan) || !Internal.equals(this.type, o.type) || !this.sxhParamsForm.equals(o.sxhParamsForm) || !Internal.equals(this.selected, o.selected) || !Internal.equals(this.enable, o.enable) || !Internal.equals(this.jumpUrl, o.jumpUrl) || !Internal.equals(this.paymentDisplayName, o.paymentDisplayName) || !Internal.equals(this.paymentDisplayLogo, o.paymentDisplayLogo) || !Internal.equals(this.sdk, o.sdk)) ? false : true;
    }

    /**
     * Folds each field's hash into an accumulator: add the field hash (0 for null), then multiply
     * by 37. The result is cached in the inherited hashCode field.
     */
    @Override
    public int hashCode() {
        int result = this.hashCode;
        // Zero marks "not yet computed". A message whose real hash is zero recomputes it on every
        // call but still returns the same value.
        if (result != 0)
            return result;
        // The unknown fields are the first term. Messages that differ only in unknown bytes
        // therefore usually hash differently, which matches equals.
        result = unknownFields().hashCode() * 37;
        String paymentCode = this.paymentCode;
        result = (result + ((paymentCode != null) ? paymentCode.hashCode() : 0)) * 37;
        String label = this.label;
        // The non-null fenQiParamsForm list is added without a null check before the next
        // multiply. With unknown hash u, paymentCode hash p, label hash l and list hash f, result
        // becomes (((u*37 + p)*37 + l)*37 + f)*37.
        result = ((result + ((label != null) ? label.hashCode() : 0)) * 37 + this.fenQiParamsForm.hashCode()) * 37;
        Double groupPayPercent = this.groupPayPercent;
        result = (result + ((groupPayPercent != null) ? groupPayPercent.hashCode() : 0)) * 37;
        Double availableCredit = this.availableCredit;
        result = (result + ((availableCredit != null) ? availableCredit.hashCode() : 0)) * 37;
        Double amount = this.amount;
        result = (result + ((amount != null) ? amount.hashCode() : 0)) * 37;
        Integer priority = this.priority;
        result = (result + ((priority != null) ? priority.hashCode() : 0)) * 37;
        Double firstFee = this.firstFee;
        result = (result + ((firstFee != null) ? firstFee.hashCode() : 0)) * 37;
        String slogan = this.slogan;
        result = (result + ((slogan != null) ? slogan.hashCode() : 0)) * 37;
        Integer type = this.type;
        // sxhParamsForm is folded in the same way right after type, which keeps the tag order of
        // the terms.
        result = ((result + ((type != null) ? type.hashCode() : 0)) * 37 + this.sxhParamsForm.hashCode()) * 37;
        Boolean selected = this.selected;
        result = (result + ((selected != null) ? selected.hashCode() : 0)) * 37;
        Boolean enable = this.enable;
        result = (result + ((enable != null) ? enable.hashCode() : 0)) * 37;
        String jumpUrl = this.jumpUrl;
        result = (result + ((jumpUrl != null) ? jumpUrl.hashCode() : 0)) * 37;
        String paymentDisplayName = this.paymentDisplayName;
        result = (result + ((paymentDisplayName != null) ? paymentDisplayName.hashCode() : 0)) * 37;
        String paymentDisplayLogo = this.paymentDisplayLogo;
        result = (result + ((paymentDisplayLogo != null) ? paymentDisplayLogo.hashCode() : 0)) * 37;
        HeytapSdkForm sdk = this.sdk;
        // The last term is added without the trailing multiply by 37.
        result = result + ((sdk != null) ? sdk.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    /**
     * Lists only the fields that are set: non-null scalars and non-empty lists. Each is written
     * with a leading ", " separator.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.paymentCode != null)
            builder.append(", paymentCode=").append(this.paymentCode);
        if (this.label != null)
            builder.append(", label=").append(this.label);
        // Empty lists are left out just like null scalars, so an empty list and a missing list
        // print the same.
        if (!this.fenQiParamsForm.isEmpty())
            builder.append(", fenQiParamsForm=").append(this.fenQiParamsForm);
        if (this.groupPayPercent != null)
            builder.append(", groupPayPercent=").append(this.groupPayPercent);
        if (this.availableCredit != null)
            builder.append(", availableCredit=").append(this.availableCredit);
        if (this.amount != null)
            builder.append(", amount=").append(this.amount);
        if (this.priority != null)
            builder.append(", priority=").append(this.priority);
        if (this.firstFee != null)
            builder.append(", firstFee=").append(this.firstFee);
        if (this.slogan != null)
            builder.append(", slogan=").append(this.slogan);
        if (this.type != null)
            builder.append(", type=").append(this.type);
        if (!this.sxhParamsForm.isEmpty())
            builder.append(", sxhParamsForm=").append(this.sxhParamsForm);
        if (this.selected != null)
            builder.append(", selected=").append(this.selected);
        if (this.enable != null)
            builder.append(", enable=").append(this.enable);
        if (this.jumpUrl != null)
            builder.append(", jumpUrl=").append(this.jumpUrl);
        if (this.paymentDisplayName != null)
            builder.append(", paymentDisplayName=").append(this.paymentDisplayName);
        if (this.paymentDisplayLogo != null)
            builder.append(", paymentDisplayLogo=").append(this.paymentDisplayLogo);
        if (this.sdk != null)
            builder.append(", sdk=").append(this.sdk);
        // Swaps the first ", " for the class prefix. With only paymentCode "A" set, ",
        // paymentCode=A" becomes "PaymentListForm{paymentCode=A}". With nothing set, the builder
        // is empty, replace adds just the prefix, and the result is "PaymentListForm{}".
        return builder.replace(0, 2, "PaymentListForm{").append('}').toString();
    }

    /**
     * A mutable, chainable staging area. Its fields are public, so callers and the decoder may
     * also assign them directly.
     */
    public static final class Builder extends Message.Builder<PaymentListForm, Builder> {
        public Double amount;

        public Double availableCredit;

        public Boolean enable;

        public List<FenQiParamsForm> fenQiParamsForm;

        public Double firstFee;

        public Double groupPayPercent;

        public String jumpUrl;

        public String label;

        public String paymentCode;

        public String paymentDisplayLogo;

        public String paymentDisplayName;

        public Integer priority;

        public HeytapSdkForm sdk;

        public Boolean selected;

        public String slogan;

        public List<FenQiParamsForm> sxhParamsForm;

        public Integer type;

        /**
         * The lists start as empty mutable lists, so decode can call add() on them without
         * creating them first.
         */
        public Builder() {
            this.fenQiParamsForm = Internal.newMutableList();
            this.sxhParamsForm = Internal.newMutableList();
        }

        public Builder amount(Double amount) {
            this.amount = amount;
            return this;
        }

        public Builder availableCredit(Double availableCredit) {
            this.availableCredit = availableCredit;
            return this;
        }

        public Builder enable(Boolean enable) {
            this.enable = enable;
            return this;
        }

        /**
         * Rejects lists with null elements before storing them. The list is stored as given,
         * without a copy, until build() copies it.
         */
        public Builder fenQiParamsForm(List<FenQiParamsForm> fenQiParamsForm) {
            Internal.checkElementsNotNull(fenQiParamsForm);
            this.fenQiParamsForm = fenQiParamsForm;
            return this;
        }

        public Builder firstFee(Double firstFee) {
            this.firstFee = firstFee;
            return this;
        }

        public Builder groupPayPercent(Double groupPayPercent) {
            this.groupPayPercent = groupPayPercent;
            return this;
        }

        public Builder jumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder paymentCode(String paymentCode) {
            this.paymentCode = paymentCode;
            return this;
        }

        public Builder paymentDisplayLogo(String paymentDisplayLogo) {
            this.paymentDisplayLogo = paymentDisplayLogo;
            return this;
        }

        public Builder paymentDisplayName(String paymentDisplayName) {
            this.paymentDisplayName = paymentDisplayName;
            return this;
        }

        public Builder priority(Integer priority) {
            this.priority = priority;
            return this;
        }

        public Builder sdk(HeytapSdkForm sdk) {
            this.sdk = sdk;
            return this;
        }

        public Builder selected(Boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder slogan(String slogan) {
            this.slogan = slogan;
            return this;
        }

        /**
         * Same null-element check as the other list setter. Assigning the public field directly
         * skips this check.
         */
        public Builder sxhParamsForm(List<FenQiParamsForm> sxhParamsForm) {
            Internal.checkElementsNotNull(sxhParamsForm);
            this.sxhParamsForm = sxhParamsForm;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        /**
         * Passes the accumulated unknown-field bytes along. The constructor then freezes both
         * lists, so calling build() again yields a separate but equal message.
         */
        @Override
        public PaymentListForm build() {
            return new PaymentListForm(this.paymentCode, this.label, this.fenQiParamsForm, this.groupPayPercent, this.availableCredit, this.amount, this.priority, this.firstFee, this.slogan, this.type, this.sxhParamsForm, this.selected, this.enable, this.jumpUrl, this.paymentDisplayName, this.paymentDisplayLogo, this.sdk, super.buildUnknownFields());
        }
    }

    /**
     * Handles the binary encoding, decoding and redaction. All three must use the same
     * tag-to-field mapping declared in the WireField annotations.
     */
    private static final class ProtoAdapter_PaymentListForm extends ProtoAdapter<PaymentListForm> {
        ProtoAdapter_PaymentListForm() {
            // An embedded PaymentListForm is written length-prefixed, like any nested protobuf
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, PaymentListForm.class);
        }

        /**
         * Must equal the number of bytes encode writes, since an enclosing message uses it to
         * write this message's length prefix. Any field added to encode must be counted here too.
         */
        @Override
        public int encodedSize(PaymentListForm value) {
            String paymentCode = value.paymentCode;
            int size = (paymentCode != null) ? ProtoAdapter.STRING.encodedSizeWithTag(1, paymentCode) : 0;
            String label = value.label;
            size = size + ((label != null) ? ProtoAdapter.STRING.encodedSizeWithTag(2, label) : 0);
            // The repeated adapter counts one tagged entry per element and gives 0 for an empty
            // list, so no null check is needed.
            size = size + FenQiParamsForm.ADAPTER.asRepeated().encodedSizeWithTag(3, value.fenQiParamsForm);
            Double groupPayPercent = value.groupPayPercent;
            size = size + ((groupPayPercent != null) ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, groupPayPercent) : 0);
            Double availableCredit = value.availableCredit;
            size = size + ((availableCredit != null) ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, availableCredit) : 0);
            Double amount = value.amount;
            size = size + ((amount != null) ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, amount) : 0);
            Integer priority = value.priority;
            size = size + ((priority != null) ? ProtoAdapter.INT32.encodedSizeWithTag(7, priority) : 0);
            Double firstFee = value.firstFee;
            size = size + ((firstFee != null) ? ProtoAdapter.DOUBLE.encodedSizeWithTag(8, firstFee) : 0);
            String slogan = value.slogan;
            size = size + ((slogan != null) ? ProtoAdapter.STRING.encodedSizeWithTag(9, slogan) : 0);
            Integer type = value.type;
            size = size + ((type != null) ? ProtoAdapter.INT32.encodedSizeWithTag(10, type) : 0);
            size = size + FenQiParamsForm.ADAPTER.asRepeated().encodedSizeWithTag(11, value.sxhParamsForm);
            Boolean selected = value.selected;
            size = size + ((selected != null) ? ProtoAdapter.BOOL.encodedSizeWithTag(12, selected) : 0);
            Boolean enable = value.enable;
            size = size + ((enable != null) ? ProtoAdapter.BOOL.encodedSizeWithTag(13, enable) : 0);
            String jumpUrl = value.jumpUrl;
            size = size + ((jumpUrl != null) ? ProtoAdapter.STRING.encodedSizeWithTag(14, jumpUrl) : 0);
            String paymentDisplayName = value.paymentDisplayName;
            size = size + ((paymentDisplayName != null) ? ProtoAdapter.STRING.encodedSizeWithTag(15, paymentDisplayName) : 0);
            String paymentDisplayLogo = value.paymentDisplayLogo;
            size = size + ((paymentDisplayLogo != null) ? ProtoAdapter.STRING.encodedSizeWithTag(16, paymentDisplayLogo) : 0);
            HeytapSdkForm sdk = value.sdk;
            size = size + ((sdk != null) ? HeytapSdkForm.ADAPTER.encodedSizeWithTag(17, sdk) : 0);
            // The unknown-field bytes are counted as they are, because encode copies them out
            // unchanged.
            return size + value.unknownFields().size();
        }

        /**
         * Writes the known fields in ascending tag order, skipping nulls, then appends the
         * preserved unknown bytes at the end.
         */
        @Override
        public void encode(ProtoWriter writer, PaymentListForm value) throws IOException {
            String paymentCode = value.paymentCode;
            if (paymentCode != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 1, paymentCode);
            String label = value.label;
            if (label != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, label);
            // Each list element is written as its own tag-3 entry, and an empty list writes
            // nothing.
            FenQiParamsForm.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.fenQiParamsForm);
            Double groupPayPercent = value.groupPayPercent;
            if (groupPayPercent != null)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, groupPayPercent);
            Double availableCredit = value.availableCredit;
            if (availableCredit != null)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, availableCredit);
            Double amount = value.amount;
            if (amount != null)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, amount);
            Integer priority = value.priority;
            if (priority != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 7, priority);
            Double firstFee = value.firstFee;
            if (firstFee != null)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, firstFee);
            String slogan = value.slogan;
            if (slogan != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 9, slogan);
            Integer type = value.type;
            if (type != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 10, type);
            FenQiParamsForm.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.sxhParamsForm);
            Boolean selected = value.selected;
            if (selected != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 12, selected);
            Boolean enable = value.enable;
            if (enable != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 13, enable);
            String jumpUrl = value.jumpUrl;
            if (jumpUrl != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 14, jumpUrl);
            String paymentDisplayName = value.paymentDisplayName;
            if (paymentDisplayName != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 15, paymentDisplayName);
            String paymentDisplayLogo = value.paymentDisplayLogo;
            if (paymentDisplayLogo != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 16, paymentDisplayLogo);
            HeytapSdkForm sdk = value.sdk;
            if (sdk != null)
                HeytapSdkForm.ADAPTER.encodeWithTag(writer, 17, sdk);
            // Unknown fields go last, so after a round trip they follow every known field whatever
            // order they first came in.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Fills a fresh Builder from the stream until nextTag() returns -1 for the end of this
         * message. For a repeated singular tag the last value wins, because each setter overwrites
         * the one before.
         */
        @Override
        public PaymentListForm decode(ProtoReader reader) throws IOException {
            PaymentListForm.Builder builder = new PaymentListForm.Builder();
            // The token marks where this message ends inside the enclosing stream. It must be
            // handed back to endMessage once the loop is done.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        // Any tag not matched below, including those added by newer schemas, is
                        // read in its raw wire form and kept as an unknown field instead of being
                        // discarded.
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            continue;
                        case 17:
                            builder.sdk(HeytapSdkForm.ADAPTER.decode(reader));
                            continue;
                        case 16:
                            builder.paymentDisplayLogo(ProtoAdapter.STRING.decode(reader));
                            continue;
                        case 15:
                            builder.paymentDisplayName(ProtoAdapter.STRING.decode(reader));
                            continue;
                        case 14:
                            builder.jumpUrl(ProtoAdapter.STRING.decode(reader));
                            continue;
                        case 13:
                            builder.enable(ProtoAdapter.BOOL.decode(reader));
                            continue;
                        case 12:
                            builder.selected(ProtoAdapter.BOOL.decode(reader));
                            continue;
                        case 11:
                            // Repeated entries are appended, so elements keep the order they
                            // arrive in. A list spread over several tag-11 entries joins into one.
                            builder.sxhParamsForm.add(FenQiParamsForm.ADAPTER.decode(reader));
                            continue;
                        case 10:
                            builder.type(ProtoAdapter.INT32.decode(reader));
                            continue;
                        case 9:
                            builder.slogan(ProtoAdapter.STRING.decode(reader));
                            continue;
                        case 8:
                            builder.firstFee(ProtoAdapter.DOUBLE.decode(reader));
                            continue;
                        case 7:
                            builder.priority(ProtoAdapter.INT32.decode(reader));
                            continue;
                        case 6:
                            builder.amount(ProtoAdapter.DOUBLE.decode(reader));
                            continue;
                        case 5:
                            builder.availableCredit(ProtoAdapter.DOUBLE.decode(reader));
                            continue;
                        case 4:
                            builder.groupPayPercent(ProtoAdapter.DOUBLE.decode(reader));
                            continue;
                        case 3:
                            builder.fenQiParamsForm.add(FenQiParamsForm.ADAPTER.decode(reader));
                            continue;
                        case 2:
                            builder.label(ProtoAdapter.STRING.decode(reader));
                            continue;
                        // Tag 1 breaks out of the switch so the paymentCode decode just below
                        // handles it. Every other case ends in continue and never reaches that
                        // line.
                        case 1:
                            break;
                    }
                    builder.paymentCode(ProtoAdapter.STRING.decode(reader));
                    continue;
                }
                // Only reached when nextTag() signals the end. It closes the nested-message scope
                // before the builder turns its lists into immutable copies.
                reader.endMessage(token);
                return builder.build();
            }
        }

        /**
         * Gives a copy for safe logging: nested messages in both lists and sdk are redacted by
         * their own adapters, and unknown bytes are dropped. No field of this type is marked
         * redacted, so its own scalars are kept.
         */
        @Override
        public PaymentListForm redact(PaymentListForm value) {
            PaymentListForm.Builder builder = value.newBuilder();
            List<FenQiParamsForm> fenQiParamsForm = builder.fenQiParamsForm;
            ProtoAdapter<FenQiParamsForm> adapter = FenQiParamsForm.ADAPTER;
            // Replaces each element in place. This works because newBuilder gave the builder a
            // mutable copy, and the original message's list is left untouched.
            Internal.redactElements(fenQiParamsForm, adapter);
            // Both lists hold FenQiParamsForm, so one adapter reference serves for both.
            Internal.redactElements(builder.sxhParamsForm, adapter);
            HeytapSdkForm sdk = builder.sdk;
            if (sdk != null)
                builder.sdk = HeytapSdkForm.ADAPTER.redact(sdk);
            // Unknown fields are cleared because their contents cannot be checked for data that
            // should be redacted.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
