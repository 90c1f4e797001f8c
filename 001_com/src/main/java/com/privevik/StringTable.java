package com.privevik;

/**
 * 积分接口的签名密钥 (按编号取): 90000000 查询签到信息, 90000001 签到
 */
public final class StringTable {
    private StringTable() {
    }

    public static String get(int id) {
        switch (id) {
            case 90000000:
                return "&key=credit_daily_sign_info";
            case 90000001:
                return "&key=credit_user_sign";
            default:
                // Any other id gives an empty string.
                return "";
        }
    }
}
