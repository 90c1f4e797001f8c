/*
 * An immutable protobuf message on the Wire runtime that holds one module record: a nested Meta,
 * ids, display strings and links, integer flags, two 64-bit values under tags 10 and 11, and a
 * repeated list of SeckillGoodsDetail. Instances come from the nested Builder or from the private
 * adapter stored in ADAPTER, and newBuilder turns an instance back into an editable Builder. The
 * adapter's encodedSize and encode visit the same fields in ascending tag order, skip nulls, and
 * then append unknown fields kept from decoding so that they survive a round trip. equals and
 * hashCode cover all sixteen fields plus the unknown fields, while toString omits the unknown
 * fields.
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
import java.util.List;

import okio.ByteString;

/**
 * 秒杀模块
 */
public final class SeckillModule extends Message<SeckillModule, SeckillModule.Builder> {
    /**
     * The one codec for this type. The constructor hands it to the Message base class, and the
     * Builder, decode and redact all go through it.
     */
    public static final ProtoAdapter<SeckillModule> ADAPTER = new ProtoAdapter_SeckillModule();
    /**
     * These DEFAULT_ constants hold zero or empty values, but no constructor or build step applies
     * them. A field left unset stays null instead of taking its default.
     */
    public static final String DEFAULT_LINK = "";
    public static final String DEFAULT_MODULECODE = "";
    public static final String DEFAULT_MORELINK = "";
    public static final String DEFAULT_MORETEXT = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_URL = "";
    private static final long serialVersionUID = 0;
    public static final Long DEFAULT_ID = 0L;
    public static final Integer DEFAULT_CONFIGKEY = 0;
    public static final Integer DEFAULT_SEQ = 0;
    public static final Long DEFAULT_BEGINAT = 0L;
    public static final Long DEFAULT_ENDAT = 0L;
    public static final Integer DEFAULT_SHOWNAME = 0;
    public static final Integer DEFAULT_ISLOGIN = 0;
    public static final Integer DEFAULT_MOREISLOGIN = 0;

    /**
     * Each tag and adapter name here must match the case numbers in the adapter's decode switch
     * and the tags it writes in encode. Changing only one side breaks round-tripping.
     */
    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long beginAt;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer configKey;

    /**
     * Repeated field. equals, hashCode, toString, encodedSize and encode call methods on this list
     * without a null check, so it must hold a list after construction.
     */
    @WireField(label = WireField.Label.REPEATED, tag = 9, adapter = "com.homestead.model.protobuf.SeckillGoodsDetail#ADAPTER")
    public final List<SeckillGoodsDetail> detail;

    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long endAt;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long id;

    @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer isLogin;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String link;

    @WireField(tag = 1, adapter = "com.homestead.model.protobuf.Meta#ADAPTER")
    public final Meta meta;

