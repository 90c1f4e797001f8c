/*
 * Chooses privacy policy string resources by platform version. Each method returns one of two
 * resource ids: the variant ending in t or tt on API 33 (Tiramisu) and above, the other one below.
 */
package com.heytap.smarthome.util;

import android.os.Build;

import com.heytap.smarthome.platform.R;

public class MultiLanguageUtil {

    /**
     * 获取隐私政策弹窗对应Q、TT版本的功能taizhang弹窗文案
     */
    public static int getMultiLanguagePrivacyPolicyCtaFullFuncContent(){
        // Only the id is returned and the caller resolves the text, so the choice follows the
        // running device's SDK level; for example, API 32 yields the qq variant.
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? R.string.privacy_policy_cta_full_func_content_tt : R.string.privacy_policy_cta_full_func_content_qq;
    }
    /**
     * 获取补充协议对应Q、TT版本的功能
     */
    public static int getMultiLanguagePrivacyPolicyAdditional(){
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? R.string.privacy_policy_additional_func_t : R.string.privacy_policy_additional_func_q;
    }
    /**
     * 获取mall的隐私政策的更新内容
     */
    public static int getMultiLanguageMallPrivacyPolicyUpdate() {
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? R.string.mall_protect_policy_content_t : R.string.mall_protect_policy_content;
    }
    /**
     * 获取隐私政策的更新内容
     */
    public static int getMultiLanguagePrivacyPolicyUpdate() {
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? R.string.privacy_policy_update_tt : R.string.privacy_policy_updatex;
    }
}
