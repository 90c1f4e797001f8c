/*
 * Builds the web addresses of localized document pages: the credits shop privacy note, family
 * sharing help, privacy policy, account statement and registration terms. Each address joins a
 * base URL from UCURLProvider, a region path prefix and a file name that ends in the device
 * language tag. The prefix is a static field rewritten by every constructor call, so all instances
 * share it, and the most recently built helper decides it.
 */
package com.platform.usercenter.account.ultro;

import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.protocol.IProtocol;

import java.util.Locale;

public class ProtocolHelper implements IProtocol {

    /**
     * Default prefix. It stays in use until a constructor runs and picks the prefix for the
     * current region.
     */
    private static String protocolHead = "document/heytap/";

    public ProtocolHelper() {
        // When sIsExp is true the oversea folder is chosen; otherwise the prefix is reset to the
        // default, so a later instance can switch it back.
        if (UCRuntimeEnvironment.sIsExp) {
            protocolHead = "document/heytap/oversea/";
        } else {
            protocolHead = "document/heytap/";
        }
    }

    @Override
    public String getCreditMarketPrivacy() {
        StringBuilder strBuilder = new StringBuilder();
        // The prefix is joined into the format pattern itself, and the language tag fills the %s.
        // With tag T the page is creditsShop/creditsShop_T.html under the document base.
        strBuilder.append(UCURLProvider.getUserCenterDoc())
                .append(String.format(protocolHead + "creditsShop/creditsShop_%s.html", UCDeviceInfoUtil.getLanguageTag()));
        return strBuilder.toString();
    }

    @Override
    public String getMoreAboutFamilyShare() {
        StringBuilder strBuilder = new StringBuilder();
        // This page uses a different base URL and carries a query flag. The whole assembled
        // string, base included, then serves as the pattern that String.format fills with the
        // language tag.
        strBuilder.append(UCURLProvider.getUCVerifyStaticURL())
                .append(protocolHead)
                .append("familyShare/familyShare_%s.html?isTranslucentBar=false");
        return String.format(Locale.US, strBuilder.toString(), UCDeviceInfoUtil.getLanguageTag());
    }

    @Override
    public String getPrivacyPolicyTerm() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(UCURLProvider.getUserCenterDoc())
                .append(String.format(Locale.US, protocolHead + "privacyPolicy/privacyPolicy_%s.html", UCDeviceInfoUtil.getLanguageTag()));
        return strBuilder.toString();
    }

    @Override
    public String getShowRegisterTermPage(String url) {
        StringBuilder strBuilder = new StringBuilder();
        // The result depends only on the current prefix and the language tag, giving
        // accountStatement/accountStatement_T.html for tag T.
        strBuilder.append(UCURLProvider.getUserCenterDoc())
                .append(String.format(Locale.US, protocolHead + "accountStatement/accountStatement_%s.html", UCDeviceInfoUtil.getLanguageTag()));
        return strBuilder.toString();
    }

    @Override
    public String getUserTerm() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(UCURLProvider.getUserCenterDoc())
                .append(String.format(Locale.US, protocolHead + "registration/register_%s.html", UCDeviceInfoUtil.getLanguageTag()));
        return strBuilder.toString();
    }
}
