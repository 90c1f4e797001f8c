/*
 * Converts protobuf responses for the store home page into local bean objects: banners, icon
 * grids, product modules and new-product booking cards. The converted beans are then reshaped for
 * display. Each converter drops entries that are null or whose link fails the quick-app check, and
 * passes every kept link through subLink. After conversion, removeIconDot and removeProductDot
 * clear badge labels the user has already clicked. handlerType8 and handleVerticalMultiBlock pair
 * half-width cells and give each cell a grid position. productsToTypeWithValue wraps converted
 * modules with their type. No state is kept between calls; only the string constants are shared.
 */
package com.heytap.store.util;

import android.text.TextUtils;

import com.heytap.store.config.ContextGetter;
import com.heytap.store.db.entity.BannerDetailsBean;
import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.bean.IconsLabelsBean;
import com.heytap.store.db.entity.bean.MediaInfoBean;
import com.heytap.store.db.entity.bean.NewProductBean;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.db.entity.bean.ProductLabelsBean;
import com.heytap.store.db.entity.bean.SubscribeBean;
import com.heytap.store.db.entity.main.IconsLabelsEntity;
import com.heytap.store.db.entity.own.ProductClickEntity;
import com.heytap.store.db.manager.DaoManager;
import com.heytap.store.entity.TypeWithValue;
import com.heytap.store.protobuf.BannerDetails;
import com.heytap.store.protobuf.Banners;
import com.heytap.store.protobuf.IconDetails;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.LabelDetails;
import com.heytap.store.protobuf.LiveInfoVT;
import com.heytap.store.protobuf.MediaInfo;
import com.heytap.store.protobuf.NewProduct;
import com.heytap.store.protobuf.NewsDetails;
import com.heytap.store.protobuf.NewsTitle;
import com.heytap.store.protobuf.ProductDetailInfos;
import com.heytap.store.protobuf.ProductDetails;
import com.heytap.store.protobuf.Products;
import com.heytap.store.protobuf.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * Holds only static helpers and constants, so nothing is cached between calls. Several helpers
 * mutate the beans and lists passed in rather than copying them.
 */
public class TransformUtils {

    /**
     * Prefixes a quick_link target must start with for subLink to return that target instead of
     * the whole link.
     */
    private static final String QUICK_APP = "hap://app";
    private static final String QUICK_GAME = "hap://game";

    /**
     * Markers parsed out of links: the text between IS_QUICK and QUICK_VERSION is the quick flag,
     * and everything after QUICK_LINK is the jump target.
     */
    private static final String    IS_QUICK = "is_quick=";
    private static final String QUICK_VERSION = "&quick_version=";
    private static final String QUICK_LINK = "&quick_link=";

    /**
     * Returns a new list even for null input, so callers can iterate without a null check; kept
     * entries stay in input order. isLogin becomes true only for the value 1, so null or any other
     * number maps to false.
     */
    public static List<BannerDetailsBean> bannerPbToBean(Banners banner) {
        List<BannerDetailsBean> bannerDetailsBeans = new ArrayList<>();
        if (banner == null || banner.details == null) {
            return bannerDetailsBeans;
        }

        List<BannerDetails> details = banner.details;

        BannerDetailsBean bannerDetailsBean;
        bannerDetailsBeans = new ArrayList<>();

        for (int i = 0; i < details.size(); i++) {
            BannerDetails info = details.get(i);
            if (info == null) continue;
            if(isNoSupportQuickProgram(info.link)){
                continue;
            }
            bannerDetailsBean = new BannerDetailsBean();
            bannerDetailsBean.setIsLogin(info.isLogin != null && info.isLogin == 1);
            bannerDetailsBean.setModuleCode(info.moduleCode);
            bannerDetailsBean.setId(info.id);
            bannerDetailsBean.setLink(subLink(info.link));
            bannerDetailsBean.setSeq(info.seq);
            bannerDetailsBean.setTitle(info.title);
            bannerDetailsBean.setUrl(info.url);
            bannerDetailsBeans.add(bannerDetailsBean);
        }
        return bannerDetailsBeans;
    }


    /**
     * No text colour is applied, so each bean's text colour stays null.
     */
    public static List<IconsDetailsBean> iconsPbToBean(Icons icons) {
        return iconsPbToBean(icons, null);
    }

    /**
     * Reads icons.details directly, then converts with no background value.
     */
    public static List<IconsDetailsBean> iconsPbToBean(Icons icons, String textColor) {
        return iconsPbToBean(icons.details, textColor, null);
    }

    /**
     * 把原始数据和本地数据作比较并去除小红点是否显示的意见return的数据里
     */
    public static List<IconsDetailsBean> removeIconDot(List<IconsLabelsEntity> iconsLabelsEntity,Icons icons) {
        return removeIconDot(iconsLabelsEntity, icons, null, null);
    }


