package com.heytap.store.http.api;

import com.heytap.store.protobuf.Banners;
import com.heytap.store.protobuf.HomePageLive;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.Operation;
import com.heytap.store.protobuf.TypeCount;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The store server's configuration and home endpoints (protobuf answers).
 */
public interface ServerApiService {
    /**
     * The paths start with '/', so Retrofit resolves them from the root of the base url's host. A
     * null query value, such as roomId, is left out of the url.
     */
    String HOST_URL = com.heytap.store.config.UrlConfig.ENV.serverApiHost;


    /** Announcement banners of a configuration code. */
    @GET("/configs/v1/banners")
    Observable<Banners> getAnnounce(@Query("code") String code);

    /** Number of goods in the cart. */
    @GET("/cart/v1/count")
    Observable<TypeCount> getCartCount();

    /** The cart entry (its link) of a configuration code. */
    @GET("/configs/v1/icons")
    Observable<Icons> getCartLinkApi(@Query("code") String code);

    /** Search hot words of a configuration code. */
    @GET("/configs/v1/icons/hotwords")
    Observable<Icons> getHotWord(@Query("code") String code);

    /** Entries of the home's top-right menu. */
    @GET("/configs/v1/icons/menu")
    Observable<Icons> getPopupMenuApi(@Query("code") String code);

    /** The live-room card of the home. */
    @GET("/live/app/lives/card")
    Observable<HomePageLive> getOldLiveCardDetail(@Query("isAdvance") int isAdvance, @Query("liveStyle") int liveStyle,
                                                  @Query("roomId") Long roomId);

    /** Urls the store may not open. */
    @GET("/configs/v1/restricted-url")
    Observable<Operation> getRestrictedUrl();
}
