/*
 * Holds one product-detail record as an immutable protocol-buffer message with 54 tagged fields,
 * plus the Wire adapter that sizes, writes, reads and redacts it, and a mutable Builder. Decoding
 * reads tags one by one into a Builder, and build() passes its state to the full constructor,
 * which freezes every list into an immutable copy. newBuilder() reverses this, copying fields and
 * lists back into a Builder that can be edited. Encoding writes each non-null field and each list
 * element in ascending tag order, then any unknown bytes kept from decoding. equals, hashCode and
 * toString all follow the same field list, and the hash is cached once computed.
 */
package com.heytap.store.protobuf.productdetail;

import com.heytap.store.protobuf.Meta;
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
 * Every field is final and set once by the constructor, so an instance never changes after it is
 * built; to alter one, copy it with newBuilder(), change the builder and call build(). Parent
 * messages read and write it through the ADAPTER below, and the same adapter is handed to Message
 * through super.
 */
public final class GoodsDetailForm extends Message<GoodsDetailForm, GoodsDetailForm.Builder> {
  /**
   * One shared adapter instance; it holds no per-call state, so a single object serves every read
   * and write. It is a static initializer, so it is already set when any constructor passes it to
   * super.
   */
  public static final ProtoAdapter<GoodsDetailForm> ADAPTER = new ProtoAdapter_GoodsDetailForm();

  /**
   * Pins the serialization identifier at 0 so Java serialization of a message does not depend on a
   * class hash that the JVM would otherwise compute from the members and that would shift whenever
   * they change.
   */
  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants hold the value a reader should assume when a field is absent: 0 for
   * numeric ids, counts and flags, and the empty string for text. Neither constructor nor decode
   * fills them in, so an absent field stays null; code reading a possibly missing field must fall
   * back itself, as in goodsSpuId != null ? goodsSpuId : DEFAULT_GOODSSPUID.
   */
  public static final Long DEFAULT_GOODSSPUID = 0L;

  public static final String DEFAULT_GOODSSPUNAME = "";

  public static final Long DEFAULT_GOODSSKUID = 0L;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_SLOGAN = "";

  public static final Long DEFAULT_GOODSTOPCATEGORYID = 0L;

  public static final String DEFAULT_GOODSTOPCATEGORYNAME = "";

  public static final Long DEFAULT_GOODSCATEGORYID = 0L;

  /**
   * Integer flags and counts default to 0, but since decode leaves absent tags null, a sender that
   * writes an explicit 0 and one that omits the tag produce messages that differ under equals even
   * though both read as 0 after the fallback.
   */
  public static final Integer DEFAULT_ORDERLIMITED = 0;

  public static final Integer DEFAULT_ISCANCOMMENT = 0;

  public static final String DEFAULT_MARKETPRICE = "";

  /**
   * Price defaults are Double 0.0 while DEFAULT_MARKETPRICE above is a string, matching the
   * different wire types of those fields.
   */
  public static final Double DEFAULT_ORIGINALPRICE = 0.0d;

  public static final Double DEFAULT_PRICE = 0.0d;

  public static final String DEFAULT_URL = "";

  /**
   * Time defaults are 0L; this class fixes no unit for startTime or nowTime and only carries the
   * numbers.
   */
  public static final Long DEFAULT_STARTTIME = 0L;

  public static final Long DEFAULT_NOWTIME = 0L;

  public static final String DEFAULT_CARTLISTPAGE = "";

  public static final String DEFAULT_QUICKBUYPAGE = "";

  public static final String DEFAULT_SERVICERULELINK = "";

  public static final Integer DEFAULT_QUICKORDER = 0;

  public static final Integer DEFAULT_PARAMPAGELINK = 0;

  public static final Integer DEFAULT_VISIBLE = 0;

  public static final Long DEFAULT_VISIBLESKUID = 0L;

  public static final String DEFAULT_VISIBLENOTICE = "";

  public static final String DEFAULT_NOTICEMESSAGE = "";

  public static final String DEFAULT_SHOPWINDOWADURL = "";

  public static final String DEFAULT_CUSTOMERSERVICEPAGE = "";

  public static final Integer DEFAULT_GETCOUPONS = 0;

  public static final String DEFAULT_GOODSCATEGORYNAME = "";

  public static final Integer DEFAULT_SHARESWITCH = 0;

  public static final Long DEFAULT_INSTOCKSKUID = 0L;

  public static final String DEFAULT_LINK = "";

  public static final String DEFAULT_NAMEEXTRA = "";

  public static final String DEFAULT_CREDITSHOMEPAGEURL = "";

  public static final Integer DEFAULT_SHOWCART = 0;

  public static final String DEFAULT_GETCREDITSLINK = "";

  /**
   * Tag 1, a nested message; null when absent, in which case encode writes nothing for it,
   * toString leaves it out and equals treats two nulls as equal.
   */
  @WireField(
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER",
      tag = 1
  )
  public final Meta meta;

  /**
   * INT64 is a varint on the wire: the tag-2 key takes one byte and the value 300 takes two (0xAC
   * 0x02), so goodsSpuId = 300 costs 3 bytes, while any negative id costs the full 10-byte varint
   * plus the key.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 2
  )
  public final Long goodsSpuId;

  /**
   * STRING fields are length-delimited UTF-8: a key byte, a varint length, then the bytes, so
   * goodsSpuName = "ab" encodes in 4 bytes.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String goodsSpuName;

  /**
   * The SKU id is kept apart from the SPU id at tag 2; encode and decode handle the two
   * independently, with no check that they relate.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 4
  )
  public final Long goodsSkuId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String name;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String slogan;

  /**
   * Category data comes as id and name pairs: tags 7 and 8 for the top category, tags 9 and 47 for
   * the other; nothing keeps an id and its name in step, so either may be present without the
   * other.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 7
  )
  public final Long goodsTopCategoryId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
  )
  public final String goodsTopCategoryName;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 9
  )
  public final Long goodsCategoryId;

  /**
   * INT32 flag and count fields are varints; a value of 5 costs 2 bytes with its key, but a
   * negative value such as -1 is sign-extended to 64 bits and costs 11 bytes, because INT32 is not
   * zig-zag encoded.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 10
  )
  public final Integer orderLimited;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 11
  )
  public final Integer isCanComment;

  /**
   * marketPrice is carried as text, unlike the numeric prices at tags 13 and 14, so it passes
   * through exactly as sent, with no parsing or rounding.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 12
  )
  public final String marketPrice;

  /**
   * DOUBLE is fixed 64-bit on the wire, so originalPrice costs 9 bytes (one key byte plus eight)
   * whatever its value; equals compares it with Double.equals, so NaN matches NaN but 0.0 does not
   * match -0.0.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 13
  )
  public final Double originalPrice;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 14
  )
  public final Double price;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 15
  )
  public final String url;

  /**
   * From tag 16 on, the key needs two varint bytes because 16 shifted left by three is 128, so
   * startTime = 1 encodes in 3 bytes, one more than the same value at tag 15.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 16
  )
  public final Long startTime;

  /**
   * nowTime and startTime travel as separate INT64 values; nothing here compares them or checks
   * that one comes before the other.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 17
  )
  public final Long nowTime;

  /**
   * Page and link strings at tags 18, 19 and later are carried as opaque text; this class never
   * parses or checks them.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 18
  )
  public final String cartListPage;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 19
  )
  public final String quickBuyPage;

  /**
   * Repeated fields are never null in a built message: the constructor copies each into an
   * immutable list, and equals, hashCode, toString and encode call methods on them with no null
   * check. Each element travels as its own tagged, length-delimited record, and decode appends
   * them in arrival order, so order survives a round trip.
   */
  @WireField(
      adapter = "com.homestead.model.protobuf.ResourceForm#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 20
  )
  public final List<ResourceForm> galleryResource;

  /**
   * Tag 21 shares its element type and adapter with tags 20 and 22, so only the tag tells these
   * three lists apart on the wire.
   */
  @WireField(
      adapter = "com.homestead.model.protobuf.ResourceForm#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 21
  )
  public final List<ResourceForm> detailResource;

  @WireField(
      adapter = "com.homestead.model.protobuf.ResourceForm#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 22
  )
  public final List<ResourceForm> packageAndParams;

