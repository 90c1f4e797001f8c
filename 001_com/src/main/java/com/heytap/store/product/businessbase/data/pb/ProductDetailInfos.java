/*
 * Holds one product record as an immutable protocol-buffer message and converts it to and from
 * wire bytes with the Wire library. Values enter through Builder, either set by a caller or filled
 * by the adapter's decode loop, and build() passes them to the full constructor, which freezes the
 * four repeated lists; newBuilder() goes the other way, so a message is changed by copying it. The
 * nested adapter's encodedSize and encode walk the same fields with the same tags, decode maps
 * tags back onto a builder, and redact clears unknown fields and redacts nested messages. Singular
 * fields may be null, meaning absent, while repeated fields are handled as non-null lists that are
 * empty when absent.
 */
package com.heytap.store.product.businessbase.data.pb;

import com.heytap.store.protobuf.GoodsActivityInfo;
import com.heytap.store.protobuf.LabelDetails;
import com.heytap.store.protobuf.LiveInfoVT;
import com.heytap.store.protobuf.Seckill;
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
 * Every field is final, so an instance cannot change after construction. Message supplies the
 * stored unknown-field bytes and the hashCode cache field used below.
 */
public final class ProductDetailInfos extends Message<ProductDetailInfos, ProductDetailInfos.Builder> {
    /**
     * One shared adapter for this type, handed to Message by the constructor; nested message
     * fields are encoded and decoded through their own types' ADAPTER constants in the same way.
     */
    public static final ProtoAdapter<ProductDetailInfos> ADAPTER = new ProtoAdapter_ProductDetailInfos();

    /**
     * Per-field defaults equal to the protocol-buffer zero values. Neither the constructor nor
     * build substitutes them, so an unset field stays null in the builder and in the message
     * rather than becoming 0, false or an empty string; a reader that wants a zero value has to
     * fall back to these constants itself.
     */
    public static final Long DEFAULT_ID = 0L;

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_SECONDTITLE = "";

    public static final String DEFAULT_THIRDTITLE = "";

    public static final Double DEFAULT_PRICE = 0.0D;

    public static final Double DEFAULT_ORIGINALPRICE = 0.0D;

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_LINK = "";

    public static final Integer DEFAULT_SEQ = 0;

    public static final Long DEFAULT_CATEGORYID = 0L;

    public static final Long DEFAULT_LATTICEINDEX = 0L;

    public static final Integer DEFAULT_CONFIGKEYLATTICE = 0;

    public static final Integer DEFAULT_ISLOGIN = 0;

    public static final Integer DEFAULT_CONFIGPRODUCTTYPE = 0;

    public static final String DEFAULT_MARKETPRICE = "";

    public static final String DEFAULT_JSONURL = "";

    public static final String DEFAULT_NAMELABEL = "";

    public static final String DEFAULT_IMAGELABEL = "";

    public static final String DEFAULT_HEYTAPINFO = "";

    public static final Integer DEFAULT_NAMELABELWIDTH = 0;

    public static final Integer DEFAULT_NAMELABELHEIGHT = 0;

    public static final Long DEFAULT_SKUID = 0L;

    public static final String DEFAULT_PRICEPREFIX = "";

    public static final String DEFAULT_PRICESUFFIX = "";

    public static final String DEFAULT_BACKCOLOR = "";

    public static final Integer DEFAULT_CARDTYPE = 0;

    public static final Integer DEFAULT_CARDINFOTYPE = 0;

    public static final String DEFAULT_LIVEURL = "";

    public static final String DEFAULT_VIDEO = "";

    public static final Long DEFAULT_COMMENTCOUNT = 0L;

    public static final Double DEFAULT_COMMENTRATE = 0.0D;

    public static final Boolean DEFAULT_INTERENVE = false;

    public static final String DEFAULT_RETRIEVEID = "";

    public static final Integer DEFAULT_WEIGHT = 0;

    public static final Integer DEFAULT_ISNOTLIKE = 0;

    public static final Boolean DEFAULT_SHOWLIKE = false;

