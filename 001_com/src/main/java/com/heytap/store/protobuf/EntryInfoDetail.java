/*
 * Defines an immutable Wire protobuf message whose fields are all optional: two Booleans, two
 * strings, and an embedded HeytapSdkForm message under tag 5. The nested ProtoAdapter sizes and
 * writes only the non-null fields, and it decodes by filling a Builder tag by tag. It delegates
 * tag 5 to HeytapSdkForm.ADAPTER, so the embedded form is encoded and decoded by its own codec.
 * Because nothing is required, build() never rejects input, and an empty byte stream decodes to a
 * message with every field null. Tags the adapter does not recognize are kept as unknown-field
 * bytes and written back on encode.
 */
package com.heytap.store.protobuf;

import com.heytap.store.payment.data.HeytapSdkForm;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class EntryInfoDetail extends Message<EntryInfoDetail, EntryInfoDetail.Builder> {
    /**
     * Shared codec for this type; every constructor hands it to the Message superclass.
     */
    public static final ProtoAdapter<EntryInfoDetail> ADAPTER = new ProtoAdapter_EntryInfoDetail();

    private static final long serialVersionUID = 0L;

    public static final Boolean DEFAULT_HASINSTALLMENTENTRY = false;

    public static final String DEFAULT_DISPLAYTEXT = "";

    public static final String DEFAULT_JUMPURL = "";

    public static final Boolean DEFAULT_HASREDPOINT = false;

    /**
     * Every field here lacks a REQUIRED label, so each may be null, and a null field is skipped on
     * both size and write.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean hasInstallmentEntry;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String displayText;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String jumpUrl;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean hasRedPoint;

    /**
     * Embedded message under tag 5; its bytes are produced and parsed by HeytapSdkForm.ADAPTER,
     * not by this class's adapter.
     */
    @WireField(
            tag = 5,
            adapter = "com.heytap.store.payment.data.HeytapSdkForm#ADAPTER"
    )
    public final HeytapSdkForm sdk;

    /**
     * Four-argument form: sdk is set to null and there are no unknown fields.
     */
    public EntryInfoDetail(Boolean hasInstallmentEntry, String displayText, String jumpUrl,
            Boolean hasRedPoint) {
        this(hasInstallmentEntry, displayText, jumpUrl, hasRedPoint, null, ByteString.EMPTY);
    }

    /**
     * Same as the four-argument form, but it keeps the given unknown-field bytes; sdk is still
     * null.
     */
    public EntryInfoDetail(Boolean hasInstallmentEntry, String displayText, String jumpUrl,
            Boolean hasRedPoint, ByteString unknownFields) {
        this(hasInstallmentEntry, displayText, jumpUrl, hasRedPoint, null, unknownFields);
    }

    public EntryInfoDetail(Boolean hasInstallmentEntry, String displayText, String jumpUrl,
            Boolean hasRedPoint, HeytapSdkForm sdk, ByteString unknownFields) {
        // All constructors end here, and this is the only one that can set sdk.
        super(ADAPTER, unknownFields);
        this.sdk = sdk;
        this.hasInstallmentEntry = hasInstallmentEntry;
        this.displayText = displayText;
        this.jumpUrl = jumpUrl;
        this.hasRedPoint = hasRedPoint;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.hasInstallmentEntry = hasInstallmentEntry;
        builder.displayText = displayText;
        builder.jumpUrl = jumpUrl;
        builder.hasRedPoint = hasRedPoint;
        builder.sdk = sdk;
        // Copies all five fields and the unknown fields, so newBuilder().build() equals the
        // original.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EntryInfoDetail)) return false;
        EntryInfoDetail o = (EntryInfoDetail) other;
        // Every field is compared with Internal.equals, which accepts nulls on either side, and
        // sdk comparison relies on HeytapSdkForm.equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(hasInstallmentEntry, o.hasInstallmentEntry)
                && Internal.equals(displayText, o.displayText)
                && Internal.equals(jumpUrl, o.jumpUrl)
                && Internal.equals(hasRedPoint, o.hasRedPoint)
                && Internal.equals(sdk, o.sdk);
    }

    @Override
    public int hashCode() {
        // A result of 0 means "not cached yet", so a message whose hash really is 0, such as one
        // with all fields null and no unknown fields whose combined hash is 0, is recomputed on
        // each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (hasInstallmentEntry != null ? hasInstallmentEntry.hashCode() : 0);
            result = result * 37 + (displayText != null ? displayText.hashCode() : 0);
            result = result * 37 + (jumpUrl != null ? jumpUrl.hashCode() : 0);
            result = result * 37 + (hasRedPoint != null ? hasRedPoint.hashCode() : 0);
            // Nested hash: it mixes in HeytapSdkForm.hashCode when sdk is present.
            result = result * 37 + (sdk != null ? sdk.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (hasInstallmentEntry != null)
            builder.append(", hasInstallmentEntry=").append(hasInstallmentEntry);
        if (displayText != null) builder.append(", displayText=").append(displayText);
        if (jumpUrl != null) builder.append(", jumpUrl=").append(jumpUrl);
        if (hasRedPoint != null) builder.append(", hasRedPoint=").append(hasRedPoint);
        if (sdk != null) builder.append(", sdk=").append(sdk);
        // With every field null the StringBuilder is empty, and replace clamps its end to the
        // length, so the result is "EntryInfoDetail{}"; otherwise only the leading ", " is
        // replaced.
        return builder.replace(0, 2, "EntryInfoDetail{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<EntryInfoDetail, Builder> {
        public Boolean hasInstallmentEntry;

        public String displayText;

        public String jumpUrl;

        public Boolean hasRedPoint;

        public HeytapSdkForm sdk;

        public Builder hasInstallmentEntry(Boolean hasInstallmentEntry) {
            this.hasInstallmentEntry = hasInstallmentEntry;
            return this;
        }

        public Builder displayText(String displayText) {
            this.displayText = displayText;
            return this;
        }

        public Builder jumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
            return this;
        }

        public Builder hasRedPoint(Boolean hasRedPoint) {
            this.hasRedPoint = hasRedPoint;
            return this;
        }

        public Builder sdk(HeytapSdkForm sdk) {
            this.sdk = sdk;
            return this;
        }

        @Override
        public EntryInfoDetail build() {
            // There is no required-field check, so every combination of nulls builds.
            return new EntryInfoDetail(hasInstallmentEntry, displayText, jumpUrl, hasRedPoint, sdk, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_EntryInfoDetail extends ProtoAdapter<EntryInfoDetail> {
        ProtoAdapter_EntryInfoDetail() {
            super(FieldEncoding.LENGTH_DELIMITED, EntryInfoDetail.class);
        }

        @Override
        public int encodedSize(EntryInfoDetail value) {
            int size = 0;
            // A BOOL field with a tag below 16 costs 2 bytes, 1 for the key and 1 for the value,
            // so the two flags add 4 bytes when both are set.
            size += value.hasInstallmentEntry != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.hasInstallmentEntry) : 0;
            size += value.displayText != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.displayText) : 0;
            size += value.jumpUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.jumpUrl) : 0;
            size += value.hasRedPoint != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.hasRedPoint) : 0;
            // The embedded form is counted as key + length prefix + its own encoded size, as
            // reported by HeytapSdkForm.ADAPTER.
            size += value.sdk != null ? HeytapSdkForm.ADAPTER.encodedSizeWithTag(5, value.sdk) : 0;
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, EntryInfoDetail value) throws IOException {
            // Writes in tag order and skips each null field; the written bytes must match
            // encodedSize above.
            if (value.hasInstallmentEntry != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.hasInstallmentEntry);
            if (value.displayText != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.displayText);
            if (value.jumpUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.jumpUrl);
            if (value.hasRedPoint != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.hasRedPoint);
            // Tag 5 is written as a length-delimited nested message using the embedded type's
            // adapter.
            if (value.sdk != null) HeytapSdkForm.ADAPTER.encodeWithTag(writer, 5, value.sdk);
            // Unknown fields are re-emitted raw after all known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EntryInfoDetail decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token bounds this message; endMessage must receive it after the loop so that
            // reading stops at this message's end.
            long token = reader.beginMessage();
            int tag;
            // Loops until nextTag reports -1; absent tags stay null in the builder, and a repeated
            // tag keeps its last value.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.hasInstallmentEntry(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        builder.displayText(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.jumpUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.hasRedPoint(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 5:
                        // HeytapSdkForm.ADAPTER reads the whole length-delimited sub-message, and
                        // any failure there propagates out of this decode.
                        builder.sdk(HeytapSdkForm.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are kept raw with their wire type, so a re-encode
                        // writes them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Never throws for missing fields, because none are required.
            return builder.build();
        }

        @Override
        public EntryInfoDetail redact(EntryInfoDetail value) {
            // Keeps all five known fields, sdk included unchanged, and clears only the unknown
            // fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
