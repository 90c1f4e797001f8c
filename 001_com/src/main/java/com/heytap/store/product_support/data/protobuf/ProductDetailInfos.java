/*
 * Defines an immutable Wire protobuf message for one product entry, together with its Builder and
 * the ProtoAdapter that converts it to and from the wire format. Decoding runs from ProtoReader
 * through the adapter's decode into Builder setters and list adds, then build, then the full
 * constructor, which freezes the three list fields into immutable copies. Encoding runs the other
 * way: encodedSize and encode walk the same fields in the same tag order and must stay in step.
 * The Builder holds four fields the message lacks (tags 29, 31, 34 and 35), so values decoded for
 * them stop at the builder. Bytes for tags the adapter does not recognise are kept as unknown
 * fields and written back after the known ones.
 */
package com.heytap.store.product_support.data.protobuf;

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
 * Value class whose instances never change after construction: every field is final, scalar fields
 * may be null to mean "not present", and the three list fields are held as immutable copies.
 * Equality, hashing, toString and both encoding paths all treat null scalars as absent and empty
 * lists as absent.
 */
@SuppressWarnings("ALL")
public final class ProductDetailInfos extends Message<ProductDetailInfos, ProductDetailInfos.Builder> {
  /**
   * Single shared adapter used for all encoding, decoding and redaction of this type; the
   * constructor hands it to Message, so it is declared as the first static field, ahead of any
   * code that builds an instance.
   */
  public static final ProtoAdapter<ProductDetailInfos> ADAPTER = new ProtoAdapter_ProductDetailInfos();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_ID = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_SECONDTITLE = "";

  public static final String DEFAULT_THIRDTITLE = "";

  public static final Double DEFAULT_PRICE = 0d;

  public static final Double DEFAULT_ORIGINALPRICE = 0d;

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

  public static final Double DEFAULT_COMMENTRATE = 0d;

  public static final Boolean DEFAULT_INTERENVE = false;

  public static final String DEFAULT_RETRIEVEID = "";

  public static final Integer DEFAULT_WEIGHT = 0;

  public static final Integer DEFAULT_ISNOTLIKE = 0;