    /**
     * Fixed serial version, kept at 0 so Java serialization of a message does not depend on a
     * computed class fingerprint.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Tag 1 as INT64 is a varint: id 5 costs a one-byte key (1<<3|0 = 8) plus one value byte, two
     * bytes in all, while any negative id takes ten value bytes.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    /**
     * Strings are length-delimited: title "ab" encodes as the key byte 18 (2<<3|2), a length byte
     * of 2 and two UTF-8 bytes, four bytes in total. A non-null empty string is still written as
     * key plus a zero length.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String secondTitle;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String thirdTitle;

    /**
     * DOUBLE is a fixed 64-bit value, so a non-null price always costs nine bytes, one key byte
     * and eight data bytes, whatever its magnitude.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double price;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double originalPrice;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    /**
     * INT32 values are varints; a negative seq such as -1 is sign-extended to ten bytes, so with
     * its key it costs eleven bytes, while 0 to 127 cost two.
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer seq;

    /**
     * Repeated message field: each element becomes its own tag-10 record, and decode appends one
     * element per tag-10 record it reads, so wire order becomes list order. An empty list writes
     * nothing.
     */
    @WireField(
            tag = 10,
            adapter = "com.homestead.model.protobuf.LabelDetails#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<LabelDetails> labels;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long categoryId;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long latticeIndex;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer configKeyLattice;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isLogin;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer configProductType;

    /**
     * From tag 16 on the field key no longer fits in one varint byte: 16<<3|2 is 130, which needs
     * two bytes, so a set marketPrice pays two key bytes before its length and text.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String marketPrice;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String jsonUrl;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nameLabel;

    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String imageLabel;

    /**
     * Repeated strings are written as one tag-20 record per element; protocol buffers pack only
     * numeric scalars, so there is no packed form to expect here.
     */
    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> extendList;

    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String heytapInfo;

    /**
     * Like labels, each GoodsActivityInfo element is framed as a separate length-delimited tag-22
     * record by its own adapter.
     */
    @WireField(
            tag = 22,
            adapter = "com.homestead.model.protobuf.GoodsActivityInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<GoodsActivityInfo> activityList;

    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer nameLabelWidth;

    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer nameLabelHeight;

    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long skuId;

    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String pricePrefix;

    @WireField(
            tag = 27,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String priceSuffix;

    @WireField(
            tag = 28,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String backColor;

    @WireField(
            tag = 29,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cardType;

    /**
     * Singular nested message: null means absent; when present it is written with a length prefix
     * computed by LiveInfoVT.ADAPTER, and redact replaces it with that adapter's redacted copy.
     */
    @WireField(
            tag = 30,
            adapter = "com.homestead.model.protobuf.LiveInfoVT#ADAPTER"
    )
    public final LiveInfoVT liveInfo;

    @WireField(
            tag = 31,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cardInfoType;

    /**
     * NewProduct, CardRankingInfo, SellPointsForm and PriceVo are not imported, so they resolve
     * from this package; the other nested types come from the imported protobuf package.
     */
    @WireField(
            tag = 32,
            adapter = "com.homestead.model.protobuf.NewProduct#ADAPTER"
    )
    public final NewProduct newProduct;

    @WireField(
            tag = 33,
            adapter = "com.homestead.model.protobuf.Seckill#ADAPTER"
    )
    public final Seckill seckill;

    @WireField(
            tag = 34,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String liveUrl;

    @WireField(
            tag = 35,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String video;

    /**
     * Same handling as liveInfo: encoded, decoded and redacted through CardRankingInfo.ADAPTER,
     * and skipped entirely when null.
     */
    @WireField(
            tag = 36,
            adapter = "com.homestead.model.protobuf.CardRankingInfo#ADAPTER"
    )
    public final CardRankingInfo rankInfo;

    /**
     * Repeated nested messages under tag 37; decode appends each record and redact redacts every
     * element in place on the builder's list.
     */
    @WireField(
            tag = 37,
            adapter = "com.homestead.model.protobuf.SellPointsForm#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SellPointsForm> sellPoints;

    @WireField(
            tag = 38,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long commentCount;

    /**
     * A fixed 64-bit value like price, so a set commentRate always costs nine bytes on the wire.
     */
    @WireField(
            tag = 39,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double commentRate;

    /**
     * A non-null false is still written (key plus one zero byte), because encode checks for null
     * rather than for the default, so false and absent stay distinct after a round trip.
     */
    @WireField(
            tag = 40,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean interenve;

    @WireField(
            tag = 41,
            adapter = "com.homestead.model.protobuf.PriceVo#ADAPTER"
    )
    public final PriceVo priceInfo;

    /**
     * Tags 42 to 98 belong to no field, so records with those tags fall into the unknown fields
     * during decode. The key 99<<3|2 = 794 needs two bytes.
     */
    @WireField(
            tag = 99,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String retrieveId;

    /**
     * The key 100<<3|0 = 800 also takes two bytes, so weight 1 costs three bytes in all.
     */
    @WireField(
            tag = 100,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer weight;

    @WireField(
            tag = 101,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isNotLike;

    /**
     * Tag 1000 gives the key 1000<<3|0 = 8000, still under 16384, so the key takes two bytes and a
     * set showlike costs three bytes.
     */
    @WireField(
            tag = 1000,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean showlike;

    /**
     * Builds a message with no unknown fields by delegating with ByteString.EMPTY. Both
     * constructors take the same 45 positional values; runs of neighbouring parameters share a
     * type (several Strings, several Integers), so a swapped argument still compiles, which is why
     * Builder is the safer way in.
     */
    public ProductDetailInfos(Long id, String title, String secondTitle, String thirdTitle, Double price, Double originalPrice, String url, String link, Integer seq, List<LabelDetails> labels, Long categoryId, Long latticeIndex, Integer configKeyLattice, Integer isLogin, Integer configProductType, String marketPrice, String jsonUrl, String nameLabel, String imageLabel, List<String> extendList, String heytapInfo, List<GoodsActivityInfo> activityList, Integer nameLabelWidth, Integer nameLabelHeight, Long skuId, String pricePrefix, String priceSuffix, String backColor, Integer cardType, LiveInfoVT liveInfo, Integer cardInfoType, NewProduct newProduct, Seckill seckill, String liveUrl, String video, CardRankingInfo rankInfo, List<SellPointsForm> sellPoints, Long commentCount, Double commentRate, Boolean interenve, PriceVo priceInfo, String retrieveId, Integer weight, Integer isNotLike, Boolean showlike) {
        this(id, title, secondTitle, thirdTitle, price, originalPrice, url, link, seq, labels, categoryId, latticeIndex, configKeyLattice, isLogin, configProductType, marketPrice, jsonUrl, nameLabel, imageLabel, extendList, heytapInfo, activityList, nameLabelWidth, nameLabelHeight, skuId, pricePrefix, priceSuffix, backColor, cardType, liveInfo, cardInfoType, newProduct, seckill, liveUrl, video, rankInfo, sellPoints, commentCount, commentRate, interenve, priceInfo, retrieveId, weight, isNotLike, showlike, ByteString.EMPTY);
    }

    /**
     * Keeps singular values as given, nulls included, and hands unknownFields to Message so encode
     * can write those bytes back out unchanged.
     */
    public ProductDetailInfos(Long id, String title, String secondTitle, String thirdTitle, Double price, Double originalPrice, String url, String link, Integer seq, List<LabelDetails> labels, Long categoryId, Long latticeIndex, Integer configKeyLattice, Integer isLogin, Integer configProductType, String marketPrice, String jsonUrl, String nameLabel, String imageLabel, List<String> extendList, String heytapInfo, List<GoodsActivityInfo> activityList, Integer nameLabelWidth, Integer nameLabelHeight, Long skuId, String pricePrefix, String priceSuffix, String backColor, Integer cardType, LiveInfoVT liveInfo, Integer cardInfoType, NewProduct newProduct, Seckill seckill, String liveUrl, String video, CardRankingInfo rankInfo, List<SellPointsForm> sellPoints, Long commentCount, Double commentRate, Boolean interenve, PriceVo priceInfo, String retrieveId, Integer weight, Integer isNotLike, Boolean showlike, ByteString unknownFields) {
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
        // Each list goes through Internal.immutableCopyOf under its field name, giving the message
        // its own read-only list, so later changes to the builder's list do not reach this
        // message.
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
        this.rankInfo = rankInfo;
        this.sellPoints = Internal.immutableCopyOf("sellPoints", sellPoints);
        this.commentCount = commentCount;
        this.commentRate = commentRate;
        this.interenve = interenve;
        this.priceInfo = priceInfo;
        this.retrieveId = retrieveId;
        this.weight = weight;
        this.isNotLike = isNotLike;
        this.showlike = showlike;
    }

    /**
     * Copies every field into a fresh Builder, so a changed message is made as newBuilder(), then
     * setters, then build(). Lists pass through Internal.copyOf into mutable lists of the
     * builder's own, so editing them on the builder leaves this message's read-only lists
     * untouched.
     */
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
        builder.rankInfo = this.rankInfo;
        builder.sellPoints = Internal.copyOf("sellPoints", this.sellPoints);
        builder.commentCount = this.commentCount;
        builder.commentRate = this.commentRate;
        builder.interenve = this.interenve;
        builder.priceInfo = this.priceInfo;
        builder.retrieveId = this.retrieveId;
        builder.weight = this.weight;
        builder.isNotLike = this.isNotLike;
        builder.showlike = this.showlike;
        // Carries the undecoded bytes over; without this, a rebuilt message would drop every field
        // decode could not map, and re-encoding would lose them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Compares unknown fields first, then each field in declaration order, lists by List.equals
     * element by element. Two messages that differ only in bytes kept as unknown fields are
     * therefore unequal; hashCode must fold exactly the same fields to stay consistent with this.
     */
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof ProductDetailInfos))
            return false;
        ProductDetailInfos o = (ProductDetailInfos)other;
        // The long expression is true as soon as any pair differs, and the ternary then returns
        // false. Internal.equals treats two nulls as equal and a null as unequal to any value;
        // doubles use Double.equals, so a price of 0.0 and one of -0.0 make two messages unequal,
        // while two NaN prices compare equal.
        return (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.id, o.id) || !Internal.equals(this.title, o.title) || !Internal.equals(this.secondTitle, o.secondTitle) || !Internal.equals(this.thirdTitle, o.thirdTitle) || !Internal.equals(this.price, o.price) || !Internal.equals(this.originalPrice, o.originalPrice) || !Internal.equals(this.url, o.url) || !Internal.equals(this.link, o.link) || !Internal.equals(this.seq, o.seq) || !this.labels.equals(o.labels) || !Internal.equals(this.categoryId, o.categoryId) || !Internal.equals(this.latticeIndex, o.latticeIndex) || !Internal.equals(this.configKeyLattice, o.configKeyLattice) || !Internal.equals(this.isLogin, o.isLogin) || !Internal.equals(this.configProductType, o.configProductType) || !Internal.equals(this.marketPrice, o.marketPrice) || !Internal.equals(this.jsonUrl, o.jsonUrl) || !Internal.equals(this.nameLabel, o.nameLabel) || !Internal.equals(this.imageLabel, o.imageLabel) || !this.extendList.equals(o.extendList) || !Internal.equals(this.heytapInfo, o.heytapInfo) || !this.activityList.equals(o.activityList) || !Internal.equals(this.nameLabelWidth, o.nameLabelWidth) || !Internal.equals(this.nameLabelHeight, o.nameLabelHeight) || !Internal.equals(this.skuId, o.skuId) || !Internal.equals(this.pricePrefix, o.pricePrefix) || !Internal.equals(this.priceSuffix, o.priceSuffix) || !Internal.equals(this.backColor, o.backColor) || !Internal.equals(this.cardType, o.cardType) || !Internal.equals(this.liveInfo, o.liveInfo) || !Internal.equals(this.cardInfoType, o.cardInfoType) || !Internal.equals(this.newProduct, o.newProduct) || !Internal.equals(this.seckill, o.seckill) || !Internal.equals(this.liveUrl, o.liveUrl) || !Internal.equals(this.video, o.video) || !Internal.equals(this.rankInfo, o.rankInfo) || !this.sellPoints.equals(o.sellPoints) || !Internal.equals(this.commentCount, o.commentCount) || !Internal.equals(this.commentRate, o.commentRate) || !Internal.equals(this.interenve, o.interenve) || !Internal.equals(this.priceInfo, o.priceInfo) || !Internal.equals(this.retrieveId, o.retrieveId) || !Internal.equals(this.weight, o.weight) || !Internal.equals(this.isNotLike, o.isNotLike) || !Internal.equals(this.showlike, o.showlike)) ? false : true;
    }

    /**
     * Caches the result in the hashCode field inherited from Message, where 0 means not yet
     * computed, so a message whose hash works out to 0 recomputes it on every call. Each step is
     * result * 37 + fieldHash with null counting as 0: with unknown-field hash h and only id = 5
     * set, the id step gives h * 37 + 5, and each later null step just multiplies by 37.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + ((this.id != null) ? this.id.hashCode() : 0);
            result = result * 37 + ((this.title != null) ? this.title.hashCode() : 0);
            result = result * 37 + ((this.secondTitle != null) ? this.secondTitle.hashCode() : 0);
            result = result * 37 + ((this.thirdTitle != null) ? this.thirdTitle.hashCode() : 0);
            result = result * 37 + ((this.price != null) ? this.price.hashCode() : 0);
            result = result * 37 + ((this.originalPrice != null) ? this.originalPrice.hashCode() : 0);
            result = result * 37 + ((this.url != null) ? this.url.hashCode() : 0);
            result = result * 37 + ((this.link != null) ? this.link.hashCode() : 0);
            result = result * 37 + ((this.seq != null) ? this.seq.hashCode() : 0);
            // Lists are hashed without a null check, which holds because the constructor always
            // stores a list; an empty list still contributes its hash of 1.
            result = result * 37 + this.labels.hashCode();
            result = result * 37 + ((this.categoryId != null) ? this.categoryId.hashCode() : 0);
            result = result * 37 + ((this.latticeIndex != null) ? this.latticeIndex.hashCode() : 0);
            result = result * 37 + ((this.configKeyLattice != null) ? this.configKeyLattice.hashCode() : 0);
            result = result * 37 + ((this.isLogin != null) ? this.isLogin.hashCode() : 0);
            result = result * 37 + ((this.configProductType != null) ? this.configProductType.hashCode() : 0);
            result = result * 37 + ((this.marketPrice != null) ? this.marketPrice.hashCode() : 0);
            result = result * 37 + ((this.jsonUrl != null) ? this.jsonUrl.hashCode() : 0);
            result = result * 37 + ((this.nameLabel != null) ? this.nameLabel.hashCode() : 0);
            result = result * 37 + ((this.imageLabel != null) ? this.imageLabel.hashCode() : 0);
            result = result * 37 + this.extendList.hashCode();
            result = result * 37 + ((this.heytapInfo != null) ? this.heytapInfo.hashCode() : 0);
            result = result * 37 + this.activityList.hashCode();
            result = result * 37 + ((this.nameLabelWidth != null) ? this.nameLabelWidth.hashCode() : 0);
            result = result * 37 + ((this.nameLabelHeight != null) ? this.nameLabelHeight.hashCode() : 0);
            result = result * 37 + ((this.skuId != null) ? this.skuId.hashCode() : 0);
            result = result * 37 + ((this.pricePrefix != null) ? this.pricePrefix.hashCode() : 0);
            result = result * 37 + ((this.priceSuffix != null) ? this.priceSuffix.hashCode() : 0);
            result = result * 37 + ((this.backColor != null) ? this.backColor.hashCode() : 0);
            result = result * 37 + ((this.cardType != null) ? this.cardType.hashCode() : 0);
            result = result * 37 + ((this.liveInfo != null) ? this.liveInfo.hashCode() : 0);
            result = result * 37 + ((this.cardInfoType != null) ? this.cardInfoType.hashCode() : 0);
            result = result * 37 + ((this.newProduct != null) ? this.newProduct.hashCode() : 0);
            result = result * 37 + ((this.seckill != null) ? this.seckill.hashCode() : 0);
            result = result * 37 + ((this.liveUrl != null) ? this.liveUrl.hashCode() : 0);
            result = result * 37 + ((this.video != null) ? this.video.hashCode() : 0);
            result = result * 37 + ((this.rankInfo != null) ? this.rankInfo.hashCode() : 0);
            result = result * 37 + this.sellPoints.hashCode();
            result = result * 37 + ((this.commentCount != null) ? this.commentCount.hashCode() : 0);
            result = result * 37 + ((this.commentRate != null) ? this.commentRate.hashCode() : 0);
            result = result * 37 + ((this.interenve != null) ? this.interenve.hashCode() : 0);
            result = result * 37 + ((this.priceInfo != null) ? this.priceInfo.hashCode() : 0);
            result = result * 37 + ((this.retrieveId != null) ? this.retrieveId.hashCode() : 0);
            result = result * 37 + ((this.weight != null) ? this.weight.hashCode() : 0);
            result = result * 37 + ((this.isNotLike != null) ? this.isNotLike.hashCode() : 0);
            result = result * 37 + ((this.showlike != null) ? this.showlike.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Each present value is appended with a leading ", ", and the first two characters are then
     * replaced by the class name and brace; null fields and empty lists are skipped. For id = 5
     * and title "ab" the buffer holds ", id=5, title=ab" and the result is
     * "ProductDetailInfos{id=5, title=ab}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.id != null)
            builder.append(", id=").append(this.id);
        if (this.title != null)
            builder.append(", title=").append(this.title);
        if (this.secondTitle != null)
            builder.append(", secondTitle=").append(this.secondTitle);
        if (this.thirdTitle != null)
            builder.append(", thirdTitle=").append(this.thirdTitle);
        if (this.price != null)
            builder.append(", price=").append(this.price);
        if (this.originalPrice != null)
            builder.append(", originalPrice=").append(this.originalPrice);
        if (this.url != null)
            builder.append(", url=").append(this.url);
        if (this.link != null)
            builder.append(", link=").append(this.link);
        if (this.seq != null)
            builder.append(", seq=").append(this.seq);
        if (!this.labels.isEmpty())
            builder.append(", labels=").append(this.labels);
        if (this.categoryId != null)
            builder.append(", categoryId=").append(this.categoryId);
        if (this.latticeIndex != null)
            builder.append(", latticeIndex=").append(this.latticeIndex);
        if (this.configKeyLattice != null)
            builder.append(", configKeyLattice=").append(this.configKeyLattice);
        if (this.isLogin != null)
            builder.append(", isLogin=").append(this.isLogin);
        if (this.configProductType != null)
            builder.append(", configProductType=").append(this.configProductType);
        if (this.marketPrice != null)
            builder.append(", marketPrice=").append(this.marketPrice);
        if (this.jsonUrl != null)
            builder.append(", jsonUrl=").append(this.jsonUrl);
        if (this.nameLabel != null)
            builder.append(", nameLabel=").append(this.nameLabel);
        if (this.imageLabel != null)
            builder.append(", imageLabel=").append(this.imageLabel);
        if (!this.extendList.isEmpty())
            builder.append(", extendList=").append(this.extendList);
        if (this.heytapInfo != null)
            builder.append(", heytapInfo=").append(this.heytapInfo);
        if (!this.activityList.isEmpty())
            builder.append(", activityList=").append(this.activityList);
        if (this.nameLabelWidth != null)
            builder.append(", nameLabelWidth=").append(this.nameLabelWidth);
        if (this.nameLabelHeight != null)
            builder.append(", nameLabelHeight=").append(this.nameLabelHeight);
        if (this.skuId != null)
            builder.append(", skuId=").append(this.skuId);
        if (this.pricePrefix != null)
            builder.append(", pricePrefix=").append(this.pricePrefix);
        if (this.priceSuffix != null)
            builder.append(", priceSuffix=").append(this.priceSuffix);
        if (this.backColor != null)
            builder.append(", backColor=").append(this.backColor);
        if (this.cardType != null)
            builder.append(", cardType=").append(this.cardType);
        if (this.liveInfo != null)
            builder.append(", liveInfo=").append(this.liveInfo);
        if (this.cardInfoType != null)
            builder.append(", cardInfoType=").append(this.cardInfoType);
        if (this.newProduct != null)
            builder.append(", newProduct=").append(this.newProduct);
        if (this.seckill != null)
            builder.append(", seckill=").append(this.seckill);
        if (this.liveUrl != null)
            builder.append(", liveUrl=").append(this.liveUrl);
        if (this.video != null)
            builder.append(", video=").append(this.video);
        if (this.rankInfo != null)
            builder.append(", rankInfo=").append(this.rankInfo);
        if (!this.sellPoints.isEmpty())
            builder.append(", sellPoints=").append(this.sellPoints);
        if (this.commentCount != null)
            builder.append(", commentCount=").append(this.commentCount);
        if (this.commentRate != null)
            builder.append(", commentRate=").append(this.commentRate);
        if (this.interenve != null)
            builder.append(", interenve=").append(this.interenve);
        if (this.priceInfo != null)
            builder.append(", priceInfo=").append(this.priceInfo);
        if (this.retrieveId != null)
            builder.append(", retrieveId=").append(this.retrieveId);
        if (this.weight != null)
            builder.append(", weight=").append(this.weight);
        if (this.isNotLike != null)
            builder.append(", isNotLike=").append(this.isNotLike);
        if (this.showlike != null)
            builder.append(", showlike=").append(this.showlike);
        // When nothing was appended the buffer is empty; StringBuilder.replace clamps the end
        // index to the length, so the result is "ProductDetailInfos{}" rather than an exception.
        return builder.replace(0, 2, "ProductDetailInfos{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED because a message of this type embedded in another is framed by a
     * byte-length prefix, and encodedSize supplies that length, so it must count exactly the bytes
     * encode writes.
     */
    private static final class ProtoAdapter_ProductDetailInfos extends ProtoAdapter<ProductDetailInfos> {
        ProtoAdapter_ProductDetailInfos() {
            super(FieldEncoding.LENGTH_DELIMITED, ProductDetailInfos.class);
        }

        /**
         * Sums, for each present field, its key plus payload as the matching adapter would write
         * it, uses asRepeated() adapters for lists (an empty list adds 0), and ends with the raw
         * size of the unknown fields. With only id = 5 and price = 1.0 set and no unknown fields,
         * the total is 2 + 9 = 11 bytes. A field added to encode must be added here with the same
         * tag and adapter, or an enclosing message's length prefix will be wrong.
         */
        public int encodedSize(ProductDetailInfos value) {
            return ((value.id != null) ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0) + ((value.title != null) ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0) + ((value.secondTitle != null) ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.secondTitle) : 0) + ((value.thirdTitle != null) ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.thirdTitle) : 0) + ((value.price != null) ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.price) : 0) + ((value.originalPrice != null) ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.originalPrice) : 0) + ((value.url != null) ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.url) : 0) + ((value.link != null) ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.link) : 0) + ((value.seq != null) ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.seq) : 0) + LabelDetails.ADAPTER.asRepeated().encodedSizeWithTag(10, value.labels) + ((value.categoryId != null) ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.categoryId) : 0) + ((value.latticeIndex != null) ? ProtoAdapter.INT64.encodedSizeWithTag(12, value.latticeIndex) : 0) + ((value.configKeyLattice != null) ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.configKeyLattice) : 0) + ((value.isLogin != null) ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.isLogin) : 0) + ((value.configProductType != null) ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.configProductType) : 0) + ((value.marketPrice != null) ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.marketPrice) : 0) + ((value.jsonUrl != null) ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.jsonUrl) : 0) + ((value.nameLabel != null) ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.nameLabel) : 0) + ((value.imageLabel != null) ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.imageLabel) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(20, value.extendList) + ((value.heytapInfo != null) ? ProtoAdapter.STRING.encodedSizeWithTag(21, value.heytapInfo) : 0) + GoodsActivityInfo.ADAPTER.asRepeated().encodedSizeWithTag(22, value.activityList) + ((value.nameLabelWidth != null) ? ProtoAdapter.INT32.encodedSizeWithTag(23, value.nameLabelWidth) : 0) + ((value.nameLabelHeight != null) ? ProtoAdapter.INT32.encodedSizeWithTag(24, value.nameLabelHeight) : 0) + ((value.skuId != null) ? ProtoAdapter.INT64.encodedSizeWithTag(25, value.skuId) : 0) + ((value.pricePrefix != null) ? ProtoAdapter.STRING.encodedSizeWithTag(26, value.pricePrefix) : 0) + ((value.priceSuffix != null) ? ProtoAdapter.STRING.encodedSizeWithTag(27, value.priceSuffix) : 0) + ((value.backColor != null) ? ProtoAdapter.STRING.encodedSizeWithTag(28, value.backColor) : 0) + ((value.cardType != null) ? ProtoAdapter.INT32.encodedSizeWithTag(29, value.cardType) : 0) + ((value.liveInfo != null) ? LiveInfoVT.ADAPTER.encodedSizeWithTag(30, value.liveInfo) : 0) + ((value.cardInfoType != null) ? ProtoAdapter.INT32.encodedSizeWithTag(31, value.cardInfoType) : 0) + ((value.newProduct != null) ? NewProduct.ADAPTER.encodedSizeWithTag(32, value.newProduct) : 0) + ((value.seckill != null) ? Seckill.ADAPTER.encodedSizeWithTag(33, value.seckill) : 0) + ((value.liveUrl != null) ? ProtoAdapter.STRING.encodedSizeWithTag(34, value.liveUrl) : 0) + ((value.video != null) ? ProtoAdapter.STRING.encodedSizeWithTag(35, value.video) : 0) + ((value.rankInfo != null) ? CardRankingInfo.ADAPTER.encodedSizeWithTag(36, value.rankInfo) : 0) + SellPointsForm.ADAPTER.asRepeated().encodedSizeWithTag(37, value.sellPoints) + ((value.commentCount != null) ? ProtoAdapter.INT64.encodedSizeWithTag(38, value.commentCount) : 0) + ((value.commentRate != null) ? ProtoAdapter.DOUBLE.encodedSizeWithTag(39, value.commentRate) : 0) + ((value.interenve != null) ? ProtoAdapter.BOOL.encodedSizeWithTag(40, value.interenve) : 0) + ((value.priceInfo != null) ? PriceVo.ADAPTER.encodedSizeWithTag(41, value.priceInfo) : 0) + ((value.retrieveId != null) ? ProtoAdapter.STRING.encodedSizeWithTag(99, value.retrieveId) : 0) + ((value.weight != null) ? ProtoAdapter.INT32.encodedSizeWithTag(100, value.weight) : 0) + ((value.isNotLike != null) ? ProtoAdapter.INT32.encodedSizeWithTag(101, value.isNotLike) : 0) + ((value.showlike != null) ? ProtoAdapter.BOOL.encodedSizeWithTag(1000, value.showlike) : 0) + value.unknownFields().size();
        }

        /**
         * Writes known fields in ascending tag order, skipping nulls, then appends the
         * unknown-field bytes, so a message decoded and encoded again keeps fields this class does
         * not define. Non-null zero values such as 0, false or "" are still written.
         */
        public void encode(ProtoWriter writer, ProductDetailInfos value) throws IOException {
            if (value.id != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            if (value.title != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            if (value.secondTitle != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.secondTitle);
            if (value.thirdTitle != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.thirdTitle);
            if (value.price != null)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.price);
            if (value.originalPrice != null)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.originalPrice);
            if (value.url != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.url);
            if (value.link != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.link);
            if (value.seq != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.seq);
            // Lists are written without a null check; the repeated adapter writes one record per
            // element and nothing for an empty list, so this step depends on the message always
            // holding a list.
            LabelDetails.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.labels);
            if (value.categoryId != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 11, value.categoryId);
            if (value.latticeIndex != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 12, value.latticeIndex);
            if (value.configKeyLattice != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 13, value.configKeyLattice);
            if (value.isLogin != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 14, value.isLogin);
            if (value.configProductType != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 15, value.configProductType);
            if (value.marketPrice != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 16, value.marketPrice);
            if (value.jsonUrl != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 17, value.jsonUrl);
            if (value.nameLabel != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 18, value.nameLabel);
            if (value.imageLabel != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 19, value.imageLabel);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 20, value.extendList);
            if (value.heytapInfo != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 21, value.heytapInfo);
            GoodsActivityInfo.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.activityList);
            if (value.nameLabelWidth != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 23, value.nameLabelWidth);
            if (value.nameLabelHeight != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 24, value.nameLabelHeight);
            if (value.skuId != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 25, value.skuId);
            if (value.pricePrefix != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 26, value.pricePrefix);
            if (value.priceSuffix != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 27, value.priceSuffix);
            if (value.backColor != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 28, value.backColor);
            if (value.cardType != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 29, value.cardType);
            if (value.liveInfo != null)
                LiveInfoVT.ADAPTER.encodeWithTag(writer, 30, value.liveInfo);
            if (value.cardInfoType != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 31, value.cardInfoType);
            if (value.newProduct != null)
                NewProduct.ADAPTER.encodeWithTag(writer, 32, value.newProduct);
            if (value.seckill != null)
                Seckill.ADAPTER.encodeWithTag(writer, 33, value.seckill);
            if (value.liveUrl != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 34, value.liveUrl);
            if (value.video != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 35, value.video);
            if (value.rankInfo != null)
                CardRankingInfo.ADAPTER.encodeWithTag(writer, 36, value.rankInfo);
            SellPointsForm.ADAPTER.asRepeated().encodeWithTag(writer, 37, value.sellPoints);
            if (value.commentCount != null)
                ProtoAdapter.INT64.encodeWithTag(writer, 38, value.commentCount);
            if (value.commentRate != null)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 39, value.commentRate);
            if (value.interenve != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 40, value.interenve);
            if (value.priceInfo != null)
                PriceVo.ADAPTER.encodeWithTag(writer, 41, value.priceInfo);
            if (value.retrieveId != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 99, value.retrieveId);
            if (value.weight != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 100, value.weight);
            if (value.isNotLike != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 101, value.isNotLike);
            if (value.showlike != null)
                ProtoAdapter.BOOL.encodeWithTag(writer, 1000, value.showlike);
            // Unknown fields go last; the stored bytes already include their own keys, so they are
            // copied as they are.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Fills a fresh Builder from the reader. beginMessage and endMessage bracket this message
         * so that nextTag reports the end of this message's bytes rather than the end of the whole
         * input. Singular tags overwrite earlier values, so the last occurrence wins, repeated
         * tags append, and every other tag is kept as an unknown field.
         */
        public ProductDetailInfos decode(ProtoReader reader) throws IOException {
            ProductDetailInfos.Builder builder = new ProductDetailInfos.Builder();
            // The token must be handed back to endMessage once the loop ends; it ties the two
            // calls to this message's nesting level.
            long token = reader.beginMessage();
            while (true) {
                // -1 signals that all bytes of this message have been read, which is the loop's
                // only exit.
                int tag = reader.nextTag();
                if (tag == -1)
                    break;
                switch (tag) {
                    case 1:
                        // A repeated tag-1 record replaces the earlier value through the setter:
                        // records id = 3 then id = 7 leave id = 7.
                        builder.id(ProtoAdapter.INT64.decode(reader));
                        continue;
                    case 2:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 3:
                        builder.secondTitle(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 4:
                        builder.thirdTitle(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 5:
                        builder.price(ProtoAdapter.DOUBLE.decode(reader));
                        continue;
                    case 6:
                        builder.originalPrice(ProtoAdapter.DOUBLE.decode(reader));
                        continue;
                    case 7:
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 8:
                        builder.link(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 9:
                        builder.seq(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 10:
                        // Appends straight to the builder's list instead of calling labels(...),
                        // so records accumulate: three tag-10 records yield a three-element list
                        // in wire order.
                        builder.labels.add(LabelDetails.ADAPTER.decode(reader));
                        continue;
                    case 11:
                        builder.categoryId(ProtoAdapter.INT64.decode(reader));
                        continue;
                    case 12:
                        builder.latticeIndex(ProtoAdapter.INT64.decode(reader));
                        continue;
                    case 13:
                        builder.configKeyLattice(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 14:
                        builder.isLogin(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 15:
                        builder.configProductType(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 16:
                        builder.marketPrice(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 17:
                        builder.jsonUrl(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 18:
                        builder.nameLabel(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 19:
                        builder.imageLabel(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 20:
                        // Each tag-20 record adds one string; an empty-string record still adds an
                        // element.
                        builder.extendList.add(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 21:
                        builder.heytapInfo(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 22:
                        builder.activityList.add(GoodsActivityInfo.ADAPTER.decode(reader));
                        continue;
                    case 23:
                        builder.nameLabelWidth(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 24:
                        builder.nameLabelHeight(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 25:
                        builder.skuId(ProtoAdapter.INT64.decode(reader));
                        continue;
                    case 26:
                        builder.pricePrefix(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 27:
                        builder.priceSuffix(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 28:
                        builder.backColor(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 29:
                        builder.cardType(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 30:
                        // The nested message is decoded in full by its own adapter; if tag 30
                        // appears twice, the second decoded value replaces the first here.
                        builder.liveInfo(LiveInfoVT.ADAPTER.decode(reader));
                        continue;
                    case 31:
                        builder.cardInfoType(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 32:
                        builder.newProduct(NewProduct.ADAPTER.decode(reader));
                        continue;
                    case 33:
                        builder.seckill(Seckill.ADAPTER.decode(reader));
                        continue;
                    case 34:
                        builder.liveUrl(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 35:
                        builder.video(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 36:
                        builder.rankInfo(CardRankingInfo.ADAPTER.decode(reader));
                        continue;
                    case 37:
                        // Same accumulation as labels: every tag-37 record adds one
                        // SellPointsForm.
                        builder.sellPoints.add(SellPointsForm.ADAPTER.decode(reader));
                        continue;
                    case 38:
                        builder.commentCount(ProtoAdapter.INT64.decode(reader));
                        continue;
                    case 39:
                        builder.commentRate(ProtoAdapter.DOUBLE.decode(reader));
                        continue;
                    case 40:
                        builder.interenve(ProtoAdapter.BOOL.decode(reader));
                        continue;
                    case 41:
                        builder.priceInfo(PriceVo.ADAPTER.decode(reader));
                        continue;
                    case 99:
                        builder.retrieveId(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 100:
                        builder.weight(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 101:
                        builder.isNotLike(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 1000:
                        // The largest tag this class knows; any tag the switch does not list, such
                        // as 50 or 1001, falls through to the unknown-field handling below.
                        builder.showlike(ProtoAdapter.BOOL.decode(reader));
                        continue;
                }
                // Reached only when no case matched. The field's wire type is peeked so its raw
                // adapter consumes exactly that field's bytes, and the value is stored with its
                // tag and encoding so encode and encodedSize can reproduce it.
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
            // Closes the bracket opened by beginMessage, using the same token.
            reader.endMessage(token);
            // Unknown fields collected by addUnknownField are gathered into the message by build.
            return builder.build();
        }

        /**
         * Returns a redacted copy and leaves value as it was: nested messages and list elements go
         * through their own adapters' redact, unknown fields are cleared, and scalar and string
         * fields are kept, since none of them is marked redacted in its WireField annotation.
         */
        public ProductDetailInfos redact(ProductDetailInfos value) {
            ProductDetailInfos.Builder builder = value.newBuilder();
            // Replaces list elements in place, which only touches the builder's lists that
            // newBuilder made, so the lists of value stay as they were.
            Internal.redactElements(builder.labels, LabelDetails.ADAPTER);
            Internal.redactElements(builder.activityList, GoodsActivityInfo.ADAPTER);
            // Singular nested messages are redacted only when present; a null would otherwise
            // reach the nested adapter.
            if (builder.liveInfo != null)
                builder.liveInfo = LiveInfoVT.ADAPTER.redact(builder.liveInfo);
            if (builder.newProduct != null)
                builder.newProduct = NewProduct.ADAPTER.redact(builder.newProduct);
            if (builder.seckill != null)
                builder.seckill = Seckill.ADAPTER.redact(builder.seckill);
            if (builder.rankInfo != null)
                builder.rankInfo = CardRankingInfo.ADAPTER.redact(builder.rankInfo);
            Internal.redactElements(builder.sellPoints, SellPointsForm.ADAPTER);
            if (builder.priceInfo != null)
                builder.priceInfo = PriceVo.ADAPTER.redact(builder.priceInfo);
            // Drops every field this class cannot interpret, because their contents cannot be
            // checked for redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder with public fields and chainable setters. Singular fields start null and the
     * four lists start empty and mutable, which decode relies on when it calls add. The same
     * builder can be built more than once; each build takes its own read-only copy of the current
     * lists.
     */
    public static final class Builder extends Message.Builder<ProductDetailInfos, Builder> {
        public Long id;

        public String title;

        public String secondTitle;

        public String thirdTitle;

        public Double price;

        public Double originalPrice;

        public String url;

        public String link;

        public Integer seq;

        /**
         * Starts as a new mutable list so decode can append without a null check. Replacing it
         * through labels(...) stores the caller's list object itself, so changes the caller makes
         * to that list afterwards show up in the next build.
         */
        public List<LabelDetails> labels = Internal.newMutableList();

        public Long categoryId;

        public Long latticeIndex;

        public Integer configKeyLattice;

        public Integer isLogin;

        public Integer configProductType;

        public String marketPrice;

        public String jsonUrl;

        public String nameLabel;

        public String imageLabel;

        /**
         * Same lifecycle as labels: empty at start, filled by decode through add, or replaced as a
         * whole by the setter.
         */
        public List<String> extendList = Internal.newMutableList();

        public String heytapInfo;

        /**
         * Empty and mutable at start, like the other list fields, so decode can add each tag-22
         * element directly.
         */
        public List<GoodsActivityInfo> activityList = Internal.newMutableList();

        public Integer nameLabelWidth;

        public Integer nameLabelHeight;

        public Long skuId;

        public String pricePrefix;

        public String priceSuffix;

        public String backColor;

        public Integer cardType;

        public LiveInfoVT liveInfo;

        public Integer cardInfoType;

        public NewProduct newProduct;

        public Seckill seckill;

        public String liveUrl;

        public String video;

        public CardRankingInfo rankInfo;

        /**
         * Filled one element at a time by decode for tag 37, or replaced through sellPoints(...).
         */
        public List<SellPointsForm> sellPoints = Internal.newMutableList();

        public Long commentCount;

        public Double commentRate;

        public Boolean interenve;

        public PriceVo priceInfo;

        public String retrieveId;

        public Integer weight;

        public Integer isNotLike;

        public Boolean showlike;

        /**
         * Passing null clears the field, so it is left out of encode, encodedSize and toString.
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

        /**
         * Accepts any double, including negative values and NaN; no range is checked here.
         */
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
         * Checks the list with Internal.checkElementsNotNull before storing it, and keeps the list
         * by reference rather than copying it; the copy is made only when build runs.
         */
        public Builder labels(List<LabelDetails> labels) {
            Internal.checkElementsNotNull(labels);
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
         * Same rule as labels: elements are checked, then the caller's list is stored as it is, so
         * later edits by the caller still count until build.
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
         * Checks the elements the same way before storing the list by reference.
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
         * Stores the nested message as given, neither checked nor copied; a null removes the field
         * from the output.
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

        public Builder rankInfo(CardRankingInfo rankInfo) {
            this.rankInfo = rankInfo;
            return this;
        }

        /**
         * Checks the elements, then keeps the caller's list itself until build copies it.
         */
        public Builder sellPoints(List<SellPointsForm> sellPoints) {
            Internal.checkElementsNotNull(sellPoints);
            this.sellPoints = sellPoints;
            return this;
        }

        public Builder commentCount(Long commentCount) {
            this.commentCount = commentCount;
            return this;
        }

        public Builder commentRate(Double commentRate) {
            this.commentRate = commentRate;
            return this;
        }

        /**
         * Boolean.FALSE is kept distinct from null: it is encoded and printed, whereas null leaves
         * the field out.
         */
        public Builder interenve(Boolean interenve) {
            this.interenve = interenve;
            return this;
        }

        public Builder priceInfo(PriceVo priceInfo) {
            this.priceInfo = priceInfo;
            return this;
        }

        public Builder retrieveId(String retrieveId) {
            this.retrieveId = retrieveId;
            return this;
        }

        public Builder weight(Integer weight) {
            this.weight = weight;
            return this;
        }

        /**
         * Stored as a plain Integer; no set of allowed values is checked here.
         */
        public Builder isNotLike(Integer isNotLike) {
            this.isNotLike = isNotLike;
            return this;
        }

        /**
         * Set showlike is written under tag 1000, the largest tag in this class, with its two-byte
         * key.
         */
        public Builder showlike(Boolean showlike) {
            this.showlike = showlike;
            return this;
        }

        /**
         * Hands all 45 values plus the unknown fields collected by addUnknownField or
         * addUnknownFields to the full constructor, which makes read-only copies of the lists; the
         * argument order must match the constructor's parameter order exactly, because adjacent
         * parameters of the same type would swap without a compile error.
         */
        public ProductDetailInfos build() {
            return new ProductDetailInfos(this.id, this.title, this.secondTitle, this.thirdTitle, this.price, this.originalPrice, this.url, this.link, this.seq, this.labels, this.categoryId, this.latticeIndex, this.configKeyLattice, this.isLogin, this.configProductType, this.marketPrice, this.jsonUrl, this.nameLabel, this.imageLabel, this.extendList, this.heytapInfo, this.activityList, this.nameLabelWidth, this.nameLabelHeight, this.skuId, this.pricePrefix, this.priceSuffix, this.backColor, this.cardType, this.liveInfo, this.cardInfoType, this.newProduct, this.seckill, this.liveUrl, this.video, this.rankInfo, this.sellPoints, this.commentCount, this.commentRate, this.interenve, this.priceInfo, this.retrieveId, this.weight, this.isNotLike, this.showlike, super.buildUnknownFields());
        }
    }
}
