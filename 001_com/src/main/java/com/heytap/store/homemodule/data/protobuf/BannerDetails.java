/*
 * Holds one banner record as an immutable Wire protobuf message with thirteen optional fields,
 * where a null field means the value is absent. Values are assembled through the nested Builder,
 * whose build() calls the full constructor. newBuilder() works the other way, copying every field
 * and the unknown-field bytes into a fresh Builder. The private adapter stored in ADAPTER converts
 * the message to and from protobuf wire bytes, and it keeps any tag it does not recognise as
 * unknown bytes, so decoding and then encoding carries those bytes through unchanged.
 */
package com.heytap.store.homemodule.data.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class BannerDetails extends Message<BannerDetails, BannerDetails.Builder> {
    /**
     * Single codec instance that every constructor hands to the Message superclass; it is created
     * in the static block below.
     */
    public static final ProtoAdapter<BannerDetails> ADAPTER;

    /**
     * The string defaults are empty strings, but neither the constructor nor the Builder applies
     * any DEFAULT_ constant, so a field that is never set stays null rather than taking its
     * default.
     */
    public static final String DEFAULT_JSONURL = "";

    public static final String DEFAULT_LINK = "";

    public static final String DEFAULT_MODULECODE = "";

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_VIDEO = "";

    private static final long serialVersionUID = 0L;

    static {
        ADAPTER = new ProtoAdapter_BannerDetails();
    }

    /**
     * DEFAULT_ID and DEFAULT_SEQ are both zero, and the numeric defaults after them are chained
     * from these two, so each INT64 default resolves to 0L and each INT32 default resolves to 0.
     */
    public static final Long DEFAULT_ID = 0L;

    public static final Integer DEFAULT_SEQ = 0;

    public static final Long DEFAULT_BEGINAT = DEFAULT_ID;

    public static final Long DEFAULT_ENDAT = DEFAULT_BEGINAT;

    public static final Integer DEFAULT_ISLOGIN = DEFAULT_SEQ;

    public static final Integer DEFAULT_STYLE = DEFAULT_ISLOGIN;

    public static final Integer DEFAULT_ISSHOW = DEFAULT_STYLE;

    public int[] imageSize;

    /**
     * The tag in each annotation is the protobuf field number. It must agree with the case label
     * in decode and with the tag passed in encode and encodedSize, or a value written under one
     * field is read back into another.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long beginAt;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 6)
    public final Long endAt;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long id;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 8)
    public final Integer isLogin;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 12)
    public final Integer isShow;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String jsonUrl;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String link;

    /**
     * moduleCode uses tag 99, outside the 1 to 12 run used by the other fields, and decode handles
     * it through a separate branch.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 99)
    public final String moduleCode;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer seq;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 11)
    public final Integer style;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String title;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String url;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
    public final String video;

    /**
     * Convenience constructor for a message that carries no unknown fields; it passes
     * ByteString.EMPTY to the full constructor.
     */
    public BannerDetails(Long id, String url, String link, Integer seq, Long beginAt, Long endAt, String title, Integer isLogin, String moduleCode, String jsonUrl, String video, Integer style, Integer isShow) {
        this(id, url, link, seq, beginAt, endAt, title, isLogin, moduleCode, jsonUrl, video, style, isShow, ByteString.EMPTY);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof BannerDetails))
            return false;
        BannerDetails o = (BannerDetails)other;
        // Messages are equal only when their unknown-field bytes match as well as all thirteen
        // fields; Internal.equals treats two nulls as equal and a null as unequal to any value.
        return (unknownFields().equals(o.unknownFields()) &&
                Internal.equals(this.id, o.id) &&
                Internal.equals(this.url, o.url) &&
                Internal.equals(this.link, o.link) &&
                Internal.equals(this.seq, o.seq) &&
                Internal.equals(this.beginAt, o.beginAt) &&
                Internal.equals(this.endAt, o.endAt) &&
                Internal.equals(this.title, o.title) &&
                Internal.equals(this.isLogin, o.isLogin) &&
                Internal.equals(this.moduleCode, o.moduleCode) &&
                Internal.equals(this.jsonUrl, o.jsonUrl) &&
                Internal.equals(this.video, o.video) &&
                Internal.equals(this.style, o.style) &&
                Internal.equals(this.isShow, o.isShow));
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a message whose hash really comes out as 0 is recomputed on every call. The cache is
        // sound only because every field is final.
        int result = this.hashCode;
        if (result == 0) {
            // The fold works in the fixed order id, url, link, seq, beginAt, endAt, title,
            // isLogin, moduleCode, jsonUrl, video, style, isShow, and a null field adds 0. For
            // example, with unknown-field hash h and only id set, with hash a, the result is (37h
            // + a) times 37 to the power 12, wrapping silently on int overflow.
            int j = unknownFields().hashCode();
            int i = j * 37;
            Long l = this.id;
            j = (i + ((l != null) ? l.hashCode() : 0)) * 37;
            String str = this.url;
            int k = (j + ((str != null) ? str.hashCode() : 0)) * 37;
            str = this.link;
            j = (k + ((str != null) ? str.hashCode() : 0)) * 37;
            Integer integer = this.seq;
            k = (j + ((integer != null) ? integer.hashCode() : 0)) * 37;
            l = this.beginAt;
            j = (k + ((l != null) ? l.hashCode() : 0)) * 37;
            l = this.endAt;
            k = (j + ((l != null) ? l.hashCode() : 0)) * 37;
            str = this.title;
            j = (k + ((str != null) ? str.hashCode() : 0)) * 37;
            integer = this.isLogin;
            k = (j + ((integer != null) ? integer.hashCode() : 0)) * 37;
            str = this.moduleCode;
            j = (k + ((str != null) ? str.hashCode() : 0)) * 37;
            str = this.jsonUrl;
            k = (j + ((str != null) ? str.hashCode() : 0)) * 37;
            str = this.video;
            j = (k + ((str != null) ? str.hashCode() : 0)) * 37;
            integer = this.style;
            k = (j + ((integer != null) ? integer.hashCode() : 0)) * 37;
            integer = this.isShow;
            result = k + ((integer != null) ? integer.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Only non-null fields are appended, each with a leading ", ". The final replace swaps
        // those first two characters for the class name, so id=5 alone gives
        // "BannerDetails{id=5}", and a message with every field null yields "BannerDetails{}"
        // because replace clamps its end to the empty length.
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=");
            builder.append(this.id);
        }
        if (this.url != null) {
            builder.append(", url=");
            builder.append(this.url);
        }
        if (this.link != null) {
            builder.append(", link=");
            builder.append(this.link);
        }
        if (this.seq != null) {
            builder.append(", seq=");
            builder.append(this.seq);
        }
        if (this.beginAt != null) {
            builder.append(", beginAt=");
            builder.append(this.beginAt);
        }
        if (this.endAt != null) {
            builder.append(", endAt=");
            builder.append(this.endAt);
        }
        if (this.title != null) {
            builder.append(", title=");
            builder.append(this.title);
        }
        if (this.isLogin != null) {
            builder.append(", isLogin=");
            builder.append(this.isLogin);
        }
        if (this.moduleCode != null) {
            builder.append(", moduleCode=");
            builder.append(this.moduleCode);
        }
        if (this.jsonUrl != null) {
            builder.append(", jsonUrl=");
            builder.append(this.jsonUrl);
        }
        if (this.video != null) {
            builder.append(", video=");
            builder.append(this.video);
        }
        if (this.style != null) {
            builder.append(", style=");
            builder.append(this.style);
        }
        if (this.isShow != null) {
            builder.append(", isShow=");
            builder.append(this.isShow);
        }
        return builder.replace(0, 2, "BannerDetails{").append('}').toString();
    }

    /**
     * Stores each reference exactly as given, without null checks or defaults; unknownFields goes
     * to the superclass, which keeps the bytes that unknownFields() later returns.
     */
    public BannerDetails(Long id, String url, String link, Integer seq, Long beginAt, Long endAt, String title, Integer isLogin, String moduleCode, String jsonUrl, String video, Integer style, Integer isShow, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.url = url;
        this.link = link;
        this.seq = seq;
        this.beginAt = beginAt;
        this.endAt = endAt;
        this.title = title;
        this.isLogin = isLogin;
        this.moduleCode = moduleCode;
        this.jsonUrl = jsonUrl;
        this.video = video;
        this.style = style;
        this.isShow = isShow;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field reference and the unknown bytes into a new Builder, so changing the
        // builder and calling build() produces a separate message while this one stays unchanged.
        Builder builder = new Builder();
        builder.id = this.id;
        builder.url = this.url;
        builder.link = this.link;
        builder.seq = this.seq;
        builder.beginAt = this.beginAt;
        builder.endAt = this.endAt;
        builder.title = this.title;
        builder.isLogin = this.isLogin;
        builder.moduleCode = this.moduleCode;
        builder.jsonUrl = this.jsonUrl;
        builder.video = this.video;
        builder.style = this.style;
        builder.isShow = this.isShow;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_BannerDetails extends ProtoAdapter<BannerDetails> {
        ProtoAdapter_BannerDetails() {
            // LENGTH_DELIMITED is used because a message embedded in another message is written as
            // a length-prefixed run of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, BannerDetails.class);
        }

        @Override
        public BannerDetails decode(ProtoReader reader) throws IOException {
            BannerDetails.Builder builder = new BannerDetails.Builder();
            // beginMessage returns a token that must be handed back to endMessage once nextTag
            // returns -1, which marks the end of this message's bytes.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                // Although the default branch is written first, Java still matches each case
                // label. Any unrecognised tag is read raw with its peeked wire encoding and kept
                // as an unknown field. A known tag overwrites its builder field, so when a tag
                // repeats, the last value read wins.
                switch (tag) {
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                    case 1:
                        builder.id(ProtoAdapter.INT64.decode(reader));
                        continue;
                    case 2:
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 3:
                        builder.link(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 4:
                        builder.seq(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 5:
                        builder.beginAt(ProtoAdapter.INT64.decode(reader));
                        continue;
                    case 6:
                        builder.endAt(ProtoAdapter.INT64.decode(reader));
                        continue;
                    case 7:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 8:
                        builder.isLogin(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 9:
                        builder.jsonUrl(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 10:
                        builder.video(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 11:
                        builder.style(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 12:
                        builder.isShow(ProtoAdapter.INT32.decode(reader));
                        continue;
                    // Tag 99 leaves the switch instead of continuing, which reaches the moduleCode
                    // read just below it; every other branch continues the loop before that line.
                    case 99:
                        break;
                }
                builder.moduleCode(ProtoAdapter.STRING.decode(reader));
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, BannerDetails value) throws IOException {
            // Null fields are skipped, so an absent value writes no bytes. moduleCode is written
            // before tags 9 to 12, which decode accepts because it matches fields by tag, not by
            // position. Unknown bytes kept from decoding are appended last.
            if (value.id != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            if (value.url != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
            if (value.link != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
            if (value.seq != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.seq);
            if (value.beginAt != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.beginAt);
            if (value.endAt != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.endAt);
            if (value.title != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.title);
            if (value.isLogin != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 8, value.isLogin);
            if (value.moduleCode != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 99, value.moduleCode);
            if (value.jsonUrl != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.jsonUrl);
            if (value.video != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.video);
            if (value.style != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.style);
            if (value.isShow != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 12, value.isShow);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(BannerDetails value) {
            // Sums the tagged encoded size of each non-null field, checking the same fields as
            // encode, plus the raw length of the unknown bytes. When BannerDetails is nested, this
            // figure becomes its length prefix, so it must stay in step with encode or the prefix
            // will not match the bytes written.
            return ((((((((((((((value.id != null) ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0) + ((value.url != null) ? ProtoAdapter.STRING
                    .encodedSizeWithTag(2, value.url) : 0)) + ((value.link != null) ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.link) : 0)) + ((value.seq != null) ? ProtoAdapter.INT32
                    .encodedSizeWithTag(4, value.seq) : 0)) + ((value.beginAt != null) ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.beginAt) : 0)) + ((value.endAt != null) ? ProtoAdapter.INT64
                    .encodedSizeWithTag(6, value.endAt) : 0)) + ((value.title != null) ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.title) : 0)) + ((value.isLogin != null) ? ProtoAdapter.INT32
                    .encodedSizeWithTag(8, value.isLogin) : 0)) + ((value.moduleCode != null) ? ProtoAdapter.STRING
                    .encodedSizeWithTag(99, value.moduleCode) : 0)) + ((value.jsonUrl != null) ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.jsonUrl) : 0)) + ((value.video != null) ? ProtoAdapter.STRING
                    .encodedSizeWithTag(10, value.video) : 0)) + ((value.style != null) ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.style) : 0)) + ((value.isShow != null) ? ProtoAdapter.INT32
                    .encodedSizeWithTag(12, value.isShow) : 0)) + value.unknownFields().size();
        }

        @Override
        public BannerDetails redact(BannerDetails value) {
            // None of the fields is marked as redacted, so all thirteen are kept and only the
            // unknown fields are dropped.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart of the message. Each public field starts as null, meaning absent, and
     * each setter assigns its field and returns this so calls can be chained.
     */
    public static final class Builder extends Message.Builder<BannerDetails, Builder> {
        public Long beginAt;

        public Long endAt;

        public Long id;

        public Integer isLogin;

        public Integer isShow;

        public String jsonUrl;

        public String link;

        public String moduleCode;

        public Integer seq;

        public Integer style;

        public String title;

        public String url;

        public String video;

        public Builder beginAt(Long beginAt) {
            this.beginAt = beginAt;
            return this;
        }

        public Builder endAt(Long endAt) {
            this.endAt = endAt;
            return this;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder isLogin(Integer isLogin) {
            this.isLogin = isLogin;
            return this;
        }

        public Builder isShow(Integer isShow) {
            this.isShow = isShow;
            return this;
        }

        public Builder jsonUrl(String jsonUrl) {
            this.jsonUrl = jsonUrl;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder moduleCode(String moduleCode) {
            this.moduleCode = moduleCode;
            return this;
        }

        public Builder seq(Integer seq) {
            this.seq = seq;
            return this;
        }

        public Builder style(Integer style) {
            this.style = style;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder video(String video) {
            this.video = video;
            return this;
        }

        @Override
        public BannerDetails build() {
            // Passes the fields in the full constructor's parameter order, with moduleCode after
            // isLogin, together with the unknown fields collected through addUnknownField or
            // addUnknownFields.
            return new BannerDetails(this.id, this.url, this.link, this.seq, this.beginAt, this.endAt, this.title, this.isLogin, this.moduleCode, this.jsonUrl, this.video, this.style, this.isShow, super.buildUnknownFields());
        }
    }
}