  /**
   * Wire tag 1, written as a varint int64. Like every scalar field here it is a boxed type, and
   * null means the field is skipped by encode and counts as 0 bytes in encodedSize.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  /**
   * 标题
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * 副标题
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
   * 显示价格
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
   * url
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  /**
   * 模块链接地址
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  /**
   * 产品排序
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer seq;

  /**
   * 标签
   */
  @WireField(
      tag = 10,
      adapter = "com.homestead.model.protobuf.LabelDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<LabelDetails> labels;

  /**
   * 分类 id
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long categoryId;

  /**
   * 点阵 index
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long latticeIndex;

  /**
   * 点击配置 key 标识
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer configKeyLattice;

  /**
   * 是否是登陆产品
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isLogin;

  /**
   * 点击配置 productType 标识
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer configProductType;

  /**
   * 市场价
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String marketPrice;

  /**
   * 查询商品详细信息链接
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String jsonUrl;

  /**
   * 商品名称左侧图片标签
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nameLabel;

  /**
   * 商品图片左下角标签
   */
  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imageLabel;

  /**
   * 产品扩展List
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> extendList;

  /**
   * Wire tag 21, a single string; null leaves it out of the encoded bytes and out of toString.
   */
  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String heytapInfo;

  /**
   * 商品活动标签 一个商品可能包含多个活动标签
   */
  @WireField(
      tag = 22,
      adapter = "com.homestead.model.protobuf.GoodsActivityInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GoodsActivityInfo> activityList;

  /**
   * 商品名称左侧图片标签长度
   */
  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer nameLabelWidth;

  /**
   * 商品名称左侧图片标签高度
   */
  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer nameLabelHeight;

  /**
   * 产品编码code
   */
  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long skuId;

  /**
   * 商品价格前缀
   */
  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pricePrefix;

  /**
   * 商品价格后缀
   */
  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String priceSuffix;

  /**
   * 背景色
   */
  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String backColor;

  /**
   * 评论数量
   */
  @WireField(
      tag = 38,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long commentCount;

  /**
   * 好评率
   */
  @WireField(
      tag = 39,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double commentRate;

  /**
   * Wire tag 40, a bool. A null Boolean and false are different states: false is still written to
   * the wire with its tag, while null writes nothing.
   */
  @WireField(
      tag = 40,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean interenve;

  /**
   * Wire tag 41, a nested message encoded and sized by PriceVo.ADAPTER; redact replaces it with
   * that adapter's redacted copy.
   */
  @WireField(
      tag = 41,
      adapter = "com.homestead.model.protobuf.PriceVo#ADAPTER"
  )
  public final PriceVo priceInfo;

  /**
   * Wire tag 99. No tag between 42 and 98 appears in decode's switch, so any such tag arriving on
   * the wire falls to the default branch and is kept as an unknown field.
   */
  @WireField(
      tag = 99,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String retrieveId;

  /**
   * Wire tag 100, an int32; tags of 16 and above take a two-byte key on the wire, so this field
   * costs at least three bytes when present.
   */
  @WireField(
      tag = 100,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer weight;

  /**
   * Wire tag 101, an int32 held as a boxed Integer so that "not set" (null) can be told apart from
   * 0.
   */
  @WireField(
      tag = 101,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isNotLike;

  /**
   * vipDiscounts
   */
  @WireField(
      tag = 102,
      adapter = "com.homestead.model.protobuf.VipDiscounts#ADAPTER"
  )
  public final VipDiscounts vipDiscounts;

  /**
   * Wire tag 103, a nested message handled by GoodsActivityInfoVo.ADAPTER for size, encode, decode
   * and redact.
   */
  @WireField(
      tag = 103,
      adapter = "com.homestead.model.protobuf.GoodsActivityInfoVo#ADAPTER"
  )
  public final GoodsActivityInfoVo placeholderLabel;

  /**
   * Convenience constructor for callers with no unknown fields; it forwards every argument
   * unchanged and supplies an empty ByteString as the unknown-field bytes.
   */
  public ProductDetailInfos(Long id, String title, String secondTitle, String thirdTitle, Double price,
      Double originalPrice, String url, String link, Integer seq, List<LabelDetails> labels,
      Long categoryId, Long latticeIndex, Integer configKeyLattice, Integer isLogin,
      Integer configProductType, String marketPrice, String jsonUrl, String nameLabel,
      String imageLabel, List<String> extendList, String heytapInfo,
      List<GoodsActivityInfo> activityList, Integer nameLabelWidth, Integer nameLabelHeight,
      Long skuId, String pricePrefix, String priceSuffix, String backColor, Integer cardType,
      Integer cardInfoType, String liveUrl, String video, Long commentCount, Double commentRate,
      Boolean interenve, PriceVo priceInfo, String retrieveId, Integer weight, Integer isNotLike,
      VipDiscounts vipDiscounts, GoodsActivityInfoVo placeholderLabel) {
    // Delegates so that all field assignment and list freezing happens in one place; adding a
    // field means changing both parameter lists and this argument list in the same order.
    this(id, title, secondTitle, thirdTitle, price, originalPrice, url, link, 
        seq, labels, categoryId, latticeIndex, 
        configKeyLattice, isLogin, configProductType, marketPrice, 
        jsonUrl, nameLabel, imageLabel, extendList, 
        heytapInfo, activityList, nameLabelWidth, nameLabelHeight, 
        skuId, pricePrefix, priceSuffix, backColor, 
        cardType, cardInfoType, liveUrl, video, 
        commentCount, commentRate, interenve, priceInfo, 
        retrieveId, weight, isNotLike, vipDiscounts, 
        placeholderLabel, ByteString.EMPTY);
  }

  // cardType, cardInfoType, liveUrl and video are accepted but not kept on the message.
  public ProductDetailInfos(Long id, String title, String secondTitle, String thirdTitle, Double price,
      Double originalPrice, String url, String link, Integer seq,
      List<LabelDetails> labels,Long categoryId, Long latticeIndex,
      Integer configKeyLattice, Integer isLogin, Integer configProductType, String marketPrice, 
      String jsonUrl, String nameLabel, String imageLabel, List<String> extendList,
      String heytapInfo, List<GoodsActivityInfo> activityList, Integer nameLabelWidth, 
      Integer nameLabelHeight, Long skuId, String pricePrefix, String priceSuffix,
      String backColor, Integer cardType, Integer cardInfoType, String liveUrl, 
      String video, Long commentCount, Double commentRate, Boolean interenve, PriceVo priceInfo, 
      String retrieveId, Integer weight, Integer isNotLike, VipDiscounts vipDiscounts, 
      GoodsActivityInfoVo placeholderLabel, ByteString unknownFields) {
    // Message keeps the adapter and the unknown-field bytes; these bytes are what encode appends
    // after the known fields and what equals and hashCode compare first.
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
    // Wire's Internal.immutableCopyOf freezes the list, so edits a builder makes to its own list
    // after build do not reach this message; equals, hashCode and toString then use the list
    // without null checks.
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
    // Same freezing as labels, for the repeated string field at tag 20.
    this.extendList = Internal.immutableCopyOf("extendList", extendList);
    this.heytapInfo = heytapInfo;
    // Same freezing for the repeated nested-message field at tag 22.
    this.activityList = Internal.immutableCopyOf("activityList", activityList);
    this.nameLabelWidth = nameLabelWidth;
    this.nameLabelHeight = nameLabelHeight;
    this.skuId = skuId;
    this.pricePrefix = pricePrefix;
    this.priceSuffix = priceSuffix;
    this.backColor = backColor;
    // Assignment jumps from backColor to commentCount because the cardType, cardInfoType, liveUrl
    // and video arguments have no matching field on the message.
    this.commentCount = commentCount;
    this.commentRate = commentRate;
    this.interenve = interenve;
    this.priceInfo = priceInfo;
    this.retrieveId = retrieveId;
    this.weight = weight;
    this.isNotLike = isNotLike;
    this.vipDiscounts = vipDiscounts;
    this.placeholderLabel = placeholderLabel;
  }

  @Override
  public Builder newBuilder() {
    // The fresh Builder already holds three empty mutable lists; the lines below overwrite them
    // with copies of this message's lists.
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
    // Internal.copyOf gives the builder a mutable list of its own, which is needed because decode
    // and redact change builder lists in place while the message's list is immutable.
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
    // cardType, cardInfoType, liveUrl and video are not set here, since the message holds no value
    // for them, so they stay null on the returned builder.
    builder.commentCount = commentCount;
    builder.commentRate = commentRate;
    builder.interenve = interenve;
    builder.priceInfo = priceInfo;
    builder.retrieveId = retrieveId;
    builder.weight = weight;
    builder.isNotLike = isNotLike;
    builder.vipDiscounts = vipDiscounts;
    builder.placeholderLabel = placeholderLabel;
    // Carries the raw unknown-field bytes across so that build reproduces them and a later encode
    // still writes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProductDetailInfos)) return false;
    ProductDetailInfos o = (ProductDetailInfos) other;
    // Unknown fields are compared first; a message decoded with an extra unrecognised tag is
    // therefore never equal to one built without it, even when all named fields agree.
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
        && Internal.equals(commentCount, o.commentCount)
        && Internal.equals(commentRate, o.commentRate)
        && Internal.equals(interenve, o.interenve)
        && Internal.equals(priceInfo, o.priceInfo)
        && Internal.equals(retrieveId, o.retrieveId)
        && Internal.equals(weight, o.weight)
        && Internal.equals(isNotLike, o.isNotLike)
        && Internal.equals(vipDiscounts, o.vipDiscounts)
        && Internal.equals(placeholderLabel, o.placeholderLabel);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks "not yet computed"; a message whose real hash works out to 0 is simply recomputed
    // on each call, with the same result.
    if (result == 0) {
      // Seeds with the unknown-field bytes, then folds in each field in declaration order as
      // result * 37 + fieldHash. For example, if the running value is r and title is null, that
      // step gives r * 37 + 0. Because each earlier value is multiplied again, swapping the values
      // of two fields usually changes the hash.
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
      // Lists are hashed without a null guard, matching equals, so equal lists in equal order give
      // equal contributions.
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
      result = result * 37 + (commentCount != null ? commentCount.hashCode() : 0);
      result = result * 37 + (commentRate != null ? commentRate.hashCode() : 0);
      result = result * 37 + (interenve != null ? interenve.hashCode() : 0);
      result = result * 37 + (priceInfo != null ? priceInfo.hashCode() : 0);
      result = result * 37 + (retrieveId != null ? retrieveId.hashCode() : 0);
      result = result * 37 + (weight != null ? weight.hashCode() : 0);
      result = result * 37 + (isNotLike != null ? isNotLike.hashCode() : 0);
      result = result * 37 + (vipDiscounts != null ? vipDiscounts.hashCode() : 0);
      result = result * 37 + (placeholderLabel != null ? placeholderLabel.hashCode() : 0);
      // Stores the result in the inherited cache; overflow in the multiply-add chain simply wraps,
      // which is harmless for a hash.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (title != null) builder.append(", title=").append(title);
    if (secondTitle != null) builder.append(", secondTitle=").append(secondTitle);
    if (thirdTitle != null) builder.append(", thirdTitle=").append(thirdTitle);
    if (price != null) builder.append(", price=").append(price);
    if (originalPrice != null) builder.append(", originalPrice=").append(originalPrice);
    if (url != null) builder.append(", url=").append(url);
    if (link != null) builder.append(", link=").append(link);
    if (seq != null) builder.append(", seq=").append(seq);
    if (!labels.isEmpty()) builder.append(", labels=").append(labels);
    if (categoryId != null) builder.append(", categoryId=").append(categoryId);
    if (latticeIndex != null) builder.append(", latticeIndex=").append(latticeIndex);
    if (configKeyLattice != null) builder.append(", configKeyLattice=").append(configKeyLattice);
    if (isLogin != null) builder.append(", isLogin=").append(isLogin);
    if (configProductType != null) builder.append(", configProductType=").append(configProductType);
    if (marketPrice != null) builder.append(", marketPrice=").append(marketPrice);
    if (jsonUrl != null) builder.append(", jsonUrl=").append(jsonUrl);
    if (nameLabel != null) builder.append(", nameLabel=").append(nameLabel);
    if (imageLabel != null) builder.append(", imageLabel=").append(imageLabel);
    if (!extendList.isEmpty()) builder.append(", extendList=").append(extendList);
    if (heytapInfo != null) builder.append(", heytapInfo=").append(heytapInfo);
    if (!activityList.isEmpty()) builder.append(", activityList=").append(activityList);
    if (nameLabelWidth != null) builder.append(", nameLabelWidth=").append(nameLabelWidth);
    if (nameLabelHeight != null) builder.append(", nameLabelHeight=").append(nameLabelHeight);
    if (skuId != null) builder.append(", skuId=").append(skuId);
    if (pricePrefix != null) builder.append(", pricePrefix=").append(pricePrefix);
    if (priceSuffix != null) builder.append(", priceSuffix=").append(priceSuffix);
    if (backColor != null) builder.append(", backColor=").append(backColor);
    if (commentCount != null) builder.append(", commentCount=").append(commentCount);
    if (commentRate != null) builder.append(", commentRate=").append(commentRate);
    if (interenve != null) builder.append(", interenve=").append(interenve);
    if (priceInfo != null) builder.append(", priceInfo=").append(priceInfo);
    if (retrieveId != null) builder.append(", retrieveId=").append(retrieveId);
    if (weight != null) builder.append(", weight=").append(weight);
    if (isNotLike != null) builder.append(", isNotLike=").append(isNotLike);
    if (vipDiscounts != null) builder.append(", vipDiscounts=").append(vipDiscounts);
    if (placeholderLabel != null) builder.append(", placeholderLabel=").append(placeholderLabel);
    // Swaps the leading ", " for the type name and opening brace. With only id=5 set, the buffer
    // ", id=5" becomes "ProductDetailInfos{id=5}". With nothing set the buffer is empty;
    // StringBuilder.replace clamps the end index to the length, so the result is
    // "ProductDetailInfos{}" rather than an exception.
    return builder.replace(0, 2, "ProductDetailInfos{").append('}').toString();
  }

  /**
   * Adapter that encodes, sizes, decodes and redacts this message; the wire tags used here must
   * match the tag values in the WireField annotations above.
   */
  private static final class ProtoAdapter_ProductDetailInfos extends ProtoAdapter<ProductDetailInfos> {
    ProtoAdapter_ProductDetailInfos() {
      // LENGTH_DELIMITED because a message embedded in another is written as a byte length
      // followed by its encoded fields.
      super(FieldEncoding.LENGTH_DELIMITED, ProductDetailInfos.class);
    }

    @Override
    public int encodedSize(ProductDetailInfos value) {
      return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.secondTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.secondTitle) : 0)
          + (value.thirdTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.thirdTitle) : 0)
          + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.price) : 0)
          + (value.originalPrice != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.originalPrice) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.url) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.link) : 0)
          + (value.seq != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.seq) : 0)
          + LabelDetails.ADAPTER.asRepeated().encodedSizeWithTag(10, value.labels)
          + (value.categoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.categoryId) : 0)
          + (value.latticeIndex != null ? ProtoAdapter.INT64.encodedSizeWithTag(12, value.latticeIndex) : 0)
          + (value.configKeyLattice != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.configKeyLattice) : 0)
          + (value.isLogin != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.isLogin) : 0)
          + (value.configProductType != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.configProductType) : 0)
          + (value.marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.marketPrice) : 0)
          + (value.jsonUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.jsonUrl) : 0)
          + (value.nameLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.nameLabel) : 0)
          + (value.imageLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.imageLabel) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(20, value.extendList)
          + (value.heytapInfo != null ? ProtoAdapter.STRING.encodedSizeWithTag(21, value.heytapInfo) : 0)
          + GoodsActivityInfo.ADAPTER.asRepeated().encodedSizeWithTag(22, value.activityList)
          + (value.nameLabelWidth != null ? ProtoAdapter.INT32.encodedSizeWithTag(23, value.nameLabelWidth) : 0)
          + (value.nameLabelHeight != null ? ProtoAdapter.INT32.encodedSizeWithTag(24, value.nameLabelHeight) : 0)
          + (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(25, value.skuId) : 0)
          + (value.pricePrefix != null ? ProtoAdapter.STRING.encodedSizeWithTag(26, value.pricePrefix) : 0)
          + (value.priceSuffix != null ? ProtoAdapter.STRING.encodedSizeWithTag(27, value.priceSuffix) : 0)
          + (value.backColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(28, value.backColor) : 0)
          + (value.commentCount != null ? ProtoAdapter.INT64.encodedSizeWithTag(38, value.commentCount) : 0)
          + (value.commentRate != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(39, value.commentRate) : 0)
          + (value.interenve != null ? ProtoAdapter.BOOL.encodedSizeWithTag(40, value.interenve) : 0)
          + (value.priceInfo != null ? PriceVo.ADAPTER.encodedSizeWithTag(41, value.priceInfo) : 0)
          + (value.retrieveId != null ? ProtoAdapter.STRING.encodedSizeWithTag(99, value.retrieveId) : 0)
          + (value.weight != null ? ProtoAdapter.INT32.encodedSizeWithTag(100, value.weight) : 0)
          + (value.isNotLike != null ? ProtoAdapter.INT32.encodedSizeWithTag(101, value.isNotLike) : 0)
          + (value.vipDiscounts != null ? VipDiscounts.ADAPTER.encodedSizeWithTag(102, value.vipDiscounts) : 0)
          + (value.placeholderLabel != null ? GoodsActivityInfoVo.ADAPTER.encodedSizeWithTag(103, value.placeholderLabel) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProductDetailInfos value) throws IOException {
      if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.secondTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.secondTitle);
      if (value.thirdTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.thirdTitle);
      if (value.price != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.price);
      if (value.originalPrice != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.originalPrice);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.url);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.link);
      if (value.seq != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.seq);
      // Writes one tag-10 record per list element in list order; an empty list writes nothing.
      // Decode appends records in arrival order, so the order survives a round trip.
      LabelDetails.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.labels);
      if (value.categoryId != null) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.categoryId);
      if (value.latticeIndex != null) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.latticeIndex);
      if (value.configKeyLattice != null) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.configKeyLattice);
      if (value.isLogin != null) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.isLogin);
      if (value.configProductType != null) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.configProductType);
      if (value.marketPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.marketPrice);
      if (value.jsonUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.jsonUrl);
      if (value.nameLabel != null) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.nameLabel);
      if (value.imageLabel != null) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.imageLabel);
      // Strings cannot be packed in protobuf, so each extendList element gets its own tag-20 key.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 20, value.extendList);
      if (value.heytapInfo != null) ProtoAdapter.STRING.encodeWithTag(writer, 21, value.heytapInfo);
      GoodsActivityInfo.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.activityList);
      if (value.nameLabelWidth != null) ProtoAdapter.INT32.encodeWithTag(writer, 23, value.nameLabelWidth);
      if (value.nameLabelHeight != null) ProtoAdapter.INT32.encodeWithTag(writer, 24, value.nameLabelHeight);
      if (value.skuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 25, value.skuId);
      if (value.pricePrefix != null) ProtoAdapter.STRING.encodeWithTag(writer, 26, value.pricePrefix);
      if (value.priceSuffix != null) ProtoAdapter.STRING.encodeWithTag(writer, 27, value.priceSuffix);
      if (value.backColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 28, value.backColor);
      if (value.commentCount != null) ProtoAdapter.INT64.encodeWithTag(writer, 38, value.commentCount);
      if (value.commentRate != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 39, value.commentRate);
      if (value.interenve != null) ProtoAdapter.BOOL.encodeWithTag(writer, 40, value.interenve);
      if (value.priceInfo != null) PriceVo.ADAPTER.encodeWithTag(writer, 41, value.priceInfo);
      if (value.retrieveId != null) ProtoAdapter.STRING.encodeWithTag(writer, 99, value.retrieveId);
      if (value.weight != null) ProtoAdapter.INT32.encodeWithTag(writer, 100, value.weight);
      if (value.isNotLike != null) ProtoAdapter.INT32.encodeWithTag(writer, 101, value.isNotLike);
      if (value.vipDiscounts != null) VipDiscounts.ADAPTER.encodeWithTag(writer, 102, value.vipDiscounts);
      if (value.placeholderLabel != null) GoodsActivityInfoVo.ADAPTER.encodeWithTag(writer, 103, value.placeholderLabel);
      // Unrecognised fields captured at decode are appended after all known fields. Readers match
      // fields by tag rather than by position, so the order does not affect them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProductDetailInfos decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage opens a bounded scope and returns a token; the matching endMessage must
      // receive the same token so nested messages decoded inside the loop keep their own limits.
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes of this message are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.secondTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.thirdTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.price(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 6: builder.originalPrice(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 7: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.seq(ProtoAdapter.INT32.decode(reader)); break;
          // Repeated field: each tag-10 record adds one decoded element to the builder's mutable
          // list instead of replacing it.
          case 10: builder.labels.add(LabelDetails.ADAPTER.decode(reader)); break;
          case 11: builder.categoryId(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.latticeIndex(ProtoAdapter.INT64.decode(reader)); break;
          case 13: builder.configKeyLattice(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.isLogin(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.configProductType(ProtoAdapter.INT32.decode(reader)); break;
          case 16: builder.marketPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.jsonUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.nameLabel(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.imageLabel(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.extendList.add(ProtoAdapter.STRING.decode(reader)); break;
          case 21: builder.heytapInfo(ProtoAdapter.STRING.decode(reader)); break;
          case 22: builder.activityList.add(GoodsActivityInfo.ADAPTER.decode(reader)); break;
          case 23: builder.nameLabelWidth(ProtoAdapter.INT32.decode(reader)); break;
          case 24: builder.nameLabelHeight(ProtoAdapter.INT32.decode(reader)); break;
          case 25: builder.skuId(ProtoAdapter.INT64.decode(reader)); break;
          case 26: builder.pricePrefix(ProtoAdapter.STRING.decode(reader)); break;
          case 27: builder.priceSuffix(ProtoAdapter.STRING.decode(reader)); break;
          case 28: builder.backColor(ProtoAdapter.STRING.decode(reader)); break;
          // Tags 29, 31, 34 and 35 are consumed into builder-only fields rather than reaching the
          // default branch, so they are neither kept on the built message nor saved as unknown
          // fields.
          case 29: builder.cardType(ProtoAdapter.INT32.decode(reader)); break;
          case 31: builder.cardInfoType(ProtoAdapter.INT32.decode(reader)); break;
          case 34: builder.liveUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 35: builder.video(ProtoAdapter.STRING.decode(reader)); break;
          case 38: builder.commentCount(ProtoAdapter.INT64.decode(reader)); break;
          case 39: builder.commentRate(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 40: builder.interenve(ProtoAdapter.BOOL.decode(reader)); break;
          case 41: builder.priceInfo(PriceVo.ADAPTER.decode(reader)); break;
          case 99: builder.retrieveId(ProtoAdapter.STRING.decode(reader)); break;
          case 100: builder.weight(ProtoAdapter.INT32.decode(reader)); break;
          case 101: builder.isNotLike(ProtoAdapter.INT32.decode(reader)); break;
          case 102: builder.vipDiscounts(VipDiscounts.ADAPTER.decode(reader)); break;
          case 103: builder.placeholderLabel(GoodsActivityInfoVo.ADAPTER.decode(reader)); break;
          // Any other tag is read in its raw wire form and stored as an unknown field on the
          // builder, so re-encoding the message writes those bytes back unchanged.
          default: {
            // The field's wire type decides how many bytes belong to it; reading through the
            // matching raw adapter keeps the reader aligned on the next key.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage before building, so the reader is positioned after
      // this message for whatever follows.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ProductDetailInfos redact(ProductDetailInfos value) {
      // Starts from newBuilder, whose lists are mutable copies, so the in-place list edits below
      // do not touch the original message.
      Builder builder = value.newBuilder();
      // Replaces each element of the builder's list with its redacted form, keeping the count and
      // the order.
      Internal.redactElements(builder.labels, LabelDetails.ADAPTER);
      Internal.redactElements(builder.activityList, GoodsActivityInfo.ADAPTER);
      // Nested singular messages are redacted only when present; a null stays null.
      if (builder.priceInfo != null) builder.priceInfo = PriceVo.ADAPTER.redact(builder.priceInfo);
      if (builder.vipDiscounts != null) builder.vipDiscounts = VipDiscounts.ADAPTER.redact(builder.vipDiscounts);
      if (builder.placeholderLabel != null) builder.placeholderLabel = GoodsActivityInfoVo.ADAPTER.redact(builder.placeholderLabel);
      // Unknown fields cannot be checked for sensitive content, so they are removed entirely from
      // the redacted copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging object used by decode and by callers. Its public fields can be set directly or
   * through the chained setters, and build turns the current state into an immutable message. It
   * is not synchronised, so one builder should be filled from one thread at a time.
   */
  public static final class Builder extends Message.Builder<ProductDetailInfos, Builder> {
    /**
     * Builder-side copy of tag 1; null here gives a message with no id.
     */
    public Long id;

    /**
     * 标题
     */
    public String title;

    /**
     * 副标题
     */
    public String secondTitle;

    /**
     * 第三标题
     */
    public String thirdTitle;

    /**
     * 显示价格
     */
    public Double price;

    /**
     * 原价
     */
    public Double originalPrice;

    /**
     * url
     */
    public String url;

    /**
     * 模块链接地址
     */
    public String link;

    /**
     * 产品排序
     */
    public Integer seq;

    /**
     * 标签
     */
    public List<LabelDetails> labels;

    /**
     * 分类 id
     */
    public Long categoryId;

    /**
     * 点阵 index
     */
    public Long latticeIndex;

    /**
     * 点击配置 key 标识
     */
    public Integer configKeyLattice;

    /**
     * 是否是登陆产品
     */
    public Integer isLogin;

    /**
     * 点击配置 productType 标识
     */
    public Integer configProductType;

    /**
     * 市场价
     */
    public String marketPrice;

    /**
     * 查询商品详细信息链接
     */
    public String jsonUrl;

    /**
     * 商品名称左侧图片标签
     */
    public String nameLabel;

    /**
     * 商品图片左下角标签
     */
    public String imageLabel;

    /**
     * 产品扩展List
     */
    public List<String> extendList;

    /**
     * Builder-side value for tag 21.
     */
    public String heytapInfo;

    /**
     * 商品活动标签 一个商品可能包含多个活动标签
     */
    public List<GoodsActivityInfo> activityList;

    /**
     * 商品名称左侧图片标签长度
     */
    public Integer nameLabelWidth;

    /**
     * 商品名称左侧图片标签高度
     */
    public Integer nameLabelHeight;

    /**
     * 产品编码code
     */
    public Long skuId;

    /**
     * 商品价格前缀
     */
    public String pricePrefix;

    /**
     * 商品价格后缀
     */
    public String priceSuffix;

    /**
     * 背景色
     */
    public String backColor;

    /**
     * Filled by decode from tag 29; build passes it to the constructor, but no message field
     * receives it.
     */
    public Integer cardType;

    /**
     * Filled by decode from tag 31; like cardType it goes no further than the builder.
     */
    public Integer cardInfoType;

    /**
     * 直播URL
     */
    public String liveUrl;

    /**
     * 视频url
     */
    public String video;

    /**
     * 评论数量
     */
    public Long commentCount;

    /**
     * 好评率
     */
    public Double commentRate;

    /**
     * Builder-side value for tag 40; leaving it null rather than false keeps the field off the
     * wire.
     */
    public Boolean interenve;

    /**
     * Builder-side value for tag 41; redact swaps it for PriceVo.ADAPTER's redacted copy when
     * non-null.
     */
    public PriceVo priceInfo;

    /**
     * Builder-side value for tag 99.
     */
    public String retrieveId;

    /**
     * Builder-side value for tag 100.
     */
    public Integer weight;

    /**
     * Builder-side value for tag 101.
     */
    public Integer isNotLike;

    /**
     * vipDiscounts
     */
    public VipDiscounts vipDiscounts;

    /**
     * Builder-side value for tag 103; redact swaps it for the nested adapter's redacted copy when
     * non-null.
     */
    public GoodsActivityInfoVo placeholderLabel;

    /**
     * The three lists start empty and mutable, so decode can call add on them directly and build
     * never receives null lists unless a setter or direct assignment puts null there.
     */
    public Builder() {
      labels = Internal.newMutableList();
      extendList = Internal.newMutableList();
      activityList = Internal.newMutableList();
    }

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
     * Checks the given list with Wire's Internal.checkElementsNotNull, then keeps the caller's
     * list object itself; changes the caller makes to that list before build are seen by this
     * builder.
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
     * Same checking and by-reference storage as the labels setter, for the repeated string field.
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
     * Same checking and by-reference storage as the labels setter, for the repeated nested-message
     * field.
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

    /**
     * Target of decode's tag 29 branch; the value is kept only for the lifetime of this builder.
     */
    public Builder cardType(Integer cardType) {
      this.cardType = cardType;
      return this;
    }

    /**
     * Target of decode's tag 31 branch.
     */
    public Builder cardInfoType(Integer cardInfoType) {
      this.cardInfoType = cardInfoType;
      return this;
    }

    /**
     * Target of decode's tag 34 branch.
     */
    public Builder liveUrl(String liveUrl) {
      this.liveUrl = liveUrl;
      return this;
    }

    /**
     * Target of decode's tag 35 branch.
     */
    public Builder video(String video) {
      this.video = video;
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

    public Builder isNotLike(Integer isNotLike) {
      this.isNotLike = isNotLike;
      return this;
    }

    public Builder vipDiscounts(VipDiscounts vipDiscounts) {
      this.vipDiscounts = vipDiscounts;
      return this;
    }

    public Builder placeholderLabel(GoodsActivityInfoVo placeholderLabel) {
      this.placeholderLabel = placeholderLabel;
      return this;
    }

    @Override
    public ProductDetailInfos build() {
      // buildUnknownFields gathers the bytes added through addUnknownField or addUnknownFields
      // into one ByteString, which becomes the new message's unknown fields.
      return new ProductDetailInfos(id, title, secondTitle, thirdTitle, price, originalPrice, url, link, seq, labels, categoryId, latticeIndex, configKeyLattice, isLogin, configProductType, marketPrice, jsonUrl, nameLabel, imageLabel, extendList, heytapInfo, activityList, nameLabelWidth, nameLabelHeight, skuId, pricePrefix, priceSuffix, backColor, cardType, cardInfoType, liveUrl, video, commentCount, commentRate, interenve, priceInfo, retrieveId, weight, isNotLike, vipDiscounts, placeholderLabel, super.buildUnknownFields());
    }
  }
}
