/*
 * Holds an insurance service's data as an immutable Wire protobuf message: five optional strings
 * at tags 1–3, 5 and 6, a repeated list of InsuranceInfo entries at tag 4, and any unrecognized
 * fields kept as raw bytes. Instances come from Builder, whose build() hands its values and
 * buffered unknown fields to the full constructor; newBuilder() goes the other way so a message
 * can be edited and rebuilt. The private adapter bound to ADAPTER sizes and writes fields in tag
 * order with matching null checks, decodes tag by tag into a fresh Builder, and redacts by
 * rebuilding without unknown fields. equals and hashCode cover the unknown fields and all six
 * declared fields.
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
import java.util.List;

import okio.ByteString;

/**
 * 保险属性
 */
public final class InsuranceServiceForm extends Message<InsuranceServiceForm, InsuranceServiceForm.Builder> {
    /**
     * The one adapter shared by every instance; the constructor passes it to Message, so all
     * serialization of this type goes through ProtoAdapter_InsuranceServiceForm.
     */
    public static final ProtoAdapter<InsuranceServiceForm> ADAPTER = new ProtoAdapter_InsuranceServiceForm();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_TYPE = "";

    public static final String DEFAULT_PROMOTEINFO = "";

    public static final String DEFAULT_APPURL = "";

    public static final String DEFAULT_WEBURL = "";

    /**
     * 保险名称
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String name;

    /**
     * 保险类型
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String type;

    /**
     * 优惠信息
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String promoteInfo;

    /**
     * 详情列表
     */
    @WireField(adapter = "com.homestead.model.protobuf.InsuranceInfo#ADAPTER", label = WireField.Label.REPEATED, tag = 4)
    public final List<InsuranceInfo> detail;

    /**
     * app跳转url
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String appUrl;

    /**
     * 网页跳转url
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String webUrl;

    public InsuranceServiceForm(String name, String type, String promoteInfo, List<InsuranceInfo> detail, String appUrl, String webUrl) {
        // For callers with no unknown fields to carry; it delegates with an empty byte string.
        this(name, type, promoteInfo, detail, appUrl, webUrl, ByteString.EMPTY);
    }

    public InsuranceServiceForm(String name, String type, String promoteInfo, List<InsuranceInfo> detail, String appUrl, String webUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
        this.type = type;
        this.promoteInfo = promoteInfo;
        // detail becomes an immutable copy, so it is a list from here on, which equals, hashCode,
        // toString and encode rely on, and later edits to the caller's or builder's list do not
        // reach this message.
        this.detail = Internal.immutableCopyOf("detail", detail);
        this.appUrl = appUrl;
        this.webUrl = webUrl;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.name = name;
        builder.type = type;
        builder.promoteInfo = promoteInfo;
        // A mutable copy, so adding to builder.detail leaves this message's list untouched.
        builder.detail = Internal.copyOf("detail", detail);
        builder.appUrl = appUrl;
        builder.webUrl = webUrl;
        // Unknown fields go into the builder too, so calling build() on an unchanged builder
        // yields an equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof InsuranceServiceForm)) return false;
        InsuranceServiceForm o = (InsuranceServiceForm)other;
        // Unknown fields count toward equality, so forms with the same declared values but
        // different unrecognized tags differ. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(name, o.name)
                && Internal.equals(type, o.type)
                && Internal.equals(promoteInfo, o.promoteInfo)
                && detail.equals(o.detail)
                && Internal.equals(appUrl, o.appUrl)
                && Internal.equals(webUrl, o.webUrl);
    }

    public int hashCode() {
        int result = hashCode;
        // Zero means not yet computed in the hashCode field inherited from Message. A form whose
        // real hash is 0 just recomputes it on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step is result * 37 plus the field's hash, or 0 when null. Starting from
            // unknown-field hash h with name "A" (hash 65), the result becomes 37h + 65.
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (promoteInfo != null ? promoteInfo.hashCode() : 0);
            result = result * 37 + detail.hashCode();
            result = result * 37 + (appUrl != null ? appUrl.hashCode() : 0);
            result = result * 37 + (webUrl != null ? webUrl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is appended with a leading ", "; null strings and an empty detail
        // list are left out.
        if (name != null) builder.append(", name=").append(name);
        if (type != null) builder.append(", type=").append(type);
        if (promoteInfo != null) builder.append(", promoteInfo=").append(promoteInfo);
        if (!detail.isEmpty()) builder.append(", detail=").append(detail);
        if (appUrl != null) builder.append(", appUrl=").append(appUrl);
        if (webUrl != null) builder.append(", webUrl=").append(webUrl);
        // Replaces the first ", " with the header, so name "A" alone turns ", name=A" into
        // "InsuranceServiceForm{name=A}". With nothing set, replace clamps its end to length 0 and
        // the result is "InsuranceServiceForm{}".
        return builder.replace(0, 2, "InsuranceServiceForm{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<InsuranceServiceForm, Builder> {
        public String name;

        public String type;

        public String promoteInfo;

        public List<InsuranceInfo> detail;

        public String appUrl;

        public String webUrl;

        public Builder() {
            // Starts with an empty mutable list so decode can append to detail directly.
            detail = Internal.newMutableList();
        }

        /**
         * 保险名称
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * 保险类型
         */
        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * 优惠信息
         */
        public Builder promoteInfo(String promoteInfo) {
            this.promoteInfo = promoteInfo;
            return this;
        }

