/*
 * Maps a login app's package name to the account name and app code it logged in with.
 * loginPackageName is unique with IGNORE, so each package keeps one row.
 */
package com.platform.usercenter.support.db.model;

import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * 存储ColorOS相关登陆信息
 */
@uniqueConstraints(columnNames = "loginPackageName", clause = ConflictClause.IGNORE)
public class DBLoginEntity extends NearmeEntity {
    //登录应用包名
    public String loginPackageName;
    public String accountName;
    public String loginAppCode;
}
