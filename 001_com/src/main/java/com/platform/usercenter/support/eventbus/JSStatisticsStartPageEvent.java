/*
 * Event holding a page id and a page title, tagged with the inherited subscribeHash. The
 * constructor takes the hash first, then the id and the title.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

@Keep
public class JSStatisticsStartPageEvent  extends SingleSubscribeEvent{
    public String pageId;
    public String pageTitle;

    public JSStatisticsStartPageEvent(int subscribeHash, String pageId, String pageTitle) {
        this.subscribeHash = subscribeHash;
        this.pageId = pageId;
        this.pageTitle = pageTitle;
    }
}
