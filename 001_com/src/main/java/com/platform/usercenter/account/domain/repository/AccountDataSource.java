/*
 * Adds to DataSource a set of flags that record how the login flow was entered (boot guide,
 * outside app, SDK, VIP), plus display options and the current region. Most flags come as setter
 * and getter pairs, so the entry screen can write the context that later account code reads back.
 */
package com.platform.usercenter.account.domain.repository;

import com.platform.usercenter.domain.repository.DataSource;

public interface AccountDataSource extends DataSource {
    void setOneKeyRegister(boolean oneKeyRegister);

    void setNeedToShowLoginRecord(boolean needToShowLoginRecord);

    void setNeedForResult(boolean needForResult);

    boolean isOneKeyRegister();

    boolean isNeedToShowLoginRecord();

    boolean isSimpleMode();

    void setSimpleMode(boolean modeSimple);

    void setBootGuideNextAction(String guideNextAction);

    boolean isFromBootGuide();

    void setFromBootGuide(boolean isFromBootGuide);

    boolean isFromOutApp();

    void setFromOutApp(boolean fromOutApp);

    boolean isFromSDK();

    void setFromSDK(boolean isFromSDK);

    String getBootGuideNextAction();

    boolean isNeedForResult();

    boolean isWesternEurope();

    boolean isFromVip();

    void setFromVip(boolean isFromVip);

    String getCurRegion();
}
