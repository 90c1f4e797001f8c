/*
 * Event holding a subscribeHash, a keyword and a page URL; the constructor argument pageUrl is
 * stored in the field url.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

@Keep
public class JSReturn2SpacificPageEvent extends SingleSubscribeEvent{
    public String keyWord;
    public String url;

    public JSReturn2SpacificPageEvent(int subscribeHash, String keyWord, String pageUrl) {
        this.subscribeHash = subscribeHash;
        this.keyWord = keyWord;
        this.url = pageUrl;
    }
}
