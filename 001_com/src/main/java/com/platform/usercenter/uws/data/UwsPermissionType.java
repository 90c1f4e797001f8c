/*
 * Permission levels as plain ints from 0 to 5; NONE_PERMISSION is the default permissionType of
 * UwsSecurityExecutor.
 */
package com.platform.usercenter.uws.data;

public class UwsPermissionType {
    // 无权限
    public static final int NONE_PERMISSION = 0;
    // 基础信息权限
    public static final int BASIC_INFO_PERMISSION = 1;
    // 位置信息权限
    public static final int LOCATION_PERMISSION = 2;
    // 个人账户信息权限
    public static final int ACCOUNT_PERMISSION = 3;
    // 个人数据权限
    public static final int DATA_PERMISSION = 4;
    // 财产信息数据权限
    public static final int FINANCE_PERMISSION = 5;
}
