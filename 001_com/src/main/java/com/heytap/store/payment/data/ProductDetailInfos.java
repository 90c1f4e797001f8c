/*
 * Holds a protobuf message of 42 fields, under tags 1 to 39 and 99 to 101, and its encoding with
 * the Wire library; four fields are repeated and four hold nested messages. A message is usually
 * made through the nested Builder: its public fields and chaining setters collect values, then
 * build passes them all to the full constructor, and newBuilder goes the other way by loading a
 * builder from an existing message. The private adapter does the wire work. decode reads tags into
 * a fresh Builder, encode writes each present field in tag order, encodedSize must count exactly
 * the bytes encode writes, and redact rebuilds the message through the nested adapters. Tags not
 * listed here are kept as unknown fields and written back after the known ones, so they survive a
 * decode and encode round trip. Singular fields are boxed values where null means absent, while
 * equals, hashCode and toString call methods on the repeated lists without null checks.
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
 * 商品信息
 */
public final class ProductDetailInfos extends Message<ProductDetailInfos, ProductDetailInfos.Builder> {
    /**
     * One codec object for this type, handed to the Message base by every constructor through
     * super. Callers decode bytes with ADAPTER.decode, the same way decode below uses
     * LabelDetails.ADAPTER and the other nested ADAPTER fields for the child messages.
     */
    public static final ProtoAdapter<ProductDetailInfos> ADAPTER = new ProtoAdapter_ProductDetailInfos();

    /**
     * The Java serialization version id is fixed at zero. If instances go through Java
     * serialization, changing it makes bytes written under the old id fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ values give the zero or empty value for each scalar field's type, for example
     * 0L for id. Neither decode nor build applies them, so a field missing from the input is null
     * in the message, and falling back to one of these is up to the caller.
     */
    public static final Long DEFAULT_ID = 0L;

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_SECONDTITLE = "";

    public static final String DEFAULT_THIRDTITLE = "";

    public static final Double DEFAULT_PRICE = 0.0d;

    public static final Double DEFAULT_ORIGINALPRICE = 0.0d;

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

    public static final Double DEFAULT_COMMENTRATE = 0.0d;

    public static final String DEFAULT_RETRIEVEID = "";

    public static final Integer DEFAULT_WEIGHT = 0;

    public static final Integer DEFAULT_ISNOTLIKE = 0;

