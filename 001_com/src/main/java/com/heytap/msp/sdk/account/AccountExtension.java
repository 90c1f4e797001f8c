package com.heytap.msp.sdk.account;

/**
 * 接入方对账号 SDK 的扩展: 是否在前台、是否显示账号页面
 */
public interface AccountExtension {

    boolean isForeground();

    /**
     * Asked by the account SDK whether it may show its account page.
     */
    boolean isShowAcPage();
}
