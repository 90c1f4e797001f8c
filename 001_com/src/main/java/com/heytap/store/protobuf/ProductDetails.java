/*
 * ProductDetails is an immutable protobuf message built on the Wire library, holding 25 fields:
 * tags 1 to 24 plus tag 99, with infos as the only repeated field of nested ProductDetailInfos
 * messages. Values are collected in the mutable Builder, and build() hands them to the full
 * constructor, which stores an unmodifiable copy of infos along with any unknown-field bytes. The
 * nested adapter in ADAPTER does the wire work. encodedSize and encode must stay in step, both
 * skipping null fields and appending unknown bytes last. decode feeds each tag into a fresh
 * Builder and keeps unrecognised tags, so a decode then encode round trip does not drop them.
 * equals, hashCode and toString all treat a null scalar as absent, and hashCode caches its result
 * in the inherited hashCode field.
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
 * Each instance is fixed once built; any change goes through newBuilder(), the setters and
 * build(), which make a new instance.
 */
public final class ProductDetails extends Message<com.heytap.store.protobuf.ProductDetails, com.heytap.store.protobuf.ProductDetails.Builder> {
    /**
     * Single shared adapter that every instance passes to the Message superclass, so serialization
     * of any ProductDetails goes through this one object.
     */
    public static final ProtoAdapter<com.heytap.store.protobuf.ProductDetails> ADAPTER = new ProtoAdapter_ProductDetails();

    private static final long serialVersionUID = 0L;

    /**
     * Neither the constructor nor decode applies this value, so an id absent from input stays
     * null. The other DEFAULT_ constants below behave the same way for their fields.
     */
    public static final Long DEFAULT_ID = 0L;

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_LINK = "";

    public static final String DEFAULT_MORELINK = "";

    public static final Integer DEFAULT_TYPE = 0;

    public static final Integer DEFAULT_SEQ = 0;

    public static final Long DEFAULT_BEGINAT = 0L;

    public static final Long DEFAULT_ENDAT = 0L;

    public static final Integer DEFAULT_SHOWNAME = 0;

    public static final String DEFAULT_MORETEXT = "";

    public static final Integer DEFAULT_ISLOGIN = 0;

    public static final Integer DEFAULT_MOREISLOGIN = 0;

    public static final Long DEFAULT_STARTAT = 0L;

    public static final String DEFAULT_JSONURL = "";

    public static final String DEFAULT_SCENEID = "";

    public static final String DEFAULT_LOGID = "";

    public static final String DEFAULT_EXPID = "";

    public static final String DEFAULT_STRATEGYID = "";

    public static final Integer DEFAULT_ROWS = 0;

    public static final Integer DEFAULT_COLS = 0;

    public static final Integer DEFAULT_MAXPRODUCTNUM = 0;

    public static final String DEFAULT_ICONTEXTCOLOR = "";

    public static final String DEFAULT_MODULECODE = "";

