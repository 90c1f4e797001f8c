/*
 * Holds service action, content-provider and broadcast names in encoded form, and returns each one
 * decoded on demand through UCHeyTapCommonProvider.decodeXor.
 */
package com.heytap.service.accountsdk.keys;

import com.platform.usercenter.heytap.UCHeyTapCommonProvider;

public class UCServiceConstant {
    /**
     * An encoded value is only usable together with decodeXor, so changing one of these strings
     * means supplying it already encoded in the same way.
     */
    private static final String ACTION_NEARME_SERVER_OP_BYAPPCODE_XOR_8 = "kge&fmizem&{mz~mz&gxxg{mz~akmjqixxkglm";
    private static final String ACTION_NEARME_SERVER_OP_XOR_8 = "kge&fmizem&{mz~mz&gxxg{mz~akm";
    public static final String ACTION_USERCENTER_FUC_ACTIVITY_XOR_8 = "gxxg&af|mf|&ik|agf&n}fk|agffi~aoi|agf";
    public static final String ACTION_USERCENTER_SELECT_ACCOUNT_XOR_8 = "gxxg&af|mf|&ik|agf&{mdmk|&ikkg}f|";
    private static final String PROVIDER_SERVICE_ACCOUNT_URI_XOR_8 = "kgf|mf|2''kge&gxxg&{mz~akm&ikkg}f|&|gcmfxzg~almz";
    private static final String PROVIDER_USRECENTER_ACCOUNT_URI_XOR_8 = "kgf|mf|2''kge&gxxg&}{mzkmf|mz&ikkg}f|afng";
    public static final String UPDATE_ACCOUNT_INFO_BROAD_CAST_XOR_8 = "kge&gxxg&{mz~akm&ikkg}f|&}xli|mikkg}f|afngzmkma~mz";

    /**
     * Each getter decodes again on every call; no decoded value is cached.
     */
    public static final String getNearmeAppcodeServiceAction() {
        return UCHeyTapCommonProvider.decodeXor(ACTION_NEARME_SERVER_OP_BYAPPCODE_XOR_8);
    }

    public static final String getNearmeServiceAction() {
        return UCHeyTapCommonProvider.decodeXor(ACTION_NEARME_SERVER_OP_XOR_8);
    }

    /**
     * The only getter not declared final; it behaves the same as the others.
     */
    public static String getServiceTokenProvider() {
        return UCHeyTapCommonProvider.decodeXor(PROVIDER_SERVICE_ACCOUNT_URI_XOR_8);
    }

    public static final String getUCAccountInfo() {
        return UCHeyTapCommonProvider.decodeXor(PROVIDER_USRECENTER_ACCOUNT_URI_XOR_8);
    }

    public static final String selectAccountAction() {
        return UCHeyTapCommonProvider.decodeXor(ACTION_USERCENTER_SELECT_ACCOUNT_XOR_8);
    }

    public static final String ucFucAction() {
        return UCHeyTapCommonProvider.decodeXor(ACTION_USERCENTER_FUC_ACTIVITY_XOR_8);
    }

    public static final String updateAccountInfoBroadCast() {
        return UCHeyTapCommonProvider.decodeXor(UPDATE_ACCOUNT_INFO_BROAD_CAST_XOR_8);
    }
}
