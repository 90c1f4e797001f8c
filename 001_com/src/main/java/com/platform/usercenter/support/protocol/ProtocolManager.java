package com.platform.usercenter.support.protocol;

/**
 * 持有宿主设置的 IProtocol; 未设置时地址为空串
 */
public class ProtocolManager implements IProtocol {
    private static final ProtocolManager INSTANCE = new ProtocolManager();
    /**
     * Set by the host. Until then every page address is an empty string.
     */
    private IProtocol install;

    public static ProtocolManager getInstance() {
        return INSTANCE;
    }

    public void setInstall(IProtocol install) {
        this.install = install;
    }

    @Override
    public String getCreditMarketPrivacy() {
        // Empty string rather than null when unset. Once set, the host's value is returned as is,
        // which may be null.
        return install == null ? "" : install.getCreditMarketPrivacy();
    }

    @Override
    public String getMoreAboutFamilyShare() {
        return install == null ? "" : install.getMoreAboutFamilyShare();
    }

    @Override
    public String getPrivacyPolicyTerm() {
        return install == null ? "" : install.getPrivacyPolicyTerm();
    }

    @Override
    public String getShowRegisterTermPage(String url) {
        // Unset returns an empty string, not the url passed in.
        return install == null ? "" : install.getShowRegisterTermPage(url);
    }

    @Override
    public String getUserTerm() {
        return install == null ? "" : install.getUserTerm();
    }
}
