/*
 * Contract between the presenter and the view of the store's recommendation home screen. Every
 * Presenter method returns void, so results reach the screen only through the View callbacks,
 * which carry entities, bitmaps, lists, counts, text and errors. TopAnnounce declares three of the
 * View's image callbacks as a separate interface.
 */
package com.heytap.store.home.presenter;

import android.graphics.Bitmap;

import com.heytap.store.db.entity.BannerDetailsBean;
import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.home.model.StoreRecommendEntity;
import com.heytap.store.mvp.view.BaseMvpView;
import com.heytap.store.protobuf.BannerDetails;
import com.heytap.store.protobuf.Icons;

import java.util.List;
import java.util.Map;

public interface IStoreRecommendContact {
    interface Presenter {
        void getAllRecommendData();

        void loadAllRecommendDB();

        void getHotWordP();

        void getAnnounceP(boolean isShowNativeHome);

        void markAnnounceP(BannerDetails bannerDetails);

        void getCartLinkP();

        void getRefreshText();

        void getSearchSwitch();

        void getMessageCountP();

        void getLoginText();

        void getCartCountP();

        void getPopupMenuP();
    }

    /**
     * Extends BaseMvpView, so an implementation has to meet that base contract as well as these
     * callbacks.
     */
    interface View extends BaseMvpView {
        void showAllRecommendData(StoreRecommendEntity storeRecommendEntity, int businessMode);

        void showNewUserData(Icons icons);

        void onResponseDefaultBitmap(Map<String, Object> iconsMap);

        void onResponseClickBitmap(Map<String, Object> iconsMap);

        void onResponseHotWord(List<IconsDetailsBean> data);

        void onResponseSearchSwitchData(boolean searchSwitch);

        void onResponseTopAnnounceUrl(String bannerId, String urlName, String url);

        void onResponseCartLink(List<IconsDetailsBean> data);

        /**
         * The count arrives as a boxed Long and the search switch as a String here, while
         * onResponseSearchSwitchData receives it as a boolean.
         */
        void onResponseMessageCount(Long msgCount, String searchSwitch);

        void onResponseLoginText(String loginText);

        void onResponseRefreshText(String refreshText);

        void onError(Throwable throwable);

        void showIntelligentRecommendData(ProductDetailsBean productDetailsBean);

        void onResponsePopupMenu(List<IconsDetailsBean> data);

        void onResponseGifPath(String userId, BannerDetails bannerDetails, boolean isLogin);

        void showAnnounce(BannerDetails bannerDetails, Bitmap roundCornerBitmap, boolean isLogin);

        void onResponseSuperIconData(List<BannerDetailsBean> superIcons);
    }

    /**
     * Its three signatures are identical to ones in View, so a class implementing both interfaces
     * satisfies them with a single set of methods.
     */
    interface TopAnnounce {
        void onResponseDefaultBitmap(Map<String, Object> iconsMap);

        void onResponseClickBitmap(Map<String, Object> iconsMap);

        void onResponseGifPath(String userId, BannerDetails bannerDetails, boolean isLogin);
    }
}
