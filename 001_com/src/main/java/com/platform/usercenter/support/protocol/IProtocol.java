package com.platform.usercenter.support.protocol;

/**
 * 协议页 (用户协议、隐私政策、注册条款等) 的地址, 由宿主提供
 */
public interface IProtocol {
    /**
     * Each method returns the address of one terms or policy page.
     */
    String getCreditMarketPrivacy();

    String getMoreAboutFamilyShare();

    String getPrivacyPolicyTerm();

    String getShowRegisterTermPage(String url);

    String getUserTerm();
}