    /**
     * 商品Id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long id;

    /**
     * 商品标题
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    /**
     * 第二标题
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String secondTitle;

    /**
     * 第三标题
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String thirdTitle;

    /**
     * 售价
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double price;

    /**
     * 原价
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double originalPrice;

    /**
     * 商品url
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    /**
     * 跳转链接
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    /**
     * 显示序号
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer seq;

    /**
     * 按顺序排列的标签
     */
    @WireField(
            tag = 10,
            adapter = "com.homestead.model.protobuf.LabelDetails#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<LabelDetails> labels;

    /**
     * Tag 11 holds a signed 64-bit varint. Null means the tag was absent on decode, and it stops
     * encode from writing the field. A negative value costs ten bytes on the wire.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long categoryId;

    /**
     * Tag 12 is another nullable INT64. Zero stays distinct from null, so a value of 0 is still
     * written, costing two bytes: a key and one varint byte.
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long latticeIndex;

    /**
     * Tag 13 is an INT32 varint. As in standard protobuf int32, a negative value is sign-extended
     * and takes ten bytes rather than four.
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer configKeyLattice;

    /**
     * Tag 14 is a nullable Integer. Nothing in this class gives its values a meaning or checks
     * their range, so any int round-trips unchanged.
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isLogin;

    /**
     * Tag 15 is the last tag whose key fits in one byte; each field from tag 16 on costs one extra
     * key byte.
     */
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer configProductType;

    /**
     * Tag 16 carries a string, not a Double like price and originalPrice, and nothing in this
     * class parses it.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String marketPrice;

    /**
     * Tag 17 is length-delimited UTF-8. An empty string counts as present and is still encoded as
     * a two-byte key plus a zero length byte, three bytes in all.
     */
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String jsonUrl;

    /**
     * Tag 18 is a nullable string. This class has no check that ties it to tags 23 and 24.
     */
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nameLabel;

    /**
     * Tag 19 is the last singular tag before the first repeated string field. When it is null, it
     * is left out of encode, encodedSize and toString.
     */
    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String imageLabel;

    /**
     * Repeated string under tag 20. Each element is written as its own tag-20 entry with a
     * two-byte key, and decode appends one element per entry in arrival order. An empty list
     * writes nothing and prints nothing in toString.
     */
    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> extendList;

    /**
     * Tag 21 is a length-prefixed UTF-8 string. toString prints it raw and unquoted, so a value
     * containing ", " looks like a field separator in the output.
     */
    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String heytapInfo;

    /**
     * Repeated nested messages under tag 22. GoodsActivityInfo.ADAPTER encodes each element as a
     * separate length-delimited entry, and redact passes every element through that adapter.
     */
    @WireField(
            tag = 22,
            adapter = "com.homestead.model.protobuf.GoodsActivityInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<GoodsActivityInfo> activityList;

    /**
     * 命名标签宽度
     */
    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer nameLabelWidth;

    /**
     * 命名标签高度
     */
    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer nameLabelHeight;

    /**
     * skuId
     */
    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long skuId;

    /**
     * 价格前缀(例如￥)
     */
    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String pricePrefix;

    /**
     * 价格后缀
     */
    @WireField(
            tag = 27,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String priceSuffix;

    /**
     * 卡片背景色
     */
    @WireField(
            tag = 28,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String backColor;

    /**
     * 卡片类型
     */
    @WireField(
            tag = 29,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cardType;

    /**
     * 直播信息
     */
    @WireField(
            tag = 30,
            adapter = "com.homestead.model.protobuf.LiveInfoVT#ADAPTER"
    )
    public final LiveInfoVT liveInfo;

    /**
     * 卡片信息类型
     */
    @WireField(
            tag = 31,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cardInfoType;

    /**
     * 新品抢先购
     */
    @WireField(
            tag = 32,
            adapter = "com.homestead.model.protobuf.NewProduct#ADAPTER"
    )
    public final NewProduct newProduct;

    /**
     * 秒杀抢购
     */
    @WireField(
            tag = 33,
            adapter = "com.homestead.model.protobuf.Seckill#ADAPTER"
    )
    public final Seckill seckill;

    /**
     * 直播链接
     */
    @WireField(
            tag = 34,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String liveUrl;

    /**
     * 视频链接
     */
    @WireField(
            tag = 35,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String video;

    /**
     * 排行卡片信息
     */
    @WireField(
            tag = 36,
            adapter = "com.homestead.model.protobuf.CardRankingInfo#ADAPTER"
    )
    public final CardRankingInfo rankInfo;

    /**
     * 卖点信息
     */
    @WireField(
            tag = 37,
            adapter = "com.homestead.model.protobuf.SellPointsForm#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SellPointsForm> sellPoints;

    /**
     * 商品评论数
     */
    @WireField(
            tag = 38,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long commentCount;

    /**
     * 商品好评率
     */
    @WireField(
            tag = 39,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double commentRate;

    /**
     * The tags jump here from 39 to 99, so decode sends tags 40 to 98 into unknown fields. Tags 99
     * to 101 need a two-byte key.
     */
    @WireField(
            tag = 99,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String retrieveId;

    /**
     * 权重
     */
    @WireField(
            tag = 100,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer weight;

    /**
     * Tag 101 is the highest tag decode recognises. As an INT32, a negative value is sign-extended
     * and costs ten bytes on the wire.
     */
    @WireField(
            tag = 101,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer isNotLike;

    /**
     * Convenience constructor for a message with no unknown fields. It forwards all 42 values
     * unchanged plus ByteString.EMPTY, so equals treats the result as different from an otherwise
     * identical message decoded with extra, unrecognised tags.
     */
    public ProductDetailInfos(Long id, String title, String secondTitle, String thirdTitle,
                              Double price, Double originalPrice, String url, String link,
                              Integer seq, List<LabelDetails> labels, Long categoryId,
                              Long latticeIndex, Integer configKeyLattice, Integer isLogin,
                              Integer configProductType, String marketPrice, String jsonUrl,
                              String nameLabel, String imageLabel, List<String> extendList,
                              String heytapInfo, List<GoodsActivityInfo> activityList,
                              Integer nameLabelWidth, Integer nameLabelHeight, Long skuId,
                              String pricePrefix, String priceSuffix, String backColor,
                              Integer cardType, LiveInfoVT liveInfo, Integer cardInfoType,
                              NewProduct newProduct, Seckill seckill, String liveUrl,
                              String video, CardRankingInfo rankInfo,
                              List<SellPointsForm> sellPoints, Long commentCount,
                              Double commentRate, String retrieveId, Integer weight,
                              Integer isNotLike) {
        this(id, title, secondTitle, thirdTitle, price, originalPrice, url, link, seq, labels,
                categoryId, latticeIndex, configKeyLattice, isLogin, configProductType, marketPrice,
                jsonUrl, nameLabel, imageLabel, extendList, heytapInfo, activityList,
                nameLabelWidth, nameLabelHeight, skuId, pricePrefix, priceSuffix, backColor,
                cardType, liveInfo, cardInfoType, newProduct, seckill, liveUrl,
                video, rankInfo, sellPoints, commentCount, commentRate, retrieveId,
                weight, isNotLike, ByteString.EMPTY);
    }

    /**
     * Full constructor, used by Builder.build. The arguments are positional and many share a type,
     * so swapping two Strings or two Integers compiles silently. When a field is added, the order
     * here, in the delegating constructor above and in build must stay in step.
     */
    public ProductDetailInfos(Long id, String title, String secondTitle, String thirdTitle,
                              Double price, Double originalPrice, String url, String link,
                              Integer seq, List<LabelDetails> labels, Long categoryId,
                              Long latticeIndex, Integer configKeyLattice, Integer isLogin,
                              Integer configProductType, String marketPrice, String jsonUrl,
                              String nameLabel, String imageLabel, List<String> extendList,
                              String heytapInfo, List<GoodsActivityInfo> activityList,
                              Integer nameLabelWidth, Integer nameLabelHeight, Long skuId,
                              String pricePrefix, String priceSuffix, String backColor,
                              Integer cardType, LiveInfoVT liveInfo, Integer cardInfoType,
                              NewProduct newProduct, Seckill seckill, String liveUrl,
                              String video, CardRankingInfo rankInfo,
                              List<SellPointsForm> sellPoints, Long commentCount,
                              Double commentRate, String retrieveId, Integer weight,
                              Integer isNotLike, ByteString unknownFields) {
        // Java requires this call first. It gives the base the adapter and the unknown-field bytes
        // that unknownFields() later returns to equals, hashCode, encode and encodedSize.
        super(ADAPTER, unknownFields);
        // Singular fields are stored exactly as passed, nulls included. No range checks apply, so
        // a negative seq or price is kept as it is.
        this.id = id;
        this.title = title;
        this.secondTitle = secondTitle;
        this.thirdTitle = thirdTitle;
        this.price = price;
        this.originalPrice = originalPrice;
        this.url = url;
        this.link = link;
        this.seq = seq;
        // Each repeated field passes through Internal.immutableCopyOf with its field name. equals,
        // hashCode and toString later call methods on these lists without null checks, so every
        // repeated argument must be a non-null list.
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
        this.retrieveId = retrieveId;
        this.weight = weight;
        this.isNotLike = isNotLike;
    }

    /**
     * Returns a Builder preloaded with every field of this message, so a caller can change a few
     * values and call build. The message itself is never modified.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.title = title;
        builder.secondTitle = secondTitle;
        builder.thirdTitle = thirdTitle;
        builder.price = price;
        builder.originalPrice = originalPrice;
        builder.url = url;
        builder.link = link;
        builder.seq = seq;
        // Repeated fields reach the builder through Internal.copyOf rather than as direct
        // references to this message's fields. redact later runs Internal.redactElements on
        // exactly these builder lists.
        builder.labels = Internal.copyOf("labels", labels);
        builder.categoryId = categoryId;
        builder.latticeIndex = latticeIndex;
        builder.configKeyLattice = configKeyLattice;
        builder.isLogin = isLogin;
        builder.configProductType = configProductType;
        builder.marketPrice = marketPrice;
        builder.jsonUrl = jsonUrl;
        builder.nameLabel = nameLabel;
        builder.imageLabel = imageLabel;
        builder.extendList = Internal.copyOf("extendList", extendList);
        builder.heytapInfo = heytapInfo;
        builder.activityList = Internal.copyOf("activityList", activityList);
        builder.nameLabelWidth = nameLabelWidth;
        builder.nameLabelHeight = nameLabelHeight;
        builder.skuId = skuId;
        builder.pricePrefix = pricePrefix;
        builder.priceSuffix = priceSuffix;
        builder.backColor = backColor;
        builder.cardType = cardType;
        builder.liveInfo = liveInfo;
        builder.cardInfoType = cardInfoType;
        builder.newProduct = newProduct;
        builder.seckill = seckill;
        builder.liveUrl = liveUrl;
        builder.video = video;
        builder.rankInfo = rankInfo;
        builder.sellPoints = Internal.copyOf("sellPoints", sellPoints);
        builder.commentCount = commentCount;
        builder.commentRate = commentRate;
        builder.retrieveId = retrieveId;
        builder.weight = weight;
        builder.isNotLike = isNotLike;
        // Carrying the unknown-field bytes over means newBuilder().build() keeps tags this class
        // does not recognise. The rebuilt message therefore still equals the original and encodes
        // those tags again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Equality covers all 42 fields plus the raw unknown-field bytes. hashCode below folds in the
     * same set, so a field added to one must be added to the other.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The class is final, so this test admits only ProductDetailInfos itself, and a null
        // argument returns false here.
        if (!(other instanceof ProductDetailInfos)) {
            return false;
        }
        ProductDetailInfos o = (ProductDetailInfos) other;
        // Unknown fields are compared first, as bytes. Boxed Double fields compare through their
        // equals method, so 0.0 and -0.0 differ while two NaN prices are equal. Lists compare
        // element by element in order, so the same labels in another order are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(title, o.title)
                && Internal.equals(secondTitle, o.secondTitle)
                && Internal.equals(thirdTitle, o.thirdTitle)
                && Internal.equals(price, o.price)
                && Internal.equals(originalPrice, o.originalPrice)
                && Internal.equals(url, o.url)
                && Internal.equals(link, o.link)
                && Internal.equals(seq, o.seq)
                && labels.equals(o.labels)
                && Internal.equals(categoryId, o.categoryId)
                && Internal.equals(latticeIndex, o.latticeIndex)
                && Internal.equals(configKeyLattice, o.configKeyLattice)
                && Internal.equals(isLogin, o.isLogin)
                && Internal.equals(configProductType, o.configProductType)
                && Internal.equals(marketPrice, o.marketPrice)
                && Internal.equals(jsonUrl, o.jsonUrl)
                && Internal.equals(nameLabel, o.nameLabel)
                && Internal.equals(imageLabel, o.imageLabel)
                && extendList.equals(o.extendList)
                && Internal.equals(heytapInfo, o.heytapInfo)
                && activityList.equals(o.activityList)
                && Internal.equals(nameLabelWidth, o.nameLabelWidth)
                && Internal.equals(nameLabelHeight, o.nameLabelHeight)
                && Internal.equals(skuId, o.skuId)
                && Internal.equals(pricePrefix, o.pricePrefix)
                && Internal.equals(priceSuffix, o.priceSuffix)
                && Internal.equals(backColor, o.backColor)
                && Internal.equals(cardType, o.cardType)
                && Internal.equals(liveInfo, o.liveInfo)
                && Internal.equals(cardInfoType, o.cardInfoType)
                && Internal.equals(newProduct, o.newProduct)
                && Internal.equals(seckill, o.seckill)
                && Internal.equals(liveUrl, o.liveUrl)
                && Internal.equals(video, o.video)
                && Internal.equals(rankInfo, o.rankInfo)
                && sellPoints.equals(o.sellPoints)
                && Internal.equals(commentCount, o.commentCount)
                && Internal.equals(commentRate, o.commentRate)
                && Internal.equals(retrieveId, o.retrieveId)
                && Internal.equals(weight, o.weight)
                && Internal.equals(isNotLike, o.isNotLike);
    }

    /**
     * Computes the hash once and caches it in the inherited hashCode field, where 0 means not yet
     * computed. If the real hash happens to be 0, it is computed again on every call, which costs
     * time but gives the same answer.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Seeds with the unknown-field hash, then folds in each field as result * 37 +
            // fieldHash, in the same order as equals; int overflow simply wraps. For example, with
            // a seed of 0 and only id = 1 set, the id step gives 0 * 37 + 1 = 1, and each later
            // null field multiplies the running value by 37 before adding 0.
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (secondTitle != null ? secondTitle.hashCode() : 0);
            result = result * 37 + (thirdTitle != null ? thirdTitle.hashCode() : 0);
            result = result * 37 + (price != null ? price.hashCode() : 0);
            result = result * 37 + (originalPrice != null ? originalPrice.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (link != null ? link.hashCode() : 0);
            result = result * 37 + (seq != null ? seq.hashCode() : 0);
            // Repeated fields add their List.hashCode with no null guard. By the List contract an
            // empty list contributes 1, so an empty labels list does not hash like an absent
            // singular field, which contributes 0.
            result = result * 37 + labels.hashCode();
            result = result * 37 + (categoryId != null ? categoryId.hashCode() : 0);
            result = result * 37 + (latticeIndex != null ? latticeIndex.hashCode() : 0);
            result = result * 37 + (configKeyLattice != null ? configKeyLattice.hashCode() : 0);
            result = result * 37 + (isLogin != null ? isLogin.hashCode() : 0);
            result = result * 37 + (configProductType != null ? configProductType.hashCode() : 0);
            result = result * 37 + (marketPrice != null ? marketPrice.hashCode() : 0);
            result = result * 37 + (jsonUrl != null ? jsonUrl.hashCode() : 0);
            result = result * 37 + (nameLabel != null ? nameLabel.hashCode() : 0);
            result = result * 37 + (imageLabel != null ? imageLabel.hashCode() : 0);
            result = result * 37 + extendList.hashCode();
            result = result * 37 + (heytapInfo != null ? heytapInfo.hashCode() : 0);
            result = result * 37 + activityList.hashCode();
            result = result * 37 + (nameLabelWidth != null ? nameLabelWidth.hashCode() : 0);
            result = result * 37 + (nameLabelHeight != null ? nameLabelHeight.hashCode() : 0);
            result = result * 37 + (skuId != null ? skuId.hashCode() : 0);
            result = result * 37 + (pricePrefix != null ? pricePrefix.hashCode() : 0);
            result = result * 37 + (priceSuffix != null ? priceSuffix.hashCode() : 0);
            result = result * 37 + (backColor != null ? backColor.hashCode() : 0);
            result = result * 37 + (cardType != null ? cardType.hashCode() : 0);
            result = result * 37 + (liveInfo != null ? liveInfo.hashCode() : 0);
            result = result * 37 + (cardInfoType != null ? cardInfoType.hashCode() : 0);
            result = result * 37 + (newProduct != null ? newProduct.hashCode() : 0);
            result = result * 37 + (seckill != null ? seckill.hashCode() : 0);
            result = result * 37 + (liveUrl != null ? liveUrl.hashCode() : 0);
            result = result * 37 + (video != null ? video.hashCode() : 0);
            result = result * 37 + (rankInfo != null ? rankInfo.hashCode() : 0);
            result = result * 37 + sellPoints.hashCode();
            result = result * 37 + (commentCount != null ? commentCount.hashCode() : 0);
            result = result * 37 + (commentRate != null ? commentRate.hashCode() : 0);
            result = result * 37 + (retrieveId != null ? retrieveId.hashCode() : 0);
            result = result * 37 + (weight != null ? weight.hashCode() : 0);
            result = result * 37 + (isNotLike != null ? isNotLike.hashCode() : 0);
            // Stored only after the full pass. Two threads that race here compute the same value,
            // so either write leaves the same result.
            hashCode = result;
        }
        return result;
    }

    /**
     * Prints only the fields that are set: singular fields when non-null and repeated fields when
     * non-empty, each as ", name=value". Values are printed raw, so strings appear unquoted and
     * nested messages use their own toString.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) {
            builder.append(", id=").append(id);
        }
        if (title != null) {
            builder.append(", title=").append(title);
        }
        if (secondTitle != null) {
            builder.append(", secondTitle=").append(secondTitle);
        }
        if (thirdTitle != null) {
            builder.append(", thirdTitle=").append(thirdTitle);
        }
        if (price != null) {
            builder.append(", price=").append(price);
        }
        if (originalPrice != null) {
            builder.append(", originalPrice=").append(originalPrice);
        }
        if (url != null) {
            builder.append(", url=").append(url);
        }
        if (link != null) {
            builder.append(", link=").append(link);
        }
        if (seq != null) {
            builder.append(", seq=").append(seq);
        }
        // Repeated fields are tested with isEmpty rather than against null, which matches the
        // non-null lists the constructor requires.
        if (!labels.isEmpty()) {
            builder.append(", labels=").append(labels);
        }
        if (categoryId != null) {
            builder.append(", categoryId=").append(categoryId);
        }
        if (latticeIndex != null) {
            builder.append(", latticeIndex=").append(latticeIndex);
        }
        if (configKeyLattice != null) {
            builder.append(", configKeyLattice=").append(configKeyLattice);
        }
        if (isLogin != null) {
            builder.append(", isLogin=").append(isLogin);
        }
        if (configProductType != null) {
            builder.append(", configProductType=").append(configProductType);
        }
        if (marketPrice != null) {
            builder.append(", marketPrice=").append(marketPrice);
        }
        if (jsonUrl != null) {
            builder.append(", jsonUrl=").append(jsonUrl);
        }
        if (nameLabel != null) {
            builder.append(", nameLabel=").append(nameLabel);
        }
        if (imageLabel != null) {
            builder.append(", imageLabel=").append(imageLabel);
        }
        if (!extendList.isEmpty()) {
            builder.append(", extendList=").append(extendList);
        }
        if (heytapInfo != null) {
            builder.append(", heytapInfo=").append(heytapInfo);
        }
        if (!activityList.isEmpty()) {
            builder.append(", activityList=").append(activityList);
        }
        if (nameLabelWidth != null) {
            builder.append(", nameLabelWidth=").append(nameLabelWidth);
        }
        if (nameLabelHeight != null) {
            builder.append(", nameLabelHeight=").append(nameLabelHeight);
        }
        if (skuId != null) {
            builder.append(", skuId=").append(skuId);
        }
        if (pricePrefix != null) {
            builder.append(", pricePrefix=").append(pricePrefix);
        }
        if (priceSuffix != null) {
            builder.append(", priceSuffix=").append(priceSuffix);
        }
        if (backColor != null) {
            builder.append(", backColor=").append(backColor);
        }
        if (cardType != null) {
            builder.append(", cardType=").append(cardType);
        }
        if (liveInfo != null) {
            builder.append(", liveInfo=").append(liveInfo);
        }
        if (cardInfoType != null) {
            builder.append(", cardInfoType=").append(cardInfoType);
        }
        if (newProduct != null) {
            builder.append(", newProduct=").append(newProduct);
        }
        if (seckill != null) {
            builder.append(", seckill=").append(seckill);
        }
        if (liveUrl != null) {
            builder.append(", liveUrl=").append(liveUrl);
        }
        if (video != null) {
            builder.append(", video=").append(video);
        }
        if (rankInfo != null) {
            builder.append(", rankInfo=").append(rankInfo);
        }
        if (!sellPoints.isEmpty()) {
            builder.append(", sellPoints=").append(sellPoints);
        }
        if (commentCount != null) {
            builder.append(", commentCount=").append(commentCount);
        }
        if (commentRate != null) {
            builder.append(", commentRate=").append(commentRate);
        }
        if (retrieveId != null) {
            builder.append(", retrieveId=").append(retrieveId);
        }
        if (weight != null) {
            builder.append(", weight=").append(weight);
        }
        if (isNotLike != null) {
            builder.append(", isNotLike=").append(isNotLike);
        }
        // Replacing the first two characters turns the leading ", " into the class header. For
        // example, id = 7 and title "a" give ", id=7, title=a" and then ProductDetailInfos{id=7,
        // title=a}. With nothing set the text is empty, replace clamps its end to length 0, and
        // the result is ProductDetailInfos{}.
        return builder.replace(0, 2, "ProductDetailInfos{").append('}').toString();
    }

    /**
     * Private codec that holds the protobuf wire format for this message; it is created once, for
     * ADAPTER.
     */
    private static final class ProtoAdapter_ProductDetailInfos extends ProtoAdapter<ProductDetailInfos> {
        ProtoAdapter_ProductDetailInfos() {
            // LENGTH_DELIMITED means that when this message is nested in another, it is written as
            // a length prefix followed by its bytes. That length comes from encodedSize, which is
            // why encodedSize must be exact.
            super(FieldEncoding.LENGTH_DELIMITED, ProductDetailInfos.class);
        }

        /**
         * Reads into a fresh Builder, so fields whose tags never appear stay null and repeated
         * lists stay empty. The message is made by build only after the whole input has been read.
         */
        @Override
        public ProductDetailInfos decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token, which is handed back to endMessage after the loop so
            // the reader can close this message's span.
            long token = reader.beginMessage();
            // nextTag yields each field's tag number in arrival order and -1 at the end of this
            // message. Fields may arrive in any order, and any tag may repeat.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // Singular setters overwrite, so when a tag appears twice the last value wins.
                    // For example, two tag-2 entries "a" then "b" leave title as "b".
                    case 1:
                        builder.id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.secondTitle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.thirdTitle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.price(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 6:
                        builder.originalPrice(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 7:
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.link(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.seq(ProtoAdapter.INT32.decode(reader));
                        break;
                    // Repeated tags append one decoded element per occurrence, in wire order. The
                    // lists exist from the Builder constructor onward, so no null check is needed.
                    case 10:
                        builder.labels.add(LabelDetails.ADAPTER.decode(reader));
                        break;
                    case 11:
                        builder.categoryId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 12:
                        builder.latticeIndex(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 13:
                        builder.configKeyLattice(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 14:
                        builder.isLogin(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 15:
                        builder.configProductType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 16:
                        builder.marketPrice(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 17:
                        builder.jsonUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 18:
                        builder.nameLabel(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 19:
                        builder.imageLabel(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 20:
                        builder.extendList.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 21:
                        builder.heytapInfo(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 22:
                        builder.activityList.add(GoodsActivityInfo.ADAPTER.decode(reader));
                        break;
                    case 23:
                        builder.nameLabelWidth(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 24:
                        builder.nameLabelHeight(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 25:
                        builder.skuId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 26:
                        builder.pricePrefix(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 27:
                        builder.priceSuffix(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 28:
                        builder.backColor(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 29:
                        builder.cardType(ProtoAdapter.INT32.decode(reader));
                        break;
                    // A nested message that arrives twice is replaced by the later one, not merged
                    // with the first.
                    case 30:
                        builder.liveInfo(LiveInfoVT.ADAPTER.decode(reader));
                        break;
                    case 31:
                        builder.cardInfoType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 32:
                        builder.newProduct(NewProduct.ADAPTER.decode(reader));
                        break;
                    case 33:
                        builder.seckill(Seckill.ADAPTER.decode(reader));
                        break;
                    case 34:
                        builder.liveUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 35:
                        builder.video(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 36:
                        builder.rankInfo(CardRankingInfo.ADAPTER.decode(reader));
                        break;
                    case 37:
                        builder.sellPoints.add(SellPointsForm.ADAPTER.decode(reader));
                        break;
                    case 38:
                        builder.commentCount(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 39:
                        builder.commentRate(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    // Tags 99, 100 and 101 follow tag 39 directly in this switch. Anything from 40
                    // to 98, or above 101, falls to the default branch.
                    case 99:
                        builder.retrieveId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 100:
                        builder.weight(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 101:
                        builder.isNotLike(ProtoAdapter.INT32.decode(reader));
                        break;
                    // An unrecognised tag is read with the raw adapter for its wire type and kept
                    // as an unknown field. It is then carried into build and written back by
                    // encode.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // Closes the span opened by beginMessage, using the same token, before the message is
            // built.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Writes fields in ascending tag order. The byte count must match encodedSize, because
         * when this message is nested, its length prefix is taken from encodedSize.
         */
        @Override
        public void encode(ProtoWriter writer, ProductDetailInfos value) throws IOException {
            // Null means absent, so nothing is written. A zero value such as id = 0 is still
            // written, because only null is skipped.
            if (value.id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            }
            if (value.title != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            }
            if (value.secondTitle != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.secondTitle);
            }
            if (value.thirdTitle != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.thirdTitle);
            }
            if (value.price != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.price);
            }
            if (value.originalPrice != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.originalPrice);
            }
            if (value.url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.url);
            }
            if (value.link != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.link);
            }
            if (value.seq != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.seq);
            }
            // Repeated fields need no null check here. The adapter from asRepeated writes one
            // tagged entry per element and nothing for an empty list.
            LabelDetails.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.labels);
            if (value.categoryId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 11, value.categoryId);
            }
            if (value.latticeIndex != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 12, value.latticeIndex);
            }
            if (value.configKeyLattice != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 13, value.configKeyLattice);
            }
            if (value.isLogin != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 14, value.isLogin);
            }
            if (value.configProductType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 15, value.configProductType);
            }
            if (value.marketPrice != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 16, value.marketPrice);
            }
            if (value.jsonUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 17, value.jsonUrl);
            }
            if (value.nameLabel != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 18, value.nameLabel);
            }
            if (value.imageLabel != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 19, value.imageLabel);
            }
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 20, value.extendList);
            if (value.heytapInfo != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 21, value.heytapInfo);
            }
            GoodsActivityInfo.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.activityList);
            if (value.nameLabelWidth != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 23, value.nameLabelWidth);
            }
            if (value.nameLabelHeight != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 24, value.nameLabelHeight);
            }
            if (value.skuId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 25, value.skuId);
            }
            if (value.pricePrefix != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 26, value.pricePrefix);
            }
            if (value.priceSuffix != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 27, value.priceSuffix);
            }
            if (value.backColor != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 28, value.backColor);
            }
            if (value.cardType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 29, value.cardType);
            }
            // Nested messages go through their own ADAPTER, which writes the tag, then the child's
            // encoded size, then its bytes.
            if (value.liveInfo != null) {
                LiveInfoVT.ADAPTER.encodeWithTag(writer, 30, value.liveInfo);
            }
            if (value.cardInfoType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 31, value.cardInfoType);
            }
            if (value.newProduct != null) {
                NewProduct.ADAPTER.encodeWithTag(writer, 32, value.newProduct);
            }
            if (value.seckill != null) {
                Seckill.ADAPTER.encodeWithTag(writer, 33, value.seckill);
            }
            if (value.liveUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 34, value.liveUrl);
            }
            if (value.video != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 35, value.video);
            }
            if (value.rankInfo != null) {
                CardRankingInfo.ADAPTER.encodeWithTag(writer, 36, value.rankInfo);
            }
            SellPointsForm.ADAPTER.asRepeated().encodeWithTag(writer, 37, value.sellPoints);
            if (value.commentCount != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 38, value.commentCount);
            }
            if (value.commentRate != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 39, value.commentRate);
            }
            if (value.retrieveId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 99, value.retrieveId);
            }
            if (value.weight != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 100, value.weight);
            }
            if (value.isNotLike != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 101, value.isNotLike);
            }
            // Unknown fields are appended after every known field, whatever their tag numbers, as
            // the exact bytes kept at decode or build time.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Adds up the tagged size of each field that encode would write, using the same null and
         * empty tests, plus the raw unknown bytes; any change to encode needs the same change
         * here. Tags 1 to 15 cost a one-byte key, and the later tags here cost two bytes.
         */
        @Override
        public int encodedSize(ProductDetailInfos value) {
            int size = 0;
            // For example, id = 300 costs a one-byte key plus a two-byte varint, 3 bytes in all.
            // Title "ab" costs the key, a length byte and two UTF-8 bytes, 4 bytes. A price always
            // costs 1 + 8 = 9 bytes as a fixed 64-bit double.
            size += (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0);
            size += (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0);
            size += (value.secondTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.secondTitle) : 0);
            size += (value.thirdTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.thirdTitle) : 0);
            size += (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.price) : 0);
            size += (value.originalPrice != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.originalPrice) : 0);
            size += (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.url) : 0);
            size += (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.link) : 0);
            size += (value.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.seq) : 0);
            // Repeated sizes add up over the elements, each with its own key; an empty list adds
            // 0.
            size += LabelDetails.ADAPTER.asRepeated().encodedSizeWithTag(10, value.labels);
            size += (value.categoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.categoryId) : 0);
            size += (value.latticeIndex != null ? ProtoAdapter.INT64.encodedSizeWithTag(12, value.latticeIndex) : 0);
            size += (value.configKeyLattice != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.configKeyLattice) : 0);
            size += (value.isLogin != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.isLogin) : 0);
            size += (value.configProductType != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.configProductType) : 0);
            size += (value.marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.marketPrice) : 0);
            size += (value.jsonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.jsonUrl) : 0);
            size += (value.nameLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.nameLabel) : 0);
            size += (value.imageLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.imageLabel) : 0);
            size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(20, value.extendList);
            size += (value.heytapInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(21, value.heytapInfo) : 0);
            size += GoodsActivityInfo.ADAPTER.asRepeated().encodedSizeWithTag(22, value.activityList);
            size += (value.nameLabelWidth != null ? ProtoAdapter.INT32.encodedSizeWithTag(23, value.nameLabelWidth) : 0);
            size += (value.nameLabelHeight != null ? ProtoAdapter.INT32.encodedSizeWithTag(24, value.nameLabelHeight) : 0);
            size += (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(25, value.skuId) : 0);
            size += (value.pricePrefix != null ? ProtoAdapter.STRING.encodedSizeWithTag(26, value.pricePrefix) : 0);
            size += (value.priceSuffix != null ? ProtoAdapter.STRING.encodedSizeWithTag(27, value.priceSuffix) : 0);
            size += (value.backColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(28, value.backColor) : 0);
            size += (value.cardType != null ? ProtoAdapter.INT32.encodedSizeWithTag(29, value.cardType) : 0);
            size += (value.liveInfo != null ? LiveInfoVT.ADAPTER.encodedSizeWithTag(30, value.liveInfo) : 0);
            size += (value.cardInfoType != null ? ProtoAdapter.INT32.encodedSizeWithTag(31, value.cardInfoType) : 0);
            size += (value.newProduct != null ? NewProduct.ADAPTER.encodedSizeWithTag(32, value.newProduct) : 0);
            size += (value.seckill != null ? Seckill.ADAPTER.encodedSizeWithTag(33, value.seckill) : 0);
            size += (value.liveUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(34, value.liveUrl) : 0);
            size += (value.video != null ? ProtoAdapter.STRING.encodedSizeWithTag(35, value.video) : 0);
            size += (value.rankInfo != null ? CardRankingInfo.ADAPTER.encodedSizeWithTag(36, value.rankInfo) : 0);
            size += SellPointsForm.ADAPTER.asRepeated().encodedSizeWithTag(37, value.sellPoints);
            size += (value.commentCount != null ? ProtoAdapter.INT64.encodedSizeWithTag(38, value.commentCount) : 0);
            size += (value.commentRate != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(39, value.commentRate) : 0);
            size += (value.retrieveId != null ? ProtoAdapter.STRING.encodedSizeWithTag(99, value.retrieveId) : 0);
            // With a two-byte key, weight = 5 costs 2 + 1 = 3 bytes.
            size += (value.weight != null ? ProtoAdapter.INT32.encodedSizeWithTag(100, value.weight) : 0);
            size += (value.isNotLike != null ? ProtoAdapter.INT32.encodedSizeWithTag(101, value.isNotLike) : 0);
            // Unknown fields are held as already-encoded bytes, tag keys included, so their byte
            // count is added unchanged.
            size += value.unknownFields().size();
            return size;
        }

        /**
         * Returns a new message in which nested messages and repeated message elements pass
         * through their own adapters' redact and unknown fields are dropped. The scalar fields and
         * extendList come through unchanged, because nothing here treats them differently.
         */
        @Override
        public ProductDetailInfos redact(ProductDetailInfos value) {
            // Starts from newBuilder, so the original message stays unchanged and the builder
            // already holds every field.
            Builder builder = value.newBuilder();
            // redactElements is given the builder's list together with the element adapter.
            // extendList holds plain strings and is not passed to it.
            Internal.redactElements(builder.labels, LabelDetails.ADAPTER);
            Internal.redactElements(builder.activityList, GoodsActivityInfo.ADAPTER);
            // Null nested fields are skipped, so redact is called only on values that are present.
            if (builder.liveInfo != null) {
                builder.liveInfo = LiveInfoVT.ADAPTER.redact(builder.liveInfo);
            }
            if (builder.newProduct != null) {
                builder.newProduct = NewProduct.ADAPTER.redact(builder.newProduct);
            }
            if (builder.seckill != null) {
                builder.seckill = Seckill.ADAPTER.redact(builder.seckill);
            }
            if (builder.rankInfo != null) {
                builder.rankInfo = CardRankingInfo.ADAPTER.redact(builder.rankInfo);
            }
            Internal.redactElements(builder.sellPoints, SellPointsForm.ADAPTER);
            // Because unknown bytes are dropped, a redacted message does not equal its original
            // when the original had unrecognised tags.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable collector of field values. Values can be set through the public fields or the
     * chaining setters, and each call to build makes a new message from the values held at that
     * moment.
     */
    public static final class Builder extends Message.Builder<ProductDetailInfos, Builder> {
        /**
         * Public fields allow direct assignment, which skips the element check done by the list
         * setters. decode writes to the builder lists directly, and redact assigns nested fields
         * directly.
         */
        public Long id;

        public String title;

        public String secondTitle;

        public String thirdTitle;

        public Double price;

        public Double originalPrice;

        public String url;

        public String link;

        public Integer seq;

        public List<LabelDetails> labels;

        public Long categoryId;

        public Long latticeIndex;

        public Integer configKeyLattice;

        public Integer isLogin;

        public Integer configProductType;

        public String marketPrice;

        public String jsonUrl;

        public String nameLabel;

        public String imageLabel;

        public List<String> extendList;

        public String heytapInfo;

        public List<GoodsActivityInfo> activityList;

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

        public List<SellPointsForm> sellPoints;

        public Long commentCount;

        public Double commentRate;

        public String retrieveId;

        public Integer weight;

        public Integer isNotLike;

        /**
         * Repeated fields start as empty mutable lists, so decode can add to them and build can
         * pass them to the constructor, which expects non-null lists. Scalar fields start as null,
         * meaning absent.
         */
        public Builder() {
            labels = Internal.newMutableList();
            extendList = Internal.newMutableList();
            activityList = Internal.newMutableList();
            sellPoints = Internal.newMutableList();
        }

        /**
         * 商品Id
         */
        public Builder id(Long id) {
            // Scalar setters store the value, null included, and return this so calls can be
            // chained. Passing null marks the field absent, so encode skips it.
            this.id = id;
            return this;
        }

        /**
         * 商品标题
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * 第二标题
         */
        public Builder secondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
            return this;
        }

        /**
         * 第三标题
         */
        public Builder thirdTitle(String thirdTitle) {
            this.thirdTitle = thirdTitle;
            return this;
        }

        /**
         * 售价
         */
        public Builder price(Double price) {
            this.price = price;
            return this;
        }

        /**
         * 原价
         */
        public Builder originalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        /**
         * 商品url
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * 跳转链接
         */
        public Builder link(String link) {
            this.link = link;
            return this;
        }

        /**
         * 显示序号
         */
        public Builder seq(Integer seq) {
            this.seq = seq;
            return this;
        }

        /**
         * 按顺序排列的标签
         */
        public Builder labels(List<LabelDetails> labels) {
            // List setters run Internal.checkElementsNotNull on the argument and then keep the
            // caller's list object itself. Changes the caller makes to that list before build are
            // therefore seen by build.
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
         * Replaces the strings collected so far, including any already added through the public
         * field, rather than appending to them.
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

        public Builder activityList(List<GoodsActivityInfo> activityList) {
            Internal.checkElementsNotNull(activityList);
            this.activityList = activityList;
            return this;
        }

        /**
         * 命名标签宽度
         */
        public Builder nameLabelWidth(Integer nameLabelWidth) {
            this.nameLabelWidth = nameLabelWidth;
            return this;
        }

        /**
         * 命名标签高度
         */
        public Builder nameLabelHeight(Integer nameLabelHeight) {
            this.nameLabelHeight = nameLabelHeight;
            return this;
        }

        /**
         * skuId
         */
        public Builder skuId(Long skuId) {
            this.skuId = skuId;
            return this;
        }

        /**
         * 价格前缀(例如￥)
         */
        public Builder pricePrefix(String pricePrefix) {
            this.pricePrefix = pricePrefix;
            return this;
        }

        /**
         * 价格后缀
         */
        public Builder priceSuffix(String priceSuffix) {
            this.priceSuffix = priceSuffix;
            return this;
        }

        /**
         * 卡片背景色
         */
        public Builder backColor(String backColor) {
            this.backColor = backColor;
            return this;
        }

        /**
         * 卡片类型
         */
        public Builder cardType(Integer cardType) {
            this.cardType = cardType;
            return this;
        }

        /**
         * 直播信息
         */
        public Builder liveInfo(LiveInfoVT liveInfo) {
            // Stores the nested message as given. A null here means encode omits tag 30 and redact
            // skips it.
            this.liveInfo = liveInfo;
            return this;
        }

        /**
         * 卡片信息类型
         */
        public Builder cardInfoType(Integer cardInfoType) {
            this.cardInfoType = cardInfoType;
            return this;
        }

        /**
         * 新品抢先购
         */
        public Builder newProduct(NewProduct newProduct) {
            this.newProduct = newProduct;
            return this;
        }

        /**
         * 秒杀抢购
         */
        public Builder seckill(Seckill seckill) {
            this.seckill = seckill;
            return this;
        }

        /**
         * 直播链接
         */
        public Builder liveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
            return this;
        }

        /**
         * 视频链接
         */
        public Builder video(String video) {
            this.video = video;
            return this;
        }

        /**
         * 排行卡片信息
         */
        public Builder rankInfo(CardRankingInfo rankInfo) {
            this.rankInfo = rankInfo;
            return this;
        }

        /**
         * 卖点信息
         */
        public Builder sellPoints(List<SellPointsForm> sellPoints) {
            // Replaces the list in the same way as the other list setters. An empty list makes
            // encode emit no tag-37 entries.
            Internal.checkElementsNotNull(sellPoints);
            this.sellPoints = sellPoints;
            return this;
        }

        /**
         * 商品评论数
         */
        public Builder commentCount(Long commentCount) {
            this.commentCount = commentCount;
            return this;
        }

        /**
         * 商品好评率
         */
        public Builder commentRate(Double commentRate) {
            this.commentRate = commentRate;
            return this;
        }

        /**
         * Sets tag 99. An empty string is a present value and is written, unlike null.
         */
        public Builder retrieveId(String retrieveId) {
            this.retrieveId = retrieveId;
            return this;
        }

        /**
         * 权重
         */
        public Builder weight(Integer weight) {
            this.weight = weight;
            return this;
        }

        /**
         * Sets tag 101, the highest tag that decode handles.
         */
        public Builder isNotLike(Integer isNotLike) {
            this.isNotLike = isNotLike;
            return this;
        }

        @Override
        public ProductDetailInfos build() {
            // Arguments follow the constructor's positional order, tag by tag, with retrieveId,
            // weight and isNotLike last. Putting two fields of the same type in the wrong order
            // would compile and silently swap their values.
            return new ProductDetailInfos(id, title, secondTitle, thirdTitle, price, originalPrice, url, link, seq, labels, categoryId, latticeIndex, configKeyLattice, isLogin, configProductType, marketPrice, jsonUrl, nameLabel, imageLabel, extendList, heytapInfo, activityList, nameLabelWidth, nameLabelHeight, skuId, pricePrefix, priceSuffix, backColor, cardType, liveInfo, cardInfoType, newProduct, seckill, liveUrl, video, rankInfo, sellPoints, commentCount, commentRate, retrieveId, weight, isNotLike, super.buildUnknownFields());
        }
    }
}