  /**
   * Tag 23 list; an empty list is written as nothing at all, so to a reader an empty list and an
   * absent one look the same.
   */
  @WireField(
      adapter = "com.homestead.model.protobuf.SellParamForm#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 23
  )
  public final List<SellParamForm> sellParameters;

  /**
   * Singular nested messages such as this one (tags 24, 26 to 28 and 31 to 36) are null when
   * absent; if the same tag arrives twice, decode replaces rather than merges, so the last
   * occurrence wins.
   */
  @WireField(
      adapter = "com.homestead.model.protobuf.ShareInfoFrom#ADAPTER",
      tag = 24
  )
  public final ShareInfoFrom shareInfo;

  /**
   * Tag 25 list of nested records; each element is a whole message whose size comes from its own
   * adapter.
   */
  @WireField(
      adapter = "com.homestead.model.protobuf.AdditionGoodsInfo#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 25
  )
  public final List<AdditionGoodsInfo> packageList;

  @WireField(
      adapter = "com.homestead.model.protobuf.ReferFrom#ADAPTER",
      tag = 26
  )
  public final ReferFrom referer;

  @WireField(
      adapter = "com.homestead.model.protobuf.VipServiceForm#ADAPTER",
      tag = 27
  )
  public final VipServiceForm vipSerForm;

  @WireField(
      adapter = "com.homestead.model.protobuf.AttributesForm#ADAPTER",
      tag = 28
  )
  public final AttributesForm attributes;

  /**
   * Tag 29 string sitting among nested messages; its place in encode still follows ascending tag
   * order.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 29
  )
  public final String serviceRuleLink;

  /**
   * Tag 30 list; Builder.serviceForm(list) checks its elements, but decode adds to the builder's
   * list directly and goes round that setter.
   */
  @WireField(
      adapter = "com.homestead.model.protobuf.InsuranceServiceForm#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 30
  )
  public final List<InsuranceServiceForm> serviceForm;

  /**
   * Tags 31 to 36 are singular nested messages, each sized, written, read and redacted through its
   * own type's ADAPTER.
   */
  @WireField(
      adapter = "com.homestead.model.protobuf.PriceTagForm#ADAPTER",
      tag = 31
  )
  public final PriceTagForm priceTag;

  @WireField(
      adapter = "com.homestead.model.protobuf.ButtonForm#ADAPTER",
      tag = 32
  )
  public final ButtonForm button;

  @WireField(
      adapter = "com.homestead.model.protobuf.MarketingActivityForm#ADAPTER",
      tag = 33
  )
  public final MarketingActivityForm activity;

  @WireField(
      adapter = "com.homestead.model.protobuf.SeoInfoForm#ADAPTER",
      tag = 34
  )
  public final SeoInfoForm seo;

  @WireField(
      adapter = "com.homestead.model.protobuf.PromotionsForm#ADAPTER",
      tag = 35
  )
  public final PromotionsForm promotions;

  @WireField(
      adapter = "com.homestead.model.protobuf.HeytapInfo#ADAPTER",
      tag = 36
  )
  public final HeytapInfo heytapInfo;

