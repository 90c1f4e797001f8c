package com.heytap.store.home.util;

/**
 * The home banner's card measures, in dp: the page's padding and how much of the card before the current one shows.
 * The store home's banner cards fill the banner's width ({@link BannerScaleHelper} pages by the whole width), so both are 0.
 */
public class BannerAdapterHelper {
    /**
     * Not final: a change here applies to every later reader.
     */
    public static int sPagePadding = 0;
    public static int sShowLeftCardWidth = 0;
}
