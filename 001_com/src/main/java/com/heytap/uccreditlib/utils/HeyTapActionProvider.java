/*
 * Keeps action strings and keys only in encoded form as constants. Each getter returns the
 * readable value by passing its own constant to UCCommonXor8Provider.getNormalStrByDecryptXOR8.
 * Nothing is cached, so every call decodes again.
 */
package com.heytap.uccreditlib.utils;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

/**
 * @Description: 记录 action key ，用 XOR8 加密
 */
public class HeyTapActionProvider {

    /**
     * 积分商城（RLME）
     */
    public static final String ACTION_RLME_CREDITS_MARKET_XOR8 = "gxxg&}{mzkmf|mz&af|mf|&ik|agf&mpx&kzmla|{&eizcm|";

    /**
     * 积分商城
     */
    public static final String ACTION_CREDITS_MARKET_XOR8 = "gxxg&}{mzkmf|mz&af|mf|&ik|agf&kzmla|{&eizcm|";

    /**
     * 积分商城（EXP）
     */
    public static final String ACTION_EXP_CREDITS_MARKET_XOR8 = "gxxg&}{mzkmf|mz&af|mf|&ik|agf&mpx&kzmla|{&eizcm|";

    /**
     * 积分说明页（RLME）
     */
    public static final String ACTION_RLME_CREDITS_INSTRUCTION_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&zmidem&kzmla|{&af{|z}k|agf";

    /**
     * 积分说明页
     */
    public static final String ACTION_CREDITS_INSTRUCTION_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&kzmla|{&af{|z}k|agf";

    /**
     * 积分说明页（EXP）
     */
    public static final String ACTION_EXP_CREDITS_INSTRUCTION_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&mpx&kzmla|{&af{|z}k|agf";

    /**
     * 签到页（RLME）
     */
    public static final String ACTION_RLME_CREDITS_SIGN_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&zmidem&kzmla|{&{aof";

    /**
     * 签到页
     */
    public static final String ACTION_CREDITS_SIGN_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&kzmla|{&{aof";

    /**
     * 签到页（EXP）
     */
    public static final String ACTION_EXP_CREDITS_SIGN_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&mpx&kzmla|{&{aof";

    /**
     * 积分历史页
     */
    public static final String ACTION_USERCENER_CREDITS_HISTORY_XOR8 = "gxxg&}{mzkmf|mz&af|mf|&ik|agf&kzmla|{&`a{|gzq";

    /**
     * 推送的Action
     */
    public static final String ACTION_USERCENER_FROM_PUSH_XOR8 = "gxxg&}{mzkmfmz&af|mf|&ik|agf&NZGEWX][@";

    /**
     * 系统版本的key
     */
    public static final String KEY_OS_VERSION_XOR = "KgdgzG{^mz{agf";

    /**
     * 是否为 EXP 品牌的key
     */
    public static final String KEY_IS_BRAND_EXP_XOR8 = "a{GXXGMpx";

    /**
     * Each getter pairs with the constant of matching name and does nothing but decode it. A new
     * action therefore needs an encoded constant plus a getter that passes that constant to the
     * same provider method.
     */
    public static String getActionRlmeCreditsMarketXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_RLME_CREDITS_MARKET_XOR8);
    }

    public static String getActionCreditsMarketXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_CREDITS_MARKET_XOR8);
    }

    public static String getActionExpCreditsMarketXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_EXP_CREDITS_MARKET_XOR8);
    }

    public static String getActionRlmeCreditsInstructionXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_RLME_CREDITS_INSTRUCTION_XOR8);
    }

    public static String getActionCreditsInstructionXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_CREDITS_INSTRUCTION_XOR8);
    }

    public static String getActionExpCreditsInstructionXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_EXP_CREDITS_INSTRUCTION_XOR8);
    }

    public static String getActionRlmeCreditsSignXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_RLME_CREDITS_SIGN_XOR8);
    }

    public static String getActionCreditsSignXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_CREDITS_SIGN_XOR8);
    }

    public static String getActionExpCreditsSignXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_EXP_CREDITS_SIGN_XOR8);
    }

    public static String getActionUsercenerCreditsHistoryXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_USERCENER_CREDITS_HISTORY_XOR8);
    }

    public static String getActionUsercenerFromPushXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_USERCENER_FROM_PUSH_XOR8);
    }

    /**
     * Despite its name, this returns the decoded KEY_OS_VERSION_XOR constant. It does not query
     * the device for a version.
     */
    public static String getOsVersion() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(KEY_OS_VERSION_XOR);
    }

    /**
     * This returns the decoded KEY_IS_BRAND_EXP_XOR8 text, not a yes-or-no answer about the brand;
     * no device check happens here.
     */
    public static String getIsBrandExp() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(KEY_IS_BRAND_EXP_XOR8);
    }
}