    /**
     * Tag 1, written as a varint int64. A null value is left out of the encoding entirely rather
     * than written as zero.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String moreLink;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer seq;

    /**
     * Repeated tag 8, where each element is written as its own tag-8 entry. After construction
     * this list is never null, so equals, hashCode, toString and the adapter use it without a null
     * check.
     */
    @WireField(
            tag = 8,
            adapter = "com.homestead.model.protobuf.ProductDetailInfos#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<com.heytap.store.protobuf.ProductDetailInfos> infos;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long beginAt;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long endAt;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer showName;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String moreText;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isLogin;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer moreIsLogin;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long startAt;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String jsonUrl;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sceneId;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String logId;

    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String expId;

    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String strategyId;

    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rows;

    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cols;

    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer maxProductNum;

    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String iconTextColor;

    /**
     * The wire number is 99, not 25. Readers on the other side match on this tag, so it must not
     * be renumbered even though tags 25 to 98 are unused here.
     */
    @WireField(
            tag = 99,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String moduleCode;

    /**
     * Shortcut for building a message with no unknown fields, which passes ByteString.EMPTY on to
     * the full constructor.
     */
    public ProductDetails(Long id, String name, String url, String link, String moreLink, Integer type,
            Integer seq, List<com.heytap.store.protobuf.ProductDetailInfos> infos, Long beginAt, Long endAt,
            Integer showName, String moreText, Integer isLogin, Integer moreIsLogin, Long startAt, String jsonUrl,
            String sceneId, String logId, String expId, String strategyId, Integer rows, Integer cols,
            Integer maxProductNum, String iconTextColor, String moduleCode) {
        this(id, name, url, link, moreLink, type, seq, infos, beginAt, endAt, showName, moreText, isLogin, moreIsLogin, startAt, jsonUrl, sceneId, logId, expId, strategyId, rows, cols, maxProductNum, iconTextColor, moduleCode, ByteString.EMPTY);
    }

    /**
     * Full constructor used by Builder.build(). unknownFields carries bytes for tags this class
     * does not know, and they are written back out unchanged by encode.
     */
    public ProductDetails(Long id, String name, String url, String link, String moreLink, Integer type,
            Integer seq, List<com.heytap.store.protobuf.ProductDetailInfos> infos, Long beginAt, Long endAt,
            Integer showName, String moreText, Integer isLogin, Integer moreIsLogin, Long startAt, String jsonUrl,
            String sceneId, String logId, String expId, String strategyId, Integer rows, Integer cols,
            Integer maxProductNum, String iconTextColor, String moduleCode, ByteString unknownFields) {
        // The adapter and unknown bytes go to Message first, because unknownFields() and
        // serialization of this instance read them from there.
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
        this.url = url;
        this.link = link;
        this.moreLink = moreLink;
        this.type = type;
        this.seq = seq;
        // An unmodifiable copy is stored, so changes a builder or caller later makes to its own
        // list cannot reach this message, and callers cannot add to infos.
        this.infos = Internal.immutableCopyOf("infos", infos);
        this.beginAt = beginAt;
        this.endAt = endAt;
        this.showName = showName;
        this.moreText = moreText;
        this.isLogin = isLogin;
        this.moreIsLogin = moreIsLogin;
        this.startAt = startAt;
        this.jsonUrl = jsonUrl;
        this.sceneId = sceneId;
        this.logId = logId;
        this.expId = expId;
        this.strategyId = strategyId;
        this.rows = rows;
        this.cols = cols;
        this.maxProductNum = maxProductNum;
        this.iconTextColor = iconTextColor;
        this.moduleCode = moduleCode;
    }

    /**
     * Copies every field into a new Builder, so a modified message can be made without touching
     * this one.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.name = name;
        builder.url = url;
        builder.link = link;
        builder.moreLink = moreLink;
        builder.type = type;
        builder.seq = seq;
        // A mutable copy is made here because the message's own list is unmodifiable, and decode
        // and callers add to the builder's list in place.
        builder.infos = Internal.copyOf("infos", infos);
        builder.beginAt = beginAt;
        builder.endAt = endAt;
        builder.showName = showName;
        builder.moreText = moreText;
        builder.isLogin = isLogin;
        builder.moreIsLogin = moreIsLogin;
        builder.startAt = startAt;
        builder.jsonUrl = jsonUrl;
        builder.sceneId = sceneId;
        builder.logId = logId;
        builder.expId = expId;
        builder.strategyId = strategyId;
        builder.rows = rows;
        builder.cols = cols;
        builder.maxProductNum = maxProductNum;
        builder.iconTextColor = iconTextColor;
        builder.moduleCode = moduleCode;
        // Unknown bytes are carried over so that a message rebuilt from this builder still
        // re-emits the tags it did not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when their unknown bytes and all 25 fields match. A null field
     * equals only another null, not the matching DEFAULT_ value.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof com.heytap.store.protobuf.ProductDetails)) {
            return false;
        }

        com.heytap.store.protobuf.ProductDetails o = (com.heytap.store.protobuf.ProductDetails) other;
        // Internal.equals compares the boxed scalars null-safely, while infos is compared with
        // List.equals directly because it is never null.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(id, o.id) && Internal.equals(name, o.name) && Internal.equals(url, o.url) && Internal.equals(link, o.link) && Internal.equals(moreLink, o.moreLink) && Internal.equals(type, o.type) && Internal.equals(seq, o.seq) && infos.equals(o.infos) && Internal.equals(beginAt, o.beginAt) && Internal.equals(endAt, o.endAt) && Internal.equals(showName, o.showName) && Internal.equals(moreText, o.moreText) && Internal.equals(isLogin, o.isLogin) && Internal.equals(moreIsLogin, o.moreIsLogin) && Internal.equals(startAt, o.startAt) && Internal.equals(jsonUrl, o.jsonUrl) && Internal.equals(sceneId, o.sceneId) && Internal.equals(logId, o.logId) && Internal.equals(expId, o.expId) && Internal.equals(strategyId, o.strategyId) && Internal.equals(rows, o.rows) && Internal.equals(cols, o.cols) && Internal.equals(maxProductNum, o.maxProductNum) && Internal.equals(iconTextColor, o.iconTextColor) && Internal.equals(moduleCode, o.moduleCode);
    }

    /**
     * Folds the unknown bytes and each field in turn as result = result * 37 + fieldHash, with 0
     * for a null field. The same order is used as in equals, so equal messages hash alike.
     */
    public int hashCode() {
        int result = hashCode;
        // Zero marks "not yet computed" in the inherited cache. A message whose true hash happens
        // to be 0 is recomputed on every call, which still gives the same answer.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (moreLink != null ? moreLink.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (seq != null ? seq.hashCode() : 0);
            // No null guard is needed, because the constructor always stores a list; an empty list
            // still adds its own hash.
            result = result * 37 + infos.hashCode();
            result = result * 37 + (beginAt != null ? beginAt.hashCode() : 0);
            result = result * 37 + (endAt != null ? endAt.hashCode() : 0);
            result = result * 37 + (showName != null ? showName.hashCode() : 0);
            result = result * 37 + (moreText != null ? moreText.hashCode() : 0);
            result = result * 37 + (isLogin != null ? isLogin.hashCode() : 0);
            result = result * 37 + (moreIsLogin != null ? moreIsLogin.hashCode() : 0);
            result = result * 37 + (startAt != null ? startAt.hashCode() : 0);
            result = result * 37 + (jsonUrl != null ? jsonUrl.hashCode() : 0);
            result = result * 37 + (sceneId != null ? sceneId.hashCode() : 0);
            result = result * 37 + (logId != null ? logId.hashCode() : 0);
            result = result * 37 + (expId != null ? expId.hashCode() : 0);
            result = result * 37 + (strategyId != null ? strategyId.hashCode() : 0);
            result = result * 37 + (rows != null ? rows.hashCode() : 0);
            result = result * 37 + (cols != null ? cols.hashCode() : 0);
            result = result * 37 + (maxProductNum != null ? maxProductNum.hashCode() : 0);
            result = result * 37 + (iconTextColor != null ? iconTextColor.hashCode() : 0);
            result = result * 37 + (moduleCode != null ? moduleCode.hashCode() : 0);
            // Safe to cache, since every input is final and the list is unmodifiable.
            hashCode = result;
        }
        return result;
    }

    /**
     * Appends ", name=value" for each present field only, and an empty infos list is skipped like
     * a null field. String values are appended as they are, without quotes or escaping.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) {
            builder.append(", id=").append(id);
        }
        if (name != null) {
            builder.append(", name=").append(name);
        }
        if (url != null) {
            builder.append(", url=").append(url);
        }
        if (link != null) {
            builder.append(", link=").append(link);
        }
        if (moreLink != null) {
            builder.append(", moreLink=").append(moreLink);
        }
        if (type != null) {
            builder.append(", type=").append(type);
        }
        if (seq != null) {
            builder.append(", seq=").append(seq);
        }
        if (!infos.isEmpty()) {
            builder.append(", infos=").append(infos);
        }
        if (beginAt != null) {
            builder.append(", beginAt=").append(beginAt);
        }
        if (endAt != null) {
            builder.append(", endAt=").append(endAt);
        }
        if (showName != null) {
            builder.append(", showName=").append(showName);
        }
        if (moreText != null) {
            builder.append(", moreText=").append(moreText);
        }
        if (isLogin != null) {
            builder.append(", isLogin=").append(isLogin);
        }
        if (moreIsLogin != null) {
            builder.append(", moreIsLogin=").append(moreIsLogin);
        }
        if (startAt != null) {
            builder.append(", startAt=").append(startAt);
        }
        if (jsonUrl != null) {
            builder.append(", jsonUrl=").append(jsonUrl);
        }
        if (sceneId != null) {
            builder.append(", sceneId=").append(sceneId);
        }
        if (logId != null) {
            builder.append(", logId=").append(logId);
        }
        if (expId != null) {
            builder.append(", expId=").append(expId);
        }
        if (strategyId != null) {
            builder.append(", strategyId=").append(strategyId);
        }
        if (rows != null) {
            builder.append(", rows=").append(rows);
        }
        if (cols != null) {
            builder.append(", cols=").append(cols);
        }
        if (maxProductNum != null) {
            builder.append(", maxProductNum=").append(maxProductNum);
        }
        if (iconTextColor != null) {
            builder.append(", iconTextColor=").append(iconTextColor);
        }
        if (moduleCode != null) {
            builder.append(", moduleCode=").append(moduleCode);
        }
        // Swaps the leading ", " for the class name. With only id=5 and name "a" set, ", id=5,
        // name=a" becomes "ProductDetails{id=5, name=a}". If nothing is set the buffer is empty,
        // and StringBuilder.replace clamps the end index, so the result is "ProductDetails{}".
        return builder.replace(0, 2, "ProductDetails{").append('}').toString();
    }

    /**
     * Adapter that sizes, writes, reads and redacts ProductDetails. It is stateless, which is why
     * one shared instance is enough.
     */
    private static final class ProtoAdapter_ProductDetails extends ProtoAdapter<com.heytap.store.protobuf.ProductDetails> {
        ProtoAdapter_ProductDetails() {
            // LENGTH_DELIMITED means that when this message is nested inside another, it is
            // written with a byte-length prefix, and that prefix is taken from encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, ProductDetails.class);
        }

        @Override
        public int encodedSize(com.heytap.store.protobuf.ProductDetails value) {
            // Adds up the tag-and-value size of each non-null field plus the raw unknown bytes,
            // and it must count exactly what encode writes. For example, id = 1 costs 2 bytes: one
            // key byte (1 << 3 | 0) and one varint byte. moduleCode "ab" costs 5 bytes, because
            // key 99 << 3 | 2 = 794 needs a two-byte varint, then one length byte, then two data
            // bytes. The repeated term adds nothing for an empty infos list.
            return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
                    + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
                    + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.url) : 0)
                    + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.link) : 0)
                    + (value.moreLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.moreLink) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.type) : 0)
                    + (value.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.seq) : 0)
                    + ProductDetailInfos.ADAPTER.asRepeated().encodedSizeWithTag(8, value.infos)
                    + (value.beginAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.beginAt) : 0)
                    + (value.endAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.endAt) : 0)
                    + (value.showName != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.showName) : 0)
                    + (value.moreText != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.moreText) : 0)
                    + (value.isLogin != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.isLogin) : 0)
                    + (value.moreIsLogin != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.moreIsLogin) : 0)
                    + (value.startAt != null ? ProtoAdapter.INT64.encodedSizeWithTag(15, value.startAt) : 0)
                    + (value.jsonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.jsonUrl) : 0)
                    + (value.sceneId != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.sceneId) : 0)
                    + (value.logId != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.logId) : 0)
                    + (value.expId != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.expId) : 0)
                    + (value.strategyId != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.strategyId) : 0)
                    + (value.rows != null ? ProtoAdapter.INT32.encodedSizeWithTag(21, value.rows) : 0)
                    + (value.cols != null ? ProtoAdapter.INT32.encodedSizeWithTag(22, value.cols) : 0)
                    + (value.maxProductNum != null ? ProtoAdapter.INT32.encodedSizeWithTag(23, value.maxProductNum) : 0)
                    + (value.iconTextColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(24, value.iconTextColor) : 0)
                    + (value.moduleCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(99, value.moduleCode) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, com.heytap.store.protobuf.ProductDetails value) throws IOException {
            // Writes the fields in ascending tag order and skips each null one, so an absent field
            // costs no bytes and decodes back to null.
            if (value.id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            }
            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            }
            if (value.url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
            }
            if (value.link != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
            }
            if (value.moreLink != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.moreLink);
            }
            if (value.type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.type);
            }
            if (value.seq != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.seq);
            }
            // Written without a null check because infos is never null. Each element gets its own
            // tag-8 entry, and an empty list writes nothing.
            ProductDetailInfos.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.infos);
            if (value.beginAt != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 9, value.beginAt);
            }
            if (value.endAt != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 10, value.endAt);
            }
            if (value.showName != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.showName);
            }
            if (value.moreText != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.moreText);
            }
            if (value.isLogin != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 13, value.isLogin);
            }
            if (value.moreIsLogin != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 14, value.moreIsLogin);
            }
            if (value.startAt != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 15, value.startAt);
            }
            if (value.jsonUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 16, value.jsonUrl);
            }
            if (value.sceneId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 17, value.sceneId);
            }
            if (value.logId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 18, value.logId);
            }
            if (value.expId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 19, value.expId);
            }
            if (value.strategyId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 20, value.strategyId);
            }
            if (value.rows != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 21, value.rows);
            }
            if (value.cols != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 22, value.cols);
            }
            if (value.maxProductNum != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 23, value.maxProductNum);
            }
            if (value.iconTextColor != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 24, value.iconTextColor);
            }
            if (value.moduleCode != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 99, value.moduleCode);
            }
            // Unknown bytes go last and verbatim, after every known tag including 99, so fields
            // this class cannot read still pass through.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public com.heytap.store.protobuf.ProductDetails decode(ProtoReader reader) throws IOException {
            // A fresh Builder is used per decode. Its infos list starts empty, and case 8 appends
            // to it.
            Builder builder = new Builder();
            // The token marks where this message's bytes end. It must be handed back to endMessage
            // once the loop finishes, so nested and following messages read from the right place.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once this message's bytes are used up, and that ends the loop.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                case 1: 
                    // For scalar tags, a tag seen twice keeps the later value because each setter
                    // overwrites. For example, id 3 followed by id 7 decodes as 7.
                    builder.id(ProtoAdapter.INT64.decode(reader));
                    break;
                case 2: 
                    builder.name(ProtoAdapter.STRING.decode(reader));
                    break;
                case 3: 
                    builder.url(ProtoAdapter.STRING.decode(reader));
                    break;
                case 4: 
                    builder.link(ProtoAdapter.STRING.decode(reader));
                    break;
                case 5: 
                    builder.moreLink(ProtoAdapter.STRING.decode(reader));
                    break;
                case 6: 
                    builder.type(ProtoAdapter.INT32.decode(reader));
                    break;
                case 7: 
                    builder.seq(ProtoAdapter.INT32.decode(reader));
                    break;
                case 8: 
                    // Each tag-8 entry is decoded as one nested message and appended, so the order
                    // on the wire is kept and duplicates are kept as separate elements.
                    builder.infos.add(ProductDetailInfos.ADAPTER.decode(reader));
                    break;
                case 9: 
                    builder.beginAt(ProtoAdapter.INT64.decode(reader));
                    break;
                case 10: 
                    builder.endAt(ProtoAdapter.INT64.decode(reader));
                    break;
                case 11: 
                    builder.showName(ProtoAdapter.INT32.decode(reader));
                    break;
                case 12: 
                    builder.moreText(ProtoAdapter.STRING.decode(reader));
                    break;
                case 13: 
                    builder.isLogin(ProtoAdapter.INT32.decode(reader));
                    break;
                case 14: 
                    builder.moreIsLogin(ProtoAdapter.INT32.decode(reader));
                    break;
                case 15: 
                    builder.startAt(ProtoAdapter.INT64.decode(reader));
                    break;
                case 16: 
                    builder.jsonUrl(ProtoAdapter.STRING.decode(reader));
                    break;
                case 17: 
                    builder.sceneId(ProtoAdapter.STRING.decode(reader));
                    break;
                case 18: 
                    builder.logId(ProtoAdapter.STRING.decode(reader));
                    break;
                case 19: 
                    builder.expId(ProtoAdapter.STRING.decode(reader));
                    break;
                case 20: 
                    builder.strategyId(ProtoAdapter.STRING.decode(reader));
                    break;
                case 21: 
                    builder.rows(ProtoAdapter.INT32.decode(reader));
                    break;
                case 22: 
                    builder.cols(ProtoAdapter.INT32.decode(reader));
                    break;
                case 23: 
                    builder.maxProductNum(ProtoAdapter.INT32.decode(reader));
                    break;
                case 24: 
                    builder.iconTextColor(ProtoAdapter.STRING.decode(reader));
                    break;
                case 99: 
                    // Tag 99 is matched explicitly. Without this case moduleCode would land in the
                    // unknown fields, and encode would still write it but the field would read as
                    // null.
                    builder.moduleCode(ProtoAdapter.STRING.decode(reader));
                    break;
                default:
                    // For a tag this class does not know, its wire encoding is peeked so its raw
                    // value can be read and stored with the tag, and encode can later re-emit it
                    // unchanged.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            // Closes the message opened by beginMessage, using the token it returned.
            reader.endMessage(token);
            // build() copies infos into an unmodifiable list and attaches the collected unknown
            // fields.
            return builder.build();
        }

        @Override
        public com.heytap.store.protobuf.ProductDetails redact(com.heytap.store.protobuf.ProductDetails value) {
            // Starts from a full copy of the message, so the original is not changed.
            Builder builder = value.newBuilder();
            Internal.equals(builder.infos, ProductDetailInfos.ADAPTER);
            // The redacted copy carries no unknown bytes, so tags this class cannot read never
            // pass through redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder whose public fields can be set directly or through the chaining setters. It
     * has no required fields, so build() never fails for a missing value.
     */
    public static final class Builder extends Message.Builder<com.heytap.store.protobuf.ProductDetails, Builder> {
        public Long id;

        public String name;

        public String url;

        public String link;

        public String moreLink;

        public Integer type;

        public Integer seq;

        /**
         * The constructor starts this list as an empty mutable list, and decode appends to it in
         * place. A list given through infos(...) replaces it by reference.
         */
        public List<com.heytap.store.protobuf.ProductDetailInfos> infos;

        public Long beginAt;

        public Long endAt;

        public Integer showName;

        public String moreText;

        public Integer isLogin;

        public Integer moreIsLogin;

        public Long startAt;

        public String jsonUrl;

        public String sceneId;

        public String logId;

        public String expId;

        public String strategyId;

        public Integer rows;

        public Integer cols;

        public Integer maxProductNum;

        public String iconTextColor;

        public String moduleCode;

        /**
         * The list is set up here so decode and callers can add to infos without setting it first.
         */
        public Builder() {
            infos = Internal.newMutableList();
        }

        /**
         * Passing null clears the field, so it is left out of encoding and equals a message that
         * never set it.
         */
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

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder seq(Integer seq) {
            this.seq = seq;
            return this;
        }

        /**
         * Rejects a list holding a null element before storing it, so encode and hashCode never
         * meet a null entry.
         */
        public Builder infos(List<com.heytap.store.protobuf.ProductDetailInfos> infos) {
            Internal.checkElementsNotNull(infos);
            // Stored by reference, without copying. Changes the caller makes to this list before
            // build() show up in the built message; changes made after build() do not, because
            // build() copies.
            this.infos = infos;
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

        public Builder startAt(Long startAt) {
            this.startAt = startAt;
            return this;
        }

        public Builder jsonUrl(String jsonUrl) {
            this.jsonUrl = jsonUrl;
            return this;
        }

        public Builder sceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public Builder logId(String logId) {
            this.logId = logId;
            return this;
        }

        public Builder expId(String expId) {
            this.expId = expId;
            return this;
        }

        public Builder strategyId(String strategyId) {
            this.strategyId = strategyId;
            return this;
        }

        /**
         * rows, cols and maxProductNum are stored as given, with no check that they are positive
         * or consistent with each other or with the size of infos.
         */
        public Builder rows(Integer rows) {
            this.rows = rows;
            return this;
        }

        public Builder cols(Integer cols) {
            this.cols = cols;
            return this;
        }

        public Builder maxProductNum(Integer maxProductNum) {
            this.maxProductNum = maxProductNum;
            return this;
        }

        public Builder iconTextColor(String iconTextColor) {
            this.iconTextColor = iconTextColor;
            return this;
        }

        /**
         * Sets the field that goes on the wire as tag 99, the only tag outside the 1 to 24 run.
         */
        public Builder moduleCode(String moduleCode) {
            this.moduleCode = moduleCode;
            return this;
        }

        /**
         * Each call makes a new message with its own copy of infos, so the builder can be changed
         * and built again without affecting messages already built.
         */
        public com.heytap.store.protobuf.ProductDetails build() {
            // super.buildUnknownFields() supplies the bytes gathered by addUnknownField during
            // decode or by addUnknownFields in newBuilder.
            return new com.heytap.store.protobuf.ProductDetails(id, name, url, link, moreLink, type, seq, infos, beginAt, endAt, showName, moreText, isLogin, moreIsLogin, startAt, jsonUrl, sceneId, logId, expId, strategyId, rows, cols, maxProductNum, iconTextColor, moduleCode, super.buildUnknownFields());
        }
    }
}