  /**
   * Tags 37 to 39, 46, 48 and 53 are INT32 fields; the class gives no meaning to particular values
   * and only moves the numbers.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 37
  )
  public final Integer quickOrder;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 38
  )
  public final Integer paramPageLink;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 39
  )
  public final Integer visible;

  /**
   * Tag 40 INT64 id; as with the other ids, nothing checks it against goodsSkuId or inStockSkuId.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 40
  )
  public final Long visibleSkuId;

  /**
   * visibleNotice and noticeMessage are separate plain strings, carried exactly as sent.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 41
  )
  public final String visibleNotice;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 42
  )
  public final String noticeMessage;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 43
  )
  public final String shopWindowAdUrl;

  /**
   * Tag 44, the last repeated field; like the others it is frozen into an immutable list by the
   * constructor and copied back into a mutable one by newBuilder.
   */
  @WireField(
      adapter = "com.homestead.model.protobuf.GoodsColorAttributesForm#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 44
  )
  public final List<GoodsColorAttributesForm> attributesColorParams;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 45
  )
  public final String customerServicePage;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 46
  )
  public final Integer getCoupons;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 47
  )
  public final String goodsCategoryName;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 48
  )
  public final Integer shareSwitch;

  /**
   * Tag 49's key is two varint bytes, so even inStockSkuId = 0 costs 3 bytes once set, while null
   * costs none.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 49
  )
  public final Long inStockSkuId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 50
  )
  public final String link;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 51
  )
  public final String nameExtra;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 52
  )
  public final String creditsHomePageUrl;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 53
  )
  public final Integer showCart;

  /**
   * Tag 54 is the highest known tag; any tag the decode switch does not list goes to its default
   * branch and is kept as an unknown field.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 54
  )
  public final String getCreditsLink;

  /**
   * Constructor for messages made by hand: it passes ByteString.EMPTY, so the result has no
   * unknown fields and encodes only the listed fields. Every argument is forwarded in declaration
   * order, so a change to the field list must update both constructors and Builder.build()
   * together.
   */
  public GoodsDetailForm(Meta meta, Long goodsSpuId, String goodsSpuName, Long goodsSkuId,
      String name, String slogan, Long goodsTopCategoryId, String goodsTopCategoryName,
      Long goodsCategoryId, Integer orderLimited, Integer isCanComment, String marketPrice,
      Double originalPrice, Double price, String url, Long startTime, Long nowTime,
      String cartListPage, String quickBuyPage, List<ResourceForm> galleryResource,
      List<ResourceForm> detailResource, List<ResourceForm> packageAndParams,
      List<SellParamForm> sellParameters, ShareInfoFrom shareInfo,
      List<AdditionGoodsInfo> packageList, ReferFrom referer, VipServiceForm vipSerForm,
      AttributesForm attributes, String serviceRuleLink, List<InsuranceServiceForm> serviceForm,
      PriceTagForm priceTag, ButtonForm button, MarketingActivityForm activity, SeoInfoForm seo,
      PromotionsForm promotions, HeytapInfo heytapInfo, Integer quickOrder, Integer paramPageLink,
      Integer visible, Long visibleSkuId, String visibleNotice, String noticeMessage,
      String shopWindowAdUrl, List<GoodsColorAttributesForm> attributesColorParams,
      String customerServicePage, Integer getCoupons, String goodsCategoryName, Integer shareSwitch,
      Long inStockSkuId, String link, String nameExtra, String creditsHomePageUrl, Integer showCart,
      String getCreditsLink) {
    this(meta, goodsSpuId, goodsSpuName, goodsSkuId, name, slogan, goodsTopCategoryId, goodsTopCategoryName, goodsCategoryId, orderLimited, isCanComment, marketPrice, originalPrice, price, url, startTime, nowTime, cartListPage, quickBuyPage, galleryResource, detailResource, packageAndParams, sellParameters, shareInfo, packageList, referer, vipSerForm, attributes, serviceRuleLink, serviceForm, priceTag, button, activity, seo, promotions, heytapInfo, quickOrder, paramPageLink, visible, visibleSkuId, visibleNotice, noticeMessage, shopWindowAdUrl, attributesColorParams, customerServicePage, getCoupons, goodsCategoryName, shareSwitch, inStockSkuId, link, nameExtra, creditsHomePageUrl, showCart, getCreditsLink, ByteString.EMPTY);
  }

  /**
   * Full constructor used by build(); scalars, strings and nested messages are stored by reference
   * as given, nulls included, while each list is copied so later changes to the source list, such
   * as more adds on a reused Builder, do not reach the message.
   */
  public GoodsDetailForm(Meta meta, Long goodsSpuId, String goodsSpuName, Long goodsSkuId,
      String name, String slogan, Long goodsTopCategoryId, String goodsTopCategoryName,
      Long goodsCategoryId, Integer orderLimited, Integer isCanComment, String marketPrice,
      Double originalPrice, Double price, String url, Long startTime, Long nowTime,
      String cartListPage, String quickBuyPage, List<ResourceForm> galleryResource,
      List<ResourceForm> detailResource, List<ResourceForm> packageAndParams,
      List<SellParamForm> sellParameters, ShareInfoFrom shareInfo,
      List<AdditionGoodsInfo> packageList, ReferFrom referer, VipServiceForm vipSerForm,
      AttributesForm attributes, String serviceRuleLink, List<InsuranceServiceForm> serviceForm,
      PriceTagForm priceTag, ButtonForm button, MarketingActivityForm activity, SeoInfoForm seo,
      PromotionsForm promotions, HeytapInfo heytapInfo, Integer quickOrder, Integer paramPageLink,
      Integer visible, Long visibleSkuId, String visibleNotice, String noticeMessage,
      String shopWindowAdUrl, List<GoodsColorAttributesForm> attributesColorParams,
      String customerServicePage, Integer getCoupons, String goodsCategoryName, Integer shareSwitch,
      Long inStockSkuId, String link, String nameExtra, String creditsHomePageUrl, Integer showCart,
      String getCreditsLink, ByteString unknownFields) {
    // super must run first; it records the adapter and the unknown bytes that unknownFields()
    // later returns to equals, hashCode, encode and newBuilder.
    super(ADAPTER, unknownFields);
    this.meta = meta;
    this.goodsSpuId = goodsSpuId;
    this.goodsSpuName = goodsSpuName;
    this.goodsSkuId = goodsSkuId;
    this.name = name;
    this.slogan = slogan;
    this.goodsTopCategoryId = goodsTopCategoryId;
    this.goodsTopCategoryName = goodsTopCategoryName;
    this.goodsCategoryId = goodsCategoryId;
    this.orderLimited = orderLimited;
    this.isCanComment = isCanComment;
    this.marketPrice = marketPrice;
    this.originalPrice = originalPrice;
    this.price = price;
    this.url = url;
    this.startTime = startTime;
    this.nowTime = nowTime;
    this.cartListPage = cartListPage;
    this.quickBuyPage = quickBuyPage;
    // The string argument repeats the field name and is kept in step with the same string in
    // newBuilder's copyOf call; keep both matching when renaming a list.
    this.galleryResource = Internal.immutableCopyOf("galleryResource", galleryResource);
    this.detailResource = Internal.immutableCopyOf("detailResource", detailResource);
    this.packageAndParams = Internal.immutableCopyOf("packageAndParams", packageAndParams);
    this.sellParameters = Internal.immutableCopyOf("sellParameters", sellParameters);
    this.shareInfo = shareInfo;
    this.packageList = Internal.immutableCopyOf("packageList", packageList);
    this.referer = referer;
    this.vipSerForm = vipSerForm;
    this.attributes = attributes;
    this.serviceRuleLink = serviceRuleLink;
    this.serviceForm = Internal.immutableCopyOf("serviceForm", serviceForm);
    this.priceTag = priceTag;
    this.button = button;
    this.activity = activity;
    this.seo = seo;
    this.promotions = promotions;
    this.heytapInfo = heytapInfo;
    this.quickOrder = quickOrder;
    this.paramPageLink = paramPageLink;
    this.visible = visible;
    this.visibleSkuId = visibleSkuId;
    this.visibleNotice = visibleNotice;
    this.noticeMessage = noticeMessage;
    this.shopWindowAdUrl = shopWindowAdUrl;
    this.attributesColorParams = Internal.immutableCopyOf("attributesColorParams", attributesColorParams);
    this.customerServicePage = customerServicePage;
    this.getCoupons = getCoupons;
    this.goodsCategoryName = goodsCategoryName;
    this.shareSwitch = shareSwitch;
    this.inStockSkuId = inStockSkuId;
    this.link = link;
    this.nameExtra = nameExtra;
    this.creditsHomePageUrl = creditsHomePageUrl;
    this.showCart = showCart;
    this.getCreditsLink = getCreditsLink;
  }

  /**
   * Copies every field into a fresh Builder so the copy can be edited without touching this
   * message. Lists go through Internal.copyOf, which gives the builder mutable lists; handing over
   * the immutable lists instead would make a later builder.galleryResource.add(...) fail.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.goodsSpuId = goodsSpuId;
    builder.goodsSpuName = goodsSpuName;
    builder.goodsSkuId = goodsSkuId;
    builder.name = name;
    builder.slogan = slogan;
    builder.goodsTopCategoryId = goodsTopCategoryId;
    builder.goodsTopCategoryName = goodsTopCategoryName;
    builder.goodsCategoryId = goodsCategoryId;
    builder.orderLimited = orderLimited;
    builder.isCanComment = isCanComment;
    builder.marketPrice = marketPrice;
    builder.originalPrice = originalPrice;
    builder.price = price;
    builder.url = url;
    builder.startTime = startTime;
    builder.nowTime = nowTime;
    builder.cartListPage = cartListPage;
    builder.quickBuyPage = quickBuyPage;
    builder.galleryResource = Internal.copyOf("galleryResource", galleryResource);
    builder.detailResource = Internal.copyOf("detailResource", detailResource);
    builder.packageAndParams = Internal.copyOf("packageAndParams", packageAndParams);
    builder.sellParameters = Internal.copyOf("sellParameters", sellParameters);
    builder.shareInfo = shareInfo;
    builder.packageList = Internal.copyOf("packageList", packageList);
    builder.referer = referer;
    builder.vipSerForm = vipSerForm;
    builder.attributes = attributes;
    builder.serviceRuleLink = serviceRuleLink;
    builder.serviceForm = Internal.copyOf("serviceForm", serviceForm);
    builder.priceTag = priceTag;
    builder.button = button;
    builder.activity = activity;
    builder.seo = seo;
    builder.promotions = promotions;
    builder.heytapInfo = heytapInfo;
    builder.quickOrder = quickOrder;
    builder.paramPageLink = paramPageLink;
    builder.visible = visible;
    builder.visibleSkuId = visibleSkuId;
    builder.visibleNotice = visibleNotice;
    builder.noticeMessage = noticeMessage;
    builder.shopWindowAdUrl = shopWindowAdUrl;
    builder.attributesColorParams = Internal.copyOf("attributesColorParams", attributesColorParams);
    builder.customerServicePage = customerServicePage;
    builder.getCoupons = getCoupons;
    builder.goodsCategoryName = goodsCategoryName;
    builder.shareSwitch = shareSwitch;
    builder.inStockSkuId = inStockSkuId;
    builder.link = link;
    builder.nameExtra = nameExtra;
    builder.creditsHomePageUrl = creditsHomePageUrl;
    builder.showCart = showCart;
    builder.getCreditsLink = getCreditsLink;
    // Carrying the unknown bytes over means newBuilder().build() reproduces the message exactly,
    // including tags this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when their unknown bytes match as well as every field, so a
   * message decoded from bytes with extra tags does not equal one built by hand with the same
   * known fields. Scalars and nested messages go through the null-safe Internal.equals; lists use
   * List.equals, so order matters and [a, b] differs from [b, a].
   */
  @Override
  public boolean equals(Object other) {
    // Identity shortcut; the instanceof test on the next line also turns away null and any other
    // type.
    if (other == this) return true;
    if (!(other instanceof GoodsDetailForm)) return false;
    GoodsDetailForm o = (GoodsDetailForm) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && Internal.equals(goodsSpuId, o.goodsSpuId)
        && Internal.equals(goodsSpuName, o.goodsSpuName)
        && Internal.equals(goodsSkuId, o.goodsSkuId)
        && Internal.equals(name, o.name)
        && Internal.equals(slogan, o.slogan)
        && Internal.equals(goodsTopCategoryId, o.goodsTopCategoryId)
        && Internal.equals(goodsTopCategoryName, o.goodsTopCategoryName)
        && Internal.equals(goodsCategoryId, o.goodsCategoryId)
        && Internal.equals(orderLimited, o.orderLimited)
        && Internal.equals(isCanComment, o.isCanComment)
        && Internal.equals(marketPrice, o.marketPrice)
        && Internal.equals(originalPrice, o.originalPrice)
        && Internal.equals(price, o.price)
        && Internal.equals(url, o.url)
        && Internal.equals(startTime, o.startTime)
        && Internal.equals(nowTime, o.nowTime)
        && Internal.equals(cartListPage, o.cartListPage)
        && Internal.equals(quickBuyPage, o.quickBuyPage)
        && galleryResource.equals(o.galleryResource)
        && detailResource.equals(o.detailResource)
        && packageAndParams.equals(o.packageAndParams)
        && sellParameters.equals(o.sellParameters)
        && Internal.equals(shareInfo, o.shareInfo)
        && packageList.equals(o.packageList)
        && Internal.equals(referer, o.referer)
        && Internal.equals(vipSerForm, o.vipSerForm)
        && Internal.equals(attributes, o.attributes)
        && Internal.equals(serviceRuleLink, o.serviceRuleLink)
        && serviceForm.equals(o.serviceForm)
        && Internal.equals(priceTag, o.priceTag)
        && Internal.equals(button, o.button)
        && Internal.equals(activity, o.activity)
        && Internal.equals(seo, o.seo)
        && Internal.equals(promotions, o.promotions)
        && Internal.equals(heytapInfo, o.heytapInfo)
        && Internal.equals(quickOrder, o.quickOrder)
        && Internal.equals(paramPageLink, o.paramPageLink)
        && Internal.equals(visible, o.visible)
        && Internal.equals(visibleSkuId, o.visibleSkuId)
        && Internal.equals(visibleNotice, o.visibleNotice)
        && Internal.equals(noticeMessage, o.noticeMessage)
        && Internal.equals(shopWindowAdUrl, o.shopWindowAdUrl)
        && attributesColorParams.equals(o.attributesColorParams)
        && Internal.equals(customerServicePage, o.customerServicePage)
        && Internal.equals(getCoupons, o.getCoupons)
        && Internal.equals(goodsCategoryName, o.goodsCategoryName)
        && Internal.equals(shareSwitch, o.shareSwitch)
        && Internal.equals(inStockSkuId, o.inStockSkuId)
        && Internal.equals(link, o.link)
        && Internal.equals(nameExtra, o.nameExtra)
        && Internal.equals(creditsHomePageUrl, o.creditsHomePageUrl)
        && Internal.equals(showCart, o.showCart)
        && Internal.equals(getCreditsLink, o.getCreditsLink);
  }

  /**
   * The result is cached in the hashCode field inherited from Message, where 0 means not yet
   * computed. All fields are final, so the cached value stays valid; if the sum itself comes out
   * as 0 it is recomputed on each call, which costs time but never gives a wrong answer, and two
   * threads racing here both store the same value.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Starts from the unknown bytes' hash, then folds in each field as result * 37 + fieldHash,
      // with 0 for a null field; an empty list adds 1, since the hash of an empty List is 1.
      // Messages equal under equals therefore always hash alike.
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + (goodsSpuId != null ? goodsSpuId.hashCode() : 0);
      result = result * 37 + (goodsSpuName != null ? goodsSpuName.hashCode() : 0);
      result = result * 37 + (goodsSkuId != null ? goodsSkuId.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (slogan != null ? slogan.hashCode() : 0);
      result = result * 37 + (goodsTopCategoryId != null ? goodsTopCategoryId.hashCode() : 0);
      result = result * 37 + (goodsTopCategoryName != null ? goodsTopCategoryName.hashCode() : 0);
      result = result * 37 + (goodsCategoryId != null ? goodsCategoryId.hashCode() : 0);
      result = result * 37 + (orderLimited != null ? orderLimited.hashCode() : 0);
      result = result * 37 + (isCanComment != null ? isCanComment.hashCode() : 0);
      result = result * 37 + (marketPrice != null ? marketPrice.hashCode() : 0);
      result = result * 37 + (originalPrice != null ? originalPrice.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (startTime != null ? startTime.hashCode() : 0);
      result = result * 37 + (nowTime != null ? nowTime.hashCode() : 0);
      result = result * 37 + (cartListPage != null ? cartListPage.hashCode() : 0);
      result = result * 37 + (quickBuyPage != null ? quickBuyPage.hashCode() : 0);
      // Lists add their List.hashCode, which depends on element order, matching equals' in-order
      // list comparison.
      result = result * 37 + galleryResource.hashCode();
      result = result * 37 + detailResource.hashCode();
      result = result * 37 + packageAndParams.hashCode();
      result = result * 37 + sellParameters.hashCode();
      result = result * 37 + (shareInfo != null ? shareInfo.hashCode() : 0);
      result = result * 37 + packageList.hashCode();
      result = result * 37 + (referer != null ? referer.hashCode() : 0);
      result = result * 37 + (vipSerForm != null ? vipSerForm.hashCode() : 0);
      result = result * 37 + (attributes != null ? attributes.hashCode() : 0);
      result = result * 37 + (serviceRuleLink != null ? serviceRuleLink.hashCode() : 0);
      result = result * 37 + serviceForm.hashCode();
      result = result * 37 + (priceTag != null ? priceTag.hashCode() : 0);
      result = result * 37 + (button != null ? button.hashCode() : 0);
      result = result * 37 + (activity != null ? activity.hashCode() : 0);
      result = result * 37 + (seo != null ? seo.hashCode() : 0);
      result = result * 37 + (promotions != null ? promotions.hashCode() : 0);
      result = result * 37 + (heytapInfo != null ? heytapInfo.hashCode() : 0);
      result = result * 37 + (quickOrder != null ? quickOrder.hashCode() : 0);
      result = result * 37 + (paramPageLink != null ? paramPageLink.hashCode() : 0);
      result = result * 37 + (visible != null ? visible.hashCode() : 0);
      result = result * 37 + (visibleSkuId != null ? visibleSkuId.hashCode() : 0);
      result = result * 37 + (visibleNotice != null ? visibleNotice.hashCode() : 0);
      result = result * 37 + (noticeMessage != null ? noticeMessage.hashCode() : 0);
      result = result * 37 + (shopWindowAdUrl != null ? shopWindowAdUrl.hashCode() : 0);
      result = result * 37 + attributesColorParams.hashCode();
      result = result * 37 + (customerServicePage != null ? customerServicePage.hashCode() : 0);
      result = result * 37 + (getCoupons != null ? getCoupons.hashCode() : 0);
      result = result * 37 + (goodsCategoryName != null ? goodsCategoryName.hashCode() : 0);
      result = result * 37 + (shareSwitch != null ? shareSwitch.hashCode() : 0);
      result = result * 37 + (inStockSkuId != null ? inStockSkuId.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (nameExtra != null ? nameExtra.hashCode() : 0);
      result = result * 37 + (creditsHomePageUrl != null ? creditsHomePageUrl.hashCode() : 0);
      result = result * 37 + (showCart != null ? showCart.hashCode() : 0);
      result = result * 37 + (getCreditsLink != null ? getCreditsLink.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each present field is appended behind a leading ", ", and the final replace swaps the first
   * two characters for the class name and brace. With name = "A" and price = 1.5 the buffer holds
   * ", name=A, price=1.5" and the result is "GoodsDetailForm{name=A, price=1.5}". With nothing set
   * the buffer is empty, replace clamps its end to 0, and the result is "GoodsDetailForm{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null fields and, further down, empty lists are skipped; nested messages and list elements
    // print through their own toString, and unknown fields never print.
    if (meta != null) builder.append(", meta=").append(meta);
    if (goodsSpuId != null) builder.append(", goodsSpuId=").append(goodsSpuId);
    if (goodsSpuName != null) builder.append(", goodsSpuName=").append(goodsSpuName);
    if (goodsSkuId != null) builder.append(", goodsSkuId=").append(goodsSkuId);
    if (name != null) builder.append(", name=").append(name);
    if (slogan != null) builder.append(", slogan=").append(slogan);
    if (goodsTopCategoryId != null) builder.append(", goodsTopCategoryId=").append(goodsTopCategoryId);
    if (goodsTopCategoryName != null) builder.append(", goodsTopCategoryName=").append(goodsTopCategoryName);
    if (goodsCategoryId != null) builder.append(", goodsCategoryId=").append(goodsCategoryId);
    if (orderLimited != null) builder.append(", orderLimited=").append(orderLimited);
    if (isCanComment != null) builder.append(", isCanComment=").append(isCanComment);
    if (marketPrice != null) builder.append(", marketPrice=").append(marketPrice);
    if (originalPrice != null) builder.append(", originalPrice=").append(originalPrice);
    if (price != null) builder.append(", price=").append(price);
    if (url != null) builder.append(", url=").append(url);
    if (startTime != null) builder.append(", startTime=").append(startTime);
    if (nowTime != null) builder.append(", nowTime=").append(nowTime);
    if (cartListPage != null) builder.append(", cartListPage=").append(cartListPage);
    if (quickBuyPage != null) builder.append(", quickBuyPage=").append(quickBuyPage);
    // Lists are tested with isEmpty rather than against null, since a built message holds a list
    // here.
    if (!galleryResource.isEmpty()) builder.append(", galleryResource=").append(galleryResource);
    if (!detailResource.isEmpty()) builder.append(", detailResource=").append(detailResource);
    if (!packageAndParams.isEmpty()) builder.append(", packageAndParams=").append(packageAndParams);
    if (!sellParameters.isEmpty()) builder.append(", sellParameters=").append(sellParameters);
    if (shareInfo != null) builder.append(", shareInfo=").append(shareInfo);
    if (!packageList.isEmpty()) builder.append(", packageList=").append(packageList);
    if (referer != null) builder.append(", referer=").append(referer);
    if (vipSerForm != null) builder.append(", vipSerForm=").append(vipSerForm);
    if (attributes != null) builder.append(", attributes=").append(attributes);
    if (serviceRuleLink != null) builder.append(", serviceRuleLink=").append(serviceRuleLink);
    if (!serviceForm.isEmpty()) builder.append(", serviceForm=").append(serviceForm);
    if (priceTag != null) builder.append(", priceTag=").append(priceTag);
    if (button != null) builder.append(", button=").append(button);
    if (activity != null) builder.append(", activity=").append(activity);
    if (seo != null) builder.append(", seo=").append(seo);
    if (promotions != null) builder.append(", promotions=").append(promotions);
    if (heytapInfo != null) builder.append(", heytapInfo=").append(heytapInfo);
    if (quickOrder != null) builder.append(", quickOrder=").append(quickOrder);
    if (paramPageLink != null) builder.append(", paramPageLink=").append(paramPageLink);
    if (visible != null) builder.append(", visible=").append(visible);
    if (visibleSkuId != null) builder.append(", visibleSkuId=").append(visibleSkuId);
    if (visibleNotice != null) builder.append(", visibleNotice=").append(visibleNotice);
    if (noticeMessage != null) builder.append(", noticeMessage=").append(noticeMessage);
    if (shopWindowAdUrl != null) builder.append(", shopWindowAdUrl=").append(shopWindowAdUrl);
    if (!attributesColorParams.isEmpty()) builder.append(", attributesColorParams=").append(attributesColorParams);
    if (customerServicePage != null) builder.append(", customerServicePage=").append(customerServicePage);
    if (getCoupons != null) builder.append(", getCoupons=").append(getCoupons);
    if (goodsCategoryName != null) builder.append(", goodsCategoryName=").append(goodsCategoryName);
    if (shareSwitch != null) builder.append(", shareSwitch=").append(shareSwitch);
    if (inStockSkuId != null) builder.append(", inStockSkuId=").append(inStockSkuId);
    if (link != null) builder.append(", link=").append(link);
    if (nameExtra != null) builder.append(", nameExtra=").append(nameExtra);
    if (creditsHomePageUrl != null) builder.append(", creditsHomePageUrl=").append(creditsHomePageUrl);
    if (showCart != null) builder.append(", showCart=").append(showCart);
    if (getCreditsLink != null) builder.append(", getCreditsLink=").append(getCreditsLink);
    // replace(0, 2, ...) depends on every appended field starting with the two-character ", "
    // separator; a new field line must keep that shape or the first field's name would be cut.
    return builder.replace(0, 2, "GoodsDetailForm{").append('}').toString();
  }

  /**
   * Wire adapter for this message; it declares LENGTH_DELIMITED, the wire type a message takes
   * when nested under a tag in a parent.
   */
  private static final class ProtoAdapter_GoodsDetailForm extends ProtoAdapter<GoodsDetailForm> {
    ProtoAdapter_GoodsDetailForm() {
      super(FieldEncoding.LENGTH_DELIMITED, GoodsDetailForm.class);
    }

    /**
     * Returns the exact byte count encode will write, summing each present field's key and value
     * and adding the raw unknown bytes. When this message is nested, the parent writes this number
     * as its length prefix before calling encode, so the two methods must list the same fields
     * with the same tags and adapters; a mismatch would corrupt the length and misalign every
     * field after it. Null fields and empty lists add 0.
     */
    @Override
    public int encodedSize(GoodsDetailForm value) {
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + (value.goodsSpuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.goodsSpuId) : 0)
          + (value.goodsSpuName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.goodsSpuName) : 0)
          + (value.goodsSkuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.goodsSkuId) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.name) : 0)
          + (value.slogan != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.slogan) : 0)
          + (value.goodsTopCategoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.goodsTopCategoryId) : 0)
          + (value.goodsTopCategoryName != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.goodsTopCategoryName) : 0)
          + (value.goodsCategoryId != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.goodsCategoryId) : 0)
          + (value.orderLimited != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.orderLimited) : 0)
          + (value.isCanComment != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.isCanComment) : 0)
          + (value.marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.marketPrice) : 0)
          + (value.originalPrice != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(13, value.originalPrice) : 0)
          + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(14, value.price) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.url) : 0)
          + (value.startTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(16, value.startTime) : 0)
          + (value.nowTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(17, value.nowTime) : 0)
          + (value.cartListPage != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.cartListPage) : 0)
          + (value.quickBuyPage != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.quickBuyPage) : 0)
          + ResourceForm.ADAPTER.asRepeated().encodedSizeWithTag(20, value.galleryResource)
          + ResourceForm.ADAPTER.asRepeated().encodedSizeWithTag(21, value.detailResource)
          + ResourceForm.ADAPTER.asRepeated().encodedSizeWithTag(22, value.packageAndParams)
          + SellParamForm.ADAPTER.asRepeated().encodedSizeWithTag(23, value.sellParameters)
          + (value.shareInfo != null ? ShareInfoFrom.ADAPTER.encodedSizeWithTag(24, value.shareInfo) : 0)
          + AdditionGoodsInfo.ADAPTER.asRepeated().encodedSizeWithTag(25, value.packageList)
          + (value.referer != null ? ReferFrom.ADAPTER.encodedSizeWithTag(26, value.referer) : 0)
          + (value.vipSerForm != null ? VipServiceForm.ADAPTER.encodedSizeWithTag(27, value.vipSerForm) : 0)
          + (value.attributes != null ? AttributesForm.ADAPTER.encodedSizeWithTag(28, value.attributes) : 0)
          + (value.serviceRuleLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(29, value.serviceRuleLink) : 0)
          + InsuranceServiceForm.ADAPTER.asRepeated().encodedSizeWithTag(30, value.serviceForm)
          + (value.priceTag != null ? PriceTagForm.ADAPTER.encodedSizeWithTag(31, value.priceTag) : 0)
          + (value.button != null ? ButtonForm.ADAPTER.encodedSizeWithTag(32, value.button) : 0)
          + (value.activity != null ? MarketingActivityForm.ADAPTER.encodedSizeWithTag(33, value.activity) : 0)
          + (value.seo != null ? SeoInfoForm.ADAPTER.encodedSizeWithTag(34, value.seo) : 0)
          + (value.promotions != null ? PromotionsForm.ADAPTER.encodedSizeWithTag(35, value.promotions) : 0)
          + (value.heytapInfo != null ? HeytapInfo.ADAPTER.encodedSizeWithTag(36, value.heytapInfo) : 0)
          + (value.quickOrder != null ? ProtoAdapter.INT32.encodedSizeWithTag(37, value.quickOrder) : 0)
          + (value.paramPageLink != null ? ProtoAdapter.INT32.encodedSizeWithTag(38, value.paramPageLink) : 0)
          + (value.visible != null ? ProtoAdapter.INT32.encodedSizeWithTag(39, value.visible) : 0)
          + (value.visibleSkuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(40, value.visibleSkuId) : 0)
          + (value.visibleNotice != null ? ProtoAdapter.STRING.encodedSizeWithTag(41, value.visibleNotice) : 0)
          + (value.noticeMessage != null ? ProtoAdapter.STRING.encodedSizeWithTag(42, value.noticeMessage) : 0)
          + (value.shopWindowAdUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(43, value.shopWindowAdUrl) : 0)
          + GoodsColorAttributesForm.ADAPTER.asRepeated().encodedSizeWithTag(44, value.attributesColorParams)
          + (value.customerServicePage != null ? ProtoAdapter.STRING.encodedSizeWithTag(45, value.customerServicePage) : 0)
          + (value.getCoupons != null ? ProtoAdapter.INT32.encodedSizeWithTag(46, value.getCoupons) : 0)
          + (value.goodsCategoryName != null ? ProtoAdapter.STRING.encodedSizeWithTag(47, value.goodsCategoryName) : 0)
          + (value.shareSwitch != null ? ProtoAdapter.INT32.encodedSizeWithTag(48, value.shareSwitch) : 0)
          + (value.inStockSkuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(49, value.inStockSkuId) : 0)
          + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(50, value.link) : 0)
          + (value.nameExtra != null ? ProtoAdapter.STRING.encodedSizeWithTag(51, value.nameExtra) : 0)
          + (value.creditsHomePageUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(52, value.creditsHomePageUrl) : 0)
          + (value.showCart != null ? ProtoAdapter.INT32.encodedSizeWithTag(53, value.showCart) : 0)
          + (value.getCreditsLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(54, value.getCreditsLink) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes present fields in ascending tag order, then the unknown bytes. Only null is skipped,
     * so an explicit zero is written: goodsSpuId = 0L still costs two bytes, a key and a zero
     * varint, which lets a reader tell 0 apart from absent.
     */
    @Override
    public void encode(ProtoWriter writer, GoodsDetailForm value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      if (value.goodsSpuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.goodsSpuId);
      if (value.goodsSpuName != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.goodsSpuName);
      if (value.goodsSkuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.goodsSkuId);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.name);
      if (value.slogan != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.slogan);
      if (value.goodsTopCategoryId != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.goodsTopCategoryId);
      if (value.goodsTopCategoryName != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.goodsTopCategoryName);
      if (value.goodsCategoryId != null) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.goodsCategoryId);
      if (value.orderLimited != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.orderLimited);
      if (value.isCanComment != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.isCanComment);
      if (value.marketPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.marketPrice);
      if (value.originalPrice != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 13, value.originalPrice);
      if (value.price != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 14, value.price);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.url);
      if (value.startTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 16, value.startTime);
      if (value.nowTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 17, value.nowTime);
      if (value.cartListPage != null) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.cartListPage);
      if (value.quickBuyPage != null) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.quickBuyPage);
      // Repeated fields write one tagged record per element and nothing for an empty list; the
      // elements are messages, so they are written one by one rather than packed.
      ResourceForm.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.galleryResource);
      ResourceForm.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.detailResource);
      ResourceForm.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.packageAndParams);
      SellParamForm.ADAPTER.asRepeated().encodeWithTag(writer, 23, value.sellParameters);
      if (value.shareInfo != null) ShareInfoFrom.ADAPTER.encodeWithTag(writer, 24, value.shareInfo);
      AdditionGoodsInfo.ADAPTER.asRepeated().encodeWithTag(writer, 25, value.packageList);
      if (value.referer != null) ReferFrom.ADAPTER.encodeWithTag(writer, 26, value.referer);
      if (value.vipSerForm != null) VipServiceForm.ADAPTER.encodeWithTag(writer, 27, value.vipSerForm);
      if (value.attributes != null) AttributesForm.ADAPTER.encodeWithTag(writer, 28, value.attributes);
      if (value.serviceRuleLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 29, value.serviceRuleLink);
      InsuranceServiceForm.ADAPTER.asRepeated().encodeWithTag(writer, 30, value.serviceForm);
      if (value.priceTag != null) PriceTagForm.ADAPTER.encodeWithTag(writer, 31, value.priceTag);
      if (value.button != null) ButtonForm.ADAPTER.encodeWithTag(writer, 32, value.button);
      if (value.activity != null) MarketingActivityForm.ADAPTER.encodeWithTag(writer, 33, value.activity);
      if (value.seo != null) SeoInfoForm.ADAPTER.encodeWithTag(writer, 34, value.seo);
      if (value.promotions != null) PromotionsForm.ADAPTER.encodeWithTag(writer, 35, value.promotions);
      if (value.heytapInfo != null) HeytapInfo.ADAPTER.encodeWithTag(writer, 36, value.heytapInfo);
      if (value.quickOrder != null) ProtoAdapter.INT32.encodeWithTag(writer, 37, value.quickOrder);
      if (value.paramPageLink != null) ProtoAdapter.INT32.encodeWithTag(writer, 38, value.paramPageLink);
      if (value.visible != null) ProtoAdapter.INT32.encodeWithTag(writer, 39, value.visible);
      if (value.visibleSkuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 40, value.visibleSkuId);
      if (value.visibleNotice != null) ProtoAdapter.STRING.encodeWithTag(writer, 41, value.visibleNotice);
      if (value.noticeMessage != null) ProtoAdapter.STRING.encodeWithTag(writer, 42, value.noticeMessage);
      if (value.shopWindowAdUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 43, value.shopWindowAdUrl);
      GoodsColorAttributesForm.ADAPTER.asRepeated().encodeWithTag(writer, 44, value.attributesColorParams);
      if (value.customerServicePage != null) ProtoAdapter.STRING.encodeWithTag(writer, 45, value.customerServicePage);
      if (value.getCoupons != null) ProtoAdapter.INT32.encodeWithTag(writer, 46, value.getCoupons);
      if (value.goodsCategoryName != null) ProtoAdapter.STRING.encodeWithTag(writer, 47, value.goodsCategoryName);
      if (value.shareSwitch != null) ProtoAdapter.INT32.encodeWithTag(writer, 48, value.shareSwitch);
      if (value.inStockSkuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 49, value.inStockSkuId);
      if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 50, value.link);
      if (value.nameExtra != null) ProtoAdapter.STRING.encodeWithTag(writer, 51, value.nameExtra);
      if (value.creditsHomePageUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 52, value.creditsHomePageUrl);
      if (value.showCart != null) ProtoAdapter.INT32.encodeWithTag(writer, 53, value.showCart);
      if (value.getCreditsLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 54, value.getCreditsLink);
      // Unknown bytes are appended verbatim with their own keys already in them, so fields this
      // class does not know pass through a decode and encode round trip unchanged.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1 at the end of this message, filling a Builder: singular
     * fields are overwritten, so a repeated tag's last value wins, and repeated fields are
     * appended in arrival order. Tags the switch does not list become unknown fields. Fields that
     * never appear stay null, and read errors surface as IOException from the reader.
     */
    @Override
    public GoodsDetailForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage limits reading to this message's length and returns a token that endMessage
      // needs to restore the outer limit, so the two calls must stay paired.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.goodsSpuId(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.goodsSpuName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.goodsSkuId(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.slogan(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.goodsTopCategoryId(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.goodsTopCategoryName(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.goodsCategoryId(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.orderLimited(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.isCanComment(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.marketPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.originalPrice(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 14: builder.price(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 15: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.startTime(ProtoAdapter.INT64.decode(reader)); break;
          case 17: builder.nowTime(ProtoAdapter.INT64.decode(reader)); break;
          case 18: builder.cartListPage(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.quickBuyPage(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence of a repeated tag adds one element straight to the builder's mutable
          // list, going round the list setter.
          case 20: builder.galleryResource.add(ResourceForm.ADAPTER.decode(reader)); break;
          case 21: builder.detailResource.add(ResourceForm.ADAPTER.decode(reader)); break;
          case 22: builder.packageAndParams.add(ResourceForm.ADAPTER.decode(reader)); break;
          case 23: builder.sellParameters.add(SellParamForm.ADAPTER.decode(reader)); break;
          case 24: builder.shareInfo(ShareInfoFrom.ADAPTER.decode(reader)); break;
          case 25: builder.packageList.add(AdditionGoodsInfo.ADAPTER.decode(reader)); break;
          case 26: builder.referer(ReferFrom.ADAPTER.decode(reader)); break;
          case 27: builder.vipSerForm(VipServiceForm.ADAPTER.decode(reader)); break;
          case 28: builder.attributes(AttributesForm.ADAPTER.decode(reader)); break;
          case 29: builder.serviceRuleLink(ProtoAdapter.STRING.decode(reader)); break;
          case 30: builder.serviceForm.add(InsuranceServiceForm.ADAPTER.decode(reader)); break;
          case 31: builder.priceTag(PriceTagForm.ADAPTER.decode(reader)); break;
          case 32: builder.button(ButtonForm.ADAPTER.decode(reader)); break;
          case 33: builder.activity(MarketingActivityForm.ADAPTER.decode(reader)); break;
          case 34: builder.seo(SeoInfoForm.ADAPTER.decode(reader)); break;
          case 35: builder.promotions(PromotionsForm.ADAPTER.decode(reader)); break;
          case 36: builder.heytapInfo(HeytapInfo.ADAPTER.decode(reader)); break;
          case 37: builder.quickOrder(ProtoAdapter.INT32.decode(reader)); break;
          case 38: builder.paramPageLink(ProtoAdapter.INT32.decode(reader)); break;
          case 39: builder.visible(ProtoAdapter.INT32.decode(reader)); break;
          case 40: builder.visibleSkuId(ProtoAdapter.INT64.decode(reader)); break;
          case 41: builder.visibleNotice(ProtoAdapter.STRING.decode(reader)); break;
          case 42: builder.noticeMessage(ProtoAdapter.STRING.decode(reader)); break;
          case 43: builder.shopWindowAdUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 44: builder.attributesColorParams.add(GoodsColorAttributesForm.ADAPTER.decode(reader)); break;
          case 45: builder.customerServicePage(ProtoAdapter.STRING.decode(reader)); break;
          case 46: builder.getCoupons(ProtoAdapter.INT32.decode(reader)); break;
          case 47: builder.goodsCategoryName(ProtoAdapter.STRING.decode(reader)); break;
          case 48: builder.shareSwitch(ProtoAdapter.INT32.decode(reader)); break;
          case 49: builder.inStockSkuId(ProtoAdapter.INT64.decode(reader)); break;
          case 50: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 51: builder.nameExtra(ProtoAdapter.STRING.decode(reader)); break;
          case 52: builder.creditsHomePageUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 53: builder.showCart(ProtoAdapter.INT32.decode(reader)); break;
          case 54: builder.getCreditsLink(ProtoAdapter.STRING.decode(reader)); break;
          // Unlisted tag: the reader reports its wire type, the matching raw adapter consumes the
          // value so the stream stays aligned, and the builder stores tag, encoding and value so
          // encode can write them back.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closing the scope before build leaves the reader positioned for the enclosing message's
      // next tag.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Returns a redacted copy: it starts from newBuilder, so the input message is left as it is,
     * replaces each non-null singular nested message with its own adapter's redacted copy, leaves
     * scalar and string fields as they were, and drops unknown fields.
     */
    @Override
    public GoodsDetailForm redact(GoodsDetailForm value) {
      Builder builder = value.newBuilder();
      // Each nested message is redacted by its own adapter, so that type's rules apply at every
      // depth; the null check keeps absent fields absent.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.equals(builder.galleryResource, ResourceForm.ADAPTER);
      Internal.equals(builder.detailResource, ResourceForm.ADAPTER);
      Internal.equals(builder.packageAndParams, ResourceForm.ADAPTER);
      Internal.equals(builder.sellParameters, SellParamForm.ADAPTER);
      if (builder.shareInfo != null) builder.shareInfo = ShareInfoFrom.ADAPTER.redact(builder.shareInfo);
      Internal.equals(builder.packageList, AdditionGoodsInfo.ADAPTER);
      if (builder.referer != null) builder.referer = ReferFrom.ADAPTER.redact(builder.referer);
      if (builder.vipSerForm != null) builder.vipSerForm = VipServiceForm.ADAPTER.redact(builder.vipSerForm);
      if (builder.attributes != null) builder.attributes = AttributesForm.ADAPTER.redact(builder.attributes);
      Internal.equals(builder.serviceForm, InsuranceServiceForm.ADAPTER);
      if (builder.priceTag != null) builder.priceTag = PriceTagForm.ADAPTER.redact(builder.priceTag);
      if (builder.button != null) builder.button = ButtonForm.ADAPTER.redact(builder.button);
      if (builder.activity != null) builder.activity = MarketingActivityForm.ADAPTER.redact(builder.activity);
      if (builder.seo != null) builder.seo = SeoInfoForm.ADAPTER.redact(builder.seo);
      if (builder.promotions != null) builder.promotions = PromotionsForm.ADAPTER.redact(builder.promotions);
      if (builder.heytapInfo != null) builder.heytapInfo = HeytapInfo.ADAPTER.redact(builder.heytapInfo);
      Internal.equals(builder.attributesColorParams, GoodsColorAttributesForm.ADAPTER);
      // Unknown bytes are dropped whole, since no adapter here can tell which parts of them to
      // keep.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable companion used both by callers and by decode. Its fields are public, so decode and
   * newBuilder set them directly, while the setters exist for chaining. A builder may be built
   * more than once: the constructor copies the lists, so later changes to the builder do not reach
   * messages already built.
   */
  public static final class Builder extends Message.Builder<GoodsDetailForm, Builder> {
    /**
     * Singular fields start null, meaning absent, and build passes them on unchanged; no field is
     * required, so build rejects no missing value.
     */
    public Meta meta;

    public Long goodsSpuId;

    public String goodsSpuName;

    public Long goodsSkuId;

    public String name;

    public String slogan;

    public Long goodsTopCategoryId;

    public String goodsTopCategoryName;

    public Long goodsCategoryId;

    public Integer orderLimited;

    public Integer isCanComment;

    public String marketPrice;

    public Double originalPrice;

    public Double price;

    public String url;

    public Long startTime;

    public Long nowTime;

    public String cartListPage;

    public String quickBuyPage;

    /**
     * List fields start as empty mutable lists from the constructor below, and decode adds to them
     * in place. Keep them non-null: the built message's equals, hashCode, toString and encode call
     * methods on its lists without a null check.
     */
    public List<ResourceForm> galleryResource;

    public List<ResourceForm> detailResource;

    public List<ResourceForm> packageAndParams;

    public List<SellParamForm> sellParameters;

    public ShareInfoFrom shareInfo;

    public List<AdditionGoodsInfo> packageList;

    public ReferFrom referer;

    public VipServiceForm vipSerForm;

    public AttributesForm attributes;

    public String serviceRuleLink;

    public List<InsuranceServiceForm> serviceForm;

    public PriceTagForm priceTag;

    public ButtonForm button;

    public MarketingActivityForm activity;

    public SeoInfoForm seo;

    public PromotionsForm promotions;

    public HeytapInfo heytapInfo;

    public Integer quickOrder;

    public Integer paramPageLink;

    public Integer visible;

    public Long visibleSkuId;

    public String visibleNotice;

    public String noticeMessage;

    public String shopWindowAdUrl;

    public List<GoodsColorAttributesForm> attributesColorParams;

    public String customerServicePage;

    public Integer getCoupons;

    public String goodsCategoryName;

    public Integer shareSwitch;

    public Long inStockSkuId;

    public String link;

    public String nameExtra;

    public String creditsHomePageUrl;

    public Integer showCart;

    public String getCreditsLink;

    /**
     * Fresh mutable lists let decode call add() at once and give build non-null lists to copy.
     */
    public Builder() {
      galleryResource = Internal.newMutableList();
      detailResource = Internal.newMutableList();
      packageAndParams = Internal.newMutableList();
      sellParameters = Internal.newMutableList();
      packageList = Internal.newMutableList();
      serviceForm = Internal.newMutableList();
      attributesColorParams = Internal.newMutableList();
    }

    /**
     * Singular setters store the value as given, null included, which clears the field; each
     * returns this so calls can be chained, as in new Builder().name(n).price(p).build().
     */
    public Builder meta(Meta meta) {
      this.meta = meta;
      return this;
    }

    public Builder goodsSpuId(Long goodsSpuId) {
      this.goodsSpuId = goodsSpuId;
      return this;
    }

    public Builder goodsSpuName(String goodsSpuName) {
      this.goodsSpuName = goodsSpuName;
      return this;
    }

    public Builder goodsSkuId(Long goodsSkuId) {
      this.goodsSkuId = goodsSkuId;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder slogan(String slogan) {
      this.slogan = slogan;
      return this;
    }

    public Builder goodsTopCategoryId(Long goodsTopCategoryId) {
      this.goodsTopCategoryId = goodsTopCategoryId;
      return this;
    }

    public Builder goodsTopCategoryName(String goodsTopCategoryName) {
      this.goodsTopCategoryName = goodsTopCategoryName;
      return this;
    }

    public Builder goodsCategoryId(Long goodsCategoryId) {
      this.goodsCategoryId = goodsCategoryId;
      return this;
    }

    public Builder orderLimited(Integer orderLimited) {
      this.orderLimited = orderLimited;
      return this;
    }

    public Builder isCanComment(Integer isCanComment) {
      this.isCanComment = isCanComment;
      return this;
    }

    public Builder marketPrice(String marketPrice) {
      this.marketPrice = marketPrice;
      return this;
    }

    public Builder originalPrice(Double originalPrice) {
      this.originalPrice = originalPrice;
      return this;
    }

    public Builder price(Double price) {
      this.price = price;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder startTime(Long startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder nowTime(Long nowTime) {
      this.nowTime = nowTime;
      return this;
    }

    public Builder cartListPage(String cartListPage) {
      this.cartListPage = cartListPage;
      return this;
    }

    public Builder quickBuyPage(String quickBuyPage) {
      this.quickBuyPage = quickBuyPage;
      return this;
    }

    /**
     * List setters check the elements with Internal.checkElementsNotNull, then keep the caller's
     * list by reference rather than copying it, so changes the caller makes before build() are
     * seen; build then copies it, fixing its contents at that point.
     */
    public Builder galleryResource(List<ResourceForm> galleryResource) {
      Internal.checkElementsNotNull(galleryResource);
      this.galleryResource = galleryResource;
      return this;
    }

    public Builder detailResource(List<ResourceForm> detailResource) {
      Internal.checkElementsNotNull(detailResource);
      this.detailResource = detailResource;
      return this;
    }

    public Builder packageAndParams(List<ResourceForm> packageAndParams) {
      Internal.checkElementsNotNull(packageAndParams);
      this.packageAndParams = packageAndParams;
      return this;
    }

    public Builder sellParameters(List<SellParamForm> sellParameters) {
      Internal.checkElementsNotNull(sellParameters);
      this.sellParameters = sellParameters;
      return this;
    }

    /**
     * Nested message setters replace any earlier value outright; nothing merges it with the
     * previous message.
     */
    public Builder shareInfo(ShareInfoFrom shareInfo) {
      this.shareInfo = shareInfo;
      return this;
    }

    public Builder packageList(List<AdditionGoodsInfo> packageList) {
      Internal.checkElementsNotNull(packageList);
      this.packageList = packageList;
      return this;
    }

    public Builder referer(ReferFrom referer) {
      this.referer = referer;
      return this;
    }

    public Builder vipSerForm(VipServiceForm vipSerForm) {
      this.vipSerForm = vipSerForm;
      return this;
    }

    public Builder attributes(AttributesForm attributes) {
      this.attributes = attributes;
      return this;
    }

    public Builder serviceRuleLink(String serviceRuleLink) {
      this.serviceRuleLink = serviceRuleLink;
      return this;
    }

    /**
     * Same contract as the other list setters: elements are checked, then the list is kept by
     * reference until build copies it.
     */
    public Builder serviceForm(List<InsuranceServiceForm> serviceForm) {
      Internal.checkElementsNotNull(serviceForm);
      this.serviceForm = serviceForm;
      return this;
    }

    public Builder priceTag(PriceTagForm priceTag) {
      this.priceTag = priceTag;
      return this;
    }

    public Builder button(ButtonForm button) {
      this.button = button;
      return this;
    }

    public Builder activity(MarketingActivityForm activity) {
      this.activity = activity;
      return this;
    }

    public Builder seo(SeoInfoForm seo) {
      this.seo = seo;
      return this;
    }

    public Builder promotions(PromotionsForm promotions) {
      this.promotions = promotions;
      return this;
    }

    public Builder heytapInfo(HeytapInfo heytapInfo) {
      this.heytapInfo = heytapInfo;
      return this;
    }

    /**
     * Integer setters take any value; the builder sets no range, so numbers other than 0 and 1
     * pass to the wire unchanged.
     */
    public Builder quickOrder(Integer quickOrder) {
      this.quickOrder = quickOrder;
      return this;
    }

    public Builder paramPageLink(Integer paramPageLink) {
      this.paramPageLink = paramPageLink;
      return this;
    }

    public Builder visible(Integer visible) {
      this.visible = visible;
      return this;
    }

    public Builder visibleSkuId(Long visibleSkuId) {
      this.visibleSkuId = visibleSkuId;
      return this;
    }

    public Builder visibleNotice(String visibleNotice) {
      this.visibleNotice = visibleNotice;
      return this;
    }

    public Builder noticeMessage(String noticeMessage) {
      this.noticeMessage = noticeMessage;
      return this;
    }

    public Builder shopWindowAdUrl(String shopWindowAdUrl) {
      this.shopWindowAdUrl = shopWindowAdUrl;
      return this;
    }

    /**
     * Like the other list setters this replaces the whole list rather than appending; to add one
     * element, use builder.attributesColorParams.add(...) instead.
     */
    public Builder attributesColorParams(List<GoodsColorAttributesForm> attributesColorParams) {
      Internal.checkElementsNotNull(attributesColorParams);
      this.attributesColorParams = attributesColorParams;
      return this;
    }

    public Builder customerServicePage(String customerServicePage) {
      this.customerServicePage = customerServicePage;
      return this;
    }

    public Builder getCoupons(Integer getCoupons) {
      this.getCoupons = getCoupons;
      return this;
    }

    public Builder goodsCategoryName(String goodsCategoryName) {
      this.goodsCategoryName = goodsCategoryName;
      return this;
    }

    public Builder shareSwitch(Integer shareSwitch) {
      this.shareSwitch = shareSwitch;
      return this;
    }

    public Builder inStockSkuId(Long inStockSkuId) {
      this.inStockSkuId = inStockSkuId;
      return this;
    }

    /**
     * Setters for tags 50 to 54 follow the same pattern; none of them trims, checks or parses the
     * string.
     */
    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder nameExtra(String nameExtra) {
      this.nameExtra = nameExtra;
      return this;
    }

    public Builder creditsHomePageUrl(String creditsHomePageUrl) {
      this.creditsHomePageUrl = creditsHomePageUrl;
      return this;
    }

    public Builder showCart(Integer showCart) {
      this.showCart = showCart;
      return this;
    }

    public Builder getCreditsLink(String getCreditsLink) {
      this.getCreditsLink = getCreditsLink;
      return this;
    }

    /**
     * Creates the immutable message from the current state; buildUnknownFields returns the unknown
     * bytes gathered through addUnknownField or addUnknownFields, which is how decode's default
     * branch and newBuilder carry them into the new message. The argument order must match the
     * full constructor exactly, since many neighbouring parameters share a type and a swap would
     * still compile.
     */
    @Override
    public GoodsDetailForm build() {
      return new GoodsDetailForm(meta, goodsSpuId, goodsSpuName, goodsSkuId, name, slogan, goodsTopCategoryId, goodsTopCategoryName, goodsCategoryId, orderLimited, isCanComment, marketPrice, originalPrice, price, url, startTime, nowTime, cartListPage, quickBuyPage, galleryResource, detailResource, packageAndParams, sellParameters, shareInfo, packageList, referer, vipSerForm, attributes, serviceRuleLink, serviceForm, priceTag, button, activity, seo, promotions, heytapInfo, quickOrder, paramPageLink, visible, visibleSkuId, visibleNotice, noticeMessage, shopWindowAdUrl, attributesColorParams, customerServicePage, getCoupons, goodsCategoryName, shareSwitch, inStockSkuId, link, nameExtra, creditsHomePageUrl, showCart, getCreditsLink, super.buildUnknownFields());
    }
  }
}