    /**
     * Clears the badge labels of icons the user already clicked. An icon loses its whole label
     * list when a local entity with the same id has a stored click time later than the begin time
     * of the icon's first label. Icons with no id, no labels, or a first label without a begin
     * time keep their labels. Example: label beginAt 1000 and local click time 1500 clears the
     * labels; a local click time of 900 keeps them.
     */
    public static List<IconsDetailsBean> removeIconDot(List<IconsLabelsEntity> iconsLabelsEntity,Icons icons,
                                                       String textColor, String bgUrlOrColor) {
        List<IconsDetailsBean> mIconPbList = iconsPbToBean(icons.details, textColor, bgUrlOrColor);

        // With no local click records, every converted icon is returned unchanged.
        if(iconsLabelsEntity != null&&iconsLabelsEntity.size()>0){

            for(int i = 0 ;i < mIconPbList.size();i++){
                Long sendBackId = mIconPbList.get(i).getId();

                if(sendBackId !=null){
                    List<IconsLabelsBean> mIconsLabelsBeans = mIconPbList.get(i).getLabelDetailss();
                    if(mIconsLabelsBeans != null&&mIconsLabelsBeans.size()>0){
                        //因为IconsLabelsEntity是已本地点击的红点数据  和回传回来的数据对比，可能有新的加入
                        for (int y =0;y< iconsLabelsEntity.size();y++){
                            if(iconsLabelsEntity.get(y).getId().equals(sendBackId)){

                                // Only the first label's begin time is compared, even when the
                                // icon carries several labels.
                                IconsLabelsBean mIconsLabelsBeans1 = mIconPbList.get(i).getLabelDetailss().get(0);
                                if(mIconsLabelsBeans1 !=null&& mIconsLabelsBeans1.getBeginTime() !=null){
                                    //用本地数据里的小红点的点击事件比接口返回加的点击事件大可认定为已经被点击过
                                    if(iconsLabelsEntity.get(y).getMIconsLabelsBeans().getClikdTime() > mIconsLabelsBeans1.getBeginTime()){
                                        mIconPbList.get(i).setLabelDetailss(null);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        return  mIconPbList;
    }

    /**
     * Shared converter for both icon overloads and removeIconDot. textColor and bgUrlOrColor are
     * copied onto every bean unchanged. Each bean always gets a label list, empty when the source
     * has none, so the size check in removeIconDot covers both cases.
     */
    public static List<IconsDetailsBean> iconsPbToBean(List<IconDetails> details, String textColor, String bgUrlOrColor) {
        List<IconsDetailsBean> iconsDetailsBeans = new ArrayList<>();

        if (details == null || details.size() <= 0) {
            return iconsDetailsBeans;
        } else {
            for (int i = 0; i < details.size(); i++) {
                IconDetails info = details.get(i);
                if (info == null) continue;
                // Icons whose link makes the quick-app check throw are dropped before any bean is
                // built.
                if(isNoSupportQuickProgram(info.link)) {
                    continue;
                }
                List<LabelDetails> labelDetailss = info.labelDetailss;
                List<IconsLabelsBean> iLabelList = new ArrayList<>();

                if (labelDetailss != null && labelDetailss.size() > 0) {
                    for (int y = 0; y < labelDetailss.size(); y++) {
                        LabelDetails labels = labelDetailss.get(y);
                        // Null label entries are skipped, so the label list can be shorter than
                        // the source list.
                        if(labels == null) continue;
                        String color = labels.color; String name = labels.name;
                        IconsLabelsBean label = new IconsLabelsBean(name, color);
                        label.setBeginTime(labels.beginAt);
                        label.setEndTime(labels.endAt);
                        iLabelList.add(label);
                    }
                }

                IconsDetailsBean iconsDetailsBeanOld = new IconsDetailsBean();
                iconsDetailsBeanOld.setUrl(info.url);
                iconsDetailsBeanOld.setTitle(info.title);
                iconsDetailsBeanOld.setSeq(info.seq);
                iconsDetailsBeanOld.setLink(subLink(info.link));
                iconsDetailsBeanOld.setId(info.id);
                iconsDetailsBeanOld.setClickUrl(info.clickUrl);
                iconsDetailsBeanOld.setLabelDetailss(iLabelList);

                iconsDetailsBeanOld.setShowName(info.showName);
                iconsDetailsBeanOld.setRemark(info.remark);
                iconsDetailsBeanOld.setBeginAt(info.beginAt);
                iconsDetailsBeanOld.setEndAt(info.endAt);
                // Same rule as for banners: only an isLogin of 1 counts as true.
                iconsDetailsBeanOld.setIsLogin(info.isLogin != null && info.isLogin == 1);

                iconsDetailsBeanOld.setTextColor(textColor);
                iconsDetailsBeanOld.setBgUrlOrColor(bgUrlOrColor);
                iconsDetailsBeanOld.setJsonUrl(info.jsonUrl);
                iconsDetailsBeanOld.setJsonClickUrl(info.jsonClickUrl);

                iconsDetailsBeans.add(iconsDetailsBeanOld);
            }
        }
        return iconsDetailsBeans;
    }


    /**
     * Converts each product module and its item list. Module defaults: rows falls back to 1 and
     * moreIsLogin to 0. Items are filtered by module type. Type 12 drops items whose link contains
     * startVipMainPage when the device brand check fails. Type 4 keeps only items at source index
     * 0 to 9. Type 25 copies live info from the first item up to the module. A module with no
     * items gets null infos rather than an empty list.
     */
    public static List<ProductDetailsBean> productsPbToBean(Products pbProducts) {
        List<ProductDetailsBean> pdbs = new ArrayList<>();
        // For null or empty input the initial empty list is returned; otherwise a fresh list is
        // filled.
        if (pbProducts != null && pbProducts.details != null && pbProducts.details.size() > 0) {
            pdbs = new ArrayList<>();
            for (int i = 0; i < pbProducts.details.size(); i++) {
                ProductDetails productDetails = pbProducts.details.get(i);
                if (productDetails == null) {
                    continue;
                }

                ProductDetailsBean pdb = new ProductDetailsBean();
                pdb.setBeginAt(productDetails.beginAt);
                pdb.setEndAt(productDetails.endAt);
                pdb.setStartAt(productDetails.startAt);
                pdb.setId(productDetails.id);
                pdb.setRows(productDetails.rows == null ? 1 : productDetails.rows);
                pdb.setIconTextColor(productDetails.iconTextColor);
                pdb.setIsLogin(productDetails.isLogin);
                pdb.setMoreIsLogin(productDetails.moreIsLogin == null ? 0 : productDetails.moreIsLogin);

                List<ProductDetailInfos> infos = productDetails.infos;
                if (infos != null && infos.size() > 0) {
                    List<ProductInfosBean> pidbItems = new ArrayList<>();

                    for (int y = 0; y < infos.size(); y++) {
                        ProductDetailInfos pdi = infos.get(y);
                        if (pdi == null) {
                            continue;
                        }
                        if(isNoSupportQuickProgram(pdi.link)) {
                            continue;
                        }
                        if (productDetails.type == 12&&!isOPPOPhone()&&pdi.link != null&&pdi.link.contains("startVipMainPage")) {
                            // 非本品牌机型不保留开通会员的图标
                            continue;
                        }
                        // y is the index in the source list, so null or filtered items before it
                        // still use up the ten slots. For example, if item 3 is dropped, only nine
                        // items are kept.
                        if(productDetails.type == 4&&y>9){//feeds流仅取前十个
                            continue;
                        }

                        ProductInfosBean pidb = new ProductInfosBean();
                        pidb.setId(pdi.id);
                        List<LabelDetails> labelDetailss = pdi.labels;
                        // Items without labels get null labels, unlike icons, which get an empty
                        // list; removeProductDot treats both cases the same.
                        if (labelDetailss != null && labelDetailss.size() > 0) {
                            List<ProductLabelsBean> plblist = new ArrayList<>();
                            labelDetailss = pdi.labels;
                            for (int k = 0; k < labelDetailss.size(); k++) {
                                LabelDetails labels = labelDetailss.get(k);
                                if (labels == null) {
                                    continue;
                                }
                                ProductLabelsBean plb = new ProductLabelsBean();
                                plb.setColor(labels.color);
                                plb.setName(labels.name);
                                plb.setPigment(labels.pigment);
                                // A null begin or end time leaves the bean's own default in place
                                // instead of overwriting it.
                                if (labels.beginAt != null) {
                                    plb.setBeginAt(labels.beginAt);
                                }
                                if (labels.endAt != null) {
                                    plb.setEndAt(labels.endAt);
                                }
                                plblist.add(plb);
                            }
                            pidb.setLabels(plblist);
                        } else {
                            pidb.setLabels(null);
                        }

                        pidb.setLatticeIndex(pdi.latticeIndex);
                        pidb.setConfigKeyLattice(pdi.configKeyLattice);
                        pidb.setLink(subLink(pdi.link));
                        pidb.setPrice(pdi.price);
                        pidb.setSecondTitle(pdi.secondTitle);
                        pidb.setSeq(pdi.seq);
                        pidb.setOriginalPrice(pdi.originalPrice);
                        pidb.setThirdTitle(pdi.thirdTitle);
                        pidb.setTitle(pdi.title);
                        pidb.setUrl(pdi.url);
                        pidb.setJsonUrl(pdi.jsonUrl);
                        pidb.setMarketPrice(pdi.marketPrice);
                        pidb.setIsLogin(pdi.isLogin);
                        pidb.setNameLabel(pdi.nameLabel);
                        pidb.setNameLabelWidth(integerValueOrZero(pdi.nameLabelWidth));
                        pidb.setImageLabel(pdi.imageLabel);
                        pidb.setExtendList(pdi.extendList);
                        pidb.setHeytapInfos(pdi.heytapInfo);
                        pidb.setActivityList(pdi.activityList);
                        pidb.setPricePrefix(pdi.pricePrefix);
                        pidb.setPriceSuffix(pdi.priceSuffix);
                        pidb.setNameLabelHeight(pdi.nameLabelHeight);
                        pidb.setSkuId(pdi.skuId);
                        // Both display strings are derived from the bean's values after they are
                        // set above, so these two lines must stay after setPrice, setOriginalPrice
                        // and setMarketPrice. A non-empty marketPrice replaces the formatted price
                        // and blanks the original price. Example: price 1999.0 with an empty
                        // marketPrice gives the priceFormat text. A marketPrice of "X" gives "X"
                        // as the price and an empty original price.
                        pidb.setPriceStr(formatPriceStr(pidb.getPrice(),pidb.getMarketPrice()));
                        pidb.setOriginalPriceStr(formatOriginalPriceStr(pidb.getOriginalPrice(),pidb.getMarketPrice()));
                        pidb.setBackColor(pdi.backColor);

                        pidb.setCardType(pdi.cardType);
                        // Weight defaults to 0 when the source omits it.
                        if (pdi.weight == null){
                            pidb.setWeight(0);
                        }else {
                            pidb.setWeight(pdi.weight);
                        }
                        pidb.setRetrieveId(pdi.retrieveId);

                        // 直播
                        if (productDetails.type == 25 && pdi != null) {
                            // The module gets live info only from the first source item (y == 0),
                            // and only if that item's isAdvance is non-null. The copy uses the raw
                            // pdi.link, not the subLink result stored on the item. If the first
                            // item lacks this data, the module gets none, even when later items
                            // have it.
                            LiveInfoVT liveInfoVT = pdi.liveInfo;
                            if (liveInfoVT != null) {
                                if(liveInfoVT.isAdvance != null) {
                                    if(y == 0) {
                                        pdb.setLiveInfoVT(new LiveInfoVT(liveInfoVT.liveSource, liveInfoVT.roomId, liveInfoVT.isAdvance, liveInfoVT.liveStyle, liveInfoVT.jumpType, pdi.link));
                                    }
                                }
                            }
                        }
                        // 兼容一下普通广告的埋点信息
                        pidb.setLiveInfoVT(pdi.liveInfo);
                        // The tracking ids come from the module and are copied onto every item it
                        // keeps.
                        pidb.setSceneId(productDetails.sceneId);
                        pidb.setLogId(productDetails.logId);
                        pidb.setExpId(productDetails.expId);
                        pidb.setStrategyId(productDetails.strategyId);
                        // 直播地址
                        pidb.setLiveUrl(pdi.liveUrl);
                        //卡片类型
                        pidb.setCardInfoType(integerValueOrZero(pdi.cardInfoType));
                        //秒杀
                        pidb.setSecKill(pdi.seckill);

                        // Only items with a newProduct block get a booking bean; the others leave
                        // it unset.
                        NewProduct newProduct = pdi.newProduct;
                        if (newProduct != null) {
                            pidb.setNewProductBean(newProductPb2Java(newProduct, pdi.id, pdi.title));
                        }

                        pidbItems.add(pidb);
                    }

                    pdb.setInfos(pidbItems);

                } else {
                    pdb.setInfos(null);
                }

                // The module link goes through subLink, while moreLink is copied unchanged.
                pdb.setLink(subLink(productDetails.link));
                pdb.setMoreLink(productDetails.moreLink);
                pdb.setMoreText(productDetails.moreText);
                pdb.setName(productDetails.name);
                pdb.setSeq(productDetails.seq);
                pdb.setShowName(productDetails.showName);
                pdb.setType(productDetails.type);
                pdb.setUrl(productDetails.url);
                pdb.setIsLogin(productDetails.isLogin);

                pdbs.add(pdb);
            }
        }
        return pdbs;
    }

    /**
     * Unboxes with null treated as 0, so optional protobuf integers never cause an unboxing
     * NullPointerException.
     */
    private static int integerValueOrZero(Integer value) {
        if(value == null) {
            return 0;
        }
        return value;
    }

    /**
     * Returns an empty string whenever a market price is present, so no original-price text
     * accompanies a market price. Otherwise it formats originalPrice, or returns an empty string
     * when that is null.
     */
    private static String formatOriginalPriceStr(Double originalPrice,String marketPrice) {
        String originalPriceStr = "";
        if(!TextUtils.isEmpty(marketPrice)){
            return  originalPriceStr;
        }
        if (originalPrice != null) {
            originalPriceStr = DecimalFormatUtils.priceFormat(originalPrice,false);
        }
        return originalPriceStr;
    }

    /**
     * Market price text takes priority over the numeric price. With neither value the result is an
     * empty string, never null.
     */
    private static String formatPriceStr(Double price, String marketPrice) {
        String priceStr = "";
        if(!TextUtils.isEmpty(marketPrice)){
            // 展示市场价
            return marketPrice;
        }else if (price != null) {
            priceStr = DecimalFormatUtils.priceFormat(price,false);
        }
        return priceStr;
    }

    /**
     * 新品预约PB转为Java对象
     * @param pbNewProduct PB
     * @param id 商品ID
     * @param title 商品标题
     * @return NewProductBean java对象
     */
    private static NewProductBean newProductPb2Java(NewProduct pbNewProduct, Long id, String title) {

        // Builds the booking bean, taking its id and title from the owning item. An empty
        // background URL is stored as "", so that field is never null.
        NewProductBean newProductBean = new NewProductBean();

        newProductBean.setBackgroudUrl(TextUtils.isEmpty(pbNewProduct.backgroudUrl) ? "" : pbNewProduct.backgroudUrl);
        newProductBean.setMediaType(pbNewProduct.mediaType);
        newProductBean.setId(id);
        newProductBean.setTitle(title);

        // Without a subscribe block, the bean's subscribe data stays unset.
        Subscribe pbSubscribe = pbNewProduct.subscribe;
        if (pbSubscribe != null) {
            SubscribeBean subscribeBean = subscribePb2Java(pbSubscribe);
            newProductBean.setSubscribeBean(subscribeBean);
        }

        List<MediaInfo> pbMediaList = pbNewProduct.mediaList;
        // The stored media list is null when the source list is null or empty; see
        // mediaInfoPbList2Java.
        List<MediaInfoBean> mediaInfoBeanList = mediaInfoPbList2Java(pbMediaList);
        newProductBean.setMediaInnfoBeanList(mediaInfoBeanList);

        return newProductBean;
    }

    public static boolean isSupportQuickLink(String link){
        if(TextUtils.isEmpty(link)){
            return false;
        }
        try {
            if (link.contains(IS_QUICK) && link.contains(QUICK_VERSION) && link.contains(QUICK_LINK)) {
                int indexVersionStart = link.indexOf(IS_QUICK) + IS_QUICK.length();
                int indexVersionEnd = link.indexOf(QUICK_VERSION);
                if (!"1".equals(link.substring(indexVersionStart, indexVersionEnd))) {
                    return false;
                }

                int indexQuickVersionStartReal = indexVersionEnd + QUICK_VERSION.length();
                String quickVersion = link.substring(indexQuickVersionStartReal, link.indexOf(QUICK_LINK));

            }
        }catch (Exception e){
        }
        return false;
    }

    /**
     * An empty target counts as a match, so subLink returns an empty string for a link that ends
     * right after quick_link=.
     */
    private static boolean startsWithQuickLink(String quickLink) {
        if(TextUtils.isEmpty(quickLink)) {
            return true;
        }
        return quickLink.startsWith(QUICK_APP) || quickLink.startsWith(QUICK_GAME);
    }

    public static String subLink(String link) {
        try {
            if(!TextUtils.isEmpty(link) && link.contains(QUICK_LINK)) {
                int indexQuickLinkStart = link.indexOf(QUICK_LINK);
                int indexQuickLinkStartReal = indexQuickLinkStart + QUICK_LINK.length();
                String quickLink = link.substring(indexQuickLinkStartReal, link.length());
                if (startsWithQuickLink(quickLink)) {
                    return quickLink;
                }
            }
            if (!TextUtils.isEmpty(link) && isWXMiniProgram(link) && link.contains("www.shop.example/app/store")) {
                int indexJumpURLStartReal = link.indexOf("www.shop.example/app/store");
                return link.substring(indexJumpURLStartReal);
            }
        }catch (Exception e){
        }
        return link;
    }

    /**
     * Every converter calls this before building a bean; true means the entry is dropped. The
     * result is the same as isNoSupportQuickLink.
     */
    public static boolean isNoSupportQuickProgram(String link) {
        if(isNoSupportQuickLink(link)){
            return true;
        }
        return false;
    }

    /**
     * Mini-program links are recognised only by the WXMiniProgramID marker appearing anywhere in
     * the text.
     */
    public static boolean isWXMiniProgram(String link) {
        return !TextUtils.isEmpty(link) && link.contains("WXMiniProgramID");
    }

    /**
     * Returns true only when parsing the quick markers throws. With all three markers present and
     * a flag other than "1", it returns false. The substring throws when quick_version= first
     * appears before the end of is_quick=, e.g. "a&quick_version=2&is_quick=1&quick_link=x", so
     * such a link yields true and the entry is dropped. Empty links and links missing any of the
     * three markers return false.
     */
    private static boolean isNoSupportQuickLink(String link){
        if(TextUtils.isEmpty(link)){
            return false;
        }
        try {
            if (link.contains(IS_QUICK) && link.contains(QUICK_VERSION) && link.contains(QUICK_LINK)) {
                int indexVersionStart = link.indexOf(IS_QUICK) + IS_QUICK.length();
                int indexVersionEnd = link.indexOf(QUICK_VERSION);
                if (!"1".equals(link.substring(indexVersionStart, indexVersionEnd))) {
                    return false;
                }

                int indexQuickLinkStart = link.indexOf(QUICK_LINK);
            }
        }catch (Exception e){
            return  true;
        }
        return  false;
    }

    /**
     * Maps the booking block with defaults. Absent text becomes an empty string and absent counts
     * and ids become 0L. A null cardGravity becomes the right gravity and a null isBooked becomes
     * the unbooked state.
     */
    private static SubscribeBean subscribePb2Java(Subscribe pbSubscribe) {

        SubscribeBean subscribeBean = new SubscribeBean();

        subscribeBean.setAdvanceColor(TextUtils.isEmpty(pbSubscribe.advanceColor) ? "" : pbSubscribe.advanceColor);
        subscribeBean.setBookedBtnText(TextUtils.isEmpty(pbSubscribe.bookedBtnText) ? "" : pbSubscribe.bookedBtnText);
        subscribeBean.setBookedText(TextUtils.isEmpty(pbSubscribe.bookedText) ? "" :pbSubscribe.bookedText);
        subscribeBean.setBookNum(pbSubscribe.bookNum == null ? 0L : pbSubscribe.bookNum);
        subscribeBean.setBtnColor(TextUtils.isEmpty(pbSubscribe.btnColor) ? "" : pbSubscribe.btnColor);
        subscribeBean.setBtnText(TextUtils.isEmpty(pbSubscribe.btnText) ? "" : pbSubscribe.btnText);
        subscribeBean.setCardGravity(pbSubscribe.cardGravity == null ? SubscribeBean.CARD_GRAVITY_RIGHT : pbSubscribe.cardGravity);
        subscribeBean.setIsBooked(pbSubscribe.isBooked == null ? SubscribeBean.STATE_UNBOOKED : pbSubscribe.isBooked);
        subscribeBean.setSkipLink(TextUtils.isEmpty(pbSubscribe.skipLink) ? "" : pbSubscribe.skipLink);
        subscribeBean.setSkuId(pbSubscribe.skuId == null ? 0L : pbSubscribe.skuId);
        subscribeBean.setGoodsSpuId(pbSubscribe.goodsSpuId == null ? 0L : pbSubscribe.goodsSpuId);
        subscribeBean.setFirstCategory(TextUtils.isEmpty(pbSubscribe.firstCategory) ? "" : pbSubscribe.firstCategory);
        subscribeBean.setSecondCategory(TextUtils.isEmpty(pbSubscribe.secondCategory) ? "" : pbSubscribe.secondCategory);

        return subscribeBean;
    }

    /**
     * 媒体数据
     * @param mediaInfo pb
     * @return 对象
     */
    private static MediaInfoBean mediaInfoPb2Java(MediaInfo mediaInfo) {

        // Copies the fields one to one with no defaults, so absent values stay null.
        MediaInfoBean mediaInfoBean = new MediaInfoBean();

        mediaInfoBean.setPic(mediaInfo.pic);
        mediaInfoBean.setRatio(mediaInfo.ratio);
        mediaInfoBean.setSkipLink(mediaInfo.skipLink);
        mediaInfoBean.setType(mediaInfo.type);
        mediaInfoBean.setVideo(mediaInfo.video);

        return mediaInfoBean;
    }

    /**
     * Returns null, not an empty list, when the source list is null or empty, and logs its size
     * (or "null") as an error.
     */
    private static List<MediaInfoBean> mediaInfoPbList2Java(List<MediaInfo> pbMediaList) {

        List<MediaInfoBean> mediaInfoBeanList;

        if (!NullObjectUtil.isNullOrEmpty(pbMediaList)) {
            mediaInfoBeanList = new ArrayList<>();
            for (MediaInfo pbMedia : pbMediaList) {
                MediaInfoBean mediaInfoBean = mediaInfoPb2Java(pbMedia);
                mediaInfoBeanList.add(mediaInfoBean);
            }
        } else {
            mediaInfoBeanList = null;
            String tag = TransformUtils.class.getSimpleName();
            LogUtil.e(tag, "新品预约没媒体数据 mediaList: " + (pbMediaList == null ? "null" : pbMediaList.size()));
        }

        return mediaInfoBeanList;
    }

    /**
     * Delegates to the DeviceInfoUtil brand check; productsPbToBean uses it to filter type-12
     * items.
     */
    private static boolean isOPPOPhone() {
        return DeviceInfoUtil.isOPPOBrand();
    }

    /**
     * 处理多入口判断逻辑
     * @param productDetailsBean type为402 格子在同一个位置,入参为此格子会用到
     */
    public static ProductDetailsBean handlerType8(ProductDetailsBean productDetailsBean,boolean isExistsTwoItem) {

        // Splits items by configKeyLattice. Items with 401 become single cells (type 1) and items
        // with 402 become half-width cells (type 2); items with any other value are not carried
        // into the result. Half-width items that share a latticeIndex are then paired, and pairs
        // and single cells are interleaved with positions assigned.
        List<ProductInfosBean> itemGroups = productDetailsBean.getInfos();

        List<ProductInfosBean> multiBlocks = new ArrayList<>();
        List<ProductInfosBean> twoBeans = new ArrayList<>();
        if(itemGroups != null &&itemGroups.size()>0){
            for(int i =0;i<itemGroups.size();i++){
                ProductInfosBean item = itemGroups.get(i);
                if(item ==null) continue;;
                if(item.getConfigKeyLattice().intValue() == 401){
                    //多入口型
                    item.setType(1);
                    multiBlocks.add(item);
                }else if (item.getConfigKeyLattice().intValue() == 402){
                    //双入口型
                    item.setType(2);
                    twoBeans.add(item);
                }
            }
        }

        // productInfosBeans2 collects one wrapper per paired lattice. sortList receives the
        // interleaved output, in which each wrapper counts as one entry.
        List<ProductInfosBean> productInfosBeans2 = new ArrayList<>(); //把lattice 相同的合并在一起
        List<ProductInfosBean> sortList = new ArrayList<>();  //对比两个小格子的seq 把合并而且对比且排序过的集合
        //拆分合并的半宽小格子
        handlerTwoBean(twoBeans,productInfosBeans2);
        //对比
        handlerMultiBlockData(multiBlocks,0,productInfosBeans2,sortList);

        // The result is a new module bean. Fields not copied here, such as rows, startAt,
        // iconTextColor, moreIsLogin and live info, keep their defaults.
        ProductDetailsBean productDetailsBeanNew = new ProductDetailsBean();
        productDetailsBeanNew.setBeginAt(productDetailsBean.getBeginAt());
        productDetailsBeanNew.setEndAt(productDetailsBean.getEndAt());
        productDetailsBeanNew.setId(productDetailsBean.getId());
        productDetailsBeanNew.setLink(productDetailsBean.getLink());
        productDetailsBeanNew.setMoreLink(productDetailsBean.getMoreLink());
        productDetailsBeanNew.setName(productDetailsBean.getName());
        productDetailsBeanNew.setMoreText(productDetailsBean.getMoreText());
        productDetailsBeanNew.setSeq(productDetailsBean.getSeq());
        productDetailsBeanNew.setShowName(productDetailsBean.getShowName());
        productDetailsBeanNew.setType(productDetailsBean.getType());
        productDetailsBeanNew.setInfos(sortList);
        productDetailsBeanNew.setUrl(productDetailsBean.getUrl());
        productDetailsBeanNew.setIsLogin(productDetailsBean.getIsLogin());

        // 是否必须是偶数进行控制(广告相关不做偶数处理)
        if (!isExistsTwoItem) {
            // Trimming drops the last entry when the count is odd. A pair wrapper counts as one
            // entry, so two singles plus one pair (three entries) lose the last one.
            if(productDetailsBeanNew.getInfos() != null && productDetailsBeanNew.getInfos().size() > 0) {
                if (productDetailsBeanNew.getInfos().size() % 2 != 0) {
                    //删除多余的数据
                    productDetailsBeanNew.getInfos().remove(productDetailsBeanNew.getInfos().size() - 1);
                }
            }
        }

        return productDetailsBeanNew;

    }

    /**
     * 拆分合并的半宽小格子
     * //双入口型  把LatticeIndex相同的两个组装成一个数据类（继承productInfosBean），主要是存在同一个LatticeIndex中只显示一个 另一个隐藏
     */
    private static void handlerTwoBean(List<ProductInfosBean> twoBeans,List<ProductInfosBean> productInfosBeans2 ) {

        // Looks for the first non-null item that has a partner elsewhere in the list with the same
        // latticeIndex. It wraps the two, removes both from twoBeans, appends the wrapper to
        // productInfosBeans2, and recurses on what is left. It returns after the first pair, so
        // each recursion level handles one pair. Items without a partner stay in twoBeans and
        // never reach the output. With three items sharing an index, two are paired and the third
        // is left out.
        if(twoBeans.size()>0){
            for(int i = 0;i<twoBeans.size();i++){
                ProductInfosBean twoBeanPrent = twoBeans.get(i);
                if(twoBeanPrent!= null){
                    Long latticeIndex = twoBeanPrent.getLatticeIndex();
                    for (int z =0;z<twoBeans.size();z++){
                        if(z!=i){
                            ProductInfosBean childtwoBean = twoBeans.get(z);
                            if(latticeIndex.equals(childtwoBean.getLatticeIndex())){
                                //latticeIndex是一样的
                                ProductInfosBean copyOne = twoBeanPrent.clone();
                                if(productInfosBeans2!=null){
                                    List<ProductInfosBean> productInfosBeanList = new ArrayList<>();
                                    productInfosBeanList.add(twoBeanPrent);
                                    productInfosBeanList.add(childtwoBean);
                                    //移除老数据
                                    twoBeans.remove(twoBeanPrent);
                                    twoBeans.remove(childtwoBean);
                                    //防止干扰其它数据也克隆了一份出来
                                    copyOne.setProductInfosBean(productInfosBeanList);
                                    if(productInfosBeans2 !=null){
                                        productInfosBeans2.add(copyOne);
                                    }
                                    //递归
                                    handlerTwoBean(twoBeans,productInfosBeans2);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 对比位置
     */
    private static void handlerMultiBlockData(List<ProductInfosBean> multiBlocks, int mHomeCubePosition, List<ProductInfosBean> productInfosBeans2, List<ProductInfosBean> productDetailsBeanNew) {
        // Interleaves single cells (multiBlocks) and pairs (productInfosBeans2) into the output
        // list, consuming both inputs. Each recursion step compares the first single cell with a
        // non-null seq against the first pair with a non-null seq, and moves one of them to the
        // output. Positions count up from mHomeCubePosition: a single takes one slot and a pair
        // takes two, one per child. The counter only advances once the output is non-empty, so the
        // first entry gets position 0. When one input runs out, a later branch appends the rest of
        // the other input in its current order.
        if (multiBlocks.size() > 0 && productInfosBeans2.size() > 0) {
            for (int i = 0; i < multiBlocks.size(); i++) {
                ProductInfosBean multiBlockBean = multiBlocks.get(i);
                if (multiBlockBean != null) {
                    //多入口型
                    Integer seq401 = multiBlocks.get(i).getSeq();
                    if (seq401 != null) {
                        //还有二个格子
                        for (int y = 0; y < productInfosBeans2.size(); y++) {
                            ProductInfosBean multiProductInfosBean = productInfosBeans2.get(y);
                            if (multiProductInfosBean != null) {
                                Integer seq402 = productInfosBeans2.get(y).getSeq();
                                if (seq402 != null) {
                                    // If the single's seq is greater, the single is moved;
                                    // otherwise the pair is. Example: single seq 5 and pair seq 3
                                    // gives 5 > 3, so the single goes first at position 0, and the
                                    // pair's children then get 1 and 2.
                                    if (seq401 > seq402) {
                                        //(小格子先加入，大的格子后加入保证格子的位置顺序)
                                        if (productDetailsBeanNew.size() != 0) {
                                            //不是第一位的时候自动加一
                                            mHomeCubePosition++;
                                        }
                                        multiBlockBean.setHomeCubePosition(mHomeCubePosition);

                                        //加入排序集合
                                        productDetailsBeanNew.add(multiBlockBean);
                                        //移除老数据
                                        multiBlocks.remove(multiBlockBean);
                                    } else {
                                        //半宽格子加入
                                        ProductInfosBean productInfosBean1 = multiProductInfosBean.getProductInfosBean().get(0);
                                        ProductInfosBean productInfosBean2 = multiProductInfosBean.getProductInfosBean().get(1);
                                        if (productDetailsBeanNew.size() != 0) {
                                            mHomeCubePosition++;
                                        }
                                        productInfosBean1.setHomeCubePosition(mHomeCubePosition); //左格子(一号位)
                                        mHomeCubePosition++;
                                        productInfosBean2.setHomeCubePosition(mHomeCubePosition); //右格子（二号位）

                                        List<ProductInfosBean> newAddList = new ArrayList<>();
                                        newAddList.add(productInfosBean1);
                                        newAddList.add(productInfosBean2);
                                        //重新赋值
                                        multiProductInfosBean.setProductInfosBean(newAddList);
                                        productDetailsBeanNew.add(multiProductInfosBean);
                                        productInfosBeans2.remove(multiProductInfosBean);
                                    }
                                    handlerMultiBlockData(multiBlocks, mHomeCubePosition, productInfosBeans2, productDetailsBeanNew);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else if (multiBlocks.size() <= 0 && productInfosBeans2.size() > 0) {
            for (int i = 0; i < productInfosBeans2.size(); i++) {
                ProductInfosBean multiProductInfosBean = productInfosBeans2.get(i);
                if (productDetailsBeanNew.size() != 0) {
                    mHomeCubePosition++;
                }
                if (multiProductInfosBean.getProductInfosBean().get(0) != null) {
                    multiProductInfosBean.getProductInfosBean().get(0).setHomeCubePosition(mHomeCubePosition); //左格子（一号位）
                }
                if (multiProductInfosBean.getProductInfosBean().get(1) != null) {
                    mHomeCubePosition++;
                    multiProductInfosBean.getProductInfosBean().get(1).setHomeCubePosition(mHomeCubePosition); //右格子（二号位）
                }
                productDetailsBeanNew.add(multiProductInfosBean);
            }
        } else if (productInfosBeans2.size() <= 0 && multiBlocks.size() > 0) {
            // Reached when there are no pairs or all were placed. Each remaining single takes the
            // next position.
            for (int y = 0; y < multiBlocks.size(); y++) {
                ProductInfosBean multiBlockBean1 = multiBlocks.get(y);
                if (productDetailsBeanNew.size() != 0) {
                    mHomeCubePosition++;
                }
                multiBlockBean1.setHomeCubePosition(mHomeCubePosition);
                productDetailsBeanNew.add(multiBlockBean1);
            }
        }
    }

    /**
     * Clears an item's labels when the click record stored under its id in the local database
     * meets two conditions. Its begin time must equal the first label's begin time, and its click
     * time must be later than that begin time. Items without an id or labels, without a stored
     * record, or for which the DAO is unavailable are left unchanged. The bean is modified in
     * place and returned. Example: label beginAt 1000, stored begin 1000 and click 1200 clears the
     * labels.
     */
    public static ProductDetailsBean removeProductDot(ProductDetailsBean productDetailsBean) {

        if (productDetailsBean != null) {
            List<ProductInfosBean> productInfos = productDetailsBean.getInfos();

            if (productInfos != null && productInfos.size() > 0) {

                for (int i = 0; i < productInfos.size(); i++) {
                    Long id = productInfos.get(i).getId();
                    List<ProductLabelsBean> labels = productInfos.get(i).getLabels();
                    if(id ==null || labels == null||labels.size()== 0) continue;;
                    ProductLabelsBean item = labels.get(0);

                    // The DAO is looked up again for each item; a null DAO skips only that item.
                    AbstractDao<ProductClickEntity, Long> dao = DaoManager
                            .getDaoSession(ContextGetter.getContext()).getProductClickEntityDao();
                    if (dao == null) {
                        continue;
                    }
                    ProductClickEntity productClickEntity = dao.load(id);

                    if (productClickEntity != null) {
                        if (productClickEntity.getBeginTime() == item.getBeginAt() &&
                                productClickEntity.getClikdTime() != null &&
                                productClickEntity.getClikdTime() > item.getBeginAt()) {
                            productInfos.get(i).setLabels(null);
                        }
                    }
                }
            }
        }

        return productDetailsBean;
    }


    /**
     * 双金刚轮播和普通金刚的位置排序
     */
    private static List<ProductInfosBean> sortList(List<ProductInfosBean> cubeInfos, List<ProductInfosBean> twoCubeInfos) {
        // Merges single cells and pair wrappers by their original index, which
        // handleVerticalMultiBlock set, and renumbers them. A single takes one position; a pair
        // gives its children two consecutive positions, while the wrapper keeps its original
        // index. Example: single at 0, pair wrapper at 1 (partner at 2), single at 3 gives single
        // 0, children 1 and 2, then single 3. If either list is empty, the other list is returned
        // as is, without renumbering.
        List<ProductInfosBean> resultList = new ArrayList<>();
        if (NullObjectUtil.isNullOrEmpty(cubeInfos)) {
            return NullObjectUtil.isNullOrEmpty(twoCubeInfos) ? resultList : twoCubeInfos;
        }
        if (NullObjectUtil.isNullOrEmpty(twoCubeInfos)) {
            return NullObjectUtil.isNullOrEmpty(cubeInfos) ? resultList : cubeInfos;
        }
        int i = 0;
        int y = 0;
        int position = 0;
        while (i < cubeInfos.size() && y < twoCubeInfos.size()) {
            int homeCubePosition = cubeInfos.get(i).getHomeCubePosition();
            int referencePosition = twoCubeInfos.get(y).getHomeCubePosition();
            // Equal positions fall to the pair branch.
            if (homeCubePosition < referencePosition) {
                //不超过4个的格子
                ProductInfosBean curBean = cubeInfos.get(i);
                curBean.setHomeCubePosition(position);
                resultList.add(curBean);
                i++;
                position++;
            } else {  //半宽格子
                ProductInfosBean curBean = twoCubeInfos.get(y);
                List<ProductInfosBean> childInfos = curBean.getProductInfosBean();
                for (int z = 0; z < childInfos.size(); z++) {
                    ProductInfosBean childInfo = childInfos.get(z);
                    childInfo.setHomeCubePosition(position + z);
                }
                resultList.add(curBean);
                y++;
                position = position + 2;
            }
        }
        while (i < cubeInfos.size()) {
            ProductInfosBean curBean = cubeInfos.get(i);
            curBean.setHomeCubePosition(position);
            resultList.add(curBean);
            i++;
            position++;
        }
        while (y < twoCubeInfos.size()) {
            ProductInfosBean curBean = twoCubeInfos.get(y);
            List<ProductInfosBean> childInfos = curBean.getProductInfosBean();
            for (int z = 0; z < childInfos.size(); z++) {
                ProductInfosBean childInfo = childInfos.get(z);
                childInfo.setHomeCubePosition(position + z);
            }
            resultList.add(curBean);
            y++;
            position = position + 2;
        }
        return resultList;
    }

    public static ProductDetailsBean handleVerticalMultiBlock(ProductDetailsBean productDetailsBean) {
        // Lays out a module by cardType: 1 marks a single cell and 2 a half-width cell. Items with
        // a null or other cardType are dropped. Each kept item first records its index in infos as
        // homeCubePosition, which sortList uses to restore the original order. Half-width items
        // are paired in order, and the merged list is trimmed to even length and stored back into
        // the same bean, which is returned.
        List<ProductInfosBean> infos = productDetailsBean.getInfos();
        if(NullObjectUtil.isNullOrEmpty(infos)) {
            return productDetailsBean;
        }
        List<ProductInfosBean> cubeInfos = new ArrayList<>();
        List<ProductInfosBean> twoCubeInfos = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            ProductInfosBean productInfosBean = infos.get(i);
            Integer cardType = productInfosBean.getCardType();
            if(cardType != null) {
                // 原始位置, 用于排序
                productInfosBean.setHomeCubePosition(i);
                if(cardType == 1) {
                    productInfosBean.setType(1);
                    cubeInfos.add(productInfosBean);
                } else if(cardType == 2) {
                    productInfosBean.setType(2);
                    twoCubeInfos.add(productInfosBean);
                }
            }
        }

        List<ProductInfosBean> twoCubeInfosMerge = mergeTwoBean(twoCubeInfos);
        //对比两个小格子的seq 把合并而且对比且排序过的集合
        List<ProductInfosBean> sortList = sortList(cubeInfos, twoCubeInfosMerge);

        // 必须是偶数
        if(!NullObjectUtil.isNullOrEmpty(sortList)) {
            // Each pair counts as one entry here, so two singles plus one pair (three entries)
            // lose the last entry.
            if(sortList.size() % 2 != 0) {
                sortList.remove(sortList.size() - 1);
            }
        }
        productDetailsBean.setInfos(sortList);
        return productDetailsBean;
    }

    /**
     * Pairs consecutive half-width items in list order, after dropping the last item when the
     * count is odd. Example: [a, b, c, d, e] gives wrapper a with children [clone of a, b] and
     * wrapper c with children [clone of c, d]. The input list itself loses that last item. Here
     * the original item is the wrapper and its clone is the first child, the reverse of
     * handlerTwoBean.
     */
    private static List<ProductInfosBean> mergeTwoBean(List<ProductInfosBean> twoCubeInfos) {
        List<ProductInfosBean> resultList = new ArrayList<>();
        if(NullObjectUtil.isNullOrEmpty(twoCubeInfos)) {
            return resultList;
        }
        // 必须是偶数
        if(twoCubeInfos.size() % 2 != 0 ) {
            twoCubeInfos.remove(twoCubeInfos.size() - 1);
        }

        for (int y = 0; y < twoCubeInfos.size() / 2; y++) {
            ProductInfosBean twoBeanPrent = twoCubeInfos.get(y * 2);
            // 克隆
            ProductInfosBean copyOne = twoBeanPrent.clone();
            List<ProductInfosBean> productInfosBeanList = new ArrayList<>();
            productInfosBeanList.add(copyOne);
            productInfosBeanList.add(twoCubeInfos.get(y * 2 + 1));
            // 防止干扰其它数据也克隆了一份出来
            twoBeanPrent.setProductInfosBean(productInfosBeanList);
            resultList.add(twoBeanPrent);
        }
        return resultList;
    }


    // 转化金刚位
    public static List<TypeWithValue<Object>> productsToTypeWithValue(List<ProductDetailsBean> productDetailsBeans) {
        // Wraps each module with its type. Modules that are null or have a null type are skipped,
        // and a null or empty input yields an empty list.
        List<TypeWithValue<Object>> products = new ArrayList<>();
        if (productDetailsBeans != null && productDetailsBeans.size() > 0) {
            for (int i = 0; i < productDetailsBeans.size(); i++) {
                if (productDetailsBeans.get(i) != null && productDetailsBeans.get(i).getType() != null) {
                    products.add(new TypeWithValue(productDetailsBeans.get(i).getType(), productDetailsBeans.get(i)));
                }
            }
        }
        return products;
    }
}
