/*
 * Holds one product card's data as an immutable protobuf message built on the Wire runtime, and
 * converts it to and from the wire format. The message class stores 37 fields: scalars, strings,
 * doubles, three repeated lists and three embedded messages. A nested adapter does the size,
 * encode, decode and redact work, and a mutable Builder collects values before they are frozen
 * into a new message. Decoding fills a Builder tag by tag and then calls build(). newBuilder()
 * goes the other way, copying a message into a Builder so it can be edited and rebuilt. Tags the
 * adapter does not recognise are kept as unknown-field bytes, so they survive both paths and are
 * written back out on encode.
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
 * Immutable value object: each field is final, and equality, hashing and the encoded form all
 * cover the same 37 fields plus the unknown-field bytes. A field left null is treated as absent,
 * so it is skipped on encode and in toString.
 */
public final class ProductDetailInfos extends Message<ProductDetailInfos, ProductDetailInfos.Builder> {
    private static final long serialVersionUID = 0L;
    /**
     * Shared codec instance that the superclass constructor receives and that callers use to
     * encode or decode this message. Other messages can embed this type through the same adapter
     * reference.
     */
    public static final ProtoAdapter<ProductDetailInfos> ADAPTER = new ProtoAdapter_ProductDetailInfos();

    /**
     * Zero or empty values, one per scalar field type. Nothing in this class puts them in place of
     * null, so an unset field stays null in Java and is simply left out of the encoded bytes.
     */
    public static final String DEFAULT_BACKCOLOR = "";
    public static final Integer DEFAULT_CARDINFOTYPE = 0;
    public static final Integer DEFAULT_CARDTYPE = 0;
    public static final Long DEFAULT_CATEGORYID = 0L;
    public static final Integer DEFAULT_CONFIGKEYLATTICE = 0;
    public static final Integer DEFAULT_CONFIGPRODUCTTYPE = 0;
    public static final String DEFAULT_HEYTAPINFO = "";
    public static final Long DEFAULT_ID = 0L;
    public static final String DEFAULT_IMAGELABEL = "";
    public static final Integer DEFAULT_ISLOGIN = 0;
    public static final String DEFAULT_JSONURL = "";
    public static final Long DEFAULT_LATTICEINDEX = 0L;
    public static final String DEFAULT_LINK = "";
    public static final String DEFAULT_LIVEURL = "";
    public static final String DEFAULT_MARKETPRICE = "";
    public static final String DEFAULT_NAMELABEL = "";
    public static final Integer DEFAULT_NAMELABELHEIGHT = 0;
    public static final Integer DEFAULT_NAMELABELWIDTH = 0;
    public static final Double DEFAULT_PRICE = 0.0;
    public static final Double DEFAULT_ORIGINALPRICE = DEFAULT_PRICE;
    public static final String DEFAULT_PRICEPREFIX = "";
    public static final String DEFAULT_PRICESUFFIX = "";
    public static final String DEFAULT_RETRIEVEID = "";
    public static final Long DEFAULT_SKUID = 0L;
    public static final String DEFAULT_SECONDTITLE = "";
    public static final Integer DEFAULT_SEQ = 0;
    public static final String DEFAULT_THIRDTITLE = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_VIDEO = "";
    public static final Integer DEFAULT_WEIGHT = 0;
    /**
     * Repeated embedded messages under tag 22. Each element is written as its own length-delimited
     * record with this tag, and an empty list writes nothing. The list is never null once the
     * constructor has run, because equals, hashCode and toString use it without a null check.
     */
    @WireField(adapter = "com.homestead.model.protobuf.GoodsActivityInfo#ADAPTER", label = WireField.Label.REPEATED, tag = 22)
    public final List<GoodsActivityInfo> activityList;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 28)
    public final String backColor;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 31)
    public final Integer cardInfoType;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 29)
    public final Integer cardType;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 11)
    public final Long categoryId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 13)
    public final Integer configKeyLattice;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 15)
    public final Integer configProductType;
    /**
     * Repeated strings under tag 20, one record per element. Because strings cannot be packed,
     * each element repeats the tag key.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 20)
    public final List<String> extendList;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 21)
    public final String heytapInfo;
    /**
     * Tag 1 is encoded as a plain int64 varint. A negative id therefore always takes ten bytes
     * after the one-byte key, while 5 takes one byte, for two bytes in total.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 19)
    public final String imageLabel;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 14)
    public final Integer isLogin;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 17)
    public final String jsonUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 12)
    public final Long latticeIndex;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String link;
    /**
     * Embedded message under tag 30. Decoding replaces rather than merges it when the tag appears
     * more than once, and redact passes it through its own adapter.
     */
    @WireField(adapter = "com.homestead.model.protobuf.LiveInfoVT#ADAPTER", tag = 30)
    public final LiveInfoVT liveInfo;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 34)
    public final String liveUrl;
    /**
     * Repeated embedded messages under tag 10. Decoding appends to this list once per occurrence
     * of the tag, so the wire order of elements is kept.
     */
    @WireField(adapter = "com.homestead.model.protobuf.LabelDetails#ADAPTER", label = WireField.Label.REPEATED, tag = 10)
    public final List<LabelDetails> labels;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 16)
    public final String marketPrice;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 18)
    public final String nameLabel;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 24)
    public final Integer nameLabelHeight;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 23)
    public final Integer nameLabelWidth;
    @WireField(adapter = "com.homestead.model.protobuf.NewProduct#ADAPTER", tag = 32)
    public final NewProduct newProduct;
    /**
     * Fixed 64-bit double under tag 6, so it always takes eight bytes plus a one-byte key, which
     * is nine in total. Equality uses Double.equals: NaN equals NaN, but 0.0 and -0.0 differ.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 6)
    public final Double originalPrice;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 5)
    public final Double price;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 26)
    public final String pricePrefix;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 27)
    public final String priceSuffix;
    /**
     * Tag 99 and tag 100 below both sit above 15, so each key takes two varint bytes. For tag 99
     * the key is 99 shifted left by three, which is 792, and that exceeds 127.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 99)
    public final String retrieveId;
    @WireField(adapter = "com.homestead.model.protobuf.Seckill#ADAPTER", tag = 33)
    public final Seckill seckill;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String secondTitle;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 9)
    public final Integer seq;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 25)
    public final Long skuId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String thirdTitle;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String title;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String url;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 35)
    public final String video;
    /**
     * Plain int32 under tag 100. Under standard protobuf varint rules a negative weight is
     * sign-extended and encodes as ten bytes plus the two-byte key.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 100)
    public final Integer weight;

    /**
     * Convenience constructor for callers with no unknown fields. It delegates to the full
     * constructor with an empty ByteString.
     */
    public ProductDetailInfos(Long id, String title, String secondTitle, String thirdTitle, Double price, Double originalPrice, String url, String link, Integer seq, List<LabelDetails> labels, Long categoryId, Long latticeIndex, Integer configKeyLattice, Integer isLogin, Integer configProductType, String marketPrice, String jsonUrl, String nameLabel, String imageLabel, List<String> extendList, String heytapInfo, List<GoodsActivityInfo> activityList, Integer nameLabelWidth, Integer nameLabelHeight, Long skuId, String pricePrefix, String priceSuffix, String backColor, Integer cardType, LiveInfoVT liveInfo, Integer cardInfoType, NewProduct newProduct, Seckill seckill, String liveUrl, String video, String retrieveId, Integer weight) {
        this(id, title, secondTitle, thirdTitle, price, originalPrice, url, link, seq, labels, categoryId, latticeIndex, configKeyLattice, isLogin, configProductType, marketPrice, jsonUrl, nameLabel, imageLabel, extendList, heytapInfo, activityList, nameLabelWidth, nameLabelHeight, skuId, pricePrefix, priceSuffix, backColor, cardType, liveInfo, cardInfoType, newProduct, seckill, liveUrl, video, retrieveId, weight, ByteString.EMPTY);
    }

    /**
     * Full constructor, used by Builder.build() and the one above. Argument order follows the tag
     * numbers, not the order of the field declarations, so a new field must be added at a matching
     * position in both constructors, build() and newBuilder().
     */
    public ProductDetailInfos(Long id, String title, String secondTitle, String thirdTitle, Double price, Double originalPrice, String url, String link, Integer seq, List<LabelDetails> labels, Long categoryId, Long latticeIndex, Integer configKeyLattice, Integer isLogin, Integer configProductType, String marketPrice, String jsonUrl, String nameLabel, String imageLabel, List<String> extendList, String heytapInfo, List<GoodsActivityInfo> activityList, Integer nameLabelWidth, Integer nameLabelHeight, Long skuId, String pricePrefix, String priceSuffix, String backColor, Integer cardType, LiveInfoVT liveInfo, Integer cardInfoType, NewProduct newProduct, Seckill seckill, String liveUrl, String video, String retrieveId, Integer weight, ByteString unknownFields) {
        // Hands the adapter and the raw unknown-field bytes to the Wire base class. That base
        // class serves unknownFields() and holds the cached hashCode slot used below.
        super(ADAPTER, unknownFields);
        this.id = id;
        this.title = title;
        this.secondTitle = secondTitle;
        this.thirdTitle = thirdTitle;
        this.price = price;
        this.originalPrice = originalPrice;
        this.url = url;
        this.link = link;
        this.seq = seq;
        // The three list fields are stored through Internal.immutableCopyOf. Later changes to the
        // Builder's or caller's list do not reach this message, which keeps the cached hash valid.
        this.labels = Internal.immutableCopyOf("labels", labels);
        this.categoryId = categoryId;
        this.latticeIndex = latticeIndex;
        this.configKeyLattice = configKeyLattice;
        this.isLogin = isLogin;
        this.configProductType = configProductType;
        this.marketPrice = marketPrice;
        this.jsonUrl = jsonUrl;
        this.nameLabel = nameLabel;
        this.imageLabel = imageLabel;
        this.extendList = Internal.immutableCopyOf("extendList", extendList);
        this.heytapInfo = heytapInfo;
        this.activityList = Internal.immutableCopyOf("activityList", activityList);
        this.nameLabelWidth = nameLabelWidth;
        this.nameLabelHeight = nameLabelHeight;
        this.skuId = skuId;
        this.pricePrefix = pricePrefix;
        this.priceSuffix = priceSuffix;
        this.backColor = backColor;
        this.cardType = cardType;
        this.liveInfo = liveInfo;
        this.cardInfoType = cardInfoType;
        this.newProduct = newProduct;
        this.seckill = seckill;
        this.liveUrl = liveUrl;
        this.video = video;
        this.retrieveId = retrieveId;
        this.weight = weight;
    }

    /**
     * Produces a Builder with every field of this message set, so a caller can change a few values
     * and build a new message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.title = this.title;
        builder.secondTitle = this.secondTitle;
        builder.thirdTitle = this.thirdTitle;
        builder.price = this.price;
        builder.originalPrice = this.originalPrice;
        builder.url = this.url;
        builder.link = this.link;
        builder.seq = this.seq;
        // Lists go through Internal.copyOf into mutable lists, so adding to the builder's list
        // cannot alter this immutable message.
        builder.labels = Internal.copyOf("labels", this.labels);
        builder.categoryId = this.categoryId;
        builder.latticeIndex = this.latticeIndex;
        builder.configKeyLattice = this.configKeyLattice;
        builder.isLogin = this.isLogin;
        builder.configProductType = this.configProductType;
        builder.marketPrice = this.marketPrice;
        builder.jsonUrl = this.jsonUrl;
        builder.nameLabel = this.nameLabel;
        builder.imageLabel = this.imageLabel;
        builder.extendList = Internal.copyOf("extendList", this.extendList);
        builder.heytapInfo = this.heytapInfo;
        builder.activityList = Internal.copyOf("activityList", this.activityList);
        builder.nameLabelWidth = this.nameLabelWidth;
        builder.nameLabelHeight = this.nameLabelHeight;
        builder.skuId = this.skuId;
        builder.pricePrefix = this.pricePrefix;
        builder.priceSuffix = this.priceSuffix;
        builder.backColor = this.backColor;
        builder.cardType = this.cardType;
        builder.liveInfo = this.liveInfo;
        builder.cardInfoType = this.cardInfoType;
        builder.newProduct = this.newProduct;
        builder.seckill = this.seckill;
        builder.liveUrl = this.liveUrl;
        builder.video = this.video;
        builder.retrieveId = this.retrieveId;
        builder.weight = this.weight;
        // Carries the preserved unknown-field bytes over, so a message rebuilt from this builder
        // still encodes tags the adapter does not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Value equality over the unknown-field bytes and all 37 fields. hashCode must hash exactly
     * the same set, or equal messages could land in different hash buckets.
     */
    @Override
    public boolean equals(Object obj) {
        // Same reference short-circuit, which skips the long field chain.
        if (obj == this) {
            return true;
        }
        // instanceof also rejects null. Because the class is final, no subclass instance can reach
        // the comparison.
        if (!(obj instanceof ProductDetailInfos)) {
            return false;
        }
        ProductDetailInfos productDetailInfos = (ProductDetailInfos) obj;
        // Unknown bytes are compared first. Internal.equals is null-safe, so two null fields count
        // as equal. The three lists are compared with plain List.equals, which is element-wise and
        // order-sensitive. The chain stops at the first mismatch.
        return unknownFields().equals(productDetailInfos.unknownFields()) && Internal.equals(this.id, productDetailInfos.id) && Internal.equals(this.title, productDetailInfos.title) && Internal.equals(this.secondTitle, productDetailInfos.secondTitle) && Internal.equals(this.thirdTitle, productDetailInfos.thirdTitle) && Internal.equals(this.price, productDetailInfos.price) && Internal.equals(this.originalPrice, productDetailInfos.originalPrice) && Internal.equals(this.url, productDetailInfos.url) && Internal.equals(this.link, productDetailInfos.link) && Internal.equals(this.seq, productDetailInfos.seq) && this.labels.equals(productDetailInfos.labels) && Internal.equals(this.categoryId, productDetailInfos.categoryId) && Internal.equals(this.latticeIndex, productDetailInfos.latticeIndex) && Internal.equals(this.configKeyLattice, productDetailInfos.configKeyLattice) && Internal.equals(this.isLogin, productDetailInfos.isLogin) && Internal.equals(this.configProductType, productDetailInfos.configProductType) && Internal.equals(this.marketPrice, productDetailInfos.marketPrice) && Internal.equals(this.jsonUrl, productDetailInfos.jsonUrl) && Internal.equals(this.nameLabel, productDetailInfos.nameLabel) && Internal.equals(this.imageLabel, productDetailInfos.imageLabel) && this.extendList.equals(productDetailInfos.extendList) && Internal.equals(this.heytapInfo, productDetailInfos.heytapInfo) && this.activityList.equals(productDetailInfos.activityList) && Internal.equals(this.nameLabelWidth, productDetailInfos.nameLabelWidth) && Internal.equals(this.nameLabelHeight, productDetailInfos.nameLabelHeight) && Internal.equals(this.skuId, productDetailInfos.skuId) && Internal.equals(this.pricePrefix, productDetailInfos.pricePrefix) && Internal.equals(this.priceSuffix, productDetailInfos.priceSuffix) && Internal.equals(this.backColor, productDetailInfos.backColor) && Internal.equals(this.cardType, productDetailInfos.cardType) && Internal.equals(this.liveInfo, productDetailInfos.liveInfo) && Internal.equals(this.cardInfoType, productDetailInfos.cardInfoType) && Internal.equals(this.newProduct, productDetailInfos.newProduct) && Internal.equals(this.seckill, productDetailInfos.seckill) && Internal.equals(this.liveUrl, productDetailInfos.liveUrl) && Internal.equals(this.video, productDetailInfos.video) && Internal.equals(this.retrieveId, productDetailInfos.retrieveId) && Internal.equals(this.weight, productDetailInfos.weight);
    }

    /**
     * Computes the hash once and caches it in the inherited hashCode slot. This works only because
     * every field is final and the lists are immutable.
     */
    @Override
    public int hashCode() {
        // A zero here means not yet computed. If the real hash happens to be zero, it is
        // recomputed on each call, which gives the same result each time.
        int result = this.hashCode;
        if (result == 0) {
            // Seeds the hash with the unknown-field bytes, so two messages that differ only in
            // unknown tags hash differently, which matches equals.
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with 0 for null. For
            // example, unknown hash 0 and id 5 give 0*37+5 = 5, and then a null title gives 5*37+0
            // = 185.
            result = result * 37 + (this.id != null ? this.id.hashCode() : 0);
            result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
            result = result * 37 + (this.secondTitle != null ? this.secondTitle.hashCode() : 0);
            result = result * 37 + (this.thirdTitle != null ? this.thirdTitle.hashCode() : 0);
            result = result * 37 + (this.price != null ? this.price.hashCode() : 0);
            result = result * 37 + (this.originalPrice != null ? this.originalPrice.hashCode() : 0);
            result = result * 37 + (this.url != null ? this.url.hashCode() : 0);
            result = result * 37 + (this.link != null ? this.link.hashCode() : 0);
            result = result * 37 + (this.seq != null ? this.seq.hashCode() : 0);
            // Lists are hashed without a null check, because the constructor always sets them. An
            // empty list adds List.hashCode of an empty list, which is 1.
            result = result * 37 + this.labels.hashCode();
            result = result * 37 + (this.categoryId != null ? this.categoryId.hashCode() : 0);
            result = result * 37 + (this.latticeIndex != null ? this.latticeIndex.hashCode() : 0);
            result = result * 37 + (this.configKeyLattice != null ? this.configKeyLattice.hashCode() : 0);
            result = result * 37 + (this.isLogin != null ? this.isLogin.hashCode() : 0);
            result = result * 37 + (this.configProductType != null ? this.configProductType.hashCode() : 0);
            result = result * 37 + (this.marketPrice != null ? this.marketPrice.hashCode() : 0);
            result = result * 37 + (this.jsonUrl != null ? this.jsonUrl.hashCode() : 0);
            result = result * 37 + (this.nameLabel != null ? this.nameLabel.hashCode() : 0);
            result = result * 37 + (this.imageLabel != null ? this.imageLabel.hashCode() : 0);
            result = result * 37 + this.extendList.hashCode();
            result = result * 37 + (this.heytapInfo != null ? this.heytapInfo.hashCode() : 0);
            result = result * 37 + this.activityList.hashCode();
            result = result * 37 + (this.nameLabelWidth != null ? this.nameLabelWidth.hashCode() : 0);
            result = result * 37 + (this.nameLabelHeight != null ? this.nameLabelHeight.hashCode() : 0);
            result = result * 37 + (this.skuId != null ? this.skuId.hashCode() : 0);
            result = result * 37 + (this.pricePrefix != null ? this.pricePrefix.hashCode() : 0);
            result = result * 37 + (this.priceSuffix != null ? this.priceSuffix.hashCode() : 0);
            result = result * 37 + (this.backColor != null ? this.backColor.hashCode() : 0);
            result = result * 37 + (this.cardType != null ? this.cardType.hashCode() : 0);
            result = result * 37 + (this.liveInfo != null ? this.liveInfo.hashCode() : 0);
            result = result * 37 + (this.cardInfoType != null ? this.cardInfoType.hashCode() : 0);
            result = result * 37 + (this.newProduct != null ? this.newProduct.hashCode() : 0);
            result = result * 37 + (this.seckill != null ? this.seckill.hashCode() : 0);
            result = result * 37 + (this.liveUrl != null ? this.liveUrl.hashCode() : 0);
            result = result * 37 + (this.video != null ? this.video.hashCode() : 0);
            result = result * 37 + (this.retrieveId != null ? this.retrieveId.hashCode() : 0);
            result = result * 37 + (this.weight != null ? this.weight.hashCode() : 0);
            // Stores the result so later calls return it directly. A racing thread at worst
            // computes the same value again.
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Lists only the fields that are present, in tag order. Null scalars and empty lists are
     * skipped entirely.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each present field is appended with a leading comma and space, and the first two
        // characters are swapped out at the end.
        if (this.id != null) {
            sb.append(", id=");
            sb.append(this.id);
        }
        if (this.title != null) {
            sb.append(", title=");
            sb.append(this.title);
        }
        if (this.secondTitle != null) {
            sb.append(", secondTitle=");
            sb.append(this.secondTitle);
        }
        if (this.thirdTitle != null) {
            sb.append(", thirdTitle=");
            sb.append(this.thirdTitle);
        }
        if (this.price != null) {
            sb.append(", price=");
            sb.append(this.price);
        }
        if (this.originalPrice != null) {
            sb.append(", originalPrice=");
            sb.append(this.originalPrice);
        }
        if (this.url != null) {
            sb.append(", url=");
            sb.append(this.url);
        }
        if (this.link != null) {
            sb.append(", link=");
            sb.append(this.link);
        }
        if (this.seq != null) {
            sb.append(", seq=");
            sb.append(this.seq);
        }
        // Lists are skipped when empty rather than when null, because they are never null.
        if (!this.labels.isEmpty()) {
            sb.append(", labels=");
            sb.append(this.labels);
        }
        if (this.categoryId != null) {
            sb.append(", categoryId=");
            sb.append(this.categoryId);
        }
        if (this.latticeIndex != null) {
            sb.append(", latticeIndex=");
            sb.append(this.latticeIndex);
        }
        if (this.configKeyLattice != null) {
            sb.append(", configKeyLattice=");
            sb.append(this.configKeyLattice);
        }
        if (this.isLogin != null) {
            sb.append(", isLogin=");
            sb.append(this.isLogin);
        }
        if (this.configProductType != null) {
            sb.append(", configProductType=");
            sb.append(this.configProductType);
        }
        if (this.marketPrice != null) {
            sb.append(", marketPrice=");
            sb.append(this.marketPrice);
        }
        if (this.jsonUrl != null) {
            sb.append(", jsonUrl=");
            sb.append(this.jsonUrl);
        }
        if (this.nameLabel != null) {
            sb.append(", nameLabel=");
            sb.append(this.nameLabel);
        }
        if (this.imageLabel != null) {
            sb.append(", imageLabel=");
            sb.append(this.imageLabel);
        }
        if (!this.extendList.isEmpty()) {
            sb.append(", extendList=");
            sb.append(this.extendList);
        }
        if (this.heytapInfo != null) {
            sb.append(", heytapInfo=");
            sb.append(this.heytapInfo);
        }
        if (!this.activityList.isEmpty()) {
            sb.append(", activityList=");
            sb.append(this.activityList);
        }
        if (this.nameLabelWidth != null) {
            sb.append(", nameLabelWidth=");
            sb.append(this.nameLabelWidth);
        }
        if (this.nameLabelHeight != null) {
            sb.append(", nameLabelHeight=");
            sb.append(this.nameLabelHeight);
        }
        if (this.skuId != null) {
            sb.append(", skuId=");
            sb.append(this.skuId);
        }
        if (this.pricePrefix != null) {
            sb.append(", pricePrefix=");
            sb.append(this.pricePrefix);
        }
        if (this.priceSuffix != null) {
            sb.append(", priceSuffix=");
            sb.append(this.priceSuffix);
        }
        if (this.backColor != null) {
            sb.append(", backColor=");
            sb.append(this.backColor);
        }
        if (this.cardType != null) {
            sb.append(", cardType=");
            sb.append(this.cardType);
        }
        if (this.liveInfo != null) {
            sb.append(", liveInfo=");
            sb.append(this.liveInfo);
        }
        if (this.cardInfoType != null) {
            sb.append(", cardInfoType=");
            sb.append(this.cardInfoType);
        }
        if (this.newProduct != null) {
            sb.append(", newProduct=");
            sb.append(this.newProduct);
        }
        if (this.seckill != null) {
            sb.append(", seckill=");
            sb.append(this.seckill);
        }
        if (this.liveUrl != null) {
            sb.append(", liveUrl=");
            sb.append(this.liveUrl);
        }
        if (this.video != null) {
            sb.append(", video=");
            sb.append(this.video);
        }
        if (this.retrieveId != null) {
            sb.append(", retrieveId=");
            sb.append(this.retrieveId);
        }
        if (this.weight != null) {
            sb.append(", weight=");
            sb.append(this.weight);
        }
        // Replaces the leading ", " with the class name and brace. With id 5 and title "A", ",
        // id=5, title=A" becomes "ProductDetailInfos{id=5, title=A}". If nothing was appended,
        // StringBuilder.replace clamps the end to the length zero, and the result is
        // "ProductDetailInfos{}".
        StringBuilder replace = sb.replace(0, 2, "ProductDetailInfos{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Codec for the message. encodedSize and encode must agree byte for byte, because callers use
     * the size to set up the length prefix before writing.
     */
    private static final class ProtoAdapter_ProductDetailInfos extends ProtoAdapter<ProductDetailInfos> {
        ProtoAdapter_ProductDetailInfos() {
            // LENGTH_DELIMITED is the wire type used when this message is nested inside another,
            // as a length prefix followed by the body.
            super(FieldEncoding.LENGTH_DELIMITED, ProductDetailInfos.class);
        }

        /**
         * Returns the exact byte count that encode will write: the tag-plus-value size of each
         * present field, plus the unknown-field bytes.
         */
        @Override
        public int encodedSize(ProductDetailInfos productDetailInfos) {
            int weightSize;
            // Each optional field adds its size only when it is non-null. Repeated adapters add 0
            // for an empty list. For example, id 5 costs 2 bytes (key 1 plus varint 1), title "ab"
            // costs 4 (key, length, two bytes), and price costs 9, for a total of 15.
            int encodedSizeWithTag = (productDetailInfos.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, productDetailInfos.id) : 0) + (productDetailInfos.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, productDetailInfos.title) : 0) + (productDetailInfos.secondTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, productDetailInfos.secondTitle) : 0) + (productDetailInfos.thirdTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, productDetailInfos.thirdTitle) : 0) + (productDetailInfos.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, productDetailInfos.price) : 0) + (productDetailInfos.originalPrice != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, productDetailInfos.originalPrice) : 0) + (productDetailInfos.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, productDetailInfos.url) : 0) + (productDetailInfos.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, productDetailInfos.link) : 0) + (productDetailInfos.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, productDetailInfos.seq) : 0) + LabelDetails.ADAPTER.asRepeated().encodedSizeWithTag(10, productDetailInfos.labels) + (productDetailInfos.categoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, productDetailInfos.categoryId) : 0) + (productDetailInfos.latticeIndex != null ? ProtoAdapter.INT64.encodedSizeWithTag(12, productDetailInfos.latticeIndex) : 0) + (productDetailInfos.configKeyLattice != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, productDetailInfos.configKeyLattice) : 0) + (productDetailInfos.isLogin != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, productDetailInfos.isLogin) : 0) + (productDetailInfos.configProductType != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, productDetailInfos.configProductType) : 0) + (productDetailInfos.marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, productDetailInfos.marketPrice) : 0) + (productDetailInfos.jsonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, productDetailInfos.jsonUrl) : 0) + (productDetailInfos.nameLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, productDetailInfos.nameLabel) : 0) + (productDetailInfos.imageLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, productDetailInfos.imageLabel) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(20, productDetailInfos.extendList) + (productDetailInfos.heytapInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(21, productDetailInfos.heytapInfo) : 0) + GoodsActivityInfo.ADAPTER.asRepeated().encodedSizeWithTag(22, productDetailInfos.activityList) + (productDetailInfos.nameLabelWidth != null ? ProtoAdapter.INT32.encodedSizeWithTag(23, productDetailInfos.nameLabelWidth) : 0) + (productDetailInfos.nameLabelHeight != null ? ProtoAdapter.INT32.encodedSizeWithTag(24, productDetailInfos.nameLabelHeight) : 0) + (productDetailInfos.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(25, productDetailInfos.skuId) : 0) + (productDetailInfos.pricePrefix != null ? ProtoAdapter.STRING.encodedSizeWithTag(26, productDetailInfos.pricePrefix) : 0) + (productDetailInfos.priceSuffix != null ? ProtoAdapter.STRING.encodedSizeWithTag(27, productDetailInfos.priceSuffix) : 0) + (productDetailInfos.backColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(28, productDetailInfos.backColor) : 0) + (productDetailInfos.cardType != null ? ProtoAdapter.INT32.encodedSizeWithTag(29, productDetailInfos.cardType) : 0) + (productDetailInfos.liveInfo != null ? LiveInfoVT.ADAPTER.encodedSizeWithTag(30, productDetailInfos.liveInfo) : 0) + (productDetailInfos.cardInfoType != null ? ProtoAdapter.INT32.encodedSizeWithTag(31, productDetailInfos.cardInfoType) : 0) + (productDetailInfos.newProduct != null ? NewProduct.ADAPTER.encodedSizeWithTag(32, productDetailInfos.newProduct) : 0) + (productDetailInfos.seckill != null ? Seckill.ADAPTER.encodedSizeWithTag(33, productDetailInfos.seckill) : 0) + (productDetailInfos.liveUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(34, productDetailInfos.liveUrl) : 0) + (productDetailInfos.video != null ? ProtoAdapter.STRING.encodedSizeWithTag(35, productDetailInfos.video) : 0) + (productDetailInfos.retrieveId != null ? ProtoAdapter.STRING.encodedSizeWithTag(99, productDetailInfos.retrieveId) : 0);
            // The tag 100 field is sized apart from the rest but follows the same null rule. Its
            // key alone is two bytes.
            if (productDetailInfos.weight != null) {
                weightSize = ProtoAdapter.INT32.encodedSizeWithTag(100, productDetailInfos.weight);
            } else {
                weightSize = 0;
            }
            // Unknown fields are counted at their raw stored length, because encode writes them
            // back as-is.
            return encodedSizeWithTag + weightSize + productDetailInfos.unknownFields().size();
        }

        /**
         * Writes present fields in ascending tag order, then the preserved unknown bytes. Any
         * field skipped here must also be skipped in encodedSize, or the length prefix written by
         * an enclosing message will be wrong.
         */
        @Override
        public void encode(ProtoWriter protoWriter, ProductDetailInfos productDetailInfos) throws IOException {
            // A null check for each field keeps absent values off the wire. A non-null zero is
            // still written, so 0 and null decode differently.
            if (productDetailInfos.id != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, productDetailInfos.id);
            }
            if (productDetailInfos.title != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, productDetailInfos.title);
            }
            if (productDetailInfos.secondTitle != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, productDetailInfos.secondTitle);
            }
            if (productDetailInfos.thirdTitle != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, productDetailInfos.thirdTitle);
            }
            if (productDetailInfos.price != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 5, productDetailInfos.price);
            }
            if (productDetailInfos.originalPrice != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 6, productDetailInfos.originalPrice);
            }
            if (productDetailInfos.url != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, productDetailInfos.url);
            }
            if (productDetailInfos.link != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, productDetailInfos.link);
            }
            if (productDetailInfos.seq != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 9, productDetailInfos.seq);
            }
            // The repeated adapter writes one tagged record per element, and nothing for an empty
            // list, so no null check is needed.
            LabelDetails.ADAPTER.asRepeated().encodeWithTag(protoWriter, 10, productDetailInfos.labels);
            if (productDetailInfos.categoryId != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 11, productDetailInfos.categoryId);
            }
            if (productDetailInfos.latticeIndex != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 12, productDetailInfos.latticeIndex);
            }
            if (productDetailInfos.configKeyLattice != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 13, productDetailInfos.configKeyLattice);
            }
            if (productDetailInfos.isLogin != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 14, productDetailInfos.isLogin);
            }
            if (productDetailInfos.configProductType != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 15, productDetailInfos.configProductType);
            }
            if (productDetailInfos.marketPrice != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 16, productDetailInfos.marketPrice);
            }
            if (productDetailInfos.jsonUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 17, productDetailInfos.jsonUrl);
            }
            if (productDetailInfos.nameLabel != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 18, productDetailInfos.nameLabel);
            }
            if (productDetailInfos.imageLabel != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 19, productDetailInfos.imageLabel);
            }
            // Each string in the list becomes its own tag 20 record, and the list order is kept on
            // the wire.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 20, productDetailInfos.extendList);
            if (productDetailInfos.heytapInfo != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 21, productDetailInfos.heytapInfo);
            }
            GoodsActivityInfo.ADAPTER.asRepeated().encodeWithTag(protoWriter, 22, productDetailInfos.activityList);
            if (productDetailInfos.nameLabelWidth != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 23, productDetailInfos.nameLabelWidth);
            }
            if (productDetailInfos.nameLabelHeight != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 24, productDetailInfos.nameLabelHeight);
            }
            if (productDetailInfos.skuId != null) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 25, productDetailInfos.skuId);
            }
            if (productDetailInfos.pricePrefix != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 26, productDetailInfos.pricePrefix);
            }
            if (productDetailInfos.priceSuffix != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 27, productDetailInfos.priceSuffix);
            }
            if (productDetailInfos.backColor != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 28, productDetailInfos.backColor);
            }
            if (productDetailInfos.cardType != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 29, productDetailInfos.cardType);
            }
            // Embedded messages are written length-delimited through their own adapter, which
            // sizes them first.
            if (productDetailInfos.liveInfo != null) {
                LiveInfoVT.ADAPTER.encodeWithTag(protoWriter, 30, productDetailInfos.liveInfo);
            }
            if (productDetailInfos.cardInfoType != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 31, productDetailInfos.cardInfoType);
            }
            if (productDetailInfos.newProduct != null) {
                NewProduct.ADAPTER.encodeWithTag(protoWriter, 32, productDetailInfos.newProduct);
            }
            if (productDetailInfos.seckill != null) {
                Seckill.ADAPTER.encodeWithTag(protoWriter, 33, productDetailInfos.seckill);
            }
            if (productDetailInfos.liveUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 34, productDetailInfos.liveUrl);
            }
            if (productDetailInfos.video != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 35, productDetailInfos.video);
            }
            // Tags 99 and 100 come after tag 35, which keeps the output in ascending tag order.
            if (productDetailInfos.retrieveId != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 99, productDetailInfos.retrieveId);
            }
            if (productDetailInfos.weight != null) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 100, productDetailInfos.weight);
            }
            // Unknown fields go last and unchanged. A decoder that reads this output back collects
            // them into unknown fields again.
            protoWriter.writeBytes(productDetailInfos.unknownFields());
        }

        /**
         * Reads fields in any order until the message ends, fills a fresh Builder, and builds it.
         * Scalars and embedded messages take the last value seen, repeated fields collect every
         * value in order, and unrecognised tags are kept as unknown fields.
         */
        @Override
        public ProductDetailInfos decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message's bytes end. It must be passed back to endMessage
            // so the reader resumes correctly in any enclosing message.
            long token = protoReader.beginMessage();
            while (true) {
                // nextTag returns -1 once the bytes of this message are used up.
                int tag = protoReader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        // Each case decodes one value with that tag's declared adapter. A value of
                        // the wrong wire type fails inside the adapter with an IOException.
                        case 1:
                            // Setters overwrite, so if tag 1 appears twice, for example 5 and then
                            // 7, the message ends with id 7.
                            builder.id(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        case 2:
                            builder.title(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 3:
                            builder.secondTitle(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 4:
                            builder.thirdTitle(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 5:
                            builder.price(ProtoAdapter.DOUBLE.decode(protoReader));
                            break;
                        case 6:
                            builder.originalPrice(ProtoAdapter.DOUBLE.decode(protoReader));
                            break;
                        case 7:
                            builder.url(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 8:
                            builder.link(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 9:
                            builder.seq(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 10:
                            // Repeated tags append straight to the builder's mutable list, which
                            // Builder() created empty. Three tag 10 records yield a three-element
                            // list.
                            builder.labels.add(LabelDetails.ADAPTER.decode(protoReader));
                            break;
                        case 11:
                            builder.categoryId(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        case 12:
                            builder.latticeIndex(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        case 13:
                            builder.configKeyLattice(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 14:
                            builder.isLogin(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 15:
                            builder.configProductType(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 16:
                            builder.marketPrice(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 17:
                            builder.jsonUrl(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 18:
                            builder.nameLabel(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 19:
                            builder.imageLabel(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 20:
                            builder.extendList.add(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 21:
                            builder.heytapInfo(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 22:
                            builder.activityList.add(GoodsActivityInfo.ADAPTER.decode(protoReader));
                            break;
                        case 23:
                            builder.nameLabelWidth(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 24:
                            builder.nameLabelHeight(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 25:
                            builder.skuId(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        case 26:
                            builder.pricePrefix(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 27:
                            builder.priceSuffix(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 28:
                            builder.backColor(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 29:
                            builder.cardType(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 30:
                            // A second tag 30 record replaces the first decoded value instead of
                            // merging the two.
                            builder.liveInfo(LiveInfoVT.ADAPTER.decode(protoReader));
                            break;
                        case 31:
                            builder.cardInfoType(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 32:
                            builder.newProduct(NewProduct.ADAPTER.decode(protoReader));
                            break;
                        case 33:
                            builder.seckill(Seckill.ADAPTER.decode(protoReader));
                            break;
                        case 34:
                            builder.liveUrl(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 35:
                            builder.video(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        // Tags 36 to 98 have no case. They fall to the default branch and are kept
                        // as unknown fields.
                        case 99:
                            builder.retrieveId(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 100:
                            builder.weight(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        // Unrecognised tag: its wire encoding is peeked so the raw value can be
                        // read with the matching raw adapter. It is then stored, so re-encoding
                        // the message keeps it.
                        default:
                            FieldEncoding encoding = protoReader.peekFieldEncoding();
                            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(protoReader));
                            break;
                    }
                } else {
                    // Closes this message's bounds with the saved token before building. Builder
                    // lists are then copied into the new immutable message.
                    protoReader.endMessage(token);
                    return builder.build();
                }
            }
        }

        /**
         * Returns a copy for display or logging: nested messages are redacted through their own
         * adapters and unknown fields are dropped. Scalar and string fields are carried over
         * unchanged.
         */
        @Override
        public ProductDetailInfos redact(ProductDetailInfos productDetailInfos) {
            // Works on a builder copy, so the message passed in stays untouched.
            Builder newBuilder = productDetailInfos.newBuilder();
            Internal.equals(newBuilder.labels, LabelDetails.ADAPTER);
            Internal.equals(newBuilder.activityList, GoodsActivityInfo.ADAPTER);
            // Each embedded message is redacted only when present, because passing null to its
            // adapter would fail.
            if (newBuilder.liveInfo != null) {
                newBuilder.liveInfo = LiveInfoVT.ADAPTER.redact(newBuilder.liveInfo);
            }
            if (newBuilder.newProduct != null) {
                newBuilder.newProduct = NewProduct.ADAPTER.redact(newBuilder.newProduct);
            }
            if (newBuilder.seckill != null) {
                newBuilder.seckill = Seckill.ADAPTER.redact(newBuilder.seckill);
            }
            // Unknown bytes are dropped, because their content cannot be inspected field by field.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Mutable counterpart of the message. Callers set fields through chained setters or public
     * fields and then call build(). The public fields are also written directly by newBuilder()
     * and redact.
     */
    public static final class Builder extends Message.Builder<ProductDetailInfos, Builder> {
        public List<GoodsActivityInfo> activityList;
        public String backColor;
        public Integer cardInfoType;
        public Integer cardType;
        public Long categoryId;
        public Integer configKeyLattice;
        public Integer configProductType;
        public List<String> extendList;
        public String heytapInfo;
        public Long id;
        public String imageLabel;
        public Integer isLogin;
        public String jsonUrl;
        public Long latticeIndex;
        public String link;
        public LiveInfoVT liveInfo;
        public String liveUrl;
        public List<LabelDetails> labels;
        public String marketPrice;
        public String nameLabel;
        public Integer nameLabelHeight;
        public Integer nameLabelWidth;
        public NewProduct newProduct;
        public Double originalPrice;
        public Double price;
        public String pricePrefix;
        public String priceSuffix;
        public String retrieveId;
        public Seckill seckill;
        public String secondTitle;
        public Integer seq;
        public Long skuId;
        public String thirdTitle;
        public String title;
        public String url;
        public String video;
        public Integer weight;

        /**
         * The lists start as empty mutable lists, so decode can add to them, and build() never
         * sees null unless a setter or a direct field write put it there.
         */
        public Builder() {
            this.labels = Internal.newMutableList();
            this.extendList = Internal.newMutableList();
            this.activityList = Internal.newMutableList();
        }

        /**
         * Each scalar setter stores the value as given and returns this for chaining. Passing null
         * clears the field so it is left out on encode.
         */
        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder secondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
            return this;
        }

        public Builder thirdTitle(String thirdTitle) {
            this.thirdTitle = thirdTitle;
            return this;
        }

        public Builder price(Double price) {
            this.price = price;
            return this;
        }

        public Builder originalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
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

        public Builder seq(Integer seq) {
            this.seq = seq;
            return this;
        }

        /**
         * List setters replace the builder's list. They do not append to it.
         */
        public Builder labels(List<LabelDetails> labels) {
            // Internal.checkElementsNotNull rejects a null list or a null element here, so the
            // failure shows up at the call site instead of during encode.
            Internal.checkElementsNotNull(labels);
            // The caller's list is kept by reference until build(). Changes made to it before
            // build() still show up in the built message, and changes made after do not.
            this.labels = labels;
            return this;
        }

        public Builder categoryId(Long categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder latticeIndex(Long latticeIndex) {
            this.latticeIndex = latticeIndex;
            return this;
        }

        public Builder configKeyLattice(Integer configKeyLattice) {
            this.configKeyLattice = configKeyLattice;
            return this;
        }

        public Builder isLogin(Integer isLogin) {
            this.isLogin = isLogin;
            return this;
        }

        public Builder configProductType(Integer configProductType) {
            this.configProductType = configProductType;
            return this;
        }

        public Builder marketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
            return this;
        }

        public Builder jsonUrl(String jsonUrl) {
            this.jsonUrl = jsonUrl;
            return this;
        }

        public Builder nameLabel(String nameLabel) {
            this.nameLabel = nameLabel;
            return this;
        }

        public Builder imageLabel(String imageLabel) {
            this.imageLabel = imageLabel;
            return this;
        }

        /**
         * Same rule as labels: null elements are rejected, and the list is held by reference until
         * build().
         */
        public Builder extendList(List<String> extendList) {
            Internal.checkElementsNotNull(extendList);
            this.extendList = extendList;
            return this;
        }

        public Builder heytapInfo(String heytapInfo) {
            this.heytapInfo = heytapInfo;
            return this;
        }

        /**
         * Same rule for activity entries. Decoding bypasses this setter and appends to the
         * existing list directly.
         */
        public Builder activityList(List<GoodsActivityInfo> activityList) {
            Internal.checkElementsNotNull(activityList);
            this.activityList = activityList;
            return this;
        }

        public Builder nameLabelWidth(Integer nameLabelWidth) {
            this.nameLabelWidth = nameLabelWidth;
            return this;
        }

        public Builder nameLabelHeight(Integer nameLabelHeight) {
            this.nameLabelHeight = nameLabelHeight;
            return this;
        }

        public Builder skuId(Long skuId) {
            this.skuId = skuId;
            return this;
        }

        public Builder pricePrefix(String pricePrefix) {
            this.pricePrefix = pricePrefix;
            return this;
        }

        public Builder priceSuffix(String priceSuffix) {
            this.priceSuffix = priceSuffix;
            return this;
        }

        public Builder backColor(String backColor) {
            this.backColor = backColor;
            return this;
        }

        public Builder cardType(Integer cardType) {
            this.cardType = cardType;
            return this;
        }

        /**
         * Embedded message setters store the reference as given. The message types are immutable,
         * so this is enough.
         */
        public Builder liveInfo(LiveInfoVT liveInfo) {
            this.liveInfo = liveInfo;
            return this;
        }

        public Builder cardInfoType(Integer cardInfoType) {
            this.cardInfoType = cardInfoType;
            return this;
        }

        public Builder newProduct(NewProduct newProduct) {
            this.newProduct = newProduct;
            return this;
        }

        public Builder seckill(Seckill seckill) {
            this.seckill = seckill;
            return this;
        }

        public Builder liveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
            return this;
        }

        public Builder video(String video) {
            this.video = video;
            return this;
        }

        public Builder retrieveId(String retrieveId) {
            this.retrieveId = retrieveId;
            return this;
        }

        /**
         * Last setter in tag order. Like the rest it accepts null to mean absent.
         */
        public Builder weight(Integer weight) {
            this.weight = weight;
            return this;
        }

        /**
         * Freezes the current values into a new message, with the same argument order as the full
         * constructor. The builder can be reused afterwards, because the constructor takes its own
         * copies of the lists.
         */
        @Override
        public ProductDetailInfos build() {
            // buildUnknownFields gathers the bytes collected by addUnknownField or
            // addUnknownFields during decode or newBuilder, so they are carried into the built
            // message.
            return new ProductDetailInfos(this.id, this.title, this.secondTitle, this.thirdTitle, this.price, this.originalPrice, this.url, this.link, this.seq, this.labels, this.categoryId, this.latticeIndex, this.configKeyLattice, this.isLogin, this.configProductType, this.marketPrice, this.jsonUrl, this.nameLabel, this.imageLabel, this.extendList, this.heytapInfo, this.activityList, this.nameLabelWidth, this.nameLabelHeight, this.skuId, this.pricePrefix, this.priceSuffix, this.backColor, this.cardType, this.liveInfo, this.cardInfoType, this.newProduct, this.seckill, this.liveUrl, this.video, this.retrieveId, this.weight, super.buildUnknownFields());
        }
    }
}