        /**
         * 详情列表
         */
        public Builder detail(List<InsuranceInfo> detail) {
            // Rejects a list that holds a null element; the list is kept by reference until
            // build() copies it.
            Internal.checkElementsNotNull(detail);
            this.detail = detail;
            return this;
        }

        /**
         * app跳转url
         */
        public Builder appUrl(String appUrl) {
            this.appUrl = appUrl;
            return this;
        }

        /**
         * 网页跳转url
         */
        public Builder webUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        @Override
        public InsuranceServiceForm build() {
            // buildUnknownFields joins what addUnknownField and addUnknownFields collected into
            // one byte string for the new message.
            return new InsuranceServiceForm(name, type, promoteInfo, detail, appUrl, webUrl, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_InsuranceServiceForm extends ProtoAdapter<InsuranceServiceForm> {
        ProtoAdapter_InsuranceServiceForm() {
            // Length-delimited, so when this form is nested it is framed by a length prefix taken
            // from encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, InsuranceServiceForm.class);
        }

        @Override
        public int encodedSize(InsuranceServiceForm value) {
            // Must equal what encode writes. Null strings add nothing, the repeated adapter adds
            // one tagged entry per detail element and 0 for an empty list, and the unknown bytes
            // add their raw length.
            return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
                    + (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.type) : 0)
                    + (value.promoteInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.promoteInfo) : 0)
                    + InsuranceInfo.ADAPTER.asRepeated().encodedSizeWithTag(4, value.detail)
                    + (value.appUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.appUrl) : 0)
                    + (value.webUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.webUrl) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, InsuranceServiceForm value) throws IOException {
            // Fields go out in tag order, and null ones are omitted.
            if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
            if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
            if (value.promoteInfo != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.promoteInfo);
            // Each detail element is written as its own tag-4 entry.
            InsuranceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.detail);
            if (value.appUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.appUrl);
            if (value.webUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.webUrl);
            // Unknown fields are written back unchanged after the known ones, so tags this class
            // does not recognize survive a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public InsuranceServiceForm decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed to endMessage after the loop; nextTag returns -1 once this
            // message's bytes are used up.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // A string tag that repeats keeps its last value, since each occurrence calls
                    // the setter again.
                    case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.type(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.promoteInfo(ProtoAdapter.STRING.decode(reader)); break;
                    // Each tag-4 entry decodes one InsuranceInfo and appends it, so wire order is
                    // kept.
                    case 4: builder.detail.add(InsuranceInfo.ADAPTER.decode(reader)); break;
                    case 5: builder.appUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.webUrl(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unknown tags are read with the raw adapter for their wire type and
                        // stored on the builder rather than dropped.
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
        public InsuranceServiceForm redact(InsuranceServiceForm value) {
            Builder builder = value.newBuilder();
            Internal.equals(builder.detail, InsuranceInfo.ADAPTER);
            // Unknown fields are removed, and the string fields carry over unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
