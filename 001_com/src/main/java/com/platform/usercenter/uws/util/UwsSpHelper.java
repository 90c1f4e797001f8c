package com.platform.usercenter.uws.util;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.uws.core.sp.UwsSpBaseHelper;

/**
 * uws 的本地存储 (uc_uws_sp): 签名用的 sha256 盐值
 */
public class UwsSpHelper extends UwsSpBaseHelper {
    private static final String KEY_SHA256_SALT = "key_sha256_salt";
    private static final String KEY_DOMAIN_SCORE_LIST = "key_domain_score_list";
    private static volatile UwsSpHelper sInstance;

    private UwsSpHelper() {
        super("");
    }

    public static UwsSpHelper getInstance() {
        if (sInstance == null) {
            synchronized (UwsSpHelper.class) {
                if (sInstance == null) {
                    sInstance = new UwsSpHelper();
                }
            }
        }
        return sInstance;
    }

    public String getSha256Salt() {
        // BaseApp.mContext must be set before any of these calls.
        return getString(BaseApp.mContext, KEY_SHA256_SALT);
    }

    public void setSha256Salt(String salt) {
        setString(BaseApp.mContext, KEY_SHA256_SALT, salt);
    }

    public void setDomainScoreListString(String scoreListString) {
        // The text is stored exactly as given; it is neither parsed nor checked here.
        setString(BaseApp.mContext, KEY_DOMAIN_SCORE_LIST, scoreListString);
    }
}