    /**
     * Tag 99 lies far from the 1–15 range. Its wire key is (99 << 3) | 2 = 794, which needs a
     * two-byte varint. Every tag up to 15 fits in one byte; tag 15 as a varint field gives (15 <<
     * 3) | 0 = 120, which is below 128.
     */
    @WireField(tag = 99, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String moduleCode;

    @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer moreIsLogin;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String moreLink;

    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String moreText;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String name;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer seq;

    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer showName;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String url;

    /**
     * Convenience constructor for new messages, with ByteString.EMPTY as the unknown-field bytes.
     * Its list parameter becomes the detail field.
     */
    public SeckillModule(Meta meta, Long id, String name, String url, String link, String moreLink, Integer configKey, Integer seq, List<SeckillGoodsDetail> list, Long beginAt, Long endAt, Integer showName, String moreText, Integer isLogin, Integer moreIsLogin, String moduleCode) {
        this(meta, id, name, url, link, moreLink, configKey, seq, list, beginAt, endAt, showName, moreText, isLogin, moreIsLogin, moduleCode, ByteString.EMPTY);
    }

    public SeckillModule(Meta meta, Long id, String name, String url, String link, String moreLink, Integer configKey, Integer seq, List<SeckillGoodsDetail> detail, Long beginAt, Long endAt, Integer showName, String moreText, Integer isLogin, Integer moreIsLogin, String moduleCode, ByteString unknownFields) {
        // The unknown-field bytes go to the base class, which serves them through unknownFields()
        // to equals, hashCode, encode and newBuilder.
        super(ADAPTER, unknownFields);
        this.meta = meta;
        this.id = id;
        this.name = name;
        this.url = url;
        this.link = link;
        this.moreLink = moreLink;
        this.configKey = configKey;
        this.seq = seq;
        // Stores an immutable copy, not the caller's list. Later edits to a Builder's detail list,
        // or to a list passed in directly, cannot change a built message.
        this.detail = Internal.immutableCopyOf("detail", detail);
        this.beginAt = beginAt;
        this.endAt = endAt;
        this.showName = showName;
        this.moreText = moreText;
        this.isLogin = isLogin;
        this.moreIsLogin = moreIsLogin;
        this.moduleCode = moduleCode;
    }

    /**
     * Scalars and meta are copied by reference, which is enough because boxed numbers and Strings
     * never change. detail is copied into a mutable list so the Builder can add to it without
     * touching this message. Unknown fields are carried over, so rebuilding without edits yields
     * an equal message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.meta = this.meta;
        builder.id = this.id;
        builder.name = this.name;
        builder.url = this.url;
        builder.link = this.link;
        builder.moreLink = this.moreLink;
        builder.configKey = this.configKey;
        builder.seq = this.seq;
        builder.detail = Internal.copyOf("detail", this.detail);
        builder.beginAt = this.beginAt;
        builder.endAt = this.endAt;
        builder.showName = this.showName;
        builder.moreText = this.moreText;
        builder.isLogin = this.isLogin;
        builder.moreIsLogin = this.moreIsLogin;
        builder.moduleCode = this.moduleCode;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields are compared first, so two messages with identical known fields but different
     * preserved bytes are not equal. Known fields use null-tolerant Internal.equals, and detail
     * uses List.equals, which is element-by-element and order-sensitive.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SeckillModule)) {
            return false;
        }
        SeckillModule o = (SeckillModule) other;
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.meta, o.meta) || !Internal.equals(this.id, o.id) || !Internal.equals(this.name, o.name) || !Internal.equals(this.url, o.url) || !Internal.equals(this.link, o.link) || !Internal.equals(this.moreLink, o.moreLink) || !Internal.equals(this.configKey, o.configKey) || !Internal.equals(this.seq, o.seq) || !this.detail.equals(o.detail) || !Internal.equals(this.beginAt, o.beginAt) || !Internal.equals(this.endAt, o.endAt) || !Internal.equals(this.showName, o.showName) || !Internal.equals(this.moreText, o.moreText) || !Internal.equals(this.isLogin, o.isLogin) || !Internal.equals(this.moreIsLogin, o.moreIsLogin) || !Internal.equals(this.moduleCode, o.moduleCode)) {
            return false;
        }
        return true;
    }

    /**
     * The result is cached in the inherited hashCode field, and 0 means "not computed yet". A
     * message whose hash really is 0 is recomputed on every call but still returns the same value.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Standard 37-multiplier fold in field order, with 0 for each null field. For example, if
        // the unknown-field hash is u and meta is null, result2 = 37u; if id is then 5L, result3 =
        // 37 * 37u + 5.
        int result2 = (unknownFields().hashCode() * 37) + (this.meta != null ? this.meta.hashCode() : 0);
        Long id = this.id;
        int result3 = (result2 * 37) + (id != null ? id.hashCode() : 0);
        String name = this.name;
        int result4 = (result3 * 37) + (name != null ? name.hashCode() : 0);
        String url = this.url;
        int result5 = (result4 * 37) + (url != null ? url.hashCode() : 0);
        String link = this.link;
        int result6 = (result5 * 37) + (link != null ? link.hashCode() : 0);
        String moreLink = this.moreLink;
        int result7 = (result6 * 37) + (moreLink != null ? moreLink.hashCode() : 0);
        Integer configKey = this.configKey;
        int result8 = (result7 * 37) + (configKey != null ? configKey.hashCode() : 0);
        Integer seq = this.seq;
        // seq and detail are folded in one expression: first times 37 plus the seq hash, then
        // times 37 plus the list hash. detail is never replaced by 0 because it is not expected to
        // be null.
        int result9 = (((result8 * 37) + (seq != null ? seq.hashCode() : 0)) * 37) + this.detail.hashCode();
        Long beginAt = this.beginAt;
        int result10 = (result9 * 37) + (beginAt != null ? beginAt.hashCode() : 0);
        Long endAt = this.endAt;
        int result11 = (result10 * 37) + (endAt != null ? endAt.hashCode() : 0);
        Integer showName = this.showName;
        int result12 = (result11 * 37) + (showName != null ? showName.hashCode() : 0);
        String moreText = this.moreText;
        int result13 = (result12 * 37) + (moreText != null ? moreText.hashCode() : 0);
        Integer isLogin = this.isLogin;
        int result14 = (result13 * 37) + (isLogin != null ? isLogin.hashCode() : 0);
        Integer moreIsLogin = this.moreIsLogin;
        int result15 = (result14 * 37) + (moreIsLogin != null ? moreIsLogin.hashCode() : 0);
        String moduleCode = this.moduleCode;
        int result16 = (result15 * 37) + (moduleCode != null ? moduleCode.hashCode() : 0);
        this.hashCode = result16;
        return result16;
    }

    /**
     * Each present field is appended with a leading ", ". Null scalars and an empty detail list
     * are left out, and unknown fields are never printed.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.meta != null) {
            builder.append(", meta=");
            builder.append(this.meta);
        }
        if (this.id != null) {
            builder.append(", id=");
            builder.append(this.id);
        }
        if (this.name != null) {
            builder.append(", name=");
            builder.append(this.name);
        }
        if (this.url != null) {
            builder.append(", url=");
            builder.append(this.url);
        }
        if (this.link != null) {
            builder.append(", link=");
            builder.append(this.link);
        }
        if (this.moreLink != null) {
            builder.append(", moreLink=");
            builder.append(this.moreLink);
        }
        if (this.configKey != null) {
            builder.append(", configKey=");
            builder.append(this.configKey);
        }
        if (this.seq != null) {
            builder.append(", seq=");
            builder.append(this.seq);
        }
        if (!this.detail.isEmpty()) {
            builder.append(", detail=");
            builder.append(this.detail);
        }
        if (this.beginAt != null) {
            builder.append(", beginAt=");
            builder.append(this.beginAt);
        }
        if (this.endAt != null) {
            builder.append(", endAt=");
            builder.append(this.endAt);
        }
        if (this.showName != null) {
            builder.append(", showName=");
            builder.append(this.showName);
        }
        if (this.moreText != null) {
            builder.append(", moreText=");
            builder.append(this.moreText);
        }
        if (this.isLogin != null) {
            builder.append(", isLogin=");
            builder.append(this.isLogin);
        }
        if (this.moreIsLogin != null) {
            builder.append(", moreIsLogin=");
            builder.append(this.moreIsLogin);
        }
        if (this.moduleCode != null) {
            builder.append(", moduleCode=");
            builder.append(this.moduleCode);
        }
        // Overwrites the first ", " with the type name. With only id = 5 set, ", id=5" becomes
        // "SeckillModule{id=5}". With nothing set the buffer is empty, replace clamps its end to
        // length 0, and the result is "SeckillModule{}".
        StringBuilder replace = builder.replace(0, 2, "SeckillModule{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable staging area with public fields. Setters return this so calls can be chained. No
     * field is required, and build accepts any combination of nulls.
     */
    public static final class Builder extends Message.Builder<SeckillModule, Builder> {
        public Long beginAt;
        public Integer configKey;
        /**
         * Starts as an empty mutable list so decode can append repeated tag-9 entries straight
         * into it without calling the setter.
         */
        public List<SeckillGoodsDetail> detail = Internal.newMutableList();
        public Long endAt;
        public Long id;
        public Integer isLogin;
        public String link;
        public Meta meta;
        public String moduleCode;
        public Integer moreIsLogin;
        public String moreLink;
        public String moreText;
        public String name;
        public Integer seq;
        public Integer showName;
        public String url;

        public Builder meta(Meta meta) {
            this.meta = meta;
            return this;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder moreLink(String moreLink) {
            this.moreLink = moreLink;
            return this;
        }

        public Builder configKey(Integer configKey) {
            this.configKey = configKey;
            return this;
        }

        public Builder seq(Integer seq) {
            this.seq = seq;
            return this;
        }

        /**
         * Runs Internal.checkElementsNotNull on the list, then keeps the caller's list itself
         * rather than a copy. The defensive copy happens only in the message constructor when
         * build runs.
         */
        public Builder detail(List<SeckillGoodsDetail> detail) {
            Internal.checkElementsNotNull(detail);
            this.detail = detail;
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

        public Builder showName(Integer showName) {
            this.showName = showName;
            return this;
        }

        public Builder moreText(String moreText) {
            this.moreText = moreText;
            return this;
        }

        public Builder isLogin(Integer isLogin) {
            this.isLogin = isLogin;
            return this;
        }

        public Builder moreIsLogin(Integer moreIsLogin) {
            this.moreIsLogin = moreIsLogin;
            return this;
        }

        public Builder moduleCode(String moduleCode) {
            this.moduleCode = moduleCode;
            return this;
        }

        /**
         * buildUnknownFields() gathers whatever addUnknownField or addUnknownFields collected, for
         * example tags skipped during decode or bytes copied by newBuilder.
         */
        public SeckillModule build() {
            SeckillModule seckillModule = new SeckillModule(this.meta, this.id, this.name, this.url, this.link, this.moreLink, this.configKey, this.seq, this.detail, this.beginAt, this.endAt, this.showName, this.moreText, this.isLogin, this.moreIsLogin, this.moduleCode, buildUnknownFields());
            return seckillModule;
        }
    }

    /**
     * LENGTH_DELIMITED because a message is written as a length-prefixed byte block whenever it is
     * nested inside another message.
     */
    private static final class ProtoAdapter_SeckillModule extends ProtoAdapter<SeckillModule> {
        ProtoAdapter_SeckillModule() {
            super(FieldEncoding.LENGTH_DELIMITED, SeckillModule.class);
        }

        /**
         * Must give exactly the byte count that encode writes, because a writer uses it to form
         * the length prefix when this message is nested. For example, id = 5 costs 2 bytes (key 16
         * plus a one-byte varint), and name "ab" costs 4 (key 26, length 1, two bytes).
         */
        public int encodedSize(SeckillModule value) {
            int encodedSizeWithTag;
            int idSize;
            int encodedSizeWithTag2;
            int encodedSizeWithTag3;
            int encodedSizeWithTag4;
            int encodedSizeWithTag5;
            int encodedSizeWithTag6;
            int encodedSizeWithTag7;
            int moduleCodeSize = 0;
            if (value.meta != null) {
                encodedSizeWithTag = Meta.ADAPTER.encodedSizeWithTag(1, value.meta);
            } else {
                encodedSizeWithTag = 0;
            }
            if (value.id != null) {
                idSize = ProtoAdapter.INT64.encodedSizeWithTag(2, value.id);
            } else {
                idSize = 0;
            }
            // detail is added without a null test. The repeated adapter sums each element's tagged
            // size, so an empty list adds 0.
            int encodedSizeWithTag8 = encodedSizeWithTag + idSize + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.name) : 0) + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.url) : 0) + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.link) : 0) + (value.moreLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.moreLink) : 0) + (value.configKey != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.configKey) : 0) + (value.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.seq) : 0) + SeckillGoodsDetail.ADAPTER.asRepeated().encodedSizeWithTag(9, value.detail);
            if (value.beginAt != null) {
                encodedSizeWithTag2 = ProtoAdapter.INT64.encodedSizeWithTag(10, value.beginAt);
            } else {
                encodedSizeWithTag2 = 0;
            }
            int encodedSizeWithTag9 = encodedSizeWithTag8 + encodedSizeWithTag2;
            if (value.endAt != null) {
                encodedSizeWithTag3 = ProtoAdapter.INT64.encodedSizeWithTag(11, value.endAt);
            } else {
                encodedSizeWithTag3 = 0;
            }
            int encodedSizeWithTag10 = encodedSizeWithTag9 + encodedSizeWithTag3;
            if (value.showName != null) {
                encodedSizeWithTag4 = ProtoAdapter.INT32.encodedSizeWithTag(12, value.showName);
            } else {
                encodedSizeWithTag4 = 0;
            }
            int encodedSizeWithTag11 = encodedSizeWithTag10 + encodedSizeWithTag4;
            if (value.moreText != null) {
                encodedSizeWithTag5 = ProtoAdapter.STRING.encodedSizeWithTag(13, value.moreText);
            } else {
                encodedSizeWithTag5 = 0;
            }
            int encodedSizeWithTag12 = encodedSizeWithTag11 + encodedSizeWithTag5;
            if (value.isLogin != null) {
                encodedSizeWithTag6 = ProtoAdapter.INT32.encodedSizeWithTag(14, value.isLogin);
            } else {
                encodedSizeWithTag6 = 0;
            }
            int encodedSizeWithTag13 = encodedSizeWithTag12 + encodedSizeWithTag6;
            if (value.moreIsLogin != null) {
                encodedSizeWithTag7 = ProtoAdapter.INT32.encodedSizeWithTag(15, value.moreIsLogin);
            } else {
                encodedSizeWithTag7 = 0;
            }
            int encodedSizeWithTag14 = encodedSizeWithTag13 + encodedSizeWithTag7;
            if (value.moduleCode != null) {
                moduleCodeSize = ProtoAdapter.STRING.encodedSizeWithTag(99, value.moduleCode);
            }
            // The preserved unknown bytes are counted as they are, since encode writes them back
            // unchanged at the end.
            return encodedSizeWithTag14 + moduleCodeSize + value.unknownFields().size();
        }

        /**
         * Fields are written in ascending tag order, with tag 99 last before the unknown bytes.
         * Only null is skipped, so a field set to 0 or "" is still written, while a null field and
         * an absent one look the same on the wire.
         */
        public void encode(ProtoWriter writer, SeckillModule value) throws IOException {
            if (value.meta != null) {
                Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
            }
            if (value.id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.id);
            }
            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name);
            }
            if (value.url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url);
            }
            if (value.link != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.link);
            }
            if (value.moreLink != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.moreLink);
            }
            if (value.configKey != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.configKey);
            }
            if (value.seq != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, value.seq);
            }
            // The repeated adapter writes each element as its own tag-9 record. An empty list
            // writes nothing.
            SeckillGoodsDetail.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.detail);
            if (value.beginAt != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 10, value.beginAt);
            }
            if (value.endAt != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 11, value.endAt);
            }
            if (value.showName != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 12, value.showName);
            }
            if (value.moreText != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.moreText);
            }
            if (value.isLogin != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 14, value.isLogin);
            }
            if (value.moreIsLogin != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 15, value.moreIsLogin);
            }
            if (value.moduleCode != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 99, value.moduleCode);
            }
            // Unknown fields are written after all known ones as raw bytes that already include
            // their own keys, so decoding and then re-encoding keeps fields this type does not
            // recognize.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * beginMessage returns a token that endMessage needs later. In between, nextTag returns -1
         * when this message's bytes are used up, which ends the loop.
         */
        public SeckillModule decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                // For single-valued tags the setter overwrites, so if a tag appears twice the last
                // value wins. Tag 9 appends instead, so repeated entries build up in order.
                switch (nextTag) {
                    case 1:
                        builder.meta(Meta.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.link(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.moreLink(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.configKey(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.seq(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 9:
                        // Adds to the builder's list directly, which bypasses the setter's element
                        // check. Each call decodes one nested goods detail.
                        builder.detail.add(SeckillGoodsDetail.ADAPTER.decode(reader));
                        break;
                    case 10:
                        builder.beginAt(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 11:
                        builder.endAt(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 12:
                        builder.showName(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 13:
                        builder.moreText(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.isLogin(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 15:
                        builder.moreIsLogin(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 99:
                        builder.moduleCode(ProtoAdapter.STRING.decode(reader));
                        break;
                    // An unrecognized tag is read with the raw adapter for its wire encoding and
                    // kept with that encoding. Without this step, encode would drop the field.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // Closes the bracket that beginMessage opened, so a reader handling an enclosing
            // message continues from the right position.
            reader.endMessage(token);
            // build copies the accumulated detail list into an immutable one and attaches the
            // collected unknown fields.
            return builder.build();
        }

        /**
         * Works on a copy from newBuilder, so the input message is left unchanged. The nested meta
         * is passed through Meta's own adapter redact when present, and all other scalar fields
         * are kept as they are.
         */
        public SeckillModule redact(SeckillModule value) {
            Builder builder = value.newBuilder();
            if (builder.meta != null) {
                builder.meta = Meta.ADAPTER.redact(builder.meta);
            }
            Internal.equals(builder.detail, SeckillGoodsDetail.ADAPTER);
            // Unknown fields are dropped so the redacted result carries only fields this type
            // defines.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
