/*
 * Turns an inflated layout into its typed binding object for the 106 layouts registered here, and
 * answers the reverse lookups the data binding library asks of a mapper. A request enters
 * getDataBinder with a resource layout id. INTERNAL_LAYOUT_ID_LOOKUP narrows that id to a dense
 * internal id from 1 to 106, and the root view's tag must be present. The internal id then picks
 * one of three helper switches in blocks of fifty, and each case checks the tag against
 * "layout/<name>_0" before it constructs the binding class. getLayoutId goes the other way, from
 * that tag string to the resource id, and convertBrIdToString reads a small table of variable
 * names. collectDependencies returns the mappers of other modules for the caller to consult as
 * well. All tables are static and filled once in static initializers, so instances share them and
 * hold no state of their own.
 */
package com.heytap.store.product;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.databinding.FragmentUikitBindingImpl;
import com.heytap.store.product.databinding.PfProductCommentImageGalleryBindingImpl;
import com.heytap.store.product.databinding.PfProductCrowFundingExtendInfoLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductDetailArrivalTimeItemBindingImpl;
import com.heytap.store.product.databinding.PfProductDetailDeliveryAddressDialogLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductDialogOrderButtonLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductGroupBuyLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductIntegralPriceBarBindingImpl;
import com.heytap.store.product.databinding.PfProductOrderButtonLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductPreSellExtendInfoLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductPrewordFragmentLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductPriceBarActivityViewBindingImpl;
import com.heytap.store.product.databinding.PfProductPriceBarBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailBottomChangeNewBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailBottomLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailBottomMarginBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailBottomRecommendTitleBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailCommentDetailsBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogCouponPriceItemBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogGiftItemBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogInstallmentBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogInstallmentItemBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogInstallmentTitleBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogItemSkuBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogPleaseStayBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItem2BindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItem3BindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItem4BindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItemBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItemViewBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogSelectProductBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogServiceDescriptionBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogVipBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogWebBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailEmptyFragmentBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailEmptyListFragmentBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailFragmentLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailGalleryPendantLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailGalleryVideoItemBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailHomeButtonLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailInsuranceSelectViewBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemAddBuyBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemAddBuyItemBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemAddBuyMatchingBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemAddBuyMatchingTitleBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemBottomRecommendBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemChangeNewBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemDeliveryAddressBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemDialogAddBuyBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemDialogVipBannerBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemEvaluationBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemExtendInfoBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemInsuranceSelectBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemInsuranceSelectTagBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemInsuranceViewBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemItemEvaluationCommentBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemItemEvaluationMoreBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemItemEvaluationTagsBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemLaserBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemNewSkuBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemParamsComparisonBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemPreferentialBottomBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemPriceBarBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductAdvertiseBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductAdvertiseItemBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductContentBigBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductContentBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductContentMoreBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductContentSmallBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsImageBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsItemTitleBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsPackListBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsSpecificationsBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsVideoBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductNameBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductServiceBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemProductVipBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemPromoBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemRankingBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemRecommendForYouBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemRecommendForYouProductBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemRecommendForYouProductItemBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemSellingPointBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemSellingpointviewBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemSkuBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemSkuDiscountInformationBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemVipServiceBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailJiFenValueBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailLiveButtonLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailPromoBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailServiceDescriptionItemBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailToolbarLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailViewLayoutPromoBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailViewPromoTagBindingImpl;
import com.heytap.store.product.databinding.PfProductProductGalleryViewHolderBindingImpl;
import com.heytap.store.product.databinding.PfProductProductLiteActivityBindingImpl;
import com.heytap.store.product.databinding.PfProductProductLiteListCardLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductLiteListFragmentLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductMainActivityBindingImpl;
import com.heytap.store.product.databinding.PfProductProductNetworkErrorLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductPreferentialInstallmentFragmentLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductPreviewFragmentBindingImpl;
import com.heytap.store.product.databinding.PfProductProductRemindLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductStayDialogPreferentialInfoItemBindingImpl;
import com.heytap.store.product.databinding.PfProductProductStayDialogProductItemBindingImpl;
import com.heytap.store.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method answers from static tables, so any number of instances behave alike and none keeps
 * anything between calls. The class treats two situations differently. A layout id or tag it does
 * not list is not an error: it yields null or 0, which leaves the caller free to try other
 * mappers. A listed layout whose root view carries no tag or the wrong tag is an error and throws.
 * To add a layout, four places must agree: a new constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a
 * case in the helper chosen by (id - 1) / 50, and an entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids begin at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder reads that 0 as "not one of these layouts", so a layout numbered 0 could
   * never be told apart from a miss. The ids then run without gaps up to 106, one per layout in
   * the order the layouts are listed. Because they are dense, the block arithmetic in
   * getDataBinder can split them into exactly three helper methods with no holes.
   */
  private static final int LAYOUT_FRAGMENTUIKIT = 1;

  /**
   * A plain single-view layout: its binding class is constructed from one View. Ids 1, 2, 4, 5, 7,
   * 11 and every id from 14 upward take this form in both the helpers and the tag table.
   */
  private static final int LAYOUT_PFPRODUCTCOMMENTIMAGEGALLERY = 2;

  /**
   * This is one of seven layouts whose binding class is built from a View array rather than a
   * single View; the others are ids 6, 8, 9, 10, 12 and 13. Only these seven have a case in the
   * View[] overload of getDataBinder. The single-view path wraps its view in a one-element array
   * before constructing them, so both overloads reach the same constructor.
   */
  private static final int LAYOUT_PFPRODUCTCROWFUNDINGEXTENDINFOLAYOUT = 3;

  private static final int LAYOUT_PFPRODUCTDETAILARRIVALTIMEITEM = 4;

  private static final int LAYOUT_PFPRODUCTDETAILDELIVERYADDRESSDIALOGLAYOUT = 5;

  private static final int LAYOUT_PFPRODUCTDIALOGORDERBUTTONLAYOUT = 6;

  private static final int LAYOUT_PFPRODUCTGROUPBUYLAYOUT = 7;

  private static final int LAYOUT_PFPRODUCTINTEGRALPRICEBAR = 8;

  private static final int LAYOUT_PFPRODUCTORDERBUTTONLAYOUT = 9;

  private static final int LAYOUT_PFPRODUCTPRESELLEXTENDINFOLAYOUT = 10;

  private static final int LAYOUT_PFPRODUCTPREWORDFRAGMENTLAYOUT = 11;

  private static final int LAYOUT_PFPRODUCTPRICEBAR = 12;

  private static final int LAYOUT_PFPRODUCTPRICEBARACTIVITYVIEW = 13;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILBOTTOMCHANGENEW = 14;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILBOTTOMLAYOUT = 15;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILBOTTOMMARGIN = 16;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILBOTTOMRECOMMENDTITLE = 17;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILCOMMENTDETAILS = 18;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGCOUPONPRICEITEM = 19;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGGIFTITEM = 20;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGINSTALLMENT = 21;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGINSTALLMENTITEM = 22;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGINSTALLMENTTITLE = 23;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGITEMSKU = 24;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPLEASESTAY = 25;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIAL = 26;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEM = 27;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEM2 = 28;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEM3 = 29;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEM4 = 30;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEMVIEW = 31;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGSELECTPRODUCT = 32;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGSERVICEDESCRIPTION = 33;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGVIP = 34;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGWEB = 35;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILEMPTYFRAGMENT = 36;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILEMPTYLISTFRAGMENT = 37;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILFRAGMENTLAYOUT = 38;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILGALLERYPENDANTLAYOUT = 39;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILGALLERYVIDEOITEM = 40;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILHOMEBUTTONLAYOUT = 41;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILINSURANCESELECTVIEW = 42;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMADDBUY = 43;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMADDBUYITEM = 44;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMADDBUYMATCHING = 45;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMADDBUYMATCHINGTITLE = 46;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMBOTTOMRECOMMEND = 47;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMCHANGENEW = 48;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMDELIVERYADDRESS = 49;

  /**
   * 50 is the last id of the first block, since (50 - 1) / 50 = 49 / 50 = 0, so
   * internalGetViewDataBinding0 serves it. If this layout's case were moved into another helper
   * while its id stayed 50, getDataBinder would still route it to helper 0, find no case there and
   * return null.
   */
  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMDIALOGADDBUY = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1, which sends it to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMDIALOGVIPBANNER = 51;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMEVALUATION = 52;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMEXTENDINFO = 53;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMINSURANCESELECT = 54;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMINSURANCESELECTTAG = 55;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMINSURANCEVIEW = 56;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMITEMEVALUATIONCOMMENT = 57;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMITEMEVALUATIONMORE = 58;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMITEMEVALUATIONTAGS = 59;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMLASER = 60;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMNEWSKU = 61;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPARAMSCOMPARISON = 62;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPREFERENTIALBOTTOM = 63;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRICEBAR = 64;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTADVERTISE = 65;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTADVERTISEITEM = 66;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTCONTENT = 67;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTCONTENTBIG = 68;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTCONTENTMORE = 69;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTCONTENTSMALL = 70;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSIMAGE = 71;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSITEMTITLE = 72;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSPACKLIST = 73;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSSPECIFICATIONS = 74;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSVIDEO = 75;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTNAME = 76;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTSERVICE = 77;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTVIP = 78;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMPROMO = 79;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMRANKING = 80;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMRECOMMENDFORYOU = 81;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMRECOMMENDFORYOUPRODUCT = 82;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMRECOMMENDFORYOUPRODUCTITEM = 83;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMSELLINGPOINT = 84;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMSELLINGPOINTVIEW = 85;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMSKU = 86;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMSKUDISCOUNTINFORMATION = 87;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILITEMVIPSERVICE = 88;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILJIFENVALUE = 89;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILLIVEBUTTONLAYOUT = 90;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILPROMO = 91;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILSERVICEDESCRIPTIONITEM = 92;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILTOOLBARLAYOUT = 93;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILVIEWLAYOUTPROMO = 94;

  private static final int LAYOUT_PFPRODUCTPRODUCTDETAILVIEWPROMOTAG = 95;

  private static final int LAYOUT_PFPRODUCTPRODUCTGALLERYVIEWHOLDER = 96;

  private static final int LAYOUT_PFPRODUCTPRODUCTLITEACTIVITY = 97;

  private static final int LAYOUT_PFPRODUCTPRODUCTLITELISTCARDLAYOUT = 98;

  private static final int LAYOUT_PFPRODUCTPRODUCTLITELISTFRAGMENTLAYOUT = 99;

  /**
   * 100 still falls in the second block, because (100 - 1) / 50 = 99 / 50 = 1; it is the last case
   * of internalGetViewDataBinding1. Without the subtraction of 1, this id would compute 100 / 50 =
   * 2 and be sent to the third helper, which has no case for it.
   */
  private static final int LAYOUT_PFPRODUCTPRODUCTMAINACTIVITY = 100;

  /**
   * 101 opens the third block: (101 - 1) / 50 = 2, so internalGetViewDataBinding2 holds this id
   * and the five after it.
   */
  private static final int LAYOUT_PFPRODUCTPRODUCTNETWORKERRORLAYOUT = 101;

  private static final int LAYOUT_PFPRODUCTPRODUCTPREFERENTIALINSTALLMENTFRAGMENTLAYOUT = 102;

  private static final int LAYOUT_PFPRODUCTPRODUCTPREVIEWFRAGMENT = 103;

  private static final int LAYOUT_PFPRODUCTPRODUCTREMINDLAYOUT = 104;

  private static final int LAYOUT_PFPRODUCTPRODUCTSTAYDIALOGPREFERENTIALINFOITEM = 105;

  /**
   * Highest internal id. It equals the number of layouts, which is also the initial size given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. A new layout appended after it would
   * take 107, which still lands in the third block because (107 - 1) / 50 = 2. The dispatch switch
   * only gains a new value once ids pass 150, since (151 - 1) / 50 = 3 would need a fourth helper.
   */
  private static final int LAYOUT_PFPRODUCTPRODUCTSTAYDIALOGPRODUCTITEM = 106;

  /**
   * Maps a resource layout id (an R.layout value) to the internal id above. It is sized for 106
   * entries, so the puts below fill it without growing. SparseIntArray keeps its keys sorted and
   * finds them by binary search, so the order of the puts has no effect on lookups. Both
   * getDataBinder overloads consult it first and return null on a miss, where get yields 0. It is
   * only written during class initialization and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(106);

  static {
    // Runs once, when the class is first initialized, before any getDataBinder call can read the
    // table. Each R.layout value comes from the imported R class, and the values must be distinct.
    // A second put under the same key would overwrite the first, and one layout would then
    // silently resolve to another layout's internal id and fail its tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_uikit, LAYOUT_FRAGMENTUIKIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_comment_image_gallery, LAYOUT_PFPRODUCTCOMMENTIMAGEGALLERY);
    // This layout has internal id 3 and uses the View-array form. The same entry serves both
    // getDataBinder overloads: the single-view one reaches it through internalGetViewDataBinding0,
    // and the array one matches it directly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_crow_funding_extend_info_layout, LAYOUT_PFPRODUCTCROWFUNDINGEXTENDINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_detail_arrival_time_item, LAYOUT_PFPRODUCTDETAILARRIVALTIMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_detail_delivery_address_dialog_layout, LAYOUT_PFPRODUCTDETAILDELIVERYADDRESSDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_dialog_order_button_layout, LAYOUT_PFPRODUCTDIALOGORDERBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_group_buy_layout, LAYOUT_PFPRODUCTGROUPBUYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_integral_price_bar, LAYOUT_PFPRODUCTINTEGRALPRICEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_order_button_layout, LAYOUT_PFPRODUCTORDERBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_pre_sell_extend_info_layout, LAYOUT_PFPRODUCTPRESELLEXTENDINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_preword_fragment_layout, LAYOUT_PFPRODUCTPREWORDFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_price_bar, LAYOUT_PFPRODUCTPRICEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_price_bar_activity_view, LAYOUT_PFPRODUCTPRICEBARACTIVITYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_bottom_change_new, LAYOUT_PFPRODUCTPRODUCTDETAILBOTTOMCHANGENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_bottom_layout, LAYOUT_PFPRODUCTPRODUCTDETAILBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_bottom_margin, LAYOUT_PFPRODUCTPRODUCTDETAILBOTTOMMARGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_bottom_recommend_title, LAYOUT_PFPRODUCTPRODUCTDETAILBOTTOMRECOMMENDTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_comment_details, LAYOUT_PFPRODUCTPRODUCTDETAILCOMMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_coupon_price_item, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGCOUPONPRICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_gift_item, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGGIFTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_installment, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGINSTALLMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_installment_item, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGINSTALLMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_installment_title, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGINSTALLMENTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_item_sku, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGITEMSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_please_stay, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPLEASESTAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_preferential, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_preferential_item, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_preferential_item2, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_preferential_item3, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEM3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_preferential_item4, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEM4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_preferential_item_view, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_select_product, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGSELECTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_service_description, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGSERVICEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_vip, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_dialog_web, LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_empty_fragment, LAYOUT_PFPRODUCTPRODUCTDETAILEMPTYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_empty_list_fragment, LAYOUT_PFPRODUCTPRODUCTDETAILEMPTYLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_fragment_layout, LAYOUT_PFPRODUCTPRODUCTDETAILFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_gallery_pendant_layout, LAYOUT_PFPRODUCTPRODUCTDETAILGALLERYPENDANTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_gallery_video_item, LAYOUT_PFPRODUCTPRODUCTDETAILGALLERYVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_home_button_layout, LAYOUT_PFPRODUCTPRODUCTDETAILHOMEBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_insurance_select_view, LAYOUT_PFPRODUCTPRODUCTDETAILINSURANCESELECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_add_buy, LAYOUT_PFPRODUCTPRODUCTDETAILITEMADDBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_add_buy_item, LAYOUT_PFPRODUCTPRODUCTDETAILITEMADDBUYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_add_buy_matching, LAYOUT_PFPRODUCTPRODUCTDETAILITEMADDBUYMATCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_add_buy_matching_title, LAYOUT_PFPRODUCTPRODUCTDETAILITEMADDBUYMATCHINGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_bottom_recommend, LAYOUT_PFPRODUCTPRODUCTDETAILITEMBOTTOMRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_change_new, LAYOUT_PFPRODUCTPRODUCTDETAILITEMCHANGENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_delivery_address, LAYOUT_PFPRODUCTPRODUCTDETAILITEMDELIVERYADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_dialog_add_buy, LAYOUT_PFPRODUCTPRODUCTDETAILITEMDIALOGADDBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_dialog_vip_banner, LAYOUT_PFPRODUCTPRODUCTDETAILITEMDIALOGVIPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_evaluation, LAYOUT_PFPRODUCTPRODUCTDETAILITEMEVALUATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_extend_info, LAYOUT_PFPRODUCTPRODUCTDETAILITEMEXTENDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_insurance_select, LAYOUT_PFPRODUCTPRODUCTDETAILITEMINSURANCESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_insurance_select_tag, LAYOUT_PFPRODUCTPRODUCTDETAILITEMINSURANCESELECTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_insurance_view, LAYOUT_PFPRODUCTPRODUCTDETAILITEMINSURANCEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_item_evaluation_comment, LAYOUT_PFPRODUCTPRODUCTDETAILITEMITEMEVALUATIONCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_item_evaluation_more, LAYOUT_PFPRODUCTPRODUCTDETAILITEMITEMEVALUATIONMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_item_evaluation_tags, LAYOUT_PFPRODUCTPRODUCTDETAILITEMITEMEVALUATIONTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_laser, LAYOUT_PFPRODUCTPRODUCTDETAILITEMLASER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_new_sku, LAYOUT_PFPRODUCTPRODUCTDETAILITEMNEWSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_params_comparison, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPARAMSCOMPARISON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_preferential_bottom, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPREFERENTIALBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_price_bar, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRICEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_advertise, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTADVERTISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_advertise_item, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTADVERTISEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_content, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_content_big, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTCONTENTBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_content_more, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTCONTENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_content_small, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTCONTENTSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_details_image, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_details_item_title, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_details_pack_list, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSPACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_details_specifications, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSSPECIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_details_video, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_name, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_service, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_product_vip, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_promo, LAYOUT_PFPRODUCTPRODUCTDETAILITEMPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_ranking, LAYOUT_PFPRODUCTPRODUCTDETAILITEMRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_recommend_for_you, LAYOUT_PFPRODUCTPRODUCTDETAILITEMRECOMMENDFORYOU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_recommend_for_you_product, LAYOUT_PFPRODUCTPRODUCTDETAILITEMRECOMMENDFORYOUPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_recommend_for_you_product_item, LAYOUT_PFPRODUCTPRODUCTDETAILITEMRECOMMENDFORYOUPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_selling_point, LAYOUT_PFPRODUCTPRODUCTDETAILITEMSELLINGPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_sellingpointview, LAYOUT_PFPRODUCTPRODUCTDETAILITEMSELLINGPOINTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_sku, LAYOUT_PFPRODUCTPRODUCTDETAILITEMSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_sku_discount_information, LAYOUT_PFPRODUCTPRODUCTDETAILITEMSKUDISCOUNTINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_item_vip_service, LAYOUT_PFPRODUCTPRODUCTDETAILITEMVIPSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_ji_fen_value, LAYOUT_PFPRODUCTPRODUCTDETAILJIFENVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_live_button_layout, LAYOUT_PFPRODUCTPRODUCTDETAILLIVEBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_promo, LAYOUT_PFPRODUCTPRODUCTDETAILPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_service_description_item, LAYOUT_PFPRODUCTPRODUCTDETAILSERVICEDESCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_toolbar_layout, LAYOUT_PFPRODUCTPRODUCTDETAILTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_view_layout_promo, LAYOUT_PFPRODUCTPRODUCTDETAILVIEWLAYOUTPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_detail_view_promo_tag, LAYOUT_PFPRODUCTPRODUCTDETAILVIEWPROMOTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_gallery_view_holder, LAYOUT_PFPRODUCTPRODUCTGALLERYVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_lite_activity, LAYOUT_PFPRODUCTPRODUCTLITEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_lite_list_card_layout, LAYOUT_PFPRODUCTPRODUCTLITELISTCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_lite_list_fragment_layout, LAYOUT_PFPRODUCTPRODUCTLITELISTFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_main_activity, LAYOUT_PFPRODUCTPRODUCTMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_network_error_layout, LAYOUT_PFPRODUCTPRODUCTNETWORKERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_preferential_installment_fragment_layout, LAYOUT_PFPRODUCTPRODUCTPREFERENTIALINSTALLMENTFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_preview_fragment, LAYOUT_PFPRODUCTPRODUCTPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_remind_layout, LAYOUT_PFPRODUCTPRODUCTREMINDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_stay_dialog_preferential_info_item, LAYOUT_PFPRODUCTPRODUCTSTAYDIALOGPREFERENTIALINFOITEM);
    // Last entry, internal id 106. After it the table holds one key for each of the 106 constants
    // declared above, and no value outside 1 to 106 can ever be read from it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pf_product_product_stay_dialog_product_item, LAYOUT_PFPRODUCTPRODUCTSTAYDIALOGPRODUCTITEM);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Only the single-view getDataBinder calls it, and
   * only after checking that the tag is non-null, so the helper just compares the tag with the
   * expected string. Each case either returns a new binding or throws when the tag names some
   * other layout. An id outside its cases falls through to the final null. The split into three
   * helpers of at most fifty cases keeps each method body small, and the routing depends only on
   * the arithmetic in getDataBinder.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Every case follows one pattern. The expected tag is "layout/", then the layout name, then
      // "_0". That is the same string InnerLayoutIdLookup maps back to the resource id. Calling
      // equals on the literal lets a tag of any type be compared without a cast; anything other
      // than an equal String fails and reaches the throw.
      case  LAYOUT_FRAGMENTUIKIT: {
        if ("layout/fragment_uikit_0".equals(tag)) {
          return new FragmentUikitBindingImpl(component, view);
        }
        // The message names the expected layout and prints the tag that was received. A view
        // inflated from a different layout, or one whose tag was overwritten with View.setTag,
        // therefore shows up here with both names visible, before any binding object exists.
        throw new IllegalArgumentException("The tag for fragment_uikit is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTCOMMENTIMAGEGALLERY: {
        if ("layout/pf_product_comment_image_gallery_0".equals(tag)) {
          return new PfProductCommentImageGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_comment_image_gallery is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTCROWFUNDINGEXTENDINFOLAYOUT: {
        if ("layout/pf_product_crow_funding_extend_info_layout_0".equals(tag)) {
          // Wraps the single root view in a one-element array, because this binding class is only
          // constructed from a View array. The View[] overload of getDataBinder passes the
          // caller's own array to the same constructor, so the binding works from either entry
          // point.
          return new PfProductCrowFundingExtendInfoLayoutBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for pf_product_crow_funding_extend_info_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTDETAILARRIVALTIMEITEM: {
        if ("layout/pf_product_detail_arrival_time_item_0".equals(tag)) {
          return new PfProductDetailArrivalTimeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_detail_arrival_time_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTDETAILDELIVERYADDRESSDIALOGLAYOUT: {
        if ("layout/pf_product_detail_delivery_address_dialog_layout_0".equals(tag)) {
          return new PfProductDetailDeliveryAddressDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_detail_delivery_address_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTDIALOGORDERBUTTONLAYOUT: {
        if ("layout/pf_product_dialog_order_button_layout_0".equals(tag)) {
          // Internal id 6, another array-form binding, wrapped the same way. Its tag is checked
          // before the array is built, so an invalid tag never produces a partly built binding.
          return new PfProductDialogOrderButtonLayoutBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for pf_product_dialog_order_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTGROUPBUYLAYOUT: {
        if ("layout/pf_product_group_buy_layout_0".equals(tag)) {
          return new PfProductGroupBuyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_group_buy_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTINTEGRALPRICEBAR: {
        if ("layout/pf_product_integral_price_bar_0".equals(tag)) {
          return new PfProductIntegralPriceBarBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for pf_product_integral_price_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTORDERBUTTONLAYOUT: {
        if ("layout/pf_product_order_button_layout_0".equals(tag)) {
          return new PfProductOrderButtonLayoutBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for pf_product_order_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRESELLEXTENDINFOLAYOUT: {
        if ("layout/pf_product_pre_sell_extend_info_layout_0".equals(tag)) {
          return new PfProductPreSellExtendInfoLayoutBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for pf_product_pre_sell_extend_info_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPREWORDFRAGMENTLAYOUT: {
        if ("layout/pf_product_preword_fragment_layout_0".equals(tag)) {
          return new PfProductPrewordFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_preword_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRICEBAR: {
        if ("layout/pf_product_price_bar_0".equals(tag)) {
          // pf_product_price_bar (id 12) and pf_product_price_bar_activity_view (id 13) both take
          // the array form. Their tags differ only in the part before "_0", and equals compares
          // the whole string, so a root tagged for one never matches the other's case. A mix-up
          // between them throws instead of binding the wrong class.
          return new PfProductPriceBarBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for pf_product_price_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRICEBARACTIVITYVIEW: {
        if ("layout/pf_product_price_bar_activity_view_0".equals(tag)) {
          return new PfProductPriceBarActivityViewBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for pf_product_price_bar_activity_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILBOTTOMCHANGENEW: {
        if ("layout/pf_product_product_detail_bottom_change_new_0".equals(tag)) {
          return new PfProductProductDetailBottomChangeNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_bottom_change_new is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILBOTTOMLAYOUT: {
        if ("layout/pf_product_product_detail_bottom_layout_0".equals(tag)) {
          return new PfProductProductDetailBottomLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_bottom_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILBOTTOMMARGIN: {
        if ("layout/pf_product_product_detail_bottom_margin_0".equals(tag)) {
          return new PfProductProductDetailBottomMarginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_bottom_margin is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILBOTTOMRECOMMENDTITLE: {
        if ("layout/pf_product_product_detail_bottom_recommend_title_0".equals(tag)) {
          return new PfProductProductDetailBottomRecommendTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_bottom_recommend_title is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILCOMMENTDETAILS: {
        if ("layout/pf_product_product_detail_comment_details_0".equals(tag)) {
          return new PfProductProductDetailCommentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_comment_details is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGCOUPONPRICEITEM: {
        if ("layout/pf_product_product_detail_dialog_coupon_price_item_0".equals(tag)) {
          return new PfProductProductDetailDialogCouponPriceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_coupon_price_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGGIFTITEM: {
        if ("layout/pf_product_product_detail_dialog_gift_item_0".equals(tag)) {
          return new PfProductProductDetailDialogGiftItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_gift_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGINSTALLMENT: {
        if ("layout/pf_product_product_detail_dialog_installment_0".equals(tag)) {
          return new PfProductProductDetailDialogInstallmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_installment is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGINSTALLMENTITEM: {
        if ("layout/pf_product_product_detail_dialog_installment_item_0".equals(tag)) {
          return new PfProductProductDetailDialogInstallmentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_installment_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGINSTALLMENTTITLE: {
        if ("layout/pf_product_product_detail_dialog_installment_title_0".equals(tag)) {
          return new PfProductProductDetailDialogInstallmentTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_installment_title is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGITEMSKU: {
        if ("layout/pf_product_product_detail_dialog_item_sku_0".equals(tag)) {
          return new PfProductProductDetailDialogItemSkuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_item_sku is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPLEASESTAY: {
        if ("layout/pf_product_product_detail_dialog_please_stay_0".equals(tag)) {
          return new PfProductProductDetailDialogPleaseStayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_please_stay is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIAL: {
        if ("layout/pf_product_product_detail_dialog_preferential_0".equals(tag)) {
          return new PfProductProductDetailDialogPreferentialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_preferential is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEM: {
        if ("layout/pf_product_product_detail_dialog_preferential_item_0".equals(tag)) {
          return new PfProductProductDetailDialogPreferentialItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_preferential_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEM2: {
        if ("layout/pf_product_product_detail_dialog_preferential_item2_0".equals(tag)) {
          return new PfProductProductDetailDialogPreferentialItem2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_preferential_item2 is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEM3: {
        if ("layout/pf_product_product_detail_dialog_preferential_item3_0".equals(tag)) {
          return new PfProductProductDetailDialogPreferentialItem3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_preferential_item3 is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEM4: {
        if ("layout/pf_product_product_detail_dialog_preferential_item4_0".equals(tag)) {
          return new PfProductProductDetailDialogPreferentialItem4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_preferential_item4 is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGPREFERENTIALITEMVIEW: {
        if ("layout/pf_product_product_detail_dialog_preferential_item_view_0".equals(tag)) {
          return new PfProductProductDetailDialogPreferentialItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_preferential_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGSELECTPRODUCT: {
        if ("layout/pf_product_product_detail_dialog_select_product_0".equals(tag)) {
          return new PfProductProductDetailDialogSelectProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_select_product is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGSERVICEDESCRIPTION: {
        if ("layout/pf_product_product_detail_dialog_service_description_0".equals(tag)) {
          return new PfProductProductDetailDialogServiceDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_service_description is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGVIP: {
        if ("layout/pf_product_product_detail_dialog_vip_0".equals(tag)) {
          return new PfProductProductDetailDialogVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILDIALOGWEB: {
        if ("layout/pf_product_product_detail_dialog_web_0".equals(tag)) {
          return new PfProductProductDetailDialogWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_web is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILEMPTYFRAGMENT: {
        if ("layout/pf_product_product_detail_empty_fragment_0".equals(tag)) {
          return new PfProductProductDetailEmptyFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_empty_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILEMPTYLISTFRAGMENT: {
        if ("layout/pf_product_product_detail_empty_list_fragment_0".equals(tag)) {
          return new PfProductProductDetailEmptyListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_empty_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILFRAGMENTLAYOUT: {
        if ("layout/pf_product_product_detail_fragment_layout_0".equals(tag)) {
          return new PfProductProductDetailFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILGALLERYPENDANTLAYOUT: {
        if ("layout/pf_product_product_detail_gallery_pendant_layout_0".equals(tag)) {
          return new PfProductProductDetailGalleryPendantLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_gallery_pendant_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILGALLERYVIDEOITEM: {
        if ("layout/pf_product_product_detail_gallery_video_item_0".equals(tag)) {
          return new PfProductProductDetailGalleryVideoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_gallery_video_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILHOMEBUTTONLAYOUT: {
        if ("layout/pf_product_product_detail_home_button_layout_0".equals(tag)) {
          return new PfProductProductDetailHomeButtonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_home_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILINSURANCESELECTVIEW: {
        if ("layout/pf_product_product_detail_insurance_select_view_0".equals(tag)) {
          return new PfProductProductDetailInsuranceSelectViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_insurance_select_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMADDBUY: {
        if ("layout/pf_product_product_detail_item_add_buy_0".equals(tag)) {
          return new PfProductProductDetailItemAddBuyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_add_buy is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMADDBUYITEM: {
        if ("layout/pf_product_product_detail_item_add_buy_item_0".equals(tag)) {
          return new PfProductProductDetailItemAddBuyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_add_buy_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMADDBUYMATCHING: {
        if ("layout/pf_product_product_detail_item_add_buy_matching_0".equals(tag)) {
          return new PfProductProductDetailItemAddBuyMatchingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_add_buy_matching is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMADDBUYMATCHINGTITLE: {
        if ("layout/pf_product_product_detail_item_add_buy_matching_title_0".equals(tag)) {
          return new PfProductProductDetailItemAddBuyMatchingTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_add_buy_matching_title is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMBOTTOMRECOMMEND: {
        if ("layout/pf_product_product_detail_item_bottom_recommend_0".equals(tag)) {
          return new PfProductProductDetailItemBottomRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_bottom_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMCHANGENEW: {
        if ("layout/pf_product_product_detail_item_change_new_0".equals(tag)) {
          return new PfProductProductDetailItemChangeNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_change_new is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMDELIVERYADDRESS: {
        if ("layout/pf_product_product_detail_item_delivery_address_0".equals(tag)) {
          return new PfProductProductDetailItemDeliveryAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_delivery_address is invalid. Received: " + tag);
      }
      // Id 50 is the last case this helper holds; ids from 51 on are handled by
      // internalGetViewDataBinding1.
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMDIALOGADDBUY: {
        if ("layout/pf_product_product_detail_item_dialog_add_buy_0".equals(tag)) {
          return new PfProductProductDetailItemDialogAddBuyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_dialog_add_buy is invalid. Received: " + tag);
      }
    }
    // Reached only for an id without a case here. getDataBinder routes only ids 1 to 50 to this
    // helper, and each of those has a case. So every call that comes from getDataBinder returns a
    // binding or throws inside the switch.
    return null;
  }

  /**
   * Same pattern as internalGetViewDataBinding0, for ids 51 to 100. All fifty cases here use the
   * single-view constructor, because every array-form layout has an id below 51. A caller that
   * holds a tagged root for any of these ids gets a new binding object on each call; nothing is
   * cached.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51: (51 - 1) / 50 = 1, the first id routed to this helper.
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMDIALOGVIPBANNER: {
        if ("layout/pf_product_product_detail_item_dialog_vip_banner_0".equals(tag)) {
          return new PfProductProductDetailItemDialogVipBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_dialog_vip_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMEVALUATION: {
        if ("layout/pf_product_product_detail_item_evaluation_0".equals(tag)) {
          return new PfProductProductDetailItemEvaluationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_evaluation is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMEXTENDINFO: {
        if ("layout/pf_product_product_detail_item_extend_info_0".equals(tag)) {
          return new PfProductProductDetailItemExtendInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_extend_info is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMINSURANCESELECT: {
        if ("layout/pf_product_product_detail_item_insurance_select_0".equals(tag)) {
          return new PfProductProductDetailItemInsuranceSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_insurance_select is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMINSURANCESELECTTAG: {
        if ("layout/pf_product_product_detail_item_insurance_select_tag_0".equals(tag)) {
          return new PfProductProductDetailItemInsuranceSelectTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_insurance_select_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMINSURANCEVIEW: {
        if ("layout/pf_product_product_detail_item_insurance_view_0".equals(tag)) {
          return new PfProductProductDetailItemInsuranceViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_insurance_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMITEMEVALUATIONCOMMENT: {
        if ("layout/pf_product_product_detail_item_item_evaluation_comment_0".equals(tag)) {
          return new PfProductProductDetailItemItemEvaluationCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_item_evaluation_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMITEMEVALUATIONMORE: {
        if ("layout/pf_product_product_detail_item_item_evaluation_more_0".equals(tag)) {
          return new PfProductProductDetailItemItemEvaluationMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_item_evaluation_more is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMITEMEVALUATIONTAGS: {
        if ("layout/pf_product_product_detail_item_item_evaluation_tags_0".equals(tag)) {
          return new PfProductProductDetailItemItemEvaluationTagsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_item_evaluation_tags is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMLASER: {
        if ("layout/pf_product_product_detail_item_laser_0".equals(tag)) {
          return new PfProductProductDetailItemLaserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_laser is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMNEWSKU: {
        if ("layout/pf_product_product_detail_item_new_sku_0".equals(tag)) {
          return new PfProductProductDetailItemNewSkuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_new_sku is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPARAMSCOMPARISON: {
        if ("layout/pf_product_product_detail_item_params_comparison_0".equals(tag)) {
          return new PfProductProductDetailItemParamsComparisonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_params_comparison is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPREFERENTIALBOTTOM: {
        if ("layout/pf_product_product_detail_item_preferential_bottom_0".equals(tag)) {
          return new PfProductProductDetailItemPreferentialBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_preferential_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRICEBAR: {
        if ("layout/pf_product_product_detail_item_price_bar_0".equals(tag)) {
          return new PfProductProductDetailItemPriceBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_price_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTADVERTISE: {
        if ("layout/pf_product_product_detail_item_product_advertise_0".equals(tag)) {
          return new PfProductProductDetailItemProductAdvertiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_advertise is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTADVERTISEITEM: {
        if ("layout/pf_product_product_detail_item_product_advertise_item_0".equals(tag)) {
          return new PfProductProductDetailItemProductAdvertiseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_advertise_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTCONTENT: {
        if ("layout/pf_product_product_detail_item_product_content_0".equals(tag)) {
          return new PfProductProductDetailItemProductContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_content is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTCONTENTBIG: {
        if ("layout/pf_product_product_detail_item_product_content_big_0".equals(tag)) {
          return new PfProductProductDetailItemProductContentBigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_content_big is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTCONTENTMORE: {
        if ("layout/pf_product_product_detail_item_product_content_more_0".equals(tag)) {
          return new PfProductProductDetailItemProductContentMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_content_more is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTCONTENTSMALL: {
        if ("layout/pf_product_product_detail_item_product_content_small_0".equals(tag)) {
          return new PfProductProductDetailItemProductContentSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_content_small is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSIMAGE: {
        if ("layout/pf_product_product_detail_item_product_details_image_0".equals(tag)) {
          return new PfProductProductDetailItemProductDetailsImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_details_image is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSITEMTITLE: {
        if ("layout/pf_product_product_detail_item_product_details_item_title_0".equals(tag)) {
          return new PfProductProductDetailItemProductDetailsItemTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_details_item_title is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSPACKLIST: {
        if ("layout/pf_product_product_detail_item_product_details_pack_list_0".equals(tag)) {
          return new PfProductProductDetailItemProductDetailsPackListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_details_pack_list is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSSPECIFICATIONS: {
        if ("layout/pf_product_product_detail_item_product_details_specifications_0".equals(tag)) {
          return new PfProductProductDetailItemProductDetailsSpecificationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_details_specifications is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTDETAILSVIDEO: {
        if ("layout/pf_product_product_detail_item_product_details_video_0".equals(tag)) {
          return new PfProductProductDetailItemProductDetailsVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_details_video is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTNAME: {
        if ("layout/pf_product_product_detail_item_product_name_0".equals(tag)) {
          return new PfProductProductDetailItemProductNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_name is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTSERVICE: {
        if ("layout/pf_product_product_detail_item_product_service_0".equals(tag)) {
          return new PfProductProductDetailItemProductServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_service is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPRODUCTVIP: {
        if ("layout/pf_product_product_detail_item_product_vip_0".equals(tag)) {
          return new PfProductProductDetailItemProductVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMPROMO: {
        if ("layout/pf_product_product_detail_item_promo_0".equals(tag)) {
          return new PfProductProductDetailItemPromoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_promo is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMRANKING: {
        if ("layout/pf_product_product_detail_item_ranking_0".equals(tag)) {
          return new PfProductProductDetailItemRankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMRECOMMENDFORYOU: {
        if ("layout/pf_product_product_detail_item_recommend_for_you_0".equals(tag)) {
          return new PfProductProductDetailItemRecommendForYouBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_recommend_for_you is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMRECOMMENDFORYOUPRODUCT: {
        if ("layout/pf_product_product_detail_item_recommend_for_you_product_0".equals(tag)) {
          return new PfProductProductDetailItemRecommendForYouProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_recommend_for_you_product is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMRECOMMENDFORYOUPRODUCTITEM: {
        if ("layout/pf_product_product_detail_item_recommend_for_you_product_item_0".equals(tag)) {
          return new PfProductProductDetailItemRecommendForYouProductItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_recommend_for_you_product_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMSELLINGPOINT: {
        if ("layout/pf_product_product_detail_item_selling_point_0".equals(tag)) {
          return new PfProductProductDetailItemSellingPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_selling_point is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMSELLINGPOINTVIEW: {
        if ("layout/pf_product_product_detail_item_sellingpointview_0".equals(tag)) {
          // The class name keeps the single-word spelling of the layout name
          // pf_product_product_detail_item_sellingpointview. It is a separate layout, id 85, from
          // pf_product_product_detail_item_selling_point at id 84, and the two tags are distinct
          // strings.
          return new PfProductProductDetailItemSellingpointviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_sellingpointview is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMSKU: {
        if ("layout/pf_product_product_detail_item_sku_0".equals(tag)) {
          return new PfProductProductDetailItemSkuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_sku is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMSKUDISCOUNTINFORMATION: {
        if ("layout/pf_product_product_detail_item_sku_discount_information_0".equals(tag)) {
          return new PfProductProductDetailItemSkuDiscountInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_sku_discount_information is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILITEMVIPSERVICE: {
        if ("layout/pf_product_product_detail_item_vip_service_0".equals(tag)) {
          return new PfProductProductDetailItemVipServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_item_vip_service is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILJIFENVALUE: {
        if ("layout/pf_product_product_detail_ji_fen_value_0".equals(tag)) {
          return new PfProductProductDetailJiFenValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_ji_fen_value is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILLIVEBUTTONLAYOUT: {
        if ("layout/pf_product_product_detail_live_button_layout_0".equals(tag)) {
          return new PfProductProductDetailLiveButtonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_live_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILPROMO: {
        if ("layout/pf_product_product_detail_promo_0".equals(tag)) {
          return new PfProductProductDetailPromoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_promo is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILSERVICEDESCRIPTIONITEM: {
        if ("layout/pf_product_product_detail_service_description_item_0".equals(tag)) {
          return new PfProductProductDetailServiceDescriptionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_service_description_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILTOOLBARLAYOUT: {
        if ("layout/pf_product_product_detail_toolbar_layout_0".equals(tag)) {
          return new PfProductProductDetailToolbarLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_toolbar_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILVIEWLAYOUTPROMO: {
        if ("layout/pf_product_product_detail_view_layout_promo_0".equals(tag)) {
          return new PfProductProductDetailViewLayoutPromoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_view_layout_promo is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTDETAILVIEWPROMOTAG: {
        if ("layout/pf_product_product_detail_view_promo_tag_0".equals(tag)) {
          return new PfProductProductDetailViewPromoTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_detail_view_promo_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTGALLERYVIEWHOLDER: {
        if ("layout/pf_product_product_gallery_view_holder_0".equals(tag)) {
          return new PfProductProductGalleryViewHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_gallery_view_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTLITEACTIVITY: {
        if ("layout/pf_product_product_lite_activity_0".equals(tag)) {
          return new PfProductProductLiteActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_lite_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTLITELISTCARDLAYOUT: {
        if ("layout/pf_product_product_lite_list_card_layout_0".equals(tag)) {
          return new PfProductProductLiteListCardLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_lite_list_card_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTLITELISTFRAGMENTLAYOUT: {
        if ("layout/pf_product_product_lite_list_fragment_layout_0".equals(tag)) {
          return new PfProductProductLiteListFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_lite_list_fragment_layout is invalid. Received: " + tag);
      }
      // Id 100: (100 - 1) / 50 = 1, the last id this helper holds.
      case  LAYOUT_PFPRODUCTPRODUCTMAINACTIVITY: {
        if ("layout/pf_product_product_main_activity_0".equals(tag)) {
          return new PfProductProductMainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_main_activity is invalid. Received: " + tag);
      }
    }
    // Not reached for ids 51 to 100, all of which have cases above; it is the switch's
    // fallthrough.
    return null;
  }

  /**
   * Handles ids 101 to 106, the third block. With only six layouts it is short, but
   * getDataBinder's block index can reach 2, and that value needs a method to call.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 101: (101 - 1) / 50 = 2, the first id in this block.
      case  LAYOUT_PFPRODUCTPRODUCTNETWORKERRORLAYOUT: {
        if ("layout/pf_product_product_network_error_layout_0".equals(tag)) {
          return new PfProductProductNetworkErrorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_network_error_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTPREFERENTIALINSTALLMENTFRAGMENTLAYOUT: {
        if ("layout/pf_product_product_preferential_installment_fragment_layout_0".equals(tag)) {
          return new PfProductProductPreferentialInstallmentFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_preferential_installment_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTPREVIEWFRAGMENT: {
        if ("layout/pf_product_product_preview_fragment_0".equals(tag)) {
          return new PfProductProductPreviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_preview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTREMINDLAYOUT: {
        if ("layout/pf_product_product_remind_layout_0".equals(tag)) {
          return new PfProductProductRemindLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_remind_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTSTAYDIALOGPREFERENTIALINFOITEM: {
        if ("layout/pf_product_product_stay_dialog_preferential_info_item_0".equals(tag)) {
          return new PfProductProductStayDialogPreferentialInfoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_stay_dialog_preferential_info_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PFPRODUCTPRODUCTSTAYDIALOGPRODUCTITEM: {
        if ("layout/pf_product_product_stay_dialog_product_item_0".equals(tag)) {
          return new PfProductProductStayDialogProductItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pf_product_product_stay_dialog_product_item is invalid. Received: " + tag);
      }
    }
    // Fallthrough for any id outside 101 to 106; the routing in getDataBinder never sends one
    // here.
    return null;
  }

  /**
   * Entry point for a single root view. The resource id is first narrowed to an internal id, then
   * the root's tag is required, and then the internal id selects one of the three helpers. It
   * returns null when the layout is not listed here, so the caller can look elsewhere. It throws
   * when the layout is listed but the view is untagged or tagged for another layout. For example,
   * resource id R.layout.pf_product_product_main_activity reads back internal id 100, block (100 -
   * 1) / 50 = 1, and helper 1 builds the binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A miss gives 0 rather than throwing; a layout handled by one of the mappers in
    // collectDependencies, for instance, reads back 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are layouts listed here. A 0 skips straight to the final null without
    // touching the view, so a view of a foreign layout is not even asked for its tag.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be listed. It is kept as an Object and
      // compared with a String inside the helper, so a non-String tag is reported there as invalid
      // rather than causing a cast failure.
      final Object tag = view.getTag();
      if(tag == null) {
        // Returning null here would send the caller on to other mappers. Instead, an untagged root
        // of a listed layout throws at once, before any helper runs and before any binding is
        // constructed.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups ids in blocks of fifty: ids 1 to 50 give 0, ids 51 to 100 give 1,
      // and ids 101 to 106 give 2. Subtracting 1 first keeps the boundaries on 50 and 100. Without
      // it, id 50 would compute 50 / 50 = 1, land in internalGetViewDataBinding1, match no case
      // and come back null. No value above 2 can occur, because the lookup table holds nothing
      // past 106.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // Each helper receives the internal id rather than layoutId, because its case labels are
          // the internal constants and not resource ids.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Both a miss in INTERNAL_LAYOUT_ID_LOOKUP and any block index without a case end here with
    // null.
    return null;
  }

  /**
   * Reverse lookup from the tag string found on a root view to its resource layout id. It returns
   * 0 for null and for any string not listed, including tags of layouts served by other mappers,
   * so 0 means "unknown here" rather than an error. For a listed layout the result is the same
   * R.layout value that INTERNAL_LAYOUT_ID_LOOKUP takes as its key.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return gives 0 for null without reading the map. It also means a null tag never
    // causes the first read of InnerLayoutIdLookup.sKeys, the moment at which that nested class
    // builds its map.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class. The map of 106
    // strings is therefore built on the first non-null call rather than when this class loads. The
    // JVM's class-initialization rules make that build run once and finish before any caller,
    // including a concurrent one, can read the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, since unboxing null would throw
    // NullPointerException. For example, "layout/pf_product_price_bar_0" yields
    // R.layout.pf_product_price_bar, while an unlisted tag such as "layout/other_0" yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a variable id, the number the data binding BR class assigns to a variable name,
   * back to that name through InnerBrLookup. Only ids 0 to 4 are known here. SparseArray.get
   * returns null for any other key, and that null is passed straight back without a default or an
   * exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // For example, 2 gives "data" and 4 gives "viewModel". The first call also initializes
    // InnerBrLookup, which builds its five-entry table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Overload for bindings built over several root views. It accepts only the seven internal ids
   * whose binding classes take a View array. Any other layout listed here falls through to null,
   * and so does a layout from another module. Only the first view's tag is read, so the caller
   * must put the tagged view at index 0. Unlike the single-view path, it needs no helper split.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked before views[0] is read, because a null array would throw NullPointerException and
    // an empty one ArrayIndexOutOfBoundsException. Both cases return null, the same answer as an
    // unknown layout, and neither reaches the tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same narrowing as in the single-view overload, but the result is switched on directly. The
    // seven ids handled here (3, 6, 8, 9, 10, 12 and 13) all lie in the first block, and seven
    // cases fit comfortably in one switch.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The other elements of views are passed to the constructor unchanged, and their tags are
      // not checked here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The case labels are constants, so their order below, with 12 and 13 before 8, has no
      // effect on which case runs.
      switch(localizedLayoutId) {
        // Passes the caller's array as given. It is the same constructor the single-view path
        // feeds with a one-element array.
        case  LAYOUT_PFPRODUCTCROWFUNDINGEXTENDINFOLAYOUT: {
          if ("layout/pf_product_crow_funding_extend_info_layout_0".equals(tag)) {
            return new PfProductCrowFundingExtendInfoLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_crow_funding_extend_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTDIALOGORDERBUTTONLAYOUT: {
          if ("layout/pf_product_dialog_order_button_layout_0".equals(tag)) {
            return new PfProductDialogOrderButtonLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_dialog_order_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTPRICEBAR: {
          if ("layout/pf_product_price_bar_0".equals(tag)) {
            return new PfProductPriceBarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_price_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTPRICEBARACTIVITYVIEW: {
          if ("layout/pf_product_price_bar_activity_view_0".equals(tag)) {
            return new PfProductPriceBarActivityViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_price_bar_activity_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTINTEGRALPRICEBAR: {
          if ("layout/pf_product_integral_price_bar_0".equals(tag)) {
            return new PfProductIntegralPriceBarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_integral_price_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTORDERBUTTONLAYOUT: {
          if ("layout/pf_product_order_button_layout_0".equals(tag)) {
            return new PfProductOrderButtonLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_order_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFPRODUCTPRESELLEXTENDINFOLAYOUT: {
          if ("layout/pf_product_pre_sell_extend_info_layout_0".equals(tag)) {
            return new PfProductPreSellExtendInfoLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_pre_sell_extend_info_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the id is not listed, when the array is null or empty, or when the layout is
    // listed but single-view. For example, internal id 1, pf_product's fragment_uikit entry, has
    // no array constructor here and yields null from this overload even with a valid tag.
    return null;
  }

  /**
   * Lists the mappers of the modules this one builds on, ten in all, with the androidx
   * base-adapters mapper first. The caller can consult them for layouts and variable ids that this
   * class answers with null or 0. A new list and new mapper instances are created on every call.
   * The initial capacity of 10 matches the number of entries, so the list does not grow while it
   * is being filled.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    // Mapper from the androidx data binding base-adapters library; the nine that follow belong to
    // other modules of the program.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.comment.service.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.webbrowser.service.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.imagepicker.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.videoplayer.DataBinderMapperImpl());
    result.add(new com.heytap.store.product.businessbase.DataBinderMapperImpl());
    result.add(new com.heytap.store.product_support.DataBinderMapperImpl());
    result.add(new com.oppo.store.web.browser.DataBinderMapperImpl());
    // The caller receives a fresh list and may keep or change it; this class holds no reference to
    // it.
    return result;
  }

  /**
   * Holds the variable-id names for convertBrIdToString. As a static nested class it is
   * initialized on first use, so its SparseArray is built only when convertBrIdToString first
   * runs, not when the outer class loads. Nothing writes to the array after the static block.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the five entries below, keyed by ids 0 to 4.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Key 0 maps to "_all", and keys 1 to 4 map to the four variable names in alphabetical
      // order. convertBrIdToString returns exactly these strings for those keys and null for every
      // other key.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "data");
      sKeys.put(3, "view");
      sKeys.put(4, "viewModel");
    }
  }

  /**
   * Holds the tag-to-resource-id map used by getLayoutId. Like InnerBrLookup, it is a static
   * nested class, so the map is filled only on its first access from getLayoutId. Neither
   * getDataBinder overload touches it; they compare tags against literals in their switch cases
   * instead.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the root-view tag strings and values the R.layout ids, sized for the 106 layouts
     * listed in the outer class. Nothing writes to the map after the static block.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(106);

    static {
      // Each key matches, character for character, the string the helper case for the same layout
      // compares with equals. Each value is the same R.layout id put into
      // INTERNAL_LAYOUT_ID_LOOKUP. A key typed differently here would make getLayoutId return 0
      // for a tag that getDataBinder accepts, and the two directions of lookup would disagree.
      sKeys.put("layout/fragment_uikit_0", R.layout.fragment_uikit);
      sKeys.put("layout/pf_product_comment_image_gallery_0", R.layout.pf_product_comment_image_gallery);
      sKeys.put("layout/pf_product_crow_funding_extend_info_layout_0", R.layout.pf_product_crow_funding_extend_info_layout);
      sKeys.put("layout/pf_product_detail_arrival_time_item_0", R.layout.pf_product_detail_arrival_time_item);
      sKeys.put("layout/pf_product_detail_delivery_address_dialog_layout_0", R.layout.pf_product_detail_delivery_address_dialog_layout);
      sKeys.put("layout/pf_product_dialog_order_button_layout_0", R.layout.pf_product_dialog_order_button_layout);
      sKeys.put("layout/pf_product_group_buy_layout_0", R.layout.pf_product_group_buy_layout);
      sKeys.put("layout/pf_product_integral_price_bar_0", R.layout.pf_product_integral_price_bar);
      sKeys.put("layout/pf_product_order_button_layout_0", R.layout.pf_product_order_button_layout);
      sKeys.put("layout/pf_product_pre_sell_extend_info_layout_0", R.layout.pf_product_pre_sell_extend_info_layout);
      sKeys.put("layout/pf_product_preword_fragment_layout_0", R.layout.pf_product_preword_fragment_layout);
      sKeys.put("layout/pf_product_price_bar_0", R.layout.pf_product_price_bar);
      sKeys.put("layout/pf_product_price_bar_activity_view_0", R.layout.pf_product_price_bar_activity_view);
      sKeys.put("layout/pf_product_product_detail_bottom_change_new_0", R.layout.pf_product_product_detail_bottom_change_new);
      sKeys.put("layout/pf_product_product_detail_bottom_layout_0", R.layout.pf_product_product_detail_bottom_layout);
      sKeys.put("layout/pf_product_product_detail_bottom_margin_0", R.layout.pf_product_product_detail_bottom_margin);
      sKeys.put("layout/pf_product_product_detail_bottom_recommend_title_0", R.layout.pf_product_product_detail_bottom_recommend_title);
      sKeys.put("layout/pf_product_product_detail_comment_details_0", R.layout.pf_product_product_detail_comment_details);
      sKeys.put("layout/pf_product_product_detail_dialog_coupon_price_item_0", R.layout.pf_product_product_detail_dialog_coupon_price_item);
      sKeys.put("layout/pf_product_product_detail_dialog_gift_item_0", R.layout.pf_product_product_detail_dialog_gift_item);
      sKeys.put("layout/pf_product_product_detail_dialog_installment_0", R.layout.pf_product_product_detail_dialog_installment);
      sKeys.put("layout/pf_product_product_detail_dialog_installment_item_0", R.layout.pf_product_product_detail_dialog_installment_item);
      sKeys.put("layout/pf_product_product_detail_dialog_installment_title_0", R.layout.pf_product_product_detail_dialog_installment_title);
      sKeys.put("layout/pf_product_product_detail_dialog_item_sku_0", R.layout.pf_product_product_detail_dialog_item_sku);
      sKeys.put("layout/pf_product_product_detail_dialog_please_stay_0", R.layout.pf_product_product_detail_dialog_please_stay);
      sKeys.put("layout/pf_product_product_detail_dialog_preferential_0", R.layout.pf_product_product_detail_dialog_preferential);
      sKeys.put("layout/pf_product_product_detail_dialog_preferential_item_0", R.layout.pf_product_product_detail_dialog_preferential_item);
      sKeys.put("layout/pf_product_product_detail_dialog_preferential_item2_0", R.layout.pf_product_product_detail_dialog_preferential_item2);
      sKeys.put("layout/pf_product_product_detail_dialog_preferential_item3_0", R.layout.pf_product_product_detail_dialog_preferential_item3);
      sKeys.put("layout/pf_product_product_detail_dialog_preferential_item4_0", R.layout.pf_product_product_detail_dialog_preferential_item4);
      sKeys.put("layout/pf_product_product_detail_dialog_preferential_item_view_0", R.layout.pf_product_product_detail_dialog_preferential_item_view);
      sKeys.put("layout/pf_product_product_detail_dialog_select_product_0", R.layout.pf_product_product_detail_dialog_select_product);
      sKeys.put("layout/pf_product_product_detail_dialog_service_description_0", R.layout.pf_product_product_detail_dialog_service_description);
      sKeys.put("layout/pf_product_product_detail_dialog_vip_0", R.layout.pf_product_product_detail_dialog_vip);
      sKeys.put("layout/pf_product_product_detail_dialog_web_0", R.layout.pf_product_product_detail_dialog_web);
      sKeys.put("layout/pf_product_product_detail_empty_fragment_0", R.layout.pf_product_product_detail_empty_fragment);
      sKeys.put("layout/pf_product_product_detail_empty_list_fragment_0", R.layout.pf_product_product_detail_empty_list_fragment);
      sKeys.put("layout/pf_product_product_detail_fragment_layout_0", R.layout.pf_product_product_detail_fragment_layout);
      sKeys.put("layout/pf_product_product_detail_gallery_pendant_layout_0", R.layout.pf_product_product_detail_gallery_pendant_layout);
      sKeys.put("layout/pf_product_product_detail_gallery_video_item_0", R.layout.pf_product_product_detail_gallery_video_item);
      sKeys.put("layout/pf_product_product_detail_home_button_layout_0", R.layout.pf_product_product_detail_home_button_layout);
      sKeys.put("layout/pf_product_product_detail_insurance_select_view_0", R.layout.pf_product_product_detail_insurance_select_view);
      sKeys.put("layout/pf_product_product_detail_item_add_buy_0", R.layout.pf_product_product_detail_item_add_buy);
      sKeys.put("layout/pf_product_product_detail_item_add_buy_item_0", R.layout.pf_product_product_detail_item_add_buy_item);
      sKeys.put("layout/pf_product_product_detail_item_add_buy_matching_0", R.layout.pf_product_product_detail_item_add_buy_matching);
      sKeys.put("layout/pf_product_product_detail_item_add_buy_matching_title_0", R.layout.pf_product_product_detail_item_add_buy_matching_title);
      sKeys.put("layout/pf_product_product_detail_item_bottom_recommend_0", R.layout.pf_product_product_detail_item_bottom_recommend);
      sKeys.put("layout/pf_product_product_detail_item_change_new_0", R.layout.pf_product_product_detail_item_change_new);
      sKeys.put("layout/pf_product_product_detail_item_delivery_address_0", R.layout.pf_product_product_detail_item_delivery_address);
      sKeys.put("layout/pf_product_product_detail_item_dialog_add_buy_0", R.layout.pf_product_product_detail_item_dialog_add_buy);
      sKeys.put("layout/pf_product_product_detail_item_dialog_vip_banner_0", R.layout.pf_product_product_detail_item_dialog_vip_banner);
      sKeys.put("layout/pf_product_product_detail_item_evaluation_0", R.layout.pf_product_product_detail_item_evaluation);
      sKeys.put("layout/pf_product_product_detail_item_extend_info_0", R.layout.pf_product_product_detail_item_extend_info);
      sKeys.put("layout/pf_product_product_detail_item_insurance_select_0", R.layout.pf_product_product_detail_item_insurance_select);
      sKeys.put("layout/pf_product_product_detail_item_insurance_select_tag_0", R.layout.pf_product_product_detail_item_insurance_select_tag);
      sKeys.put("layout/pf_product_product_detail_item_insurance_view_0", R.layout.pf_product_product_detail_item_insurance_view);
      sKeys.put("layout/pf_product_product_detail_item_item_evaluation_comment_0", R.layout.pf_product_product_detail_item_item_evaluation_comment);
      sKeys.put("layout/pf_product_product_detail_item_item_evaluation_more_0", R.layout.pf_product_product_detail_item_item_evaluation_more);
      sKeys.put("layout/pf_product_product_detail_item_item_evaluation_tags_0", R.layout.pf_product_product_detail_item_item_evaluation_tags);
      sKeys.put("layout/pf_product_product_detail_item_laser_0", R.layout.pf_product_product_detail_item_laser);
      sKeys.put("layout/pf_product_product_detail_item_new_sku_0", R.layout.pf_product_product_detail_item_new_sku);
      sKeys.put("layout/pf_product_product_detail_item_params_comparison_0", R.layout.pf_product_product_detail_item_params_comparison);
      sKeys.put("layout/pf_product_product_detail_item_preferential_bottom_0", R.layout.pf_product_product_detail_item_preferential_bottom);
      sKeys.put("layout/pf_product_product_detail_item_price_bar_0", R.layout.pf_product_product_detail_item_price_bar);
      sKeys.put("layout/pf_product_product_detail_item_product_advertise_0", R.layout.pf_product_product_detail_item_product_advertise);
      sKeys.put("layout/pf_product_product_detail_item_product_advertise_item_0", R.layout.pf_product_product_detail_item_product_advertise_item);
      sKeys.put("layout/pf_product_product_detail_item_product_content_0", R.layout.pf_product_product_detail_item_product_content);
      sKeys.put("layout/pf_product_product_detail_item_product_content_big_0", R.layout.pf_product_product_detail_item_product_content_big);
      sKeys.put("layout/pf_product_product_detail_item_product_content_more_0", R.layout.pf_product_product_detail_item_product_content_more);
      sKeys.put("layout/pf_product_product_detail_item_product_content_small_0", R.layout.pf_product_product_detail_item_product_content_small);
      sKeys.put("layout/pf_product_product_detail_item_product_details_image_0", R.layout.pf_product_product_detail_item_product_details_image);
      sKeys.put("layout/pf_product_product_detail_item_product_details_item_title_0", R.layout.pf_product_product_detail_item_product_details_item_title);
      sKeys.put("layout/pf_product_product_detail_item_product_details_pack_list_0", R.layout.pf_product_product_detail_item_product_details_pack_list);
      sKeys.put("layout/pf_product_product_detail_item_product_details_specifications_0", R.layout.pf_product_product_detail_item_product_details_specifications);
      sKeys.put("layout/pf_product_product_detail_item_product_details_video_0", R.layout.pf_product_product_detail_item_product_details_video);
      sKeys.put("layout/pf_product_product_detail_item_product_name_0", R.layout.pf_product_product_detail_item_product_name);
      sKeys.put("layout/pf_product_product_detail_item_product_service_0", R.layout.pf_product_product_detail_item_product_service);
      sKeys.put("layout/pf_product_product_detail_item_product_vip_0", R.layout.pf_product_product_detail_item_product_vip);
      sKeys.put("layout/pf_product_product_detail_item_promo_0", R.layout.pf_product_product_detail_item_promo);
      sKeys.put("layout/pf_product_product_detail_item_ranking_0", R.layout.pf_product_product_detail_item_ranking);
      sKeys.put("layout/pf_product_product_detail_item_recommend_for_you_0", R.layout.pf_product_product_detail_item_recommend_for_you);
      sKeys.put("layout/pf_product_product_detail_item_recommend_for_you_product_0", R.layout.pf_product_product_detail_item_recommend_for_you_product);
      sKeys.put("layout/pf_product_product_detail_item_recommend_for_you_product_item_0", R.layout.pf_product_product_detail_item_recommend_for_you_product_item);
      sKeys.put("layout/pf_product_product_detail_item_selling_point_0", R.layout.pf_product_product_detail_item_selling_point);
      sKeys.put("layout/pf_product_product_detail_item_sellingpointview_0", R.layout.pf_product_product_detail_item_sellingpointview);
      sKeys.put("layout/pf_product_product_detail_item_sku_0", R.layout.pf_product_product_detail_item_sku);
      sKeys.put("layout/pf_product_product_detail_item_sku_discount_information_0", R.layout.pf_product_product_detail_item_sku_discount_information);
      sKeys.put("layout/pf_product_product_detail_item_vip_service_0", R.layout.pf_product_product_detail_item_vip_service);
      sKeys.put("layout/pf_product_product_detail_ji_fen_value_0", R.layout.pf_product_product_detail_ji_fen_value);
      sKeys.put("layout/pf_product_product_detail_live_button_layout_0", R.layout.pf_product_product_detail_live_button_layout);
      sKeys.put("layout/pf_product_product_detail_promo_0", R.layout.pf_product_product_detail_promo);
      sKeys.put("layout/pf_product_product_detail_service_description_item_0", R.layout.pf_product_product_detail_service_description_item);
      sKeys.put("layout/pf_product_product_detail_toolbar_layout_0", R.layout.pf_product_product_detail_toolbar_layout);
      sKeys.put("layout/pf_product_product_detail_view_layout_promo_0", R.layout.pf_product_product_detail_view_layout_promo);
      sKeys.put("layout/pf_product_product_detail_view_promo_tag_0", R.layout.pf_product_product_detail_view_promo_tag);
      sKeys.put("layout/pf_product_product_gallery_view_holder_0", R.layout.pf_product_product_gallery_view_holder);
      sKeys.put("layout/pf_product_product_lite_activity_0", R.layout.pf_product_product_lite_activity);
      sKeys.put("layout/pf_product_product_lite_list_card_layout_0", R.layout.pf_product_product_lite_list_card_layout);
      sKeys.put("layout/pf_product_product_lite_list_fragment_layout_0", R.layout.pf_product_product_lite_list_fragment_layout);
      sKeys.put("layout/pf_product_product_main_activity_0", R.layout.pf_product_product_main_activity);
      sKeys.put("layout/pf_product_product_network_error_layout_0", R.layout.pf_product_product_network_error_layout);
      sKeys.put("layout/pf_product_product_preferential_installment_fragment_layout_0", R.layout.pf_product_product_preferential_installment_fragment_layout);
      sKeys.put("layout/pf_product_product_preview_fragment_0", R.layout.pf_product_product_preview_fragment);
      sKeys.put("layout/pf_product_product_remind_layout_0", R.layout.pf_product_product_remind_layout);
      sKeys.put("layout/pf_product_product_stay_dialog_preferential_info_item_0", R.layout.pf_product_product_stay_dialog_preferential_info_item);
      // Last of the 106 entries; its key is the tag internalGetViewDataBinding2 checks for
      // internal id 106.
      sKeys.put("layout/pf_product_product_stay_dialog_product_item_0", R.layout.pf_product_product_stay_dialog_product_item);
    }
  }
}
