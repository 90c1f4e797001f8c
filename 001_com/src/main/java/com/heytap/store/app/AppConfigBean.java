package com.heytap.store.app;

import java.util.List;

/**
 * The store's switches as saved in the cache between starts (see SDKInfoConfig).
 */
public class AppConfigBean {
    public boolean recommendsWitch;
    /**
     * A newly made bean has the detail page and sensors on and personalized at 1.
     */
    public boolean productDetailSwitch = true;
    public List<String> h5WhiteList;
    public int personalized = 1;
    public boolean sensorsOn = true;
    public String cartUrl;
    public boolean goodsDetailRecommendSwitch;
}
