/*
 * Plain holder for a flip dialog reply with no logic: text and button flags, frequency and time
 * window, targeting, a LinkDataCredit link and dynamic parameter settings.
 */
package com.heytap.uccreditlib.respository.response;

import com.heytap.uccreditlib.router.LinkDataCredit;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class GetFlipDialogData {
    public String content;
    public String buttonContent;
    /**
     * showButton and showJump are independent booleans, so either may be true without the other.
     */
    public boolean showButton;
    public boolean showJump;
    public String locationType;
    public String frequencyType;
    public int fixedPreDay;
    public int fixedTimes;
    public long startTime;
    public long endTime;
    public String status;
    public String ssoid;
    public String id;
    public long createTime;
    public long updateTime;
    public String targetUser;
    public String targetValues;
    public LinkDataCredit linkInfo;
    public long serverTime;
    public boolean hasDynamicParam;
    public String dynamicParamUrl;
    public String dynamicParamHttpType;
    public int appLowVersion;
}
